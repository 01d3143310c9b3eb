package com.ralbenex.libs.tcp.core.io.interfaces;

/**
 * A heartbeat frame; writing one raises onPulseSend instead of onSocketWriteResponse.
 */
public interface IPulseSendable extends ISendable {
}
