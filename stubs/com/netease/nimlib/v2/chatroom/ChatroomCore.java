// Stand-in for the NIM SDK's V2 chatroom client core and, across its link, the chatroom server (in memory).
package com.netease.nimlib.v2.chatroom;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.request.BizRequest;
import com.netease.nimlib.net.nosrefresh.AddressSource;
import com.netease.nimlib.net.nosrefresh.NosAddress;
import com.netease.nimlib.net.nosrefresh.NosLbsRefreshScheduler;
import com.netease.nimlib.net.nosrefresh.UploadContext;
import com.netease.nimlib.push.net.lbs.LbsLinkRecord;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.push.net.lbs.LbsResolver;
import com.netease.nimlib.push.websocket.PushSessionState;
import com.netease.nimlib.push.websocket.WebSocketClient;
import com.netease.nimlib.push.websocket.WebSocketLinkCache;
import com.netease.nimlib.push.websocket.WebSocketTaskController;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMProgressCallback;
import com.netease.nimlib.sdk.v2.chatroom.config.V2NIMChatroomLocationConfig;
import com.netease.nimlib.sdk.v2.chatroom.config.V2NIMChatroomMessageConfig;
import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomMemberRole;
import com.netease.nimlib.util.DeviceInfoUtils;
import com.netease.nimlib.chatroom.request.ChatroomRequest;
import com.netease.nimlib.chatroom.response.ChatroomResponse;
import com.netease.nimlib.core.RequestCache;
import com.netease.nimlib.push.packet.Packet;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.codec.PacketReader;
import com.netease.nimlib.push.packet.codec.PacketWriter;
import com.netease.nimlib.push.packet.model.PacketRecord;
import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomStatus;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMember;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMessage;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;
import com.netease.nimlib.v2.chatroom.member.query.MemberQueryByRoleResponse;
import com.netease.nimlib.v2.chatroom.member.query.MemberQueryByRoleResponseAlt;
import com.netease.nimlib.v2.chatroom.notification.ChatroomNotificationCenter;
import com.netease.nimlib.v2.chatroom.wrapper.RequestWrapper;
import com.netease.nimlib.biz.annotation.ResponseType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ChatroomCore {
    /** A member the server keeps in every room; it repeats each text message. */
    public static final String ECHO = "room-echo";
    /** The setting naming the NOS upload address. */
    public static final String NOS_UPLOAD_PROPERTY = "nim.nos.upload";
    private static final WebSocketTaskController LINKS = new WebSocketTaskController();
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final AtomicInteger SERIALS = new AtomicInteger();
    /** The response types the link knows, by "cmd/subCmd". */
    private static final Map<String, Class<? extends ChatroomResponse>> RESPONSES = new LinkedHashMap<>();
    /** The server side: rooms by id. */
    private static final Map<String, Room> ROOMS = Collections.synchronizedMap(new LinkedHashMap<>());

    static {
        register(MemberQueryByRoleResponse.class);
        register(MemberQueryByRoleResponseAlt.class);
    }

    private final int chatroomId = IDS.incrementAndGet();
    private volatile V2NIMChatroomStatus status = V2NIMChatroomStatus.V2NIM_CHATROOM_STATUS_DISCONNECTED;
    private volatile boolean exited;
    private Room room;
    private String account;
    private V2NIMChatroomMessageConfig messageConfig;

    private static void register(Class<? extends ChatroomResponse> type) {
        ResponseType annotation = type.getAnnotation(ResponseType.class);
        RESPONSES.put(annotation.cmdId() + "/" + annotation.subCmd(), type);
    }

    public int getChatroomId() {
        return chatroomId;
    }

    /** Requests need an entered room. */
    public boolean checkStatusInvalid() {
        return status != V2NIMChatroomStatus.V2NIM_CHATROOM_STATUS_ENTERED;
    }

    public boolean isExited() {
        return exited;
    }

    /** The room this client is in, null before enter. */
    public Object getSession() {
        return room;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Enters the room (the server makes it on first entry, its first member is the creator) and
     * publishes the status, entry and member-enter events. The member takes the location config;
     * the messages this client sends carry the message config.
     */
    public void enter(String roomId, String account, V2NIMChatroomLocationConfig locationConfig, V2NIMChatroomMessageConfig messageConfig) {
        this.account = account;
        this.messageConfig = messageConfig;
        ChatroomNotificationCenter.publishStatus(chatroomId, V2NIMChatroomStatus.V2NIM_CHATROOM_STATUS_ENTERING, null);
        synchronized (ROOMS) {
            room = ROOMS.get(roomId);
            if (room == null) {
                room = new Room(roomId);
                ROOMS.put(roomId, room);
            }
        }
        chooseLink();
        Member self = room.join(account, this);
        self.locationConfig = locationConfig;
        status = V2NIMChatroomStatus.V2NIM_CHATROOM_STATUS_ENTERED;
        ChatroomNotificationCenter.publishStatus(chatroomId, status, null);
        ChatroomNotificationCenter.publishChatroomEntered(chatroomId);
        for (ChatroomCore client : room.clients) {
            ChatroomNotificationCenter.publishMemberEnter(client.chatroomId, self);
        }
    }

    /**
     * The link choice before a connect: the LBS answer fills WebSocketLinkCache, and its current
     * link is probed with WebSocketClient on the task controller's thread; a failed link is
     * reported and the next one probed (each link once), a good one ends the run. Each probe is
     * published as a connect record (error: the probe's code). Without LBS links nothing runs.
     */
    public void chooseLink() {
        WebSocketLinkCache cache = WebSocketLinkCache.getInstance();
        if (!LbsResolver.getInstance().requestLbs()) {
            return;
        }
        long created = android.os.SystemClock.elapsedRealtime();
        int networkType = DeviceInfoUtils.getNetworkType(NimCore.getContext());
        LINKS.schedule(new PushSessionState() {
            @Override
            public long getCreateTime() {
                return created;
            }

            @Override
            public int getNetworkType() {
                return networkType;
            }

            @Override
            public void execute() {
                java.util.Set<String> tried = new java.util.HashSet<>();
                for (LbsLinkRecord link = cache.getCurrentLink(); link != null && tried.add(link.host + ":" + link.port);
                        link = cache.getCurrentLink()) {
                    int[] code = {0};
                    String[] trace = {null};
                    LbsLinkRecord probed = link;
                    new WebSocketClient().connect(link, new WebSocketClient.ResultCallback() {
                        @Override
                        public void onResult(int resultCode, boolean success, String msg) {
                            code[0] = resultCode;
                            trace[0] = msg;
                        }
                    });
                    if (code[0] == 200) {
                        cache.onLinkConnectSucceed(probed.host, probed.port);
                        ChatroomNotificationCenter.publishConnectRecord(chatroomId, probed, null);
                        return;
                    }
                    cache.onLinkConnectFailed(probed);
                    ChatroomNotificationCenter.publishConnectRecord(chatroomId, probed, new V2NIMError(code[0], trace[0]));
                }
            }
        });
    }

    /** Leaves the room; later requests are refused. */
    public void exit() {
        if (room != null) {
            room.clients.remove(this);
        }
        exited = true;
        status = V2NIMChatroomStatus.V2NIM_CHATROOM_STATUS_EXITED;
    }

    /** A message to send: its text, or the file of its attachment. */
    public static V2NIMChatroomMessage createMessage(String text, String attachmentPath) {
        return new Message(null, text, attachmentPath, V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_UNKNOWN,
                V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UNKNOWN);
    }

    /**
     * Sends a message of createMessage as this client's account: an attachment is uploaded first
     * (its progress goes to progress); the sender sees it sent, every other client of the room
     * receives it. A chat-banned sender's message fails, and so does one whose upload failed.
     * Returns the upload's error, null when there was none.
     */
    public V2NIMError sendMessage(V2NIMChatroomMessage created, V2NIMProgressCallback progress) {
        Message message = (Message) created;
        String text = message.text;
        message.senderId = account;
        message.messageConfig = messageConfig;
        Member sender = room.members.get(account);
        boolean banned = sender != null && sender.chatBanned;
        V2NIMError uploadError = message.attachmentPath == null ? null : upload(message.attachmentPath, progress);
        boolean uploaded = uploadError == null;
        message.sendingState = banned || !uploaded ? V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_FAILED : V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED;
        message.uploadState = message.attachmentPath == null ? V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UNKNOWN
                        : uploaded ? V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_SUCCEEDED
                        : V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_FAILED;
        ChatroomNotificationCenter.publishSendMessage(chatroomId, message, message.sendingState, message.uploadState);
        if (!banned && uploaded) {
            room.deliver(message, this);
            if (text != null) {
                // The room's echo member repeats every text message to the room.
                deliverFrom(room.roomId, ECHO, text);
            }
        }
        return uploadError;
    }

    /**
     * Uploads an attachment to the NOS address the IM NOS LBS gave (the setting nim.nos.upload, an
     * HTTP URL; PUT of the file), reporting the share of the file written as it goes (from 0).
     * Without the setting the attachment stays with the in-memory server (100). A failed upload
     * (error: the HTTP status, or -1 without an answer) asks NosLbsRefreshScheduler to refresh the
     * NOS addresses.
     */
    private V2NIMError upload(String path, V2NIMProgressCallback progress) {
        String url = System.getProperty(NOS_UPLOAD_PROPERTY);
        if (url == null || url.isEmpty()) {
            if (progress != null) {
                progress.onProgress(100);
            }
            return null;
        }
        V2NIMError error;
        if (progress != null) {
            progress.onProgress(0);
        }
        try {
            long length = new java.io.File(path).length();
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(length);
            try (java.io.OutputStream out = connection.getOutputStream(); java.io.InputStream in = new java.io.FileInputStream(path)) {
                byte[] buffer = new byte[8192];
                long written = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    written += n;
                    if (progress != null) {
                        progress.onProgress((int) (written * 100 / length));
                    }
                }
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            if (status / 100 == 2) {
                return null;
            }
            error = new V2NIMError(status, "upload failed: HTTP " + status);
        } catch (java.io.IOException e) {
            error = new V2NIMError(-1, "upload failed: " + e);
        }
        NosLbsRefreshScheduler.getInstance().scheduleRefresh(NimCore.getContext(),
                new UploadContext(NIMClient.getSDKOptions().appKey, account), new NosAddress(url, AddressSource.IM_NOS_LBS));
        return error;
    }

    /** A message from another account of the room (a bot or the server), delivered to every client unless that member is chat-banned. */
    public static void deliverFrom(String roomId, String account, String text) {
        Room room = ROOMS.get(roomId);
        Member sender = room == null ? null : room.members.get(account);
        if (room != null && (sender == null || !sender.chatBanned)) {
            room.deliver(new Message(account, text, null, V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED,
                    V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UNKNOWN), null);
        }
    }

    public String getRoomId() {
        return room == null ? null : room.roomId;
    }

    /**
     * Sends the request's packet over the link; it is kept in RequestCache until the server's
     * answer is parsed by the response type registered for it and handed to the request's context.
     */
    public void submitRequest(BizRequest request) {
        RequestCache cache = RequestCache.getInstance();
        cache.putRequest(request, System.currentTimeMillis());
        cache.addPending(request.getRequestId());
        ChatroomRequest chatroomRequest = (ChatroomRequest) request;
        PacketWriter writer = chatroomRequest.buildPacket();
        writer.setHeader(new PacketHeader(chatroomRequest.getCmdId(), chatroomRequest.getSubCmd(), (short) SERIALS.incrementAndGet()));
        byte[] answer = room.serve(toBytes(writer), this);
        PacketReader reader = new PacketReader(answer);
        Packet packet = new Packet();
        reader.readPacket(packet);
        ChatroomResponse response = null;
        Class<? extends ChatroomResponse> type = RESPONSES.get(packet.header.getServiceId() + "/" + packet.header.getCommandId());
        try {
            if (type != null) {
                response = type.getDeclaredConstructor().newInstance();
                response.setHeader(packet.header);
                response.parseResponse(reader);
            }
        } catch (Exception e) {
            response = null;
        }
        cache.removePending(request.getRequestId());
        cache.removeRequest(request.getRequestId());
        if (request.getContext() instanceof Answerable) {
            ((Answerable) request.getContext()).onAnswer(packet.getStatusCode(), response);
        }
    }

    public void submitWrappedRequest(RequestWrapper wrapper) {
        submitRequest(wrapper.getRequest());
    }

    private static byte[] toBytes(PacketWriter writer) {
        ByteBuffer buffer = writer.toBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    /** What takes a request's answer: the status code and the parsed response (null if none is registered). */
    public interface Answerable {
        void onAnswer(int code, ChatroomResponse response);
    }

    /** The server's room: its members and the clients in it. */
    private static final class Room {
        final String roomId;
        final Map<String, Member> members = Collections.synchronizedMap(new LinkedHashMap<>());
        final List<ChatroomCore> clients = new CopyOnWriteArrayList<>();

        Room(String roomId) {
            this.roomId = roomId;
            members.put(ECHO, new Member(ECHO));
        }

        Member join(String account, ChatroomCore client) {
            Member member = members.get(account);
            if (member == null) {
                member = new Member(account);
                // The first account to enter (after the echo member) made the room.
                member.role = members.size() == 1 ? V2NIMChatroomMemberRole.V2NIM_CHATROOM_MEMBER_ROLE_CREATOR : V2NIMChatroomMemberRole.V2NIM_CHATROOM_MEMBER_ROLE_NORMAL;
                members.put(account, member);
            }
            clients.add(client);
            return member;
        }

        void deliver(Message message, ChatroomCore from) {
            for (ChatroomCore client : clients) {
                if (client != from) {
                    ChatroomNotificationCenter.publishReceiveMessages(client.chatroomId, new ArrayList<>(Collections.singletonList(message)));
                }
            }
        }

        /**
         * Serves a member-control packet (command 36): account, flag, extension. Sub-command 40
         * sets chat-banned and is answered as 41, 39 sets blocked and is answered as 37; the
         * answer carries the result, the extension and the changed member. An unknown member
         * answers 404, an unknown command 400. Sub-command 37 (roles: a count, then each role's
         * value) is answered as 37 with the members of those roles.
         */
        byte[] serve(byte[] bytes, ChatroomCore client) {
            PacketReader reader = new PacketReader(bytes);
            Packet packet = new Packet();
            reader.readPacket(packet);
            byte cmd = packet.header.getServiceId();
            byte sub = packet.header.getCommandId();
            PacketWriter answer = new PacketWriter();
            byte answerSub = sub;
            int code = 200;
            if (cmd == 36 && (sub == 40 || sub == 39)) {
                String account = reader.readString();
                boolean flag = reader.readBoolean();
                String extension = reader.readString();
                Member member = members.get(account);
                answerSub = (byte) (sub == 40 ? 41 : 37);
                if (member == null) {
                    code = 404;
                    answer.putInt(code);
                    answer.putString(extension);
                    answer.putShort(0);
                } else {
                    if (sub == 40) {
                        member.chatBanned = flag;
                    } else {
                        member.blocked = flag;
                    }
                    answer.putInt(0);
                    answer.putString(extension);
                    answer.putShort(1);
                    putMember(answer, member);
                    for (ChatroomCore each : clients) {
                        ChatroomNotificationCenter.publishMemberInfoUpdated(each.chatroomId, member);
                        if (sub == 40 && account.equals(each.account)) {
                            ChatroomNotificationCenter.publishSelfChatBanned(each.chatroomId, flag);
                        }
                    }
                }
            } else if (cmd == 36 && sub == 37) {
                List<Integer> roles = new ArrayList<>();
                for (int count = reader.readSize(); roles.size() < count; ) {
                    roles.add(reader.readInt());
                }
                List<Member> found = new ArrayList<>();
                for (Member member : new ArrayList<>(members.values())) {
                    if (roles.contains(member.role.getValue())) {
                        found.add(member);
                    }
                }
                answer.putInt(0);
                answer.putString("");
                answer.putShort(found.size());
                for (Member member : found) {
                    putMember(answer, member);
                }
            } else {
                code = 400;
                answer.putInt(code);
            }
            answer.setHeader(new PacketHeader(cmd, answerSub, packet.header.getSerialId()));
            answer.setStatusCode(code);
            return toBytes(answer);
        }
    }

    /** A member as a record: 1 account, 2 chat-banned, 3 blocked, 4 role. */
    private static void putMember(PacketWriter answer, Member member) {
        answer.putShort(4);
        answer.putShort(1);
        answer.putString(member.accountId);
        answer.putShort(2);
        answer.putString(member.chatBanned ? "1" : "0");
        answer.putShort(3);
        answer.putString(member.blocked ? "1" : "0");
        answer.putShort(4);
        answer.putString(String.valueOf(member.role.getValue()));
    }

    /** The member a record of an answer describes. */
    public static V2NIMChatroomMember toMember(PacketRecord record) {
        Member member = new Member(record.get(1));
        member.chatBanned = "1".equals(record.get(2));
        member.blocked = "1".equals(record.get(3));
        for (V2NIMChatroomMemberRole role : V2NIMChatroomMemberRole.values()) {
            if (String.valueOf(role.getValue()).equals(record.get(4))) {
                member.role = role;
            }
        }
        return member;
    }

    private static final class Member implements V2NIMChatroomMember {
        final String accountId;
        volatile boolean chatBanned;
        volatile boolean blocked;
        volatile V2NIMChatroomMemberRole role = V2NIMChatroomMemberRole.V2NIM_CHATROOM_MEMBER_ROLE_NORMAL;
        volatile V2NIMChatroomLocationConfig locationConfig;

        Member(String accountId) {
            this.accountId = accountId;
        }

        @Override
        public String getAccountId() {
            return accountId;
        }

        @Override
        public boolean isChatBanned() {
            return chatBanned;
        }

        @Override
        public boolean isBlocked() {
            return blocked;
        }

        @Override
        public V2NIMChatroomMemberRole getMemberRole() {
            return role;
        }

        @Override
        public V2NIMChatroomLocationConfig getLocationConfig() {
            return locationConfig;
        }

        @Override
        public String toString() {
            return "Member{" + accountId + ", chatBanned=" + chatBanned + ", blocked=" + blocked + ", role=" + role + "}";
        }
    }

    private static final class Message implements V2NIMChatroomMessage {
        final String clientId = UUID.randomUUID().toString();
        volatile String senderId;
        final String text;
        final String attachmentPath;
        volatile V2NIMMessageSendingState sendingState;
        volatile V2NIMMessageAttachmentUploadState uploadState;
        volatile V2NIMChatroomMessageConfig messageConfig;

        Message(String senderId, String text, String attachmentPath, V2NIMMessageSendingState sendingState, V2NIMMessageAttachmentUploadState uploadState) {
            this.senderId = senderId;
            this.text = text;
            this.attachmentPath = attachmentPath;
            this.sendingState = sendingState;
            this.uploadState = uploadState;
        }

        @Override
        public String getMessageClientId() {
            return clientId;
        }

        @Override
        public String getSenderId() {
            return senderId;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public String getAttachmentPath() {
            return attachmentPath;
        }

        @Override
        public V2NIMMessageSendingState getSendingState() {
            return sendingState;
        }

        @Override
        public V2NIMMessageAttachmentUploadState getAttachmentUploadState() {
            return uploadState;
        }

        @Override
        public V2NIMChatroomMessageConfig getMessageConfig() {
            return messageConfig;
        }

        @Override
        public String toString() {
            return "Message{" + senderId + ": " + text + (attachmentPath == null ? "" : ", " + attachmentPath) + "}";
        }
    }
}
