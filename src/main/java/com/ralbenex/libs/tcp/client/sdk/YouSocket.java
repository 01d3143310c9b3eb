package com.ralbenex.libs.tcp.client.sdk;

import com.ralbenex.libs.tcp.client.impl.ConnectionManager;
import com.ralbenex.libs.tcp.client.sdk.connection.IConnectionManager;

/**
 * Entry point: a connection manager for one server, not yet connected.
 */
public class YouSocket {
    public static IConnectionManager open(ConnectionInfo connectionInfo) {
        return new ConnectionManager(connectionInfo);
    }
}
