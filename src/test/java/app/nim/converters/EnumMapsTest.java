/*
 * Checks EnumMaps.typeMap, which holds one table per enum class that maps constants to the names
 * written into maps, and MessageMapper's writers for system messages and notification attachments.
 * Every case is called directly, without a channel.
 */
package app.nim.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.msg.constant.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.robot.model.RobotMsgType;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** The IM converters' enum tables and map writers (no app path reaches them yet). */
public class EnumMapsTest {
    @Test
    public void eachEnumClassHasItsOwnTableAndRobotTypesAreKeyedByCode() {
        // The tables are looked up by enum class, and each table is looked up by constant.
        Map<?, ?> tables = (Map<?, ?>) EnumMaps.typeMap;
        assertEquals("contact", ((Map<?, ?>) tables.get(NotificationFoldStyle.class)).get(NotificationFoldStyle.CONTACT));
        // The written names need not match the constant names: PARTCLEAR is written as
        // partialClear.
        assertEquals("partialClear", ((Map<?, ?>) tables.get(ChatRoomQueueChangeType.class)).get(ChatRoomQueueChangeType.PARTCLEAR));
        assertEquals("log", ((Map<?, ?>) tables.get(DirCacheFileType.class)).get(DirCacheFileType.LOG));
        Map<?, ?> robot = (Map<?, ?>) tables.get(RobotMsgType.class);
        // The robot table is keyed by code strings such as "03", so looking it up with the class
        // object finds nothing.
        assertEquals("link", robot.get("03"));
        assertNull(robot.get(RobotMsgType.class));
    }

    @Test
    public void systemMessageTypeAndStatusFallBackToUndefinedAndInit() {
        SystemMessage message = new SystemMessage();
        message.setMessageId(7L);
        message.setFromAccount("bob");
        message.setType(SystemMessageType.AddFriend);
        message.setStatus(SystemMessageStatus.passed);
        Map<String, Object> map = MessageMapper.systemMessageToMap(message);
        // A message with its id, account, type and status set gives a map of ten entries, so
        // adding or dropping a field in the writer changes this count.
        assertEquals(10, map.size());
        assertEquals("addFriend", map.get("type"));
        assertEquals("passed", map.get("status"));
        assertEquals(7L, map.get("messageId"));
        // When type and status are null, the writer falls back to undefined and init instead of
        // failing.
        message.setType(null);
        message.setStatus(null);
        map = MessageMapper.systemMessageToMap(message);
        assertEquals("undefined", map.get("type"));
        assertEquals("init", map.get("status"));
    }

    @Test
    public void notificationAttachmentsAreWrittenAsNotificationMessages() {
        ChatRoomNotificationAttachment attachment = new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberIn,
                new ArrayList<>(Arrays.asList("a")), new ArrayList<>(Arrays.asList("A")), "op", "Op", Collections.singletonMap("k", "v"));
        Map<String, Object> map = MessageMapper.chatRoomNotificationToMap(attachment);
        // ChatRoomMemberIn is written as type 301 with messageType notification, and targetNicks
        // comes from the second list.
        assertEquals(301, map.get("type"));
        assertEquals("notification", map.get("messageType"));
        assertEquals(Arrays.asList("A"), map.get("targetNicks"));
        // A null second argument still gives a notification map with its targets list.
        Map<String, Object> change = MessageMapper.memberChangeToMap(new MemberChangeAttachment(new ArrayList<>(Arrays.asList("b")), null));
        assertEquals("notification", change.get("messageType"));
        assertEquals(Arrays.asList("b"), change.get("targets"));
    }
}
