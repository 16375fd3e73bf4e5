/*
 * Exercises the IM plugin end to end: chatroom, AI, link probe and voice upload. Each is called
 * through DartDriver on the plugin's channel, and the JSON lines the driver receives are read
 * back. The link cache, request cache and upload config singletons are also called directly. Tests
 * waiting on background work poll with await, which advances the driver and real time together.
 * The system properties and microphone source a test sets are cleared after each one; the
 * singletons are not reset here.
 */
package com.netease.nimlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.core.RequestCache;
import com.netease.nimlib.core.cache.RequestItem;
import com.netease.nimlib.core.request.RequestInfo;
import com.netease.nimlib.push.net.lbs.LbsLinkRecord;
import com.netease.nimlib.push.websocket.LocalLinkServer;
import com.netease.nimlib.push.websocket.WebSocketLinkCache;
import com.netease.nimlib.net.nosrefresh.NosUploadConfig;
import com.netease.nimlib.net.nosrefresh.RefreshKey;
import com.netease.nimlib.v2.chatroom.ChatroomCore;
import com.netease.nim.highavailable.HighAvailableTool;
import com.valvovex.wanqia.DartDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.function.Predicate;

/** The IM SDK parts as the IM plugin (nim_core_v2) runs them, and the rules of their caches. */
@RunWith(RobolectricTestRunner.class)
public class ImSdkPartsTest {
    /**
     * The channel every IM call in these tests goes to.
     */
    private static final String IM = "flutter.yunxin.163.com/nim_core_v2";

    /**
     * These properties and the shadow recording source are process-wide. Leaving them set would
     * redirect the link server, the upload address, the JVM's default trust store and the
     * microphone for every later test.
     */
    @After
    public void clearSettings() {
        System.clearProperty(LocalLinkServer.WEBLINK_PROPERTY);
        System.clearProperty(ChatroomCore.NOS_UPLOAD_PROPERTY);
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
        ShadowAudioRecord.clearSource();
    }

    /**
     * Launches a driver, initializes as alice with the demo app key and enters the room. Each
     * caller passes its own room id.
     */
    private static DartDriver enter(String roomId) {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        driver.call(IM, "initialize", Map.of("appKey", "demo-app-key", "account", "alice"));
        driver.call(IM, "enter", Map.of("serviceName", "ChatroomService", "roomId", roomId));
        return driver;
    }

