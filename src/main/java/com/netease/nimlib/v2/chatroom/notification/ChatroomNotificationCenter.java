/*
 * Routes chatroom events to listeners registered per chatroom client id, using three separate
 * registries: chatroom listeners (messages, members, room state), client listeners (status, entry,
 * exit, kicks) and statistics listeners (LBS request and connect records). Each publish method
 * checks its arguments and returns early after logging when they are unusable. Otherwise it looks
 * up the set for the id under that registry's lock and posts a runnable that calls the matching
 * callback on every listener in that set. Registration, unregistration and removal can run on any
 * thread. Delivery always goes through a handler post, never a direct call from the publisher.
 */
package com.netease.nimlib.v2.chatroom.notification;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.config.center.ConfigCenter;
import com.netease.nimlib.handler.HandlerProvider;
import com.netease.nimlib.log.NimDebugLog;
import com.netease.nimlib.log.core.base.NimLogger;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.push.net.lbs.LbsLinkRecord;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.chatroom.V2NIMChatRoomStatisticsListener;
import com.netease.nimlib.sdk.v2.chatroom.V2NIMChatroomClientListener;
import com.netease.nimlib.sdk.v2.chatroom.V2NIMChatroomListener;
import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomMemberRole;
import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomStatus;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomInfo;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomKickedInfo;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMember;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMessage;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;
import com.netease.nimlib.sdk.v2.statistics.model.V2NIMLinkAddress;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class ChatroomNotificationCenter {

    /**
     * Chatroom listener sets keyed by chatroom client id. SparseArray is not thread-safe, so every
     * access synchronizes on this same object. The sets themselves are copy-on-write, so the
     * handler thread can iterate them while other threads add or remove listeners.
     */
    private static final SparseArray<CopyOnWriteArraySet<V2NIMChatroomListener>> chatroomListeners = new SparseArray<>();

    /**
     * Client listener sets per client id, guarded the same way; publishStatus, publishExited,
     * publishKicked and publishChatroomEntered read from here.
     */
    private static final SparseArray<CopyOnWriteArraySet<V2NIMChatroomClientListener>> clientListeners = new SparseArray<>();

    /**
     * Statistics listener sets per client id, read only by publishLbsSingleRequestRecord and
     * publishConnectRecord.
     */
    private static final SparseArray<CopyOnWriteArraySet<V2NIMChatRoomStatisticsListener>> statisticsListeners = new SparseArray<>();

    /**
     * Resolved once, when the class is initialised, from NimCore's context. It is used by every
     * postToMainThread call and as the fallback in postToHandler. It is not final, but nothing
     * here reassigns it.
     */
    private static Handler mainHandler = ConfigCenter.getHandler(NimCore.getContext());

    /**
     * Each map is locked while it is read or changed, as registration and publishing run on
     * different threads. Adds the listener to the set for this id, creating the set when absent.
     */
    private static <L> boolean addListener(SparseArray<CopyOnWriteArraySet<L>> map, int id, L listener) {
        CopyOnWriteArraySet<L> set;
        // The lock covers only the lookup and lazy creation, so two threads registering the first
        // listener for a new id end up sharing one set instead of one overwriting the other's.
        synchronized (map) {
            set = map.get(id);
            if (set == null) {
                set = new CopyOnWriteArraySet<>();
                map.put(id, set);
            }
        }
        // Adding happens outside the lock because CopyOnWriteArraySet is itself thread-safe. It
        // returns false when the listener is already present, so registering the same object twice
        // leaves one entry and reports false.
        return set.add(listener);
    }

    /**
     * Returns the live set for the id, or null when nothing was registered or the id's set was
     * removed. Callers keep this reference, so later changes to the set stay visible through it.
     */
    private static <L> CopyOnWriteArraySet<L> listenersOf(SparseArray<CopyOnWriteArraySet<L>> map, int id) {
        synchronized (map) {
            return map.get(id);
        }
    }

    /**
     * Returns addListener's result: true when the listener is new for this id, false for a
     * duplicate.
     */
    public static boolean registerChatroomListener(int id, V2NIMChatroomListener listener) {
        return addListener(chatroomListeners, id, listener);
    }

    /**
     * Returns true when no set exists for the id, as if the removal had succeeded. Otherwise it
     * returns true only if the listener was in the set. A set that becomes empty stays in the map.
     */
    public static boolean unregisterChatroomListener(int id, V2NIMChatroomListener listener) {
        CopyOnWriteArraySet<V2NIMChatroomListener> set = listenersOf(chatroomListeners, id);
        if (set == null) {
            return true;
        }
        return set.remove(listener);
    }

    /**
     * Drops the whole set for the id instead of emptying it. A runnable already posted by a
     * publish method still holds that set, so its listeners can still receive that one pending
     * event after this call.
     */
    public static void removeChatroomListeners(int id) {
        synchronized (chatroomListeners) {
            chatroomListeners.remove(id);
        }
    }

    /**
     * Same contract as registerChatroomListener, applied to the client registry.
     */
    public static boolean registerClientListener(int id, V2NIMChatroomClientListener listener) {
        return addListener(clientListeners, id, listener);
    }

    /**
     * Mirrors unregisterChatroomListener: a missing set for the id yields true.
     */
    public static boolean unregisterClientListener(int id, V2NIMChatroomClientListener listener) {
        CopyOnWriteArraySet<V2NIMChatroomClientListener> set = listenersOf(clientListeners, id);
        if (set == null) {
            return true;
        }
        return set.remove(listener);
    }

    public static void removeClientListeners(int id) {
        synchronized (clientListeners) {
            clientListeners.remove(id);
        }
    }

    /**
     * Same contract as registerChatroomListener, applied to the statistics registry.
     */
    public static boolean registerStatisticsListener(int id, V2NIMChatRoomStatisticsListener listener) {
        return addListener(statisticsListeners, id, listener);
    }

    public static boolean unregisterStatisticsListener(int id, V2NIMChatRoomStatisticsListener listener) {
        CopyOnWriteArraySet<V2NIMChatRoomStatisticsListener> set = listenersOf(statisticsListeners, id);
        if (set == null) {
            return true;
        }
        return set.remove(listener);
    }

    /**
     * Removing the set does not cancel statistics events already posted for this id.
     */
    public static void removeStatisticsListeners(int id) {
        synchronized (statisticsListeners) {
            statisticsListeners.remove(id);
        }
    }

    /**
     * Goes ahead when at least one of json and error is set. For example, a null json with a
     * non-null error still reaches listeners as (null, error).
     */
    public static void publishLbsSingleRequestRecord(int chatroomClientId, String json, V2NIMError error) {
        if (json == null && error == null) {
            NimLogger.error("V2NIMChatroomNotificationCenter", "onChatroomLbsSingleRequestRecord, json and error is null");
            return;
        }

        // The lookup happens now, on the caller's thread, but iteration starts only when the
        // runnable runs. Listeners added to or removed from this set in between therefore still
        // change who is called.
        CopyOnWriteArraySet<V2NIMChatRoomStatisticsListener> listeners = listenersOf(statisticsListeners, chatroomClientId);
        if (listeners == null) {
            NimLogger.warn("V2NIMChatroomNotificationCenter", "onChatroomLbsSingleRequestRecord, listeners is null,chatroomClientId = " + chatroomClientId + ", json=" + json + ", error=" + error);
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter", "onChatroomLbsSingleRequestRecord, chatroomClientId=" + chatroomClientId + ", json=" + json + ", error=" + error);
        postToMainThread(() -> invokeLbsSingleRequest(listeners, json, error));
    }

    /**
     * Same rule as publishLbsSingleRequestRecord: the event is skipped only when both linkAddress
     * and error are null.
     */
    public static void publishConnectRecord(int chatroomClientId, LbsLinkRecord linkAddress, V2NIMError error) {
        if (linkAddress == null && error == null) {
            NimLogger.warn("V2NIMChatroomNotificationCenter","onChatroomConnectRecord, linkAddress and error is null");
            return;
        }

        // Conversion happens before the listener lookup so the converted value can appear in the
        // warning log. A null record stays null, and listeners then get (null, error).
        V2NIMLinkAddress v2NIMLinkAddress = linkAddress == null ? null : toLinkAddress(linkAddress);
        CopyOnWriteArraySet<V2NIMChatRoomStatisticsListener> listeners = listenersOf(statisticsListeners, chatroomClientId);
        if (listeners == null) {
            NimLogger.warn("V2NIMChatroomNotificationCenter", "onChatroomConnectRecord, listeners is null,chatroomClientId = " + chatroomClientId + ", linkAddress=" + v2NIMLinkAddress + ", error=" + error);
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter", "onChatroomConnectRecord, chatroomClientId=" + chatroomClientId + ", linkAddress=" + v2NIMLinkAddress + ", error=" + error);
        postToMainThread(() -> invokeConnectRecord(listeners, v2NIMLinkAddress, error));
    }

    /**
     * Copies the record's host and port fields plus its ip version, gateway type and product. The
     * last two arguments are the record's toString() text and its operation's type, so the
     * record's getOperation() must not return null.
     */
    private static V2NIMLinkAddress toLinkAddress(LbsLinkRecord linkAddress) {
        return new V2NIMLinkAddress(linkAddress.host, linkAddress.port, linkAddress.getIpVersion(), linkAddress.getGatewayType(), linkAddress.getProduct(), linkAddress.toString(), linkAddress.getOperation().getOperationType());
    }

    /**
     * Either a status or an error is enough. A status change with no error is published as
     * (status, null).
     */
    public static void publishStatus(int chatroomClientId, V2NIMChatroomStatus status, V2NIMError error) {
        if (status == null && error == null) {
            NimLogger.warn("V2NIMChatroomNotificationCenter","onChatroomStatus, status and error is null");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter","onChatroomStatus, status: " + status + ", error: " + error);
        CopyOnWriteArraySet<V2NIMChatroomClientListener> listeners = listenersOf(clientListeners, chatroomClientId);
        if (listeners == null) {
            // With no client listeners for the id, the event is dropped after a call that receives
            // the id, a message prefix and the log tag. The same pattern ends most publish methods
            // in the chatroom and client registries.
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onChatroomStatus, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter", "onChatroomStatus, error: " + error);
        postToMainThread(() -> invokeStatus(listeners, status, error));
    }

    /**
     * Unlike publishStatus, an error is required here; when error is null, no exit event is
     * delivered.
     */
    public static void publishExited(int chatroomClientId, V2NIMError error) {
        if (error == null) {
            NimLogger.warn("V2NIMChatroomNotificationCenter","onChatroomExited, error is null");
            return;
        }

        CopyOnWriteArraySet<V2NIMChatroomClientListener> listeners = listenersOf(clientListeners, chatroomClientId);
        if (listeners == null) {
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onChatroomExited, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter", "onChatroomExited, error: " + error);
        postToMainThread(() -> invokeExited(listeners, error));
    }

    /**
     * A null kick info drops the event; otherwise every client listener gets the same info object.
     */
    public static void publishKicked(int chatroomClientId, V2NIMChatroomKickedInfo info) {
        if (info == null) {
            NimLogger.warn("V2NIMChatroomNotificationCenter","onChatroomKicked, kickedInfo is null");
            return;
        }

        CopyOnWriteArraySet<V2NIMChatroomClientListener> listeners = listenersOf(clientListeners, chatroomClientId);
        if (listeners == null) {
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onChatroomKicked, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter", "onChatroomKicked, kickedInfo: " + info);
        postToMainThread(() -> invokeKicked(listeners, info));
    }

    /**
     * Only the message reaches listeners. sendingState and uploadState appear solely in the logs,
     * so listeners see only what the message object itself carries.
     */
    public static void publishSendMessage(int chatroomClientId, V2NIMChatroomMessage message, V2NIMMessageSendingState sendingState, V2NIMMessageAttachmentUploadState uploadState) {
        if (message == null) {
            // For a null message, the error log still records the client id and both states.
            NimLogger.error("V2NIMChatroomNotificationCenter","onSendMessageV2 " + chatroomClientId + " " + message + " " + sendingState + " " + uploadState);
            return;
        }

        CopyOnWriteArraySet<V2NIMChatroomListener> listeners = listenersOf(chatroomListeners, chatroomClientId);
        if (listeners == null) {
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onSendMessageV2, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimDebugLog.debug("************ onSendMessageV2 message: " + message.getSendingState() + " " + message.getAttachmentUploadState() + " " + chatroomClientId + " " + message);
        NimDebugLog.debug("************ onSendMessageV2 reason sendingState: " + sendingState);
        NimDebugLog.debug("************ onSendMessageV2 reason uploadState: " + uploadState);
        postToMainThread(() -> invokeSendMessage(listeners, message));
    }

    /**
     * Rejects lists that CollectionUtils.isEmpty reports as empty. A non-empty list is handed to
     * every listener as the same object, not a copy, so a change made by one listener is seen by
     * the next.
     */
    public static void publishReceiveMessages(int chatroomClientId, List<V2NIMChatroomMessage> messages) {
        if (CollectionUtils.isEmpty(messages)) {
            NimLogger.warn("V2NIMChatroomNotificationCenter","onReceiveMessages, messages is empty");
            return;
        }

        CopyOnWriteArraySet<V2NIMChatroomListener> listeners = listenersOf(chatroomListeners, chatroomClientId);
        if (listeners == null) {
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onReceiveMessages, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter","onReceiveMessages, messages.size: " + messages.size());
        postToMainThread(() -> invokeReceiveMessages(listeners, messages));
    }

    public static void publishMemberEnter(int chatroomClientId, V2NIMChatroomMember member) {
        if (member == null) {
            NimLogger.warn("V2NIMChatroomNotificationCenter","onChatroomMemberEnter, member is null");
            return;
        }

        CopyOnWriteArraySet<V2NIMChatroomListener> listeners = listenersOf(chatroomListeners, chatroomClientId);
        if (listeners == null) {
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onChatroomMemberEnter, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter","onChatroomMemberEnter, member: " + member);
        postToMainThread(() -> invokeMemberEnter(listeners, member));
    }

    /**
     * TextUtils.isEmpty rejects both null and "", so an exit event needs a non-empty account id.
     */
    public static void publishMemberExit(int chatroomClientId, String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            NimLogger.warn("V2NIMChatroomNotificationCenter","onChatroomMemberExit, accountId is null");
            return;
        }

        CopyOnWriteArraySet<V2NIMChatroomListener> listeners = listenersOf(chatroomListeners, chatroomClientId);
        if (listeners == null) {
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onChatroomMemberExit, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter","onChatroomMemberExit, accountId: " + accountId);
        postToMainThread(() -> invokeMemberExit(listeners, accountId));
    }

    /**
     * Both the previous role and the member are required; if either is null, nothing is delivered.
     */
    public static void publishMemberRoleUpdated(int chatroomClientId, V2NIMChatroomMemberRole previousRole, V2NIMChatroomMember member) {
        if (previousRole == null || member == null) {
            NimLogger.warn("V2NIMChatroomNotificationCenter","onChatroomMemberRoleUpdated, member is null or previousRole is null");
            return;
        }

        CopyOnWriteArraySet<V2NIMChatroomListener> listeners = listenersOf(chatroomListeners, chatroomClientId);
        if (listeners == null) {
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onChatroomMemberRoleUpdated, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter","onChatroomMemberRoleUpdated");
        postToMainThread(() -> invokeMemberRoleUpdated(listeners, previousRole, member));
    }

    public static void publishMemberInfoUpdated(int chatroomClientId, V2NIMChatroomMember member) {
        if (member == null) {
            NimLogger.warn("V2NIMChatroomNotificationCenter","onChatroomMemberInfoUpdated, member is null");
            return;
        }

        CopyOnWriteArraySet<V2NIMChatroomListener> listeners = listenersOf(chatroomListeners, chatroomClientId);
        if (listeners == null) {
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onChatroomMemberInfoUpdated, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter","onChatroomMemberInfoUpdated");
        postToMainThread(() -> invokeMemberInfoUpdated(listeners, member));
    }

    /**
     * There is no argument check because banned is a primitive; both true and false are delivered.
     */
    public static void publishSelfChatBanned(int chatroomClientId, boolean banned) {
        CopyOnWriteArraySet<V2NIMChatroomListener> listeners = listenersOf(chatroomListeners, chatroomClientId);
        if (listeners == null) {
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onSelfChatBannedUpdated, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter","onSelfChatBannedUpdated");
        postToMainThread(() -> invokeSelfChatBanned(listeners, banned));
    }

    /**
     * duration is forwarded without any check, so zero or negative values reach listeners as
     * given.
     */
    public static void publishSelfTempChatBanned(int chatroomClientId, boolean banned, long duration) {
        CopyOnWriteArraySet<V2NIMChatroomListener> listeners = listenersOf(chatroomListeners, chatroomClientId);
        if (listeners == null) {
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onSelfTempChatBannedUpdated, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter","onSelfTempChatBannedUpdated");
        postToMainThread(() -> invokeSelfTempChatBanned(listeners, banned, duration));
    }

    public static void publishInfoUpdated(int chatroomClientId, V2NIMChatroomInfo info) {
        if (info == null) {
            NimLogger.warn("V2NIMChatroomNotificationCenter","onChatroomInfoUpdated, chatroom is null");
            return;
        }

        CopyOnWriteArraySet<V2NIMChatroomListener> listeners = listenersOf(chatroomListeners, chatroomClientId);
        if (listeners == null) {
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onChatroomInfoUpdated, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter","onChatroomInfoUpdated");
        postToMainThread(() -> invokeInfoUpdated(listeners, info));
    }

    /**
     * Like publishSelfChatBanned, this has no argument check; only the presence of chatroom
     * listeners for the id decides delivery.
     */
    public static void publishChatBannedUpdated(int chatroomClientId, boolean banned) {
        CopyOnWriteArraySet<V2NIMChatroomListener> listeners = listenersOf(chatroomListeners, chatroomClientId);
        if (listeners == null) {
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onChatroomChatBannedUpdated, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter","onChatroomChatBannedUpdated");
        postToMainThread(() -> invokeChatBanned(listeners, banned));
    }

    /**
     * Requires a non-empty message client id. operatorId is a primitive and is forwarded as is,
     * including 0.
     */
    public static void publishMessageRevoked(int chatroomClientId, String messageClientId, long operatorId) {
        if (TextUtils.isEmpty(messageClientId)) {
            NimLogger.warn("V2NIMChatroomNotificationCenter","onMessageRevokeNotification, messageClientId is empty");
            return;
        }

        CopyOnWriteArraySet<V2NIMChatroomListener> listeners = listenersOf(chatroomListeners, chatroomClientId);
        if (listeners == null) {
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onMessageRevokeNotification, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter", "onMessageRevokeNotification");
        postToMainThread(() -> invokeMessageRevoked(listeners, messageClientId, operatorId));
    }

    /**
     * Only null is rejected. An empty tag list passes and reaches listeners as an empty list.
     */
    public static void publishTagsUpdated(int chatroomClientId, List<String> tags) {
        if (tags == null) {
            NimLogger.warn("V2NIMChatroomNotificationCenter","onChatroomTagsUpdated, tags is null");
            return;
        }

        CopyOnWriteArraySet<V2NIMChatroomListener> listeners = listenersOf(chatroomListeners, chatroomClientId);
        if (listeners == null) {
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onChatroomTagsUpdated, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter","onChatroomTagsUpdated");
        postToMainThread(() -> invokeTagsUpdated(listeners, tags));
    }

    /**
     * Carries no payload, so the only condition is that client listeners exist for the id.
     */
    public static void publishChatroomEntered(int chatroomClientId) {
        CopyOnWriteArraySet<V2NIMChatroomClientListener> listeners = listenersOf(clientListeners, chatroomClientId);
        if (listeners == null) {
            com.netease.nimlib.amazonaws.regions.a_2.k(chatroomClientId, "onChatroomEntered, listeners is null,chatroomClientId = ", "V2NIMChatroomNotificationCenter");
            return;
        }

        NimLogger.info("V2NIMChatroomNotificationCenter","onChatroomEntered");
        postToMainThread(() -> invokeChatroomEntered(listeners));
    }

    /**
     * Each invoke method runs on the handler's thread and iterates a snapshot taken when the loop
     * starts. A listener that throws ends the loop, so listeners later in the set miss that event.
     */
    private static void invokeMemberRoleUpdated(CopyOnWriteArraySet<V2NIMChatroomListener> listeners, V2NIMChatroomMemberRole previousRole, V2NIMChatroomMember member) {
        for (V2NIMChatroomListener listener : listeners) {
            listener.onChatroomMemberRoleUpdated(previousRole, member);
        }
    }

    private static void invokeMemberInfoUpdated(CopyOnWriteArraySet<V2NIMChatroomListener> listeners, V2NIMChatroomMember member) {
        for (V2NIMChatroomListener listener : listeners) {
            listener.onChatroomMemberInfoUpdated(member);
        }
    }

    private static void invokeSelfTempChatBanned(CopyOnWriteArraySet<V2NIMChatroomListener> listeners, boolean banned, long duration) {
        for (V2NIMChatroomListener listener : listeners) {
            listener.onSelfTempChatBannedUpdated(banned, duration);
        }
    }

    /**
     * Each listener receives the whole batch in a single call, in the order the caller built the
     * list.
     */
    private static void invokeReceiveMessages(CopyOnWriteArraySet<V2NIMChatroomListener> listeners, List<V2NIMChatroomMessage> messages) {
        for (V2NIMChatroomListener listener : listeners) {
            listener.onReceiveMessages(messages);
        }
    }

    /**
     * Arguments arrive exactly as publishMessageRevoked accepted them: a non-empty id and an
     * unchecked operator id.
     */
    private static void invokeMessageRevoked(CopyOnWriteArraySet<V2NIMChatroomListener> listeners, String messageClientId, long operatorId) {
        for (V2NIMChatroomListener listener : listeners) {
            listener.onMessageRevokedNotification(messageClientId, operatorId);
        }
    }

    private static void invokeChatBanned(CopyOnWriteArraySet<V2NIMChatroomListener> listeners, boolean banned) {
        for (V2NIMChatroomListener listener : listeners) {
            listener.onChatroomChatBannedUpdated(banned);
        }
    }

    private static void invokeInfoUpdated(CopyOnWriteArraySet<V2NIMChatroomListener> listeners, V2NIMChatroomInfo chatroom) {
        for (V2NIMChatroomListener listener : listeners) {
            listener.onChatroomInfoUpdated(chatroom);
        }
    }

    private static void invokeSelfChatBanned(CopyOnWriteArraySet<V2NIMChatroomListener> listeners, boolean banned) {
        for (V2NIMChatroomListener listener : listeners) {
            listener.onSelfChatBannedUpdated(banned);
        }
    }

    private static void invokeMemberEnter(CopyOnWriteArraySet<V2NIMChatroomListener> listeners, V2NIMChatroomMember member) {
        for (V2NIMChatroomListener listener : listeners) {
            listener.onChatroomMemberEnter(member);
        }
    }

    private static void invokeMemberExit(CopyOnWriteArraySet<V2NIMChatroomListener> listeners, String accountId) {
        for (V2NIMChatroomListener listener : listeners) {
            listener.onChatroomMemberExit(accountId);
        }
    }

    /**
     * The message object is the same one given to publishSendMessage, so its state is whatever it
     * holds when this runs, not when publishing happened.
     */
    private static void invokeSendMessage(CopyOnWriteArraySet<V2NIMChatroomListener> listeners, V2NIMChatroomMessage message) {
        for (V2NIMChatroomListener listener : listeners) {
            listener.onSendMessage(message);
        }
    }

    /**
     * Either status or error may be null here, but publishStatus never lets both through as null.
     */
    private static void invokeStatus(CopyOnWriteArraySet<V2NIMChatroomClientListener> listeners, V2NIMChatroomStatus status, V2NIMError error) {
        for (V2NIMChatroomClientListener listener : listeners) {
            listener.onChatroomStatus(status, error);
        }
    }

    /**
     * error is always non-null here because publishExited rejects a null error.
     */
    private static void invokeExited(CopyOnWriteArraySet<V2NIMChatroomClientListener> listeners, V2NIMError error) {
        for (V2NIMChatroomClientListener listener : listeners) {
            listener.onChatroomExited(error);
        }
    }

    private static void invokeKicked(CopyOnWriteArraySet<V2NIMChatroomClientListener> listeners, V2NIMChatroomKickedInfo info) {
        for (V2NIMChatroomClientListener listener : listeners) {
            listener.onChatroomKicked(info);
        }
    }

    private static void invokeChatroomEntered(CopyOnWriteArraySet<V2NIMChatroomClientListener> listeners) {
        for (V2NIMChatroomClientListener listener : listeners) {
            listener.onChatroomEntered();
        }
    }

    private static void invokeTagsUpdated(CopyOnWriteArraySet<V2NIMChatroomListener> listeners, List<String> tags) {
        for (V2NIMChatroomListener listener : listeners) {
            listener.onChatroomTagsUpdated(tags);
        }
    }

    /**
     * linkAddress is null when publishConnectRecord received only an error.
     */
    private static void invokeConnectRecord(CopyOnWriteArraySet<V2NIMChatRoomStatisticsListener> listeners, V2NIMLinkAddress linkAddress, V2NIMError error) {
        for (V2NIMChatRoomStatisticsListener listener : listeners) {
            listener.onChatroomConnectRecord(linkAddress, error);
        }
    }

    /**
     * Either argument may be null, but publishLbsSingleRequestRecord never lets both be null.
     */
    private static void invokeLbsSingleRequest(CopyOnWriteArraySet<V2NIMChatRoomStatisticsListener> listeners, String json, V2NIMError error) {
        for (V2NIMChatRoomStatisticsListener listener : listeners) {
            listener.onChatroomLbsSingleRequestRecord(json, error);
        }
    }

    /**
     * Handler.post always queues r instead of running it inline. Even a publish call made on the
     * handler's own thread therefore returns before any listener runs.
     */
    public static void postToMainThread(Runnable r) {
        mainHandler.post(r);
    }

    // Posts to the provider's handler, falling back to the main handler when none is available.
    public static void postToHandler(Runnable r, HandlerProvider provider) {
        // A null provider and a provider whose getHandler() returns null are treated alike.
        Handler handler = provider == null ? null : provider.getHandler();
        Handler h = handler == null ? mainHandler : handler;
        h.post(r);
    }
}
