/*
 * Answers the chatroom method calls that arrive from Dart and sends the SDK's chatroom events back
 * through sendEvent. An enter call builds a fresh ChatroomCore, registers this service under that
 * core's chatroom id as client, chatroom and statistics listener, and then starts entering. Every
 * later call hands the core stored by the latest enter to an SDK operation. Operations report
 * success and failure alike through result.success with an ApiResult map, so Dart reads a failure
 * from the code and description inside that map. The calls and the events share messageMap and
 * memberMap to turn messages and members into maps.
 */
package app.conversation.callback;

import android.content.Context;

import app.nim.converters.ApiResult;
import app.nim.converters.BaseService;
import app.nim.converters.NimCore;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.sdk.v2.chatroom.V2NIMChatRoomStatisticsListener;
import com.netease.nimlib.sdk.v2.chatroom.V2NIMChatroomClientListener;
import com.netease.nimlib.sdk.v2.chatroom.V2NIMChatroomListener;
import com.netease.nimlib.sdk.v2.chatroom.config.V2NIMChatroomLocationConfig;
import com.netease.nimlib.sdk.v2.chatroom.config.V2NIMChatroomMessageConfig;
import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomMemberRole;
import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomStatus;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomInfo;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomKickedInfo;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMember;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMessage;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMLocationInfo;
import com.netease.nimlib.sdk.v2.statistics.model.V2NIMLinkAddress;
import com.netease.nimlib.v2.chatroom.ChatroomCore;
import com.netease.nimlib.v2.chatroom.notification.ChatroomNotificationCenter;
import com.netease.nimlib.v2.chatroom.operation.MemberBlockOperation;
import com.netease.nimlib.v2.chatroom.operation.MemberChatBanOperation;
import com.netease.nimlib.v2.chatroom.operation.MemberQueryByRoleOperation;
import com.netease.nimlib.v2.chatroom.operation.SendMessageOperation;
import com.netease.share.media.AudioRecord;
import com.netease.share.media.AudioRecordWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import meltemex.ChatroomConfigParser;

/**
 * The chatroom calls (enter, sendMessage, setMemberChatBanned, setMemberBlocked, getMemberListByRole,
 * sendAudioMessage) and the chatroom events, sent to Dart under the name ChatroomService; upload
 * progress comes through ProgressCallback.
 */
public final class ChatroomService extends BaseService implements V2NIMChatroomListener, V2NIMChatroomClientListener, V2NIMChatRoomStatisticsListener {
    public final String tag;
    /**
     * Replaced on each enter. Every other call passes this field to its operation, so a call made
     * before the first enter passes null.
     */
    private ChatroomCore core;

