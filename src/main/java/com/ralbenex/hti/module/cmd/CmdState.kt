/*
 * Models the states a command connection reports as a closed set: objects with no arguments for
 * ServiceDisconnected, Start and SendPulseAfter, and data classes that carry an action string plus
 * either an exception or raw bytes. ReadResponse and WriteResponse, which carry bytes, replace the
 * generated equals and hashCode so that their arrays compare by content, not by reference.
 */
package com.ralbenex.hti.module.cmd

import java.io.Serializable

sealed class CmdState {
    object ServiceDisconnected : CmdState()
    object Start : CmdState()
    object SendPulseAfter : CmdState()
    data class Connected(val action: String?) : CmdState()
    data class Disconnect(val action: String?, val exception: Exception?) : CmdState()
    data class Failed(val action: String?, val exception: Exception?) : CmdState()
    /**
     * Only this state implements Serializable; its fields are var, so its hash follows whatever
     * the arrays and action hold at the time it is taken.
     */
    data class ReadResponse(
        var action: String? = null,
        var headBytes: ByteArray? = null,
        var bodyBytes: ByteArray? = null
    ) : CmdState(), Serializable {
        /**
         * Two ReadResponse values are equal only when action matches and each array is either null
         * on both sides or equal element by element; a null array never equals an empty one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (javaClass != other?.javaClass) return false

            other as ReadResponse

            if (action != other.action) return false
            if (headBytes != null) {
                if (other.headBytes == null) return false
                if (!headBytes.contentEquals(other.headBytes)) return false
            } else if (other.headBytes != null) return false
            if (bodyBytes != null) {
                if (other.bodyBytes == null) return false
                if (!bodyBytes.contentEquals(other.bodyBytes)) return false
            } else if (other.bodyBytes != null) return false
            return true
        }

        /**
         * Each part is combined with the multiplier 31, and a null part counts as 0, so
         * content-equal instances always produce the same hash, as equals requires.
         */
        override fun hashCode(): Int {
            var result = action?.hashCode() ?: 0
            result = 31 * result + (headBytes?.contentHashCode() ?: 0)
            result = 31 * result + (bodyBytes?.contentHashCode() ?: 0)
            return result
        }

    }

    data class WriteResponse(
        var action: String? = null,
        var data: ByteArray? = null
    ) : CmdState() {
        /**
         * Same content rule as ReadResponse, applied to action and data only.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as WriteResponse
            if (action != other.action) return false
            if (data != null) {
                if (other.data == null) return false
                if (!data.contentEquals(other.data)) return false
            } else if (other.data != null) return false
            return true
        }

        override fun hashCode(): Int {
            var result = action?.hashCode() ?: 0
            result = 31 * result + (data?.contentHashCode() ?: 0)
            return result
        }
    }
}
