package com.ralbenex.hti.module.cmd

import java.nio.ByteOrder

/**
 * Framing used by TcpService's reader: a fixed-size header, then a body whose length is read from
 * that header.
 */
interface ICmdProtocol {

    /**
     * 包头的大小-固定
     */
    fun headerLength(): Int

    /**
     * 从包头中解析出包的内容长度-有变化
     * @param header 包头
     */
    fun bodyLength(header: ByteArray?, byteOrder: ByteOrder): Int

    /**
     * 设置协议包中的 每一段内容
     * @param data 协议包数据
     * @param command 命令单元
     */
    fun setCommandUnit(data: ByteArray, command: CommandUnit)

    /**
     * 默认值
     */
    fun defaultDataUnitValue() = -1

    /**
     * ByteArray:你需要的字节长度
     */
    fun createByteArray(dataUnitLength: Int): ByteArray
}
