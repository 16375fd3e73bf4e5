package app.conversation.callback;

import android.content.Context;

import app.nim.converters.ApiResult;
import app.nim.converters.BaseService;
import app.nim.converters.NimCore;

import com.netease.nimlib.sdk.NIMClient;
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
import com.netease.nimlib.sdk.v2.statistics.model.V2NIMLinkAddress;
import com.netease.nimlib.v2.chatroom.ChatroomCore;
import com.netease.nimlib.v2.chatroom.notification.ChatroomNotificationCenter;
import com.netease.nimlib.v2.chatroom.operation.MemberChatBanOperation;
import com.netease.share.media.AudioRecord;
import com.netease.share.media.AudioRecordWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/**
 * The chatroom calls (enter, sendMessage, setMemberChatBanned, sendAudioMessage) and the chatroom
 * events, sent to Dart under the name ChatroomService; upload progress comes through
 * ProgressCallback.
 */
public final class ChatroomService extends BaseService implements V2NIMChatroomListener, V2NIMChatroomClientListener, V2NIMChatRoomStatisticsListener {
    public final String tag;
    private ChatroomCore core;

    public ChatroomService(Context applicationContext, NimCore nimCore) {
        super(applicationContext, nimCore);
        this.tag = "ChatroomService";
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public void onMethodCall(String method, Map<String, Object> arguments, MethodChannel.Result result) {
        switch (method) {
            case "enter": {
                core = new ChatroomCore();
                ChatroomNotificationCenter.registerClientListener(core.getChatroomId(), this);
                ChatroomNotificationCenter.registerChatroomListener(core.getChatroomId(), this);
                ChatroomNotificationCenter.registerStatisticsListener(core.getChatroomId(), this);
                core.enter((String) arguments.get("roomId"), NIMClient.getCurrentAccount());
                result.success(ApiResult.SUCCESS.toMap());
                return;
            }
            case "sendMessage": {
                V2NIMChatroomMessage message = core.sendMessage((String) arguments.get("text"), null);
                result.success(new ApiResult(0, messageMap(message), null, null, 12).toMap());
                return;
            }
            case "setMemberChatBanned": {
                new MemberChatBanOperation(core, (String) arguments.get("accountId"),
                        Boolean.TRUE.equals(arguments.get("chatBanned")), (String) arguments.get("notificationExtension"),
                        ignored -> result.success(ApiResult.SUCCESS.toMap())) {
                    {
                        setFailure(error -> result.success(new ApiResult(error.getCode(), null, error.getDesc(), null, 10).toMap()));
                    }
                }.run();
                return;
            }
            case "sendAudioMessage": {
                // Records for durationMs (the device's clock) from the recorder's start (info 3),
                // then sends the file once the recorder reports it complete.
                File file = new File(applicationContext.getCacheDir(), "voice-" + System.currentTimeMillis() + ".wav");
                AudioRecordWrapper recorder = new AudioRecordWrapper(applicationContext, file.getPath(), 60000);
                int durationMs = ((Number) arguments.get("durationMs")).intValue();
                android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
                recorder.setOnInfoListener((session, what, extra) -> main.post(() -> {
                    if (what == 3) {
                        main.postDelayed(recorder::stopRecording, durationMs);
                    } else if (what == 2) {
                        result.success(new ApiResult(-1, null, "record failed", null, 10).toMap());
                    } else if (what == AudioRecord.INFO_FINISHED) {
                        V2NIMChatroomMessage message = core.sendMessage(null, file.getPath());
                        new ProgressCallback(this, message, 0).onProgress(100);
                        Map<String, Object> map = messageMap(message);
                        map.put("duration", extra);
                        map.put("size", file.length());
                        result.success(new ApiResult(0, map, null, null, 12).toMap());
                    }
                }));
                try {
                    recorder.startRecording();
                } catch (Exception e) {
                    result.success(new ApiResult(-1, null, "record failed " + e, null, 10).toMap());
                    return;
                }
                return;
            }
            default:
                result.notImplemented();
        }
    }

    private static Map<String, Object> messageMap(V2NIMChatroomMessage message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("messageClientId", message.getMessageClientId());
        map.put("senderId", message.getSenderId());
        map.put("text", message.getText());
        map.put("attachmentPath", message.getAttachmentPath());
        map.put("sendingState", message.getSendingState().getValue());
        return map;
    }

    private void event(String name, Map<String, Object> arguments) {
        sendEvent(name, arguments, null);
    }

    @Override
    public void onChatroomStatus(V2NIMChatroomStatus status, V2NIMError error) {
        Map<String, Object> map = new LinkedHashMap<>();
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

    @Override
    public void onChatroomMemberRoleUpdated(V2NIMChatroomMemberRole previousRole, V2NIMChatroomMember member) {
    }

    @Override
    public void onSendMessage(V2NIMChatroomMessage message) {
        event("onSendMessage", messageMap(message));
    }

    @Override
    public void onReceiveMessages(List<V2NIMChatroomMessage> messages) {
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
        map.put("ip", linkAddress == null ? null : linkAddress.getIp());
        map.put("port", linkAddress == null ? null : linkAddress.getPort());
        map.put("code", error == null ? 200 : error.getCode());
        event("onChatroomConnectRecord", map);
    }

    @Override
    public void onChatroomLbsSingleRequestRecord(String json, V2NIMError error) {
    }

    private static Map<String, Object> memberMap(V2NIMChatroomMember member) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("accountId", member.getAccountId());
        map.put("chatBanned", member.isChatBanned());
        return map;
    }
}
