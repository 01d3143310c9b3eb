/*
 * Runs one TCP connection at a time on daemon threads. connect() starts a thread that opens the
 * socket. On success it stores the socket, clears the queue, makes a new PulseManager, starts a
 * writer thread, reports success and then stays on as the reader. Both loops carry their own
 * socket and stop once the socket field no longer points to it, so threads of an earlier
 * connection end. Every drop of an open connection goes through shutdown(), where the first call
 * for a socket wins.
 */
package com.ralbenex.libs.tcp.client.impl;

import com.ralbenex.libs.tcp.client.impl.action.ActionDispatcher;
import com.ralbenex.libs.tcp.client.sdk.ClientOption;
import com.ralbenex.libs.tcp.client.sdk.ConnectionInfo;
import com.ralbenex.libs.tcp.client.sdk.action.SocketActionAdapter;
import com.ralbenex.libs.tcp.client.sdk.connection.IConnectionManager;
import com.ralbenex.libs.tcp.core.io.interfaces.IPulseSendable;
import com.ralbenex.libs.tcp.core.io.interfaces.ISendable;
import com.ralbenex.libs.tcp.core.pojo.OriginalData;
import com.ralbenex.libs.tcp.core.protocol.IReaderProtocol;
import com.ralbenex.libs.tcp.core.utils.SLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A TCP client connection: a connect thread, then a reader thread that cuts frames through the
 * reader protocol and a writer thread that sends the queued frames. Each event goes to the
 * receivers through the ActionDispatcher.
 */
public class ConnectionManager implements IConnectionManager {
    private final ConnectionInfo info;
    private final ActionDispatcher dispatcher;
    /**
     * Unbounded, so offer never blocks. send() and the pulses fill it, and the writer takes from
     * it.
     */
    private final LinkedBlockingQueue<ISendable> queue = new LinkedBlockingQueue<>();
    private volatile ClientOption option = ClientOption.getDefault();
    /**
     * Non-null exactly while connected. Each reader and writer compares it with its own socket to
     * know whether it is still current.
     */
    private volatile Socket socket;
    /**
     * True while a connect thread is running, so connect() starts no second one.
     */
    private volatile boolean connecting;
    private volatile PulseManager pulseManager;

    public ConnectionManager(ConnectionInfo info) {
        this.info = info;
        this.dispatcher = new ActionDispatcher(info, option);
    }

    @Override
    public ClientOption getOption() {
        return option;
    }

    @Override
    public void option(ClientOption option) {
        this.option = option;
        dispatcher.setOption(option);
    }

    @Override
    public void registerReceiver(SocketActionAdapter receiver) {
        dispatcher.register(receiver);
    }

    @Override
    public void unRegisterReceiver(SocketActionAdapter receiver) {
        dispatcher.unRegister(receiver);
    }

    @Override
    public synchronized void connect() {
        if (connecting || socket != null) return;
        connecting = true;
        Thread thread = new Thread(this::connectAndRun, "connect " + info);
        thread.setDaemon(true);
        thread.start();
    }

    private void connectAndRun() {
        Socket s = new Socket();
        try {
            // The timeout is converted from seconds to milliseconds; for example, 5 gives 5000. A
            // value of 0 means Socket.connect waits without a limit.
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()), option.getConnectTimeoutSecond() * 1000);
        } catch (Exception e) {
            SLog.e("connect " + info + " failed: " + e);
            try {
                s.close();
            } catch (IOException ignored) {
            }
            // Cleared before dispatching, so a receiver may call connect() again from its failure
            // callback.
            connecting = false;
            dispatcher.dispatch(ActionDispatcher.ACTION_CONNECTION_FAILED, e);
            return;
        }
        synchronized (this) {
            socket = s;
            connecting = false;
            // Drops anything left in the queue, such as the wake-up frame a previous shutdown put
            // there after its writer had already ended.
            queue.clear();
            pulseManager = new PulseManager(this);
        }
        SLog.i("connected " + info);
        startThread("writer", () -> write(s));
        dispatcher.dispatch(ActionDispatcher.ACTION_CONNECTION_SUCCESS, null);
        read(s);
    }

    private void startThread(String name, Runnable runnable) {
        Thread thread = new Thread(runnable, name + " " + info);
        thread.setDaemon(true);
        thread.start();
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (socket == s) {
                IReaderProtocol protocol = option.getReaderProtocol();
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                // The header gives the body length, and a negative length is read as an empty
                // body. For example, a 4-byte header that says 12 reads 16 bytes in all for one
                // OriginalData.
                byte[] body = new byte[Math.max(0, protocol.getBodyLength(head, option.getReadByteOrder()))];
                in.readFully(body);
                dispatcher.dispatch(ActionDispatcher.ACTION_READ_RESPONSE, new OriginalData(head, body));
            }
        } catch (Exception e) {
            // readFully throws at the end of the stream or when shutdown closes the socket; in the
            // second case shutdown() returns at once.
            shutdown(s, e);
        }
    }

    private void write(Socket s) {
        try {
            OutputStream out = s.getOutputStream();
            while (socket == s) {
                ISendable sendable = queue.take();
                // Checked again after take(), since the wake-up frame from shutdown arrives only
                // after the socket field has changed.
                if (socket != s) break;
                out.write(sendable.parse());
                out.flush();
                if (sendable instanceof IPulseSendable) {
                    dispatcher.dispatch(ActionDispatcher.ACTION_PULSE_REQUEST, sendable);
                } else {
                    dispatcher.dispatch(ActionDispatcher.ACTION_WRITE_RESPONSE, sendable);
                }
            }
        } catch (InterruptedException ignored) {
        } catch (Exception e) {
            shutdown(s, e);
        }
    }

    /** Closes the socket once; the receivers hear of it with the cause (null when asked for). */
    void shutdown(Socket s, Exception cause) {
        PulseManager pulse;
        synchronized (this) {
            // A null socket or one that has already been replaced means another call got here
            // first, so only one call per socket goes on.
            if (s == null || socket != s) return;
            socket = null;
            pulse = pulseManager;
            pulseManager = null;
        }
        SLog.i("disconnected " + info + ": " + cause);
        if (pulse != null) pulse.dead();
        try {
            s.close();
        } catch (IOException ignored) {
        }
        queue.clear();
        // wakes the writer so that it sees the socket is gone
        queue.offer(() -> new byte[0]);
        // cause is null for disconnect(); otherwise it is the failure that ended the read, the
        // write or the pulse.
        dispatcher.dispatch(ActionDispatcher.ACTION_DISCONNECTION, cause);
    }

    /** Drops the connection because its pulse went unanswered. */
    void pulseLost(PulseManager pulse, int times) {
        // A PulseManager from an earlier connection can still call in; only the current one may
        // drop the link.
        if (pulseManager == pulse) {
            shutdown(socket, new IOException("no answer to " + times + " pulses"));
        }
    }

    @Override
    public void disconnect() {
        shutdown(socket, null);
    }

    @Override
    public boolean isConnect() {
        return socket != null;
    }

    @Override
    public void send(ISendable sendable) {
        if (isConnect()) queue.offer(sendable);
    }

    @Override
    public PulseManager getPulseManager() {
        // Null while not connected. A new PulseManager is made on each connect, so its pulse frame
        // must be set again after reconnecting.
        return pulseManager;
    }
}
