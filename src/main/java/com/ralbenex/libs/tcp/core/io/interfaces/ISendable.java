package com.ralbenex.libs.tcp.core.io.interfaces;

import java.io.Serializable;

/**
 * Something that can be written to the connection: parse() gives the bytes to send.
 */
public interface ISendable extends Serializable {
    byte[] parse();
}
