/*
 * Wraps the payload of an outgoing command in one of six variants, each holding a data-unit byte
 * array. DefaultCmdProtocol.setCommandUnit picks the command byte from the variant's type and
 * copies dataUnit into the frame. Five variants get a fixed command byte from the protocol, while
 * Customize carries its own commandUnit byte, which is written unchanged. Every variant overrides
 * equals and hashCode to compare the array by content rather than by reference.
 */
package com.ralbenex.hti.module.cmd

sealed class CommandUnit {
    data class Set(val dataUnit: ByteArray) : CommandUnit() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The class check keeps variants apart: a Set and a Get holding the same bytes are not
            // equal.
            if (javaClass != other?.javaClass) return false
            other as Set
            if (!dataUnit.contentEquals(other.dataUnit)) return false
            return true
        }

        override fun hashCode(): Int {
            // Equal arrays give an equal contentHashCode, which keeps this consistent with equals.
            return dataUnit.contentHashCode()
        }
    }

    data class Get(val dataUnit: ByteArray) : CommandUnit() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Get
            if (!dataUnit.contentEquals(other.dataUnit)) return false
            return true
        }

        override fun hashCode(): Int {
            return dataUnit.contentHashCode()
        }
    }

    data class Action(val dataUnit: ByteArray) : CommandUnit() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Action
            if (!dataUnit.contentEquals(other.dataUnit)) return false
            return true
        }

        override fun hashCode(): Int {
            return dataUnit.contentHashCode()
        }
    }

    data class Heartbeat(val dataUnit: ByteArray) : CommandUnit() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Heartbeat
            if (!dataUnit.contentEquals(other.dataUnit)) return false
            return true
        }

        override fun hashCode(): Int {
            return dataUnit.contentHashCode()
        }
    }

    data class ConfigsCmd(val dataUnit: ByteArray) : CommandUnit() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ConfigsCmd

            if (!dataUnit.contentEquals(other.dataUnit)) return false

            return true
        }

        override fun hashCode(): Int {
            return dataUnit.contentHashCode()
        }
    }

    data class Customize(val commandUnit: Byte, val dataUnit: ByteArray) : CommandUnit() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Customize

            // Both the command byte and the data unit must match for two Customize values to be
            // equal.
            if (commandUnit != other.commandUnit) return false
            if (!dataUnit.contentEquals(other.dataUnit)) return false

            return true
        }

        override fun hashCode(): Int {
            // For example, commandUnit 5 with a contentHashCode of 100 gives 255, which becomes -1
            // after truncation; results lie in -128..127, and equal objects still hash alike.
            var result = commandUnit.toInt()
            result = 31 * result + dataUnit.contentHashCode()
            // hash is truncated to a byte
            return result.toByte().toInt()
        }
    }

}
