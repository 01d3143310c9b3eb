package com.ralbenex.libs.tcp.client.sdk;

import com.ralbenex.libs.tcp.client.impl.action.ActionDispatcher;
import com.ralbenex.libs.tcp.core.protocol.IReaderProtocol;
import com.ralbenex.libs.tcp.interfaces.default_.DefaultReaderProtocol;

import java.nio.ByteOrder;

/**
 * Settings of a connection. Made through Builder, which starts from a copy of another option.
 */
public class ClientOption {
    private long pulseFrequency = 1000;
    private int pulseFeedLoseTimes = 5;
    private boolean connectionHolden = true;
    private int connectTimeoutSecond = 3;
    private IReaderProtocol readerProtocol = new DefaultReaderProtocol();
    private ThreadModeToken callbackThreadModeToken;

    /**
     * Receives every callback as a runnable, to run it on a thread of its choice. Without a token
     * callbacks run on the socket's own threads.
     */
    public abstract static class ThreadModeToken {
        public abstract void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable);
    }

    public static ClientOption getDefault() {
        return new ClientOption();
    }

    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return pulseFeedLoseTimes;
    }

    public boolean isConnectionHolden() {
        return connectionHolden;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public ByteOrder getReadByteOrder() {
        return ByteOrder.BIG_ENDIAN;
    }

    public ThreadModeToken getCallbackThreadModeToken() {
        return callbackThreadModeToken;
    }

    public static class Builder {
        private final ClientOption option = new ClientOption();

        public Builder(ClientOption from) {
            option.pulseFrequency = from.pulseFrequency;
            option.pulseFeedLoseTimes = from.pulseFeedLoseTimes;
            option.connectionHolden = from.connectionHolden;
            option.connectTimeoutSecond = from.connectTimeoutSecond;
            option.readerProtocol = from.readerProtocol;
            option.callbackThreadModeToken = from.callbackThreadModeToken;
        }

        /** Milliseconds between two pulses. */
        public Builder setPulseFrequency(long pulseFrequency) {
            option.pulseFrequency = pulseFrequency;
            return this;
        }

        /** Pulses sent without a feed() after which the connection is dropped. */
        public Builder setPulseFeedLoseTimes(int pulseFeedLoseTimes) {
            option.pulseFeedLoseTimes = pulseFeedLoseTimes;
            return this;
        }

        /** Whether the connection is meant to be kept; this client never reconnects by itself. */
        public Builder setConnectionHolden(boolean connectionHolden) {
            option.connectionHolden = connectionHolden;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol readerProtocol) {
            option.readerProtocol = readerProtocol;
            return this;
        }

        public Builder setCallbackThreadModeToken(ThreadModeToken token) {
            option.callbackThreadModeToken = token;
            return this;
        }

        public ClientOption build() {
            return option;
        }
    }
}