    public ChatroomService(Context applicationContext, NimCore nimCore) {
        super(applicationContext, nimCore);
        this.tag = "ChatroomService";
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    /** A failed chatroom operation answers its error's code and description. */
    private static V2NIMFailureCallback failureAnswer(MethodChannel.Result result) {
        // A failure is answered with result.success, not result.error, so Dart always gets a map
        // here. The SDK error's code and description go into that map, with no data.
        return error -> result.success(new ApiResult(error.getCode(), null, error.getDesc(), null, 10).toMap());
    }

    @Override
    public void onMethodCall(String method, Map<String, Object> arguments, MethodChannel.Result result) {
        switch (method) {
            case "enter": {
                // A new core on every enter, so the listeners below are keyed by this core's
                // chatroom id, not by an earlier one.
                core = new ChatroomCore();
                ChatroomNotificationCenter.registerClientListener(core.getChatroomId(), this);
                ChatroomNotificationCenter.registerChatroomListener(core.getChatroomId(), this);
                ChatroomNotificationCenter.registerStatisticsListener(core.getChatroomId(), this);
                // A config is parsed only when its argument is a map. A missing value, or one of
                // any other type, is passed to enter as null.
                Object location = arguments.get("locationConfig");
                Object messageConfig = arguments.get("messageConfig");
                core.enter((String) arguments.get("roomId"), NIMClient.getCurrentAccount(),
                        location instanceof Map ? ChatroomConfigParser.toLocationConfig((Map) location) : null,
                        messageConfig instanceof Map ? ChatroomConfigParser.toMessageConfig((Map) messageConfig) : null);
                // Answers success as soon as enter has been called, without waiting for it. The
                // room's progress arrives later as onChatroomStatus and onChatroomEntered events.
                result.success(ApiResult.SUCCESS.toMap());
                return;
            }
            case "sendMessage": {
                // A text-only message: the attachment path is null.
                V2NIMChatroomMessage message = ChatroomCore.createMessage((String) arguments.get("text"), null);
                SendMessageOperation send = new SendMessageOperation(core, message, null,
                        sent -> result.success(new ApiResult(0, messageMap(message), null, null, 12).toMap()));
                send.setFailure(failureAnswer(result));
                send.run();
                return;
            }
            case "setMemberBlocked": {
                // Blocking happens only when "blocked" is exactly Boolean true. A missing value,
                // false or any other value unblocks the member.
                MemberBlockOperation block = new MemberBlockOperation(core, (String) arguments.get("accountId"),
                        Boolean.TRUE.equals(arguments.get("blocked")), (String) arguments.get("notificationExtension"),
                        ignored -> result.success(ApiResult.SUCCESS.toMap()));
                block.setFailure(failureAnswer(result));
                block.run();
                return;
            }
            case "getMemberListByRole": {
                // memberRoles: the roles' values (0 normal, 1 creator, ...).
                List<Integer> roles = new ArrayList<>();
                // A missing or non-list memberRoles gives an empty role list. An element that is
                // not a Number throws a ClassCastException out of onMethodCall.
                if (arguments.get("memberRoles") instanceof List) {
                    for (Object role : (List<?>) arguments.get("memberRoles")) {
                        roles.add(((Number) role).intValue());
                    }
                }
                // Members keep the SDK's order in memberList, and each one is turned into a map by
                // memberMap.
                MemberQueryByRoleOperation query = new MemberQueryByRoleOperation(core, roles, members -> {
                    List<Object> list = new ArrayList<>();
                    for (V2NIMChatroomMember member : members) {
                        list.add(memberMap(member));
                    }
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("memberList", list);
                    result.success(new ApiResult(0, map, null, null, 12).toMap());
                });
                query.setFailure(failureAnswer(result));
                query.run();
                return;
            }
            case "setMemberChatBanned": {
                // The anonymous subclass sets the failure callback in its instance initializer, so
                // the callback is in place before run() is called.
                new MemberChatBanOperation(core, (String) arguments.get("accountId"),
                        Boolean.TRUE.equals(arguments.get("chatBanned")), (String) arguments.get("notificationExtension"),
                        ignored -> result.success(ApiResult.SUCCESS.toMap())) {
                    {
                        setFailure(failureAnswer(result));
                    }
                }.run();
                return;
            }
            case "sendAudioMessage": {
                // Records for durationMs (the device's clock) from the recorder's start (info 3),
                // then sends the file once the recorder reports it complete. Outside an entered
                // room, or without durationMs, it answers the not-entered code before recording.
                File file = new File(applicationContext.getCacheDir(), "voice-" + System.currentTimeMillis() + ".wav");
                // The message points at the file before any audio has been written to it; the send
                // itself waits until recording has finished.
                V2NIMChatroomMessage message = ChatroomCore.createMessage(null, file.getPath());
                // Stays empty until the recorder reports it has finished. The failure path tests
                // for that empty state to decide whether to return an audio map.
                Map<String, Object> recorded = new LinkedHashMap<>();
                SendMessageOperation send = new SendMessageOperation(core, message, new ProgressCallback(this, message, 0),
                        sent -> result.success(new ApiResult(0, audioMap(message, recorded), null, null, 12).toMap()));
                // A failure before recording has finished answers the error with null data. A
                // failure after that still returns the message together with its duration and
                // size.
                send.setFailure(error -> result.success(new ApiResult(error.getCode(),
                        recorded.isEmpty() ? null : audioMap(message, recorded), error.getDesc(), null, 8).toMap()));
                if (!send.checkValid("sendMessage")) {
                    return;
                }
                // With durationMs missing or not a number, notifyError runs the failure callback
                // above, which answers the ILLEGAL_STATE code with null data, because recorded is
                // still empty.
                if (!(arguments.get("durationMs") instanceof Number)) {
                    send.notifyError(V2NIMErrorCode.V2NIM_ERROR_CODE_ILLEGAL_STATE);
                    return;
                }
                AudioRecordWrapper recorder = new AudioRecordWrapper(applicationContext, file.getPath(), 60000);
                // Fractions are cut off. For example, 2500.9 becomes 2500, and recording then
                // stops 2500 ms after the start info arrives.
                int durationMs = ((Number) arguments.get("durationMs")).intValue();
                // Every recorder info is posted to the main looper, so the stop timer, the
                // recorded map and the answers to result all run on the main thread.
                android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
                recorder.setOnInfoListener((session, what, extra) -> main.post(() -> {
                    if (what == 3) {
                        main.postDelayed(recorder::stopRecording, durationMs);
                    } else if (what == 2) {
                        result.success(new ApiResult(-1, null, "record failed", null, 10).toMap());
                    } else if (what == AudioRecord.INFO_FINISHED) {
                        // extra is stored as the duration, and the file's size is read only now
                        // that writing has finished.
                        recorded.put("duration", extra);
                        recorded.put("size", file.length());
                        // The upload starts only after recording has finished, so it sends the
                        // complete file; its answer comes from the callbacks set above.
                        send.run();
                    }
                }));
                // If startRecording throws, the call answers -1 with the exception's text and no
                // info listener event follows.
                try {
                    recorder.startRecording();
                } catch (Exception e) {
                    result.success(new ApiResult(-1, null, "record failed " + e, null, 10).toMap());
                    return;
                }
                // Nothing has been answered yet: the answer comes later from the info listener or
                // from the send operation.
                return;
            }
            default:
                // Any method name not handled above is answered as not implemented.
                result.notImplemented();
        }
    }

    /**
     * Shared by the sendMessage answers and the message events. highPriority and historyEnabled
     * appear only when the message has a config; otherwise those keys are absent rather than null.
     */
    private static Map<String, Object> messageMap(V2NIMChatroomMessage message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("messageClientId", message.getMessageClientId());
        map.put("senderId", message.getSenderId());
        map.put("text", message.getText());
        map.put("attachmentPath", message.getAttachmentPath());
        map.put("sendingState", message.getSendingState().getValue());
        V2NIMChatroomMessageConfig config = message.getMessageConfig();
        if (config != null) {
            map.put("highPriority", config.getHighPriority());
            map.put("historyEnabled", config.getHistoryEnabled());
        }
        return map;
    }

    /** A voice message with its recording's duration and size. */
    private static Map<String, Object> audioMap(V2NIMChatroomMessage message, Map<String, Object> recorded) {
        // The recorded duration and size are added after the message's own keys, which use
        // different names, so nothing is overwritten.
        Map<String, Object> map = messageMap(message);
        map.putAll(recorded);
        return map;
    }

    private void event(String name, Map<String, Object> arguments) {
        sendEvent(name, arguments, null);
    }

    @Override
    public void onChatroomStatus(V2NIMChatroomStatus status, V2NIMError error) {
        Map<String, Object> map = new LinkedHashMap<>();
        // A null status is sent as a null value, not dropped.
        map.put("status", status == null ? null : status.getValue());
        event("onChatroomStatus", map);
    }

    @Override
    public void onChatroomEntered() {
        event("onChatroomEntered", new LinkedHashMap<>());
    }

    @Override
    public void onChatroomExited(V2NIMError error) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", error.getCode());
        event("onChatroomExited", map);
    }

