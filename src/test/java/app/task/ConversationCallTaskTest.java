/*
 * Checks, through the IM plugin channel on a launched DartDriver, that marking a conversation read
 * notifies local conversation listeners. It also checks that a created conversation group reaches
 * Dart while a changed one reaches only SDK listeners. The last test runs call tasks directly and
 * shows which kinds reach the local listener. The local listener writes each callback into heard,
 * and is removed after every test because the local service lives on between tests.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.nim.converters.NimPlugin;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupListener;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupService;
import com.netease.nimlib.sdk.v2.conversation.V2NIMLocalConversationListener;
import com.netease.nimlib.sdk.v2.conversation.V2NIMLocalConversationService;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversationGroup;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMLocalConversationFilter;
import com.valvovex.wanqia.DartDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The merged call tasks the IM plugin's SDK calls reach: local conversation and conversation group notices. */
@RunWith(RobolectricTestRunner.class)
public class ConversationCallTaskTest {
    private static final String CHANNEL = NimPlugin.CHANNEL;
    private final List<String> heard = new ArrayList<>();
    /**
     * Each callback appends a text the assertions match exactly, with counts and times added to
     * the end.
     */
    private final V2NIMLocalConversationListener local = new V2NIMLocalConversationListener() {
        @Override
        public void onSyncStarted() {
            heard.add("syncStarted");
        }

        @Override
        public void onSyncFinished() {
            heard.add("syncFinished");
        }

        @Override
        public void onSyncFailed(V2NIMError error) {
            heard.add("syncFailed " + error.getCode());
        }

        @Override
        public void onTotalUnreadCountChanged(int unreadCount) {
            heard.add("totalUnread " + unreadCount);
        }

        @Override
        public void onUnreadCountChangedByFilter(V2NIMLocalConversationFilter filter, int unreadCount) {
            heard.add("unreadByFilter " + unreadCount);
        }

        @Override
        public void onConversationReadTimeUpdated(String conversationId, long readTime) {
            heard.add("readTime " + conversationId + " " + readTime);
        }
    };

    /**
     * Reads the arguments as key/value pairs, casting each even-position entry to a String key. An
     * odd count throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static V2NIMLocalConversationService.Local localService() {
        // Casts the service to its Local type, which offers the listener methods used here; a
        // service of another type would throw ClassCastException.
        return (V2NIMLocalConversationService.Local) NIMClient.getService(V2NIMLocalConversationService.class);
    }

    @After
    public void removeListener() {
        // Runs after every test, including those that never added the listener.
        localService().removeConversationListener(local);
    }

    @Test
    public void markingReadAnnouncesTheReadTimeAndTheTotalUnread() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        // The channel is initialized with an app key and account before any service call.
        driver.call(CHANNEL, "initialize", args("appKey", "k", "account", "alice"));
        String conversation = "alice|1|read-test";
        // A message is sent first so the later mark has a conversation to act on, unlike the
        // refused "nobody" below.
        driver.call(CHANNEL, "sendMessage", args("serviceName", "MessageService", "conversationId", conversation, "message", args("text", "hi")));
        // The listener is added after the send, so it hears only what the mark produces.
        localService().addConversationListener(local);
        Map<?, ?> reply = (Map<?, ?>) driver.call(CHANNEL, "markConversationRead", args("serviceName", "ConversationService", "conversationId", conversation));
        assertEquals(0, reply.get("code"));
        // Idles so notices posted by the mark have run before they are counted.
        driver.idle(50);
        // Exactly two notices arrive: first the read time for this conversation, then a total
        // unread of 0.
        assertEquals(2, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("readTime " + conversation + " "));
        assertEquals("totalUnread 0", heard.get(1));
        // A refused mark announces nothing.
        driver.call(CHANNEL, "markConversationRead", args("serviceName", "ConversationService", "conversationId", "nobody"));
        driver.idle(50);
        assertEquals(2, heard.size());
    }

    @Test
    public void aCreatedGroupReachesDartAndAChangedOneOnlyTheSdkListeners() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        driver.call(CHANNEL, "initialize", args("appKey", "k", "account", "alice"));
        // Lets work posted during initialize run before the group listener is added.
        driver.idle(50);
        List<String> changed = new ArrayList<>();
        // Creation is ignored here, so the list records only change notices.
        V2NIMConversationGroupListener listener = new V2NIMConversationGroupListener() {
            @Override
            public void onConversationGroupCreated(V2NIMConversationGroup group) {
            }

            @Override
            public void onConversationGroupChanged(V2NIMConversationGroup group) {
                changed.add(group.getGroupId());
            }
        };
        V2NIMConversationGroupService service = NIMClient.getService(V2NIMConversationGroupService.class);
        service.addConversationGroupListener(listener);
        try {
            // Kind 0 creates group g1 named "family". Kind 1 then reports the same id renamed
            // "relatives".
            new ConversationGroupTask(new V2NIMConversationGroup("g1", "family"), 0).run();
            new ConversationGroupTask(new V2NIMConversationGroup("g1", "relatives"), 1).run();
            driver.idle(50);
            // Lines Dart receives carry the method name and the group's fields. One line names the
            // creation with "family", and none mentions "relatives", so the change never reached
            // Dart.
            assertEquals(1, driver.received.stream().filter(l -> l.contains("\"onConversationGroupCreated\"") && l.contains("family")).count());
            assertEquals(0, driver.received.stream().filter(l -> l.contains("relatives")).count());
            assertEquals(Arrays.asList("g1"), changed);
        } finally {
            service.removeConversationGroupListener(listener);
        }
    }

    @Test
    public void localKindsReachTheLocalListenersAndOtherKindsDoNot() {
        localService().addConversationListener(local);
        // Local kinds: NoArgCallTask 2 and 3, ErrorCallTask 1, and kind 1 for the filter, int and
        // long/string tasks.
        new NoArgCallTask(2).run();
        new NoArgCallTask(3).run();
        new ErrorCallTask(1, new V2NIMError(500, "sync")).run();
        new FilterCallTask(new V2NIMLocalConversationFilter(), 7, 1).run();
        new IntCallTask(4, 1).run();
        new LongStringCallTask("c", 9L, 1).run();
        // Cloud conversation and team kinds go to their own listeners.
        new NoArgCallTask(0).run();
        new ErrorCallTask(2, new V2NIMError(1, "team")).run();
        new IntCallTask(4, 0).run();
        // Runs anything still queued on the main looper, so a late delivery from another kind
        // would show up in the assertion.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Only the six local kinds appear, in run order; the three cloud and team kinds added
        // nothing.
        assertEquals(Arrays.asList("syncStarted", "syncFinished", "syncFailed 500", "unreadByFilter 7", "totalUnread 4", "readTime c 9"), heard);
    }
}
