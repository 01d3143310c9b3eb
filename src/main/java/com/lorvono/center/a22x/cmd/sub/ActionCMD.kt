/*
 * Turns an ActionType into a command frame. parse builds the payload, writes it into a buffer
 * sized by createByteArray through setCommandUnit2Action, then calls checkCRC_BE on the result.
 */
package com.lorvono.center.a22x.cmd.sub

import com.ralbenex.hti.module.cmd.BasicCMD
import com.ralbenex.libs.util.toLE2

class ActionCMD private constructor(
    private val lbID: Byte,
    private val temp: Int,
) : BasicCMD() {

    companion object {
        private const val INVALID = -999 // 无效值，表示不附带温度
        fun set(action: ActionType): ByteArray {
            return ActionCMD(action.value, INVALID).parse()
        }
    }

    override fun parse(): ByteArray {
        var cmdPack: ByteArray
        if (temp == INVALID) {
            // When temp is INVALID, a fixed 0x00 follows the action byte. For example,
            // RefreshShutter gives the payload [0x00, 0x00] with size 2.
            cmdPack = byteArrayOf(lbID, 0x00.toByte())
        } else {
            cmdPack = byteArrayOf(lbID)
            cmdPack += temp.toLE2()
        }
        val cmd = createByteArray(cmdPack.size)
        setCommandUnit2Action(cmd, cmdPack)
        checkCRC_BE(cmd)
        return cmd
    }
}
