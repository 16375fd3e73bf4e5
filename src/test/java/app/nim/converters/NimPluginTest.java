/*
 * Drives NimPlugin's channel through DartDriver while the IM SDK keeps its data in memory. Each
 * call names a serviceName and a method. The initialized helper launches the app and initializes
 * it with an app key and an account, expecting code 0. Replies are maps with a code and either
 * data or errorDetails, and the events the plugin sends are counted among the lines the driver
 * received. Each test uses a conversation id of its own, so messages and topics from one test do
 * not show up in another.
 */
package app.nim.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvovex.wanqia.DartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The IM plugin through its channel: the services answer from the in-memory SDK and send its events. */
@RunWith(RobolectricTestRunner.class)
public class NimPluginTest {
    private static final String CHANNEL = NimPlugin.CHANNEL;

    /**
     * Builds a map from alternating key and value arguments. Keys are cast to String, and an odd
     * count fails at pairs[i + 1] with ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static DartDriver initialized() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        Map<?, ?> init = (Map<?, ?>) driver.call(CHANNEL, "initialize", args("appKey", "test-key", "account", "alice"));
        assertEquals(0, init.get("code"));
        return driver;
    }

    /**
     * Counts the received lines that contain the text, so a line is counted only once even if the
     * text appears in it twice.
     */
    private static long count(DartDriver driver, String text) {
        return driver.received.stream().filter(line -> line.contains(text)).count();
    }

    @Test
    public void sentMessagesComeBackFromTheListAndAsEvents() {
        DartDriver driver = initialized();
        String conversation = "alice|1|msg-test";
        driver.call(CHANNEL, "sendMessage", args("serviceName", "MessageService", "conversationId", conversation, "message", args("text", "one")));
        driver.call(CHANNEL, "sendMessage", args("serviceName", "MessageService", "conversationId", conversation, "message", args("text", "two")));
        // Idling lets the onSendMessage events reach the driver before they are counted.
        driver.idle(100);
        Map<?, ?> reply = (Map<?, ?>) driver.call(CHANNEL, "getMessageList", args("serviceName", "MessageService", "conversationId", conversation));
        List<?> messages = (List<?>) ((Map<?, ?>) reply.get("data")).get("messages");
        // The list comes newest first: "two", sent second, is at index 0.
        assertEquals("two", ((Map<?, ?>) messages.get(0)).get("text"));
        assertEquals("one", ((Map<?, ?>) messages.get(1)).get("text"));
        assertEquals("alice", ((Map<?, ?>) messages.get(0)).get("senderId"));
        assertEquals(2, count(driver, "\"method\":\"onSendMessage\""));
    }

    @Test
    public void addedFriendIsListedAndAnnounced() {
        DartDriver driver = initialized();
        Map<?, ?> added = (Map<?, ?>) driver.call(CHANNEL, "addFriend", args("serviceName", "FriendService", "accountId", "friend-test"));
        assertEquals(0, added.get("code"));
        driver.idle(100);
        assertEquals(1, count(driver, "\"onFriendAdded\""));
        // Adding the same account a second time fails with code 104405 and the text "friend
        // already exist".
        Map<?, ?> again = (Map<?, ?>) driver.call(CHANNEL, "addFriend", args("serviceName", "FriendService", "accountId", "friend-test"));
        assertEquals(104405, again.get("code"));
        assertEquals("friend already exist", again.get("errorDetails"));
    }

    @Test
    public void conversationsAndTopicsAreListed() {
        DartDriver driver = initialized();
        String conversation = "alice|1|topic-test";
        driver.call(CHANNEL, "sendMessage", args("serviceName", "MessageService", "conversationId", conversation, "message", args("text", "hi")));
        // Offset 0 with limit 100 fetches a page large enough to include the new conversation.
        Map<?, ?> page = (Map<?, ?>) driver.call(CHANNEL, "getConversationList", args("serviceName", "ConversationService", "offset", 0, "limit", 100));
        List<?> conversations = (List<?>) ((Map<?, ?>) page.get("data")).get("conversationList");
        assertTrue(conversations.stream().anyMatch(c -> conversation.equals(((Map<?, ?>) c).get("conversationId"))));
        driver.call(CHANNEL, "createTopic", args("serviceName", "TopicService", "conversationId", conversation, "title", "a"));
        driver.call(CHANNEL, "createTopic", args("serviceName", "TopicService", "conversationId", conversation, "title", "b"));
        driver.idle(100);
        assertEquals(2, count(driver, "\"onTopicCreated\""));
        // With two topics and limit 1, the first page has hasMore true and a nextToken. Passing
        // that token as pageToken gets topic "b" with hasMore false, so topics come in the order
        // they were created.
        Map<?, ?> firstReply = (Map<?, ?>) driver.call(CHANNEL, "getTopicList",
                args("serviceName", "TopicService", "conversationId", conversation, "limit", 1));
        Map<?, ?> first = (Map<?, ?>) firstReply.get("data");
        assertEquals(true, first.get("hasMore"));
        Map<?, ?> secondReply = (Map<?, ?>) driver.call(CHANNEL, "getTopicList",
                args("serviceName", "TopicService", "conversationId", conversation, "limit", 1, "pageToken", first.get("nextToken")));
        Map<?, ?> second = (Map<?, ?>) secondReply.get("data");
        assertEquals("b", ((Map<?, ?>) ((List<?>) second.get("topicList")).get(0)).get("title"));
        assertEquals(false, second.get("hasMore"));
    }

