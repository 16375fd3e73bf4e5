/*
 * Drives PlatformMethodHandler under Robolectric through a recording MethodChannel.Result and
 * checks what each of its roles answers. Every success value, error string and notImplemented
 * marker goes, in call order, into one list, so the assertions pick replies by their index. The
 * integer given to the constructor differs per role in these tests: 4 for the query callback, 0
 * for text input, 1 for localization and 2 for process text. Text-input calls are checked both by
 * their replies and by the fields they change on the plugin behind the ClientAdapter.
 */
package app.nim.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.adapter.ClientAdapter;

import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageCreator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The merged handler: its IM query-result role, and its Flutter text-input, localization and process-text roles. */
@RunWith(RobolectricTestRunner.class)
public class PlatformMethodHandlerTest {
    /**
     * Per-test reply log; JUnit builds a new test instance for each test method, so the indexes
     * start at zero in every test.
     */
    private final List<Object> replies = new ArrayList<>();
    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override
        public void success(Object value) {
            replies.add(value);
        }

        @Override
        public void error(Object details, String code, String message) {
            // Recorded as the second and third arguments joined by ": ", which is the text the
            // assertions match, e.g. "error: No such TextInputType: TextInputType.nothing".
            replies.add(code + ": " + message);
        }

        @Override
        public void notImplemented() {
            replies.add("notImplemented");
        }
    };

    /**
     * Each call builds a new chain of two role-4 handlers around a b_2 holding the shared result,
     * so the three callbacks in the test all land in the same reply list.
     */
    private PlatformMethodHandler queryCallback() {
        return new PlatformMethodHandler(new PlatformMethodHandler(new com.it_nomads.fluttersecurestorage.b_2(result), 4), 4);
    }

    @Test
    public void queriedMessagesAnswerTheListAndFailuresCodeMinusOne() {
        V2NIMMessage message = V2NIMMessageCreator.createTextMessage("found");
        // Becomes reply 0: code 0, with the message turned into a map under data.messages whose
        // text entry is "found".
        queryCallback().onSuccess(Arrays.asList(message));
        // The SDK code 414 is not passed on; reply 1 carries code -1 and the fixed text "query
        // message fail".
        queryCallback().onFailed(414);
        queryCallback().onException(new IllegalStateException("closed"));
        // Draining the main looper delivers any replies posted there before the assertions read
        // the list.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Map<?, ?> found = (Map<?, ?>) replies.get(0);
        assertEquals(0, found.get("code"));
        List<?> messages = (List<?>) ((Map<?, ?>) found.get("data")).get("messages");
        assertEquals("found", ((Map<?, ?>) messages.get(0)).get("text"));
        assertEquals(Arrays.asList(-1, "query message fail"), Arrays.asList(((Map<?, ?>) replies.get(1)).get("code"), ((Map<?, ?>) replies.get(1)).get("errorDetails")));
        // The exception reply is a fixed prefix followed by the exception's toString,
        // "java.lang.IllegalStateException: closed".
        assertEquals("query message exception java.lang.IllegalStateException: closed", ((Map<?, ?>) replies.get(2)).get("errorDetails"));
    }

    @Test
    public void textInputCallsReachTheClientAndBadArgumentsAnswerErrors() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        io.flutter.plugin.editing.i_2 plugin = new io.flutter.plugin.editing.i_2(view,
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Role 0 routes TextInput.* calls through a D_2 that holds a ClientAdapter for the plugin
        // built above.
        PlatformMethodHandler handler = new PlatformMethodHandler(new u4.D_2(new ClientAdapter(plugin, 0)), 0);
        JSONObject configuration = new JSONObject().put("inputType", new JSONObject().put("name", "TextInputType.text"));
        // setClient takes a JSON array of [client id, configuration]; afterwards the plugin's e
        // field reads code 2 and id 5.
        handler.onMethodCall(new MethodCall("TextInput.setClient", new JSONArray().put(5).put(configuration)), result);
        assertEquals(2, plugin.e.code);
        assertEquals(5, plugin.e.id);
        handler.onMethodCall(new MethodCall("TextInput.setEditingState",
                new JSONObject().put("text", "hello").put("composingBase", 1).put("composingExtent", 3)), result);
        assertEquals("hello", plugin.o.text);
        // Switching to a platform view client changes e.code from 2 to 4.
        handler.onMethodCall(new MethodCall("TextInput.setPlatformViewClient", new JSONObject().put("platformViewId", 9)), result);
        assertEquals(4, plugin.e.code);
        handler.onMethodCall(new MethodCall("TextInput.setEditableSizeAndTransform",
                new JSONObject().put("width", 1).put("height", 1).put("transform", new JSONArray().put(1))), result);
        // TextInputType.nothing is not a known type name, so this setClient answers an error
        // instead of null.
        handler.onMethodCall(new MethodCall("TextInput.setClient",
                new JSONArray().put(6).put(new JSONObject().put("inputType", new JSONObject().put("name", "TextInputType.nothing")))), result);
        // An unknown TextInput method answers notImplemented, which becomes reply 5.
        handler.onMethodCall(new MethodCall("TextInput.unknown", null), result);
        assertEquals(null, replies.get(0));
        // Trace of the six replies: setClient, setEditingState and setPlatformViewClient give null
        // at 0 to 2; the one-entry transform gives an error at 3, the unknown type an error at 4,
        // and the unknown method notImplemented at 5.
        assertEquals(3, replies.stream().filter(r -> r == null).count());
        assertTrue(String.valueOf(replies.get(3)), String.valueOf(replies.get(3)).startsWith("error: "));
        assertEquals("error: No such TextInputType: TextInputType.nothing", replies.get(4));
        assertEquals("notImplemented", replies.get(5));
        // Without a handler on the channel, calls are left unanswered.
        new PlatformMethodHandler(new u4.D_2(null), 0).onMethodCall(new MethodCall("TextInput.show", null), result);
        // Still six entries after the call on a D_2 built with null.
        assertEquals(6, replies.size());
    }

    @Test
    public void localizationReadsStringResourcesAndProcessTextListsNoActions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Role 1 answers Localization.getStringResource from the application's string resources.
        PlatformMethodHandler localization = new PlatformMethodHandler(new u4.f_2(new u4.f_2.Plugin(context)), 1);
        localization.onMethodCall(new MethodCall("Localization.getStringResource", new JSONObject().put("key", "app_name")), result);
        // An unknown key answers a null success, even when a locale is given.
        localization.onMethodCall(new MethodCall("Localization.getStringResource", new JSONObject().put("key", "no_such_string").put("locale", "en-US")), result);
        // With no key at all the call answers an error, which is reply 2.
        localization.onMethodCall(new MethodCall("Localization.getStringResource", new JSONObject()), result);
        assertEquals("Wanqia", replies.get(0));
        assertNull(replies.get(1));
        assertTrue(String.valueOf(replies.get(2)).startsWith("error: "));
        // Built with a null second argument; queryTextActions then answers an empty map and
        // processTextAction answers an error naming the missing Activity.
        PlatformMethodHandler processText = new PlatformMethodHandler(new u4.q_2(new u4.q_2.Plugin(context.getPackageManager(), null)), 2);
        processText.onMethodCall(new MethodCall("ProcessText.queryTextActions", null), result);
        processText.onMethodCall(new MethodCall("ProcessText.processTextAction", new ArrayList<>(Arrays.asList("x", "text", true))), result);
        assertEquals(0, ((Map<?, ?>) replies.get(3)).size());
        assertEquals("error: Plugin not bound to an Activity", replies.get(4));
    }
}
