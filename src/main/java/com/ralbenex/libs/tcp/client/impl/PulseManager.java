package com.ralbenex.libs.tcp.client.impl;

import com.ralbenex.libs.tcp.core.io.interfaces.IPulseSendable;
import com.ralbenex.libs.tcp.interfaces.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Heartbeat of a connection: once pulse() is called it sends the pulse frame every pulse
 * frequency, and drops the connection when pulse-feed-lose-times pulses went out without a
 * feed() in between.
 */
public class PulseManager {
    private final ConnectionManager manager;
    private volatile IPulseSendable sendable;
    private final AtomicInteger lose = new AtomicInteger();
    private volatile boolean dead = false;
    private Thread thread;

    PulseManager(ConnectionManager manager) {
        this.manager = manager;
    }

    public PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    /** Starts pulsing; later calls only keep the new pulse frame. */
    public synchronized void pulse() {
        if (thread != null || dead) return;
        thread = new Thread(this::run, "pulse");
        thread.setDaemon(true);
        thread.start();
    }

    /** The other side answered: the count of unanswered pulses starts again. */
    public void feed() {
        lose.set(0);
    }

    void dead() {
        dead = true;
    }

    private void run() {
        while (!dead) {
            int loseTimes = manager.getOption().getPulseFeedLoseTimes();
            if (lose.get() >= loseTimes) {
                manager.pulseLost(this, lose.get());
                return;
            }
            IPulseSendable pulse = sendable;
            if (pulse != null) {
                manager.send(pulse);
                lose.incrementAndGet();
            }
            ThreadUtils.INSTANCE.sleep(manager.getOption().getPulseFrequency());
        }
    }
}
