/*
 * Builds frames for the picture-to-picture position. get() sends only
 * CONFIG_PICTURE_TO_PICTURE_POSITION as a read request. set(position) stores position.value, and
 * parse appends it as one byte in a write request. checkCRC_BE runs after either branch.
 */
package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD

@Suppress("unused")
class ConfigPictureToPicturePosition private constructor() : BasicCMD() {

    private constructor(value: PictureToPicturePositionType) : this() {
        setDataUnitValue(value.value)
    }

    companion object {
        fun set(value: PictureToPicturePositionType): ByteArray {
            return ConfigPictureToPicturePosition(value).parse()
        }

        fun get(): ByteArray {
            return ConfigPictureToPicturePosition().parse()
        }
    }

    override fun parse(): ByteArray {
        val cmd: ByteArray
        val cmdPack: ByteArray
        if (isDefaultDataUnitValue()) {
            // The read branch passes a one-byte payload, so the frame carries only the parameter
            // id.
            cmd = byteArrayOf(CMD.Param.CONFIG_PICTURE_TO_PICTURE_POSITION)
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Get(cmdPack, cmd)
        } else {
            cmd = byteArrayOf(CMD.Param.CONFIG_PICTURE_TO_PICTURE_POSITION, getDataUnitValue().toByte())
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Set(cmdPack, cmd)
        }
        checkCRC_BE(cmdPack)
        return cmdPack
    }
}
