/*
 * Runs the call task classes directly and records, in the shared heard list, which SDK listener
 * callbacks fire for each kind number. Kind numbers belong to each class: NoArgCallTask 0 starts a
 * cloud conversation sync, while NoArgCallTask 4 starts a team sync. Each test registers its
 * listener in a static listener list or through the SDK service, and removes it in finally so the
 * registration cannot outlive the test.
 */
package app.task;

import static org.junit.Assert.assertEquals;

import com.netease.lava.nertc.impl.NERtcCore;
import com.netease.lava.webrtc.SurfaceTextureHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupListener;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupService;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationListener;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversationGroup;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationFilter;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamListener;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.v2.n.c_2;
import com.netease.nimlib.v2.n.g_2;
import com.netease.nimlib.v2.n.i_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.flutter.plugin.common.MethodChannel;

import u4.l;

/** The merged call tasks' kinds that no app path takes: each kind reaches its own SDK step. */
@RunWith(RobolectricTestRunner.class)
public class CallTaskLibraryTest {
    /**
     * Callbacks append here in the order they fire, so each assertion checks both which callbacks
     * ran and their order.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * V2NIMTeam is written as a lambda whose single method returns the given team id.
     */
    private V2NIMTeam team(String id) {
        return () -> id;
    }

    /**
     * Each callback appends a text the assertions match; member lists print through their
     * toString, as "[m1, m2]".
     */
    private V2NIMTeamListener teamListener() {
        return new V2NIMTeamListener() {
            public void onSyncStarted() {
                heard.add("team syncStarted");
            }

            public void onSyncFinished() {
                heard.add("team syncFinished");
            }

            public void onSyncFailed(V2NIMError error) {
                heard.add("team syncFailed " + error.getCode());
            }

            public void onTeamCreated(V2NIMTeam team) {
                heard.add("created " + team.getTeamId());
            }

            public void onTeamDismissed(V2NIMTeam team) {
                heard.add("dismissed " + team.getTeamId());
            }

            public void onTeamJoined(V2NIMTeam team) {
                heard.add("joined " + team.getTeamId());
            }

            public void onTeamInfoUpdated(V2NIMTeam team) {
                heard.add("updated " + team.getTeamId());
            }

            public void onTeamMemberKicked(String operator, List<?> members) {
                heard.add("kicked by " + operator + " " + members);
            }
        };
    }

    private V2NIMConversationListener cloudListener() {
        return new V2NIMConversationListener() {
            public void onSyncStarted() {
                heard.add("cloud syncStarted");
            }

            public void onSyncFinished() {
                heard.add("cloud syncFinished");
            }

            public void onSyncFailed(V2NIMError error) {
                heard.add("cloud syncFailed " + error.getCode());
            }

            public void onTotalUnreadCountChanged(int count) {
                heard.add("cloud total " + count);
            }

            public void onUnreadCountChangedByFilter(V2NIMConversationFilter filter, int count) {
                heard.add("cloud filter " + count);
            }

            public void onConversationReadTimeUpdated(String id, long time) {
                heard.add("cloud read " + id + " " + time);
            }
        };
    }

    @Test
    public void teamKindsReachTheTeamListeners() {
        V2NIMTeamListener listener = teamListener();
        i_2.listeners.add(listener);
        try {
            // TeamCallTask kinds 0, 1, 2 and 7 reach onTeamCreated, onTeamDismissed, onTeamJoined
            // and onTeamInfoUpdated in that order.
            new TeamCallTask(team("t1"), 0).run();
            new TeamCallTask(team("t1"), 1).run();
            new TeamCallTask(team("t1"), 2).run();
            new TeamCallTask(team("t1"), 7).run();
            // ListCallTask kind 2 passes its string as the operator and its list as the kicked
            // members.
            new ListCallTask("op", Arrays.asList("m1", "m2"), 2).run();
            new NoArgCallTask(4).run();
            new NoArgCallTask(5).run();
            // ErrorCallTask kind 9 passes the error to onSyncFailed, which records code 408.
            new ErrorCallTask(9, new V2NIMError(408, "timeout")).run();
            // The list is checked without running the looper, so each run() delivers its callback
            // before it returns.
            assertEquals(Arrays.asList("created t1", "dismissed t1", "joined t1", "updated t1", "kicked by op [m1, m2]",
                    "team syncStarted", "team syncFinished", "team syncFailed 408"), heard);
        } finally {
            i_2.listeners.remove(listener);
        }
    }

    @Test
    public void cloudConversationKindsReachTheCloudListeners() {
        V2NIMConversationListener listener = cloudListener();
        c_2.listeners.add(listener);
        try {
            // Cloud conversation kinds: NoArgCallTask 0 and 1 bracket a sync, and ErrorCallTask 0
            // reports its failure.
            new NoArgCallTask(0).run();
            new NoArgCallTask(1).run();
            new ErrorCallTask(0, new V2NIMError(500, "down")).run();
            // IntCallTask takes the value first and the kind second, so (3, 0) reports a total
            // unread count of 3.
            new IntCallTask(3, 0).run();
            new FilterCallTask(new V2NIMConversationFilter(), 2, 0).run();
            // Kind 0 passes the string and the long through as conversation id and read time.
            new LongStringCallTask("c1", 77L, 0).run();
            assertEquals(Arrays.asList("cloud syncStarted", "cloud syncFinished", "cloud syncFailed 500", "cloud total 3", "cloud filter 2",
                    "cloud read c1 77"), heard);
        } finally {
            c_2.listeners.remove(listener);
        }
    }

