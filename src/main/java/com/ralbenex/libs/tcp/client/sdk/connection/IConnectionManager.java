package com.ralbenex.libs.tcp.client.sdk.connection;

import com.ralbenex.libs.tcp.client.impl.PulseManager;
import com.ralbenex.libs.tcp.client.sdk.ClientOption;
import com.ralbenex.libs.tcp.client.sdk.action.SocketActionAdapter;
import com.ralbenex.libs.tcp.core.io.interfaces.ISendable;

/**
 * One client connection: options, receivers, connect and disconnect, sending and the pulse.
 */
public interface IConnectionManager {
    ClientOption getOption();

    void option(ClientOption option);

    void registerReceiver(SocketActionAdapter receiver);

    void unRegisterReceiver(SocketActionAdapter receiver);

    /** Connects in the background; the receivers hear success or failure. */
    void connect();

    void disconnect();

    boolean isConnect();

    /** Queued for writing; ignored while not connected. */
    void send(ISendable sendable);

    /** Null until connected. */
    PulseManager getPulseManager();
}
