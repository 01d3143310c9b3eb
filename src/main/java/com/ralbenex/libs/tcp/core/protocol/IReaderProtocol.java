package com.ralbenex.libs.tcp.core.protocol;

import java.nio.ByteOrder;

/**
 * Framing of what is read: a header of fixed length, then a body whose length the header gives.
 */
public interface IReaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