    /** Runs the main looper with real time beside it until a printed line matches (10 s at most). */
    private static List<String> await(DartDriver driver, Predicate<String> line, int count) throws InterruptedException {
        // Each pass rebuilds the matches from a copy of received, so the list can grow while it is
        // scanned. It returns once count lines match, otherwise advances the driver 10 ms and
        // sleeps 10 ms. After 1000 passes the shorter list is returned, so the caller's size
        // assertion reports the miss.
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 1000; i++) {
            found.clear();
            for (String each : new ArrayList<>(driver.received)) {
                if (line.test(each)) {
                    found.add(each);
                }
            }
            if (found.size() >= count) {
                return found;
            }
            driver.idle(10);
            Thread.sleep(10);
        }
        return found;
    }

    @Test
    public void enterPublishesEventsAndTheRoomEchoesAMessage() throws Exception {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        driver.call(IM, "initialize", Map.of("appKey", "demo-app-key", "account", "alice"));
        // The configs go through ChatroomConfigParser: an integer z and a text flag are left unset.
        driver.call(IM, "enter", Map.of("serviceName", "ChatroomService", "roomId", "room-events",
                "locationConfig", Map.of("distance", 5.0, "locationInfo", Map.of("x", 1.0, "y", 2.0, "z", 3)),
                "messageConfig", Map.of("highPriority", true, "historyEnabled", "yes")));
        // The reply's data echoes the message config as parsed: highPriority true is kept, and
        // historyEnabled "yes" is missing.
        Map<?, ?> sent = (Map<?, ?>) driver.call(IM, "sendMessage", Map.of("serviceName", "ChatroomService", "text", "hello room"));
        driver.idle(100);
        String all = String.join("\n", driver.received);
        assertTrue(all, all.contains("\"method\":\"onChatroomEntered\""));
        assertTrue(all, all.contains("\"method\":\"onChatroomMemberEnter\",\"args\":{\"accountId\":\"alice\""));
        // The printed JSON shows the doubles 1.0, 2.0 and 5.0 as 1, 2 and 5, while the integer z
        // came out null.
        assertTrue(all, all.contains("\"locationInfo\":{\"x\":1,\"y\":2,\"z\":null}"));
        assertTrue(all, all.contains("\"distance\":5,"));
        assertEquals(true, ((Map<?, ?>) sent.get("data")).get("highPriority"));
        assertNull(((Map<?, ?>) sent.get("data")).get("historyEnabled"));
        // The echo member's copy arrives from background work after the 100 ms idle, so it is
        // awaited. Exactly one copy is expected, sent by room-echo with the same text.
        List<String> received = await(driver, l -> l.contains("\"method\":\"onReceiveMessages\""), 1);
        assertEquals(all, 1, received.size());
        assertTrue(received.get(0), received.get(0).contains("\"senderId\":\"room-echo\""));
        assertTrue(received.get(0), received.get(0).contains("\"text\":\"hello room\""));
    }

    @Test
    public void banReachesTheMemberAndAnUnknownMemberIs404() throws Exception {
        DartDriver driver = enter("room-ban");
        // A banned echo member no longer repeats.
        driver.call(IM, "setMemberChatBanned", Map.of("serviceName", "ChatroomService", "accountId", ChatroomCore.ECHO,
                "chatBanned", true, "notificationExtension", "quiet"));
        // Once the echo member is banned, this send draws no onReceiveMessages within 100 ms.
        driver.call(IM, "sendMessage", Map.of("serviceName", "ChatroomService", "text", "anyone?"));
        driver.idle(100);
        assertFalse(String.join("\n", driver.received), String.join("\n", driver.received).contains("\"method\":\"onReceiveMessages\""));
        Map<?, ?> banned = (Map<?, ?>) driver.call(IM, "setMemberChatBanned", Map.of("serviceName", "ChatroomService",
                "accountId", "alice", "chatBanned", true, "notificationExtension", "spam"));
        assertEquals(0, banned.get("code"));
        // The ban is reported to Dart as a member-info update for alice, with chatBanned true and
        // blocked false.
        driver.idle(50);
        assertTrue(String.join("\n", driver.received), String.join("\n", driver.received)
                .contains("\"method\":\"onChatroomMemberInfoUpdated\",\"args\":{\"accountId\":\"alice\",\"blocked\":false,\"chatBanned\":true"));
        Map<?, ?> unknown = (Map<?, ?>) driver.call(IM, "setMemberChatBanned", Map.of("serviceName", "ChatroomService",
                "accountId", "nobody", "chatBanned", true, "notificationExtension", "x"));
        // An account not in the room gets 404, and errorDetails names setMemberChatBannedStatus
        // rather than the channel method.
        assertEquals(404, unknown.get("code"));
        assertEquals("setMemberChatBannedStatus failed", unknown.get("errorDetails"));
        // The banned sender's message fails.
        Map<?, ?> sent = (Map<?, ?>) driver.call(IM, "sendMessage", Map.of("serviceName", "ChatroomService", "text", "x"));
        // The banned sender's message comes back with sendingState 2, the same state the failed
        // upload test below checks.
        assertEquals(2, ((Map<?, ?>) sent.get("data")).get("sendingState"));
    }

    @Test
    public void blockAndTheRoleQueryGoThroughTheMemberPackets() {
        DartDriver driver = enter("room-roles");
        Map<?, ?> creators = (Map<?, ?>) driver.call(IM, "getMemberListByRole", Map.of("serviceName", "ChatroomService", "memberRoles", List.of(1)));
        List<?> creatorList = (List<?>) ((Map<?, ?>) creators.get("data")).get("memberList");
        assertEquals(1, creatorList.size());
        assertEquals("alice", ((Map<?, ?>) creatorList.get(0)).get("accountId"));
        Map<?, ?> blocked = (Map<?, ?>) driver.call(IM, "setMemberBlocked", Map.of("serviceName", "ChatroomService",
                "accountId", ChatroomCore.ECHO, "blocked", true, "notificationExtension", "x"));
        assertEquals(0, blocked.get("code"));
        Map<?, ?> normal = (Map<?, ?>) driver.call(IM, "getMemberListByRole", Map.of("serviceName", "ChatroomService", "memberRoles", List.of(0)));
        List<?> normalList = (List<?>) ((Map<?, ?>) normal.get("data")).get("memberList");
        assertEquals(1, normalList.size());
        assertEquals(ChatroomCore.ECHO, ((Map<?, ?>) normalList.get(0)).get("accountId"));
        assertEquals(true, ((Map<?, ?>) normalList.get(0)).get("blocked"));
        Map<?, ?> unknown = (Map<?, ?>) driver.call(IM, "setMemberBlocked", Map.of("serviceName", "ChatroomService",
                "accountId", "nobody", "blocked", true));
        assertEquals(404, unknown.get("code"));
        assertEquals("setMemberBlockedStatus failed", unknown.get("errorDetails"));
    }

    @Test
    public void sendsBeforeEnterAnswerTheNotEnteredCodeWithoutRecording() throws Exception {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        driver.call(IM, "initialize", Map.of("appKey", "demo-app-key", "account", "alice"));
        Map<?, ?> text = (Map<?, ?>) driver.call(IM, "sendMessage", Map.of("serviceName", "ChatroomService", "text", "x"));
        // Before entering a room, a send answers 191004, and errorDetails names the method.
        assertEquals(191004, text.get("code"));
        assertEquals("sendMessage failed", text.get("errorDetails"));
        // callLater returns nothing here. The reply is printed to received as a line holding the
        // method and its result, which is searched after a 1000 ms idle.
        driver.callLater(IM, "sendAudioMessage", Map.of("serviceName", "ChatroomService", "durationMs", 300));
        driver.idle(1000);
        assertTrue(String.join("\n", driver.received), String.join("\n", driver.received)
                .contains("\"method\":\"sendAudioMessage\",\"result\":{\"code\":191004"));
        // Recordings would be voice-* files in the cache directory; there are none, so nothing was
        // recorded. A null listing, when the directory is missing, counts as none.
        File[] voices = RuntimeEnvironment.getApplication().getCacheDir().listFiles((dir, name) -> name.startsWith("voice-"));
        assertEquals(0, voices == null ? 0 : voices.length);
        // In a room, a voice message without its duration is refused the same way.
        driver.call(IM, "enter", Map.of("serviceName", "ChatroomService", "roomId", "room-early"));
        Map<?, ?> noDuration = (Map<?, ?>) driver.call(IM, "sendAudioMessage", Map.of("serviceName", "ChatroomService"));
        assertEquals(191004, noDuration.get("code"));
    }

    /**
     * The microphone hears a square wave of amplitude 1000.
     */
    @Test
    public void aShortVoiceMessageIsRecordedFromTheMicrophoneAndSent() throws Exception {
        // The microphone hears a square wave of amplitude 1000.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Samples are 16-bit little-endian: low byte, then high byte. The sign flips every
                // 32 bytes, which is 16 samples, so bytes 0..31 hold +1000 and bytes 32..63 hold
                // -1000. The i + 1 bound leaves a trailing odd byte unwritten.
                for (int i = offsetInBytes; i + 1 < offsetInBytes + sizeInBytes; i += 2) {
                    short sample = (short) ((i / 32) % 2 == 0 ? 1000 : -1000);
                    audioData[i] = (byte) sample;
                    audioData[i + 1] = (byte) (sample >> 8);
                }
                return sizeInBytes;
            }
        });
        DartDriver driver = enter("room-voice");
        driver.callLater(IM, "sendAudioMessage", Map.of("serviceName", "ChatroomService", "durationMs", 300));
        // The reply comes only after recording and sending finish, so it is awaited instead of
        // returned by the call.
        List<String> reply = await(driver, l -> l.contains("\"method\":\"sendAudioMessage\",\"result\""), 1);
        assertEquals(String.join("\n", driver.received), 1, reply.size());
        org.json.JSONObject data = new org.json.JSONObject(reply.get(0)).getJSONObject("result").getJSONObject("data");
        // The stop comes 300 ms (device clock) after the recorder reported its start.
        int duration = data.getInt("duration");
        assertTrue("duration " + duration, duration >= 300 && duration < 1000);
        File file = new File(data.getString("attachmentPath"));
        // A WAV file: 44 header bytes, then 16-bit mono samples at 16 kHz.
        assertEquals(file.length(), data.getLong("size"));
        // Worked size for 300 ms: 300 * 16000 / 1000 = 4800 samples, times 2 bytes = 9600, plus 44
        // header bytes = 9644. The long arithmetic multiplies before dividing, and the 64-byte
        // tolerance absorbs a partly filled last buffer.
        assertEquals(44 + duration * 16000L / 1000 * 2, file.length(), 64);
        try (RandomAccessFile wav = new RandomAccessFile(file, "r")) {
            byte[] header = new byte[44];
            wav.readFully(header);
            assertEquals("RIFF", new String(header, 0, 4));
            assertEquals("WAVE", new String(header, 8, 4));
            byte[] sample = new byte[2];
            wav.readFully(sample);
            // The first sample is rebuilt little-endian: the low byte is masked, and the high byte
            // keeps its sign through the shift. abs accepts either half of the wave, since the
            // recording may start in either.
            assertEquals(1000, Math.abs((short) ((sample[0] & 0xff) | (sample[1] << 8))));
        }
    }

    @Test
    public void anAIModelCallReachesTheListenerAndAnEmptyTextIsRefused() throws Exception {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        driver.call(IM, "initialize", Map.of("appKey", "demo-app-key", "account", "alice"));
        // The call answers code 0 at once. The model's reply arrives later as an
        // onProxyAIModelCall event whose content is the text's words in reverse order: "what time
        // is it" becomes "it is time what".
        Map<?, ?> reply = (Map<?, ?>) driver.call(IM, "proxyAIModelCall", Map.of("serviceName", "AIService",
                "accountId", "ai-bot", "text", "what time is it"));
        assertEquals(0, reply.get("code"));
        List<String> answers = await(driver, l -> l.contains("\"method\":\"onProxyAIModelCall\""), 1);
        assertEquals(String.join("\n", driver.received), 1, answers.size());
        assertTrue(answers.get(0), answers.get(0).contains("\"content\":\"it is time what\""));
        assertTrue(answers.get(0), answers.get(0).contains("\"accountId\":\"ai-bot\""));

        // Text that is only whitespace is refused with 191004. Asking await for two answers then
        // runs its full 10 s and still finds one, proving no second call went out.
        Map<?, ?> refused = (Map<?, ?>) driver.call(IM, "proxyAIModelCall", Map.of("serviceName", "AIService",
                "accountId", "ai-bot", "text", " "));
        assertEquals(191004, refused.get("code"));
        driver.idle(100);
        assertEquals(1, await(driver, l -> l.contains("\"method\":\"onProxyAIModelCall\""), 2).size());
    }

    @Test
    public void theLinkProbeAnswers200AndAnUnreachableLinkItsFailureCode() throws Exception {
        // The probe server answers on a local port. unreachableAddress gives a host:port that no
        // one answers, so that probe fails.
        LocalLinkServer server = LocalLinkServer.start(5, 60_000L);
        String unreachable = LocalLinkServer.unreachableAddress();
        // The hosts are resolved through HighAvailableTool: one that does not resolve is left out.
        server.pointSettings("no-such-host.invalid:80," + unreachable + ",localhost:" + server.port());
        try {
            DartDriver driver = enter("room-link");
            List<String> records = await(driver, l -> l.contains("\"method\":\"onChatroomConnectRecord\""), 2);
            assertEquals(String.join("\n", driver.received), 2, records.size());
            assertTrue(records.get(0), records.get(0).contains("\"port\":" + unreachable.split(":")[1]));
            assertTrue(records.get(0), records.get(0).contains("\"code\":-1"));
            assertTrue(records.get(1), records.get(1).contains("\"port\":" + server.port()));
            assertTrue(records.get(1), records.get(1).contains("\"ip\":\"127.0.0.1\""));
            assertTrue(records.get(1), records.get(1).contains("\"code\":200"));
            // The cache now points at the link that answered.
            LbsLinkRecord current = WebSocketLinkCache.getInstance().getCurrentLink();
            assertEquals(server.port(), current.port);
        } finally {
            server.stop();
        }
    }

    @Test
    public void theLinkCacheKeepsItsLinksOnABadAnswerAndRotatesOnlyOnTheCurrentLink() {
        // The cache is a process-wide singleton, so the test loads its own answer first and checks
        // only what that answer implies.
        WebSocketLinkCache cache = WebSocketLinkCache.getInstance();
        cache.updateLinks("{\"common\":{\"weblink\":[\"127.0.10.1:80\",\"127.0.10.2:81\"]}}");
        assertEquals("127.0.10.1", cache.getCurrentLink().host);
        // An entry that does not parse leaves the list as it was; so does a missing weblink array.
        cache.updateLinks("{\"common\":{\"weblink\":[\"127.0.10.3:80\",\"no-port\"]}}");
        cache.updateLinks("{\"common\":{}}");
        assertEquals("127.0.10.1", cache.getCurrentLink().host);
        // A report about a link that is not the current one does not rotate.
        cache.onLinkConnectFailed(new LbsLinkRecord("127.0.10.2:81"));
        assertEquals("127.0.10.1", cache.getCurrentLink().host);
        // A failure on the current link moves to the next and wraps at the end: 1 to 2, then back
        // to 1.
        cache.onLinkConnectFailed(new LbsLinkRecord("127.0.10.1:80"));
        assertEquals("127.0.10.2", cache.getCurrentLink().host);
        cache.onLinkConnectFailed(new LbsLinkRecord("127.0.10.2:81"));
        assertEquals("127.0.10.1", cache.getCurrentLink().host);
        // A new answer starts again at its first link.
        cache.onLinkConnectFailed(new LbsLinkRecord("127.0.10.1:80"));
        cache.updateLinks("{\"common\":{\"weblink\":[\"127.0.10.7:80\",\"127.0.10.8:80\"]}}");
        assertEquals("127.0.10.7", cache.getCurrentLink().host);
    }

    @Test
    public void aFailedVoiceUploadRefreshesTheNosAddressesOnceWithinTheInterval() throws Exception {
        // Uploads go to an address that never answers, so every voice upload fails without a
        // response.
        System.setProperty(ChatroomCore.NOS_UPLOAD_PROPERTY, "http://" + LocalLinkServer.unreachableAddress() + "/nos");
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        driver.call(IM, "initialize", Map.of("appKey", "demo-app-key", "account", "nos-user"));
        driver.call(IM, "enter", Map.of("serviceName", "ChatroomService", "roomId", "room-nos"));
        RefreshKey key = new RefreshKey("demo-app-key", "nos-user");
        // Two sends, one after the other. Each is awaited until its own reply is the i-th, then
        // checked for sendingState 2, code -1, one more progress-0 line and no progress-100 line.
        for (int i = 1; i <= 2; i++) {
            driver.callLater(IM, "sendAudioMessage", Map.of("serviceName", "ChatroomService", "durationMs", 100));
            List<String> replies = await(driver, l -> l.contains("\"method\":\"sendAudioMessage\",\"result\""), i);
            assertEquals(String.join("\n", driver.received), i, replies.size());
            // The upload failed without an answer, so the message did not go and nothing was written.
            assertTrue(replies.get(i - 1), replies.get(i - 1).contains("\"sendingState\":2"));
            assertTrue(replies.get(i - 1), replies.get(i - 1).contains("\"code\":-1"));
            assertEquals(i, await(driver, l -> l.contains("\"progress\":0,"), i).size());
            assertFalse(String.join("\n", driver.received).contains("\"progress\":100,"));
            // Waits up to 200 x 10 ms for the refresh to be recorded under this app key and
            // account. On the second pass the key is already there, so the loop exits at once.
            for (int wait = 0; wait < 200 && !NosUploadConfig.getInstance().refreshes.contains(key); wait++) {
                Thread.sleep(10);
            }
        }
        driver.idle(1000);
        // The first failure refreshed at once; the second, within 5 minutes of it, only waits.
        synchronized (NosUploadConfig.getInstance()) {
            // The refreshes list is read while holding the config instance's monitor; the key
            // appears once, so the second failure did not refresh again.
            assertEquals(1, java.util.Collections.frequency(NosUploadConfig.getInstance().refreshes, key));
        }
    }

    @Test
    public void theHostLookupAnswersTheAskedFamilyAndPicksTheOtherWhenThePreferredIsMissing() throws Exception {
        // A literal IPv4 address resolves to itself. pickIpFromList returns it whichever family
        // the flag prefers, since no other family is in the result, and returns null for a null
        // result.
        HighAvailableTool tool = new HighAvailableTool(1L, 0);
        HighAvailableTool.DnsResult result = tool.queryHostIPSync("127.0.0.1", HighAvailableTool.EMAddressFamily_IPv4, 1000, 1);
        assertEquals("127.0.0.1", HighAvailableTool.pickIpFromList(result, true));
        assertEquals("127.0.0.1", HighAvailableTool.pickIpFromList(result, false));
        assertNull(HighAvailableTool.pickIpFromList(null, true));
        String[] answer = new String[2];
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // queryHostIP answers true when the lookup is started; the callback then brings code 0 and
        // the address from another thread.
        assertTrue(tool.queryHostIP("localhost", HighAvailableTool.EMAddressFamily_IPv4, (host, code, address) -> {
            answer[0] = String.valueOf(code);
            answer[1] = address;
            done.countDown();
        }));
        // If no callback comes within 5 s, answer stays null and the assertions fail instead of
        // hanging the test.
        done.await(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("0", answer[0]);
        assertEquals("127.0.0.1", answer[1]);
        // Asking for both families gives Unspecified, and IPv6 alone gives IPv6.
        assertEquals(HighAvailableTool.EMAddressFamily_Unspecified, HighAvailableTool.getAddrFamily(true, true));
        assertEquals(HighAvailableTool.EMAddressFamily_IPv6, HighAvailableTool.getAddrFamily(false, true));
    }

    /**
     * RequestInfo and RequestItem are each built as a lambda answering the id or the sort key,
     * enough for the cache's lookups and ordering.
     */
    private static RequestInfo request(String id) {
        return () -> id;
    }

    private static RequestItem item(int key) {
        return () -> key;
    }

    @Test
    public void theRequestCacheKeepsRequestsByIdSortsItemsAndForgetsTheOldestIds() {
        RequestCache cache = RequestCache.getInstance();
        // The cache is a singleton shared with other code, so it is emptied before and during the
        // test.
        cache.clearAll();
        RequestInfo first = request("r-1");
        cache.putRequest(first, 100L);
        RequestInfo again = request("r-1");
        // A second request with the same id replaces the first, time included: 200 replaces 100. A
        // request with an empty id is not stored.
        cache.putRequest(again, 200L);
        assertSame(again, cache.getRequest("r-1"));
        assertEquals(200L, cache.getRequestTime("r-1"));
        cache.putRequest(request(""), 300L);
        assertNull(cache.getRequest(""));
        cache.removeRequest("r-1");
        assertNull(cache.getRequest("r-1"));

        // Items sort by key; an item whose key is already there is not added.
        cache.addAllSorted("s-1", Arrays.asList(item(3), item(1)));
        // The set for "s-1" holds 1 and 3 from the bulk add plus the new 2. Adding another item
        // with key 1 leaves it at three, since items with equal keys count as duplicates.
        SortedSet<RequestItem> sorted = cache.addSorted("s-1", item(2));
        cache.addSorted("s-1", item(1));
        assertEquals(3, sorted.size());
        List<Integer> keys = new ArrayList<>();
        for (RequestItem each : sorted) {
            keys.add(each.getSortKey());
        }
        assertEquals(Arrays.asList(1, 2, 3), keys);
        // A bulk add of an empty list answers null, and clearAll drops every sorted set.
        assertNull(cache.addAllSorted("s-2", new ArrayList<>()));
        cache.clearAll();
        assertNull(cache.getSortedSet("s-1"));

        // The small-id set keeps the latest 100 ids.
        for (int i = 0; i < 101; i++) {
            cache.addSmallId("id-" + i);
        }
        assertFalse(cache.containsSmallId("id-0"));
        assertTrue(cache.containsSmallId("id-100"));
        cache.addPending("p-1");
        assertTrue(cache.containsPending("p-1"));
        cache.removePending("p-1");
        assertFalse(cache.containsPending("p-1"));
    }
}
