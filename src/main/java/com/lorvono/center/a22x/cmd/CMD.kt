/*
 * Groups the single-byte constants of the device protocol: Type values go in the command byte of a
 * frame, Param values name the setting being read or written, and Code values are result codes.
 * CmdProtocol.setCommandUnit writes the Type values into outgoing frames.
 */
package com.lorvono.center.a22x.cmd

/**
 * 命令
 */
object CMD {

    class Type {
        companion object {
            /**
             * Type values are ASCII digit codes, e.g. '1'.code is 49, so HEART_BEAT is the byte
             * 0x31.
             */
            const val HEART_BEAT = '1'.code.toByte()
            const val RTC = '2'.code.toByte()
            const val GET_PARAM = '3'.code.toByte()
            const val SET_PARAM = '4'.code.toByte()
            const val ACTION = '5'.code.toByte()
            /**
             * The sequence skips '6'; ACTION is '5' and SET_CONFIGS is '7'.
             */
            const val SET_CONFIGS = '7'.code.toByte()
        }
    }

    class Param {
        companion object {
            const val CONFIG_ZOOM: Byte = 0x00
            const val CONFIG_SCENE: Byte = 0x01
            const val CONFIG_PALETTE: Byte = 0x02
            const val CONFIG_DEVICE_INFO: Byte = 0x03
            const val CONFIG_CVBS: Byte = 0x04
            const val CONFIG_DISTANCE: Byte = 0x05
            const val CONFIG_DISTANCE_MODE: Byte = 0x06
            /**
             * 0x09 is listed before 0x08, so ids are not kept in numeric order here.
             */
            const val CONFIG_DISTANCE_UNIT: Byte = 0x09
            const val CONFIG_ICON_OCCLUSION: Byte = 0x08
            /**
             * 0xB is 11, which fits in Byte, so no toByte conversion is needed.
             */
            const val CONFIG_BRIGHTNESS: Byte = 0xB
            const val CONFIG_CONTRAST: Byte = 0xC
            const val CONFIG_PICTURE_TO_PICTURE: Byte = 0x0D
            const val CONFIG_HOTSPOT_TRACKING: Byte = 0x0E
            const val CONFIG_ELECTRONIC_COMPASS: Byte = 0x0F
            const val CONFIG_CALIBRATION_SETTING: Byte = 0x10
            const val CONFIG_RAV: Byte = 0x11
            const val CONFIG_PICTURE_TO_PICTURE_POSITION: Byte = 0x12
            const val PICTURE_ROTATE: Byte = 0x13
        }
    }

    class Code {
        companion object {
            /**
             * 0x1F is also the fixed byte that CmdProtocol.createByteArray writes at index 6.
             */
            const val POST_CMS = 0x1F.toByte()
            const val SUCCESS = 0x00.toByte()
            const val ERROR_PARAM = 0x33.toByte()
            const val ERROR_CRC = 0x44.toByte()
            /**
             * -3 as a byte is 0xFD when read unsigned.
             */
            const val UNKNOWN_CMD = (-3).toByte()
        }
    }

}
