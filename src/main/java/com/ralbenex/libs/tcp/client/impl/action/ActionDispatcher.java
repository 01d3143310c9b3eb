/*
 * Fans each connection event out to the registered receivers. dispatch() builds one ActionRunnable
 * per receiver, which calls the receiver's method for the action name and casts the argument to
 * that method's type. Without a thread-mode token the runnables run at once on the calling thread,
 * which for ConnectionManager is its connect, reader or writer thread.
 */
package com.ralbenex.libs.tcp.client.impl.action;

import com.ralbenex.libs.tcp.client.sdk.ClientOption;
import com.ralbenex.libs.tcp.client.sdk.ConnectionInfo;
import com.ralbenex.libs.tcp.client.sdk.action.SocketActionAdapter;
import com.ralbenex.libs.tcp.core.io.interfaces.IPulseSendable;
import com.ralbenex.libs.tcp.core.io.interfaces.ISendable;
import com.ralbenex.libs.tcp.core.pojo.OriginalData;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each connection event to every registered receiver, through the option's thread-mode
 * token when one is set.
 */
public class ActionDispatcher {
    /**
     * These action names are matched by the switch in ActionRunnable; a name that is not among
     * them reaches no receiver method.
     */
    public static final String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    public static final String ACTION_CONNECTION_FAILED = "action_connection_failed";
    public static final String ACTION_DISCONNECTION = "action_disconnection";
    public static final String ACTION_READ_RESPONSE = "action_read_response";
    public static final String ACTION_WRITE_RESPONSE = "action_write_response";
    public static final String ACTION_PULSE_REQUEST = "action_pulse_request";

    private final ConnectionInfo info;
    /**
     * Copy-on-write, so register or unRegister during a dispatch doesn't change the list that the
     * running loop walks.
     */
    private final CopyOnWriteArrayList<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a new option from setOption is seen by the next dispatch on any thread.
     */
    private volatile ClientOption option;

    public ActionDispatcher(ConnectionInfo info, ClientOption option) {
        this.info = info;
        this.option = option;
    }

    public void setOption(ClientOption option) {
        this.option = option;
    }

    public void register(SocketActionAdapter receiver) {
        // A receiver that is already registered is not added twice, so it gets each event only
        // once.
        receivers.addIfAbsent(receiver);
    }

    public void unRegister(SocketActionAdapter receiver) {
        receivers.remove(receiver);
    }

    public void dispatch(String action, Object arg) {
        // Read once per dispatch, so every receiver of one event gets the same token even if the
        // option changes midway.
        ClientOption.ThreadModeToken token = option.getCallbackThreadModeToken();
        for (SocketActionAdapter receiver : receivers) {
            ActionRunnable runnable = new ActionRunnable(receiver, action, arg);
            // The token decides when and on which thread the runnable runs.
            if (token != null) token.handleCallbackEvent(runnable);
            else runnable.run();
        }
    }

    /**
     * One event for one receiver.
     */
    public class ActionRunnable implements Runnable {
        private final SocketActionAdapter receiver;
        private final String action;
        private final Object arg;

        ActionRunnable(SocketActionAdapter receiver, String action, Object arg) {
            this.receiver = receiver;
            this.action = action;
            this.arg = arg;
        }

        @Override
        public void run() {
            switch (action) {
                case ACTION_CONNECTION_SUCCESS:
                    receiver.onSocketConnectionSuccess(info, action);
                    break;
                case ACTION_CONNECTION_FAILED:
                    // arg is the Exception for a failure or a disconnection, the OriginalData for
                    // a read, and the ISendable for a write or a pulse. A null cause passes
                    // through the cast as null.
                    receiver.onSocketConnectionFailed(info, action, (Exception) arg);
                    break;
                case ACTION_DISCONNECTION:
                    receiver.onSocketDisconnection(info, action, (Exception) arg);
                    break;
                case ACTION_READ_RESPONSE:
                    receiver.onSocketReadResponse(info, action, (OriginalData) arg);
                    break;
                case ACTION_WRITE_RESPONSE:
                    receiver.onSocketWriteResponse(info, action, (ISendable) arg);
                    break;
                case ACTION_PULSE_REQUEST:
                    // The pulse callback is not given the action name.
                    receiver.onPulseSend(info, (IPulseSendable) arg);
                    break;
            }
        }
    }
}