    @Override
    public void onChatroomKicked(V2NIMChatroomKickedInfo kickedInfo) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("kickedReason", kickedInfo.getKickedReason());
        event("onChatroomKicked", map);
    }

    /**
     * Events with an empty handler, such as this one, are not forwarded to Dart.
     */
    @Override
    public void onChatroomMemberRoleUpdated(V2NIMChatroomMemberRole previousRole, V2NIMChatroomMember member) {
    }

    @Override
    public void onSendMessage(V2NIMChatroomMessage message) {
        event("onSendMessage", messageMap(message));
    }

    @Override
    public void onReceiveMessages(List<V2NIMChatroomMessage> messages) {
        // The messages are sent as one list, in the SDK's order, under the key "messages".
        List<Object> list = new ArrayList<>();
        for (V2NIMChatroomMessage message : messages) {
            list.add(messageMap(message));
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("messages", list);
        event("onReceiveMessages", map);
    }

    @Override
    public void onChatroomMemberEnter(V2NIMChatroomMember member) {
        event("onChatroomMemberEnter", memberMap(member));
    }

    @Override
    public void onChatroomMemberExit(String accountId) {
    }

    @Override
    public void onChatroomMemberInfoUpdated(V2NIMChatroomMember member) {
        event("onChatroomMemberInfoUpdated", memberMap(member));
    }

    @Override
    public void onSelfChatBannedUpdated(boolean chatBanned) {
    }

    @Override
    public void onSelfTempChatBannedUpdated(boolean tempChatBanned, long tempChatBannedDuration) {
    }

    @Override
    public void onChatroomInfoUpdated(V2NIMChatroomInfo chatroom) {
    }

    @Override
    public void onChatroomChatBannedUpdated(boolean chatBanned) {
    }

    @Override
    public void onMessageRevokedNotification(String messageClientId, long messageTime) {
    }

    @Override
    public void onChatroomTagsUpdated(List<String> tags) {
    }

    /** A link probe: the address and the probe's code (200 when it connected). */
    @Override
    public void onChatroomConnectRecord(V2NIMLinkAddress linkAddress, V2NIMError error) {
        Map<String, Object> map = new LinkedHashMap<>();
        // A null link address still sends the event, with null ip and port.
        map.put("ip", linkAddress == null ? null : linkAddress.getIp());
        map.put("port", linkAddress == null ? null : linkAddress.getPort());
        map.put("code", error == null ? 200 : error.getCode());
        event("onChatroomConnectRecord", map);
    }

    @Override
    public void onChatroomLbsSingleRequestRecord(String json, V2NIMError error) {
    }

    /**
     * distance and locationInfo appear only when the member has a location config. locationInfo is
     * null when that config has no location info, and otherwise holds x, y and z.
     */
    private static Map<String, Object> memberMap(V2NIMChatroomMember member) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("accountId", member.getAccountId());
        map.put("chatBanned", member.isChatBanned());
        map.put("blocked", member.isBlocked());
        map.put("memberRole", member.getMemberRole().getValue());
        V2NIMChatroomLocationConfig location = member.getLocationConfig();
        V2NIMLocationInfo info = location == null ? null : location.getLocationInfo();
        if (location != null) {
            map.put("distance", location.getDistance());
            map.put("locationInfo", info == null ? null : kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("x", info.getX()),
                    new kotlin.Pair<>("y", info.getY()), new kotlin.Pair<>("z", info.getZ())));
        }
        return map;
    }
}
