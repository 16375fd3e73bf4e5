// Stand-in for the NIM SDK's com.netease.nimlib.sdk.qchat.QChatServiceObserver.
package com.netease.nimlib.sdk.qchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.qchat.event.QChatStatusChangeEvent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Each observe call adds (register true) or removes the observer of one QChat event. */
public interface QChatServiceObserver {
    void observeStatusChange(Observer observer, boolean register);

    void observeKickedOut(Observer observer, boolean register);

    void observeMultiSpotLogin(Observer observer, boolean register);

    void observeReceiveMessage(Observer observer, boolean register);

    void observeMessageUpdate(Observer observer, boolean register);

    void observeMessageRevoke(Observer observer, boolean register);

    void observeMessageDelete(Observer observer, boolean register);

    void observeMessageStatusChange(Observer observer, boolean register);

    void observeAttachmentProgress(Observer observer, boolean register);

    void observeReceiveSystemNotification(Observer observer, boolean register);

    void observeSystemNotificationUpdate(Observer observer, boolean register);

    void observeUnreadInfoChanged(Observer observer, boolean register);

    void observeServerUnreadInfoChanged(Observer observer, boolean register);

    void observeReceiveTypingEvent(Observer observer, boolean register);

    /**
     * Local service: holds the observers by event. QChat logs in with the SDK's login; nothing else
     * of QChat happens without a QChat server.
     */
    final class Local implements QChatServiceObserver {
        /** The in-memory QChat link's round trip (device clock). */
        private static final long LINK_MILLIS = 10;
        private final Map<String, List<Observer>> observers = new ConcurrentHashMap<>();
        private final Handler main = new Handler(Looper.getMainLooper());

        /**
         * Logs the account in: the status goes LOGINING, then LOGINED, each a link round trip
         * later, on the main thread. Without an account nothing happens.
         */
        public void login(String account) {
            if (account == null || account.isEmpty()) {
                return;
            }
            // Unlike the SDK, where these statuses follow a real QChat connection, both are fixed
            // timed posts (10 ms, then 20 ms) that no call here cancels and that reach
            // statusChange observers whether or not any server is reachable.
            main.postDelayed(() -> raise("statusChange", new QChatStatusChangeEvent(StatusCode.LOGINING)), LINK_MILLIS);
            main.postDelayed(() -> raise("statusChange", new QChatStatusChangeEvent(StatusCode.LOGINED)), 2 * LINK_MILLIS);
        }

        private void raise(String event, Object value) {
            for (Observer observer : observers.getOrDefault(event, new CopyOnWriteArrayList<>())) {
                observer.onEvent(value);
            }
        }

        private void observe(String event, Observer observer, boolean register) {
            List<Observer> list = observers.computeIfAbsent(event, name -> new CopyOnWriteArrayList<>());
            if (register) {
                list.add(observer);
            } else {
                list.remove(observer);
            }
        }

        @Override
        public void observeStatusChange(Observer observer, boolean register) {
            observe("statusChange", observer, register);
        }

        @Override
        public void observeKickedOut(Observer observer, boolean register) {
            observe("kickedOut", observer, register);
        }

        @Override
        public void observeMultiSpotLogin(Observer observer, boolean register) {
            observe("multiSpotLogin", observer, register);
        }

        @Override
        public void observeReceiveMessage(Observer observer, boolean register) {
            observe("receiveMessage", observer, register);
        }

        @Override
        public void observeMessageUpdate(Observer observer, boolean register) {
            observe("messageUpdate", observer, register);
        }

        @Override
        public void observeMessageRevoke(Observer observer, boolean register) {
            observe("messageRevoke", observer, register);
        }

        @Override
        public void observeMessageDelete(Observer observer, boolean register) {
            observe("messageDelete", observer, register);
        }

        @Override
        public void observeMessageStatusChange(Observer observer, boolean register) {
            observe("messageStatusChange", observer, register);
        }

        @Override
        public void observeAttachmentProgress(Observer observer, boolean register) {
            observe("attachmentProgress", observer, register);
        }

        @Override
        public void observeReceiveSystemNotification(Observer observer, boolean register) {
            observe("receiveSystemNotification", observer, register);
        }

        @Override
        public void observeSystemNotificationUpdate(Observer observer, boolean register) {
            observe("systemNotificationUpdate", observer, register);
        }

        @Override
        public void observeUnreadInfoChanged(Observer observer, boolean register) {
            observe("unreadInfoChanged", observer, register);
        }

        @Override
        public void observeServerUnreadInfoChanged(Observer observer, boolean register) {
            observe("serverUnreadInfoChanged", observer, register);
        }

        @Override
        public void observeReceiveTypingEvent(Observer observer, boolean register) {
            observe("receiveTypingEvent", observer, register);
        }
    }
}
