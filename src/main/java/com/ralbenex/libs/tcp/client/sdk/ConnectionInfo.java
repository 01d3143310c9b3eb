/*
 * A server address passed to YouSocket.open; ip and port are set once in the constructor and never
 * change afterwards.
 */
package com.ralbenex.libs.tcp.client.sdk;

import java.io.Serializable;

/**
 * Address of the server to connect to.
 */
public class ConnectionInfo implements Serializable {
    private final String ip;
    private final int port;

    /**
     * Values are stored as given, without checks.
     */
    public ConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
