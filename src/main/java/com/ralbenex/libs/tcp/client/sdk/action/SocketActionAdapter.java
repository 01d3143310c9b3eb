/*
 * Event receiver for one connection: connect success or failure, disconnection, each frame read,
 * each sendable written and each pulse sent. Every callback gets the connection's address; they
 * run on the socket's threads unless the option's ThreadModeToken moves them.
 */
package com.ralbenex.libs.tcp.client.sdk.action;

import com.ralbenex.libs.tcp.client.sdk.ConnectionInfo;
import com.ralbenex.libs.tcp.core.io.interfaces.IPulseSendable;
import com.ralbenex.libs.tcp.core.io.interfaces.ISendable;
import com.ralbenex.libs.tcp.core.pojo.OriginalData;

/**
 * Receiver of connection events; each one does nothing unless overridden.
 */
public abstract class SocketActionAdapter {
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
    }

    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
    }

    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
    }

    public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
    }

    public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
    }

    /**
     * Unlike the other callbacks, no action string is passed.
     */
    public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
    }
}