    @Test
    public void aTopicsRepliesAreTheMessagesSentToIt() {
        DartDriver driver = initialized();
        String conversation = "alice|1|reply-test";
        Map<?, ?> created = (Map<?, ?>) driver.call(CHANNEL, "createTopic", args("serviceName", "TopicService", "conversationId", conversation, "title", "t"));
        Map<String, Object> topic = args("conversationId", conversation, "topicId", ((Map<?, ?>) created.get("data")).get("topicId"));
        // r1 and r2 are sent to the topic, and "plain" goes to the conversation only. So limit 1
        // returns r1 with hasMore true, and limit 0 returns both replies.
        driver.call(CHANNEL, "sendMessage", args("serviceName", "MessageService", "conversationId", conversation, "message", args("text", "r1"), "topic", topic));
        driver.call(CHANNEL, "sendMessage", args("serviceName", "MessageService", "conversationId", conversation, "message", args("text", "plain")));
        driver.call(CHANNEL, "sendMessage", args("serviceName", "MessageService", "conversationId", conversation, "message", args("text", "r2"), "topic", topic));
        Map<?, ?> page = (Map<?, ?>) driver.call(CHANNEL, "getTopicMessageList", args("serviceName", "TopicService", "topic", topic, "limit", 1));
        List<?> replies = (List<?>) ((Map<?, ?>) page.get("data")).get("replyList");
        assertEquals(1, replies.size());
        assertEquals("r1", ((Map<?, ?>) replies.get(0)).get("text"));
        assertEquals(true, ((Map<?, ?>) page.get("data")).get("hasMore"));
        Map<?, ?> all = (Map<?, ?>) driver.call(CHANNEL, "getTopicMessageList", args("serviceName", "TopicService", "topic", topic, "limit", 0));
        assertEquals(2, ((List<?>) ((Map<?, ?>) all.get("data")).get("replyList")).size());
        // A topic the conversation does not have is refused, for replies and for the list.
        Map<String, Object> other = args("conversationId", "alice|1|elsewhere", "topicId", topic.get("topicId"));
        // The same topicId under another conversation is refused with 191004, both when sending
        // and when listing replies.
        Map<?, ?> refused = (Map<?, ?>) driver.call(CHANNEL, "sendMessage", args("serviceName", "MessageService", "conversationId", "alice|1|elsewhere",
                "message", args("text", "x"), "topic", other));
        assertEquals(191004, refused.get("code"));
        assertEquals(191004, ((Map<?, ?>) driver.call(CHANNEL, "getTopicMessageList", args("serviceName", "TopicService", "topic", other))).get("code"));
    }

    @Test
    public void initializeLogsInToQChatAndTheStatusObserverHearsIt() {
        DartDriver driver = initialized();
        driver.idle(100);
        List<String> events = driver.received.stream().filter(line -> line.contains("\"method\":\"onQChatEvent\"")).collect(java.util.stream.Collectors.toList());
        // Initializing with an account logs in to QChat, and the status observer sends exactly two
        // events, LOGINING with kind 0 and then LOGINED.
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).contains("\"kind\":0,\"event\":\"QChatStatusChangeEvent{status=LOGINING}\""));
        assertTrue(events.get(1), events.get(1).contains("QChatStatusChangeEvent{status=LOGINED}"));
    }

    @Test
    public void failingCallAnswersTheFailureCodeAndText() {
        DartDriver driver = initialized();
        // An unknown conversation fails with 191004 and "conversation not exist". An empty
        // conversation id fails with 191001.
        Map<?, ?> reply = (Map<?, ?>) driver.call(CHANNEL, "markConversationRead", args("serviceName", "ConversationService", "conversationId", "nobody"));
        assertEquals(191004, reply.get("code"));
        assertEquals("conversation not exist", reply.get("errorDetails"));
        Map<?, ?> empty = (Map<?, ?>) driver.call(CHANNEL, "sendMessage", args("serviceName", "MessageService", "conversationId", "", "message", args("text", "x")));
        assertEquals(191001, empty.get("code"));
    }

    @Test
    public void initializeWithoutAppKeyFailsAndUnknownServiceIsNotImplemented() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        // Without an appKey, initialize answers -1 with "appKey is empty".
        Map<?, ?> init = (Map<?, ?>) driver.call(CHANNEL, "initialize", args());
        assertEquals(-1, init.get("code"));
        assertEquals("appKey is empty", init.get("errorDetails"));
        driver.call(CHANNEL, "initialize", args("appKey", "k"));
        // An unknown service answers null, and the last line received mentions notImplemented.
        assertEquals(null, driver.call(CHANNEL, "anything", args("serviceName", "NoSuchService")));
        assertTrue(driver.received.get(driver.received.size() - 1).contains("notImplemented"));
        // Without an account nothing logs in, QChat neither.
        driver.idle(100);
        assertEquals(0, count(driver, "\"onQChatEvent\""));
    }
}