    @Test
    public void groupListAndStringKindsReachTheGroupListeners() {
        V2NIMConversationGroupService service = NIMClient.getService(V2NIMConversationGroupService.class);
        V2NIMConversationGroupListener listener = new V2NIMConversationGroupListener() {
            // Left empty so that creation notices, if any fire, add nothing to the expected list.
            public void onConversationGroupCreated(V2NIMConversationGroup group) {
            }

            public void onConversationGroupDeleted(String groupId) {
                heard.add("deleted " + groupId);
            }

            public void onConversationsAddedToGroup(String groupId, List<?> conversations) {
                heard.add("added " + groupId + " " + conversations);
            }

            public void onConversationsRemovedFromGroup(String groupId, List<?> ids) {
                heard.add("removed " + groupId + " " + ids);
            }
        };
        service.addConversationGroupListener(listener);
        try {
            // ListCallTask kind 0 adds the listed conversations to group "g", kind 1 removes them,
            // and StringCallTask kind 0 deletes the group.
            new ListCallTask("g", Collections.singletonList("c1"), 0).run();
            new ListCallTask("g", Collections.singletonList("c1"), 1).run();
            new StringCallTask("g", 0).run();
            // StringCallTask kind 3 reaches no group listener; it appends its string to a static
            // list. The size taken beforehand is the index of the new entry.
            int before = g_2.ids.size();
            new StringCallTask("x", 3).run();
            assertEquals(Arrays.asList("added g [c1]", "removed g [c1]", "deleted g"), heard);
            assertEquals("x", g_2.ids.get(before));
        } finally {
            service.removeConversationGroupListener(listener);
        }
    }

    @Test
    public void filterKindsPassTheirValueAndTheDefaultReportsSystemUiVisibility() {
        SurfaceTextureHelper helper = new SurfaceTextureHelper();
        // FilterCallTask kind 3 hands its int to the helper, which keeps it as lastValue.
        new FilterCallTask(helper, 90, 3).run();
        assertEquals(Integer.valueOf(90), helper.lastValue);
        // Kind 2: the Qiyu logout failure answers CLEANUP_FAILED with the SDK's code as details.
        List<Object> errors = new ArrayList<>();
        new FilterCallTask(new MethodChannel.Result() {
            public void success(Object result) {
            }

            // This Result's error takes the details first, and the test records details and then
            // code, so the expected list is [1000, "CLEANUP_FAILED"].
            public void error(Object details, String code, String message) {
                errors.add(details);
                errors.add(code);
            }

            public void notImplemented() {
            }
        }, 1000, 2).run();
        assertEquals(Arrays.asList(1000, "CLEANUP_FAILED"), errors);
        // Default: bit 4 (SYSTEM_UI_FLAG_FULLSCREEN) clear means the overlays show.
        List<Object> sent = new ArrayList<>();
        // Overrides invokeMethod to record each outgoing call as "method arguments", so the null
        // messenger is never used.
        MethodChannel channel = new MethodChannel(null, "flutter/platform") {
            @Override
            public void invokeMethod(String method, Object arguments, MethodChannel.Result callback) {
                sent.add(method + " " + arguments);
            }
        };
        io.flutter.plugin.platform.c_2 visibility = new io.flutter.plugin.platform.c_2(new io.flutter.plugin.platform.c_2.PlatformPlugin(new l(channel)));
        // Kinds 42 and -1 fall to the default. Value 3 is binary 011 with bit 4 clear, which sends
        // [true]; value 6 is binary 110 with bit 4 set, which sends [false].
        new FilterCallTask(visibility, 3, 42).run();
        new FilterCallTask(visibility, 6, -1).run();
        assertEquals(Arrays.asList("SystemChrome.systemUIChange [true]", "SystemChrome.systemUIChange [false]"), sent);
    }

    @Test
    public void noArgLibraryKindsRunTheirStepAndLongStringDefaultsToNimClient() {
        // NERtcCore.runs is a shared counter. Kind 6 raises it by one and kind 99 matches no step,
        // so the total rises by exactly one.
        int before = NERtcCore.runs.get();
        new NoArgCallTask(6).run();
        new NoArgCallTask(99).run();
        assertEquals(before + 1, NERtcCore.runs.get());
        // NIMClient.steps is static and grows across tests, so only the entries after the current
        // size are compared.
        int steps = NIMClient.steps.size();
        // This constructor takes the long first and has no kind argument; it records "e 5 t".
        new LongStringCallTask(5L, "t").run();
        new NoArgCallTask(8).run();
        assertEquals(Arrays.asList("e 5 t", "a"), NIMClient.steps.subList(steps, steps + 2));
    }
}
