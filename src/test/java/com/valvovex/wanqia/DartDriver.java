/*
 * Drives a Flutter-hosting Android app under Robolectric from JSON step lines, acting as the Dart
 * side of its channels. Each run call parses one line and launches MainActivity on the first step
 * that needs it. It then does the step (a method call, a channel message, a click, the back key, a
 * network change, a permission answer, a local server or a screenshot), and finally settles
 * started and finished activities. Replies, native-to-Dart invocations and event values reach
 * fromNative through the executor hook that attach installs, and every observation goes through
 * emit as one JSON line, both into received and to out. The fields top, controller, opened and
 * executor hold the shared state, so launch or recreate must run before any channel traffic.
 * Virtual main-looper time advances through idle, with short real sleeps between steps so the
 * app's own threads can make progress.
 */
package com.valvovex.wanqia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.htprotect.HTProtect;
import com.netease.htprotect.server.HTProtectServer;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.nimlib.push.websocket.LocalLinkServer;
import com.networkbench.agent.impl.harvest.LocalHarvestServer;
import com.qiyukf.httpdns.standin.LocalHttpDnsServer;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import ossserver.OssServer;

/**
 * Plays the Dart side of the Flutter host under Robolectric: starts MainActivity from the manifest,
 * sends method calls, pigeon messages and event-channel listens through the engine's messenger, and
 * hands each reply, invocation and event it receives to {@code out} as one JSON line.
 */
public final class DartDriver {
    /**
     * Codec for method-call envelopes, used for the calls Dart sends and for the invocations and
     * events native code sends back.
     */
    private static final StandardMethodCodec METHOD = StandardMethodCodec.INSTANCE;
    /**
     * Channels passed to listen. fromNative treats traffic on these channels as event envelopes,
     * with null meaning end of stream, rather than as method calls, and answers it with a null
     * reply.
     */
    private final Set<String> eventChannels = new HashSet<>();
    /**
     * Every emitted line in emit order, kept alongside what out receives.
     */
    public final List<String> received = new ArrayList<>();
    public final Consumer<String> out;
    /**
     * Activity that topWindow, screenshot, back, the window step and answerPermissions act on. It
     * is reassigned by attach, open, destroyFinished and the newIntent path in settle.
     */
    public Activity top;
    /**
     * Controller of the launched MainActivity. It stays null until launch, and run uses that null
     * to launch on the first step that is neither device nor appExit.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Activities opened by settle or start, oldest first. destroyFinished removes the finished
     * ones, and top falls back to the newest one left, else MainActivity.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Set only by server("oss"). The objects and server-side checks read it, so the objects step
     * needs that server started first.
     */
    private OssServer oss;
    private LocalHarvestServer harvest;
    /**
     * Dart executor of the current engine. Its dartSide hook routes native-to-Dart traffic into
     * fromNative.
     */
    public DartExecutor executor;

    public DartDriver(Consumer<String> out) {
        this.out = out;
    }

    /**
     * setup drives the activity through creation up to resumed and visible before attach binds to
     * its engine.
     */
    public MainActivity launch() {
        // As the system does, a bind to a service of this app creates it and hands its binder over.
        System.setProperty("robolectric.bindRealServices", "true");
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        return attach();
    }

    /** Recreates MainActivity (as a configuration change does) and talks to the new engine. */
    public MainActivity recreate() {
        // The recreated activity brings the engine that attach now binds, so later traffic is
        // wired to it rather than to the old executor.
        controller.recreate();
        return attach();
    }

    private MainActivity attach() {
        MainActivity activity = controller.get();
        top = activity;
        // Without this hook, messages native code sends toward Dart would not reach fromNative and
        // so would never be printed or answered.
        executor = activity.getFlutterEngine().getDartExecutor();
        executor.dartSide = this::fromNative;
        // Runs the tasks already posted to the main looper, so startup work is done before the
        // first step.
        idle(0);
        return activity;
    }

    /** Writes the Dart side's shared preferences (the shared_preferences plugin's FlutterSharedPreferences file). */
    public void prefs(Map<String, Object> values) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer || value instanceof Long) {
                editor.putLong(entry.getKey(), ((Number) value).longValue());
            } else if (value == null) {
                editor.remove(entry.getKey());
            } else {
                editor.putString(entry.getKey(), String.valueOf(value));
            }
        }
        // commit writes synchronously, so a read right after this step sees the values.
        editor.commit();
    }

    /** Sets the device's maker, brand and model (before the app starts). */
    public static void device(Map<String, Object> device) {
        if (device.containsKey("manufacturer")) {
            ShadowBuild.setManufacturer((String) device.get("manufacturer"));
        }
        if (device.containsKey("brand")) {
            ShadowBuild.setBrand((String) device.get("brand"));
        }
        if (device.containsKey("model")) {
            ShadowBuild.setModel((String) device.get("model"));
        }
        if (device.containsKey("device")) {
            ShadowBuild.setDevice((String) device.get("device"));
        }
    }

    /** A method call; answers the decoded reply: the result, a FlutterException, or null (not implemented). */
    public Object call(String channel, String method, Object args) {
        // send returns a one-element array. Its slot holds null when the handler answered nothing
        // or no handler exists, Boolean.FALSE when the wait ran out, and otherwise the reply
        // buffer.
        Object[] reply = send(channel, METHOD.encodeMethodCall(new MethodCall(method, args)));
        JSONObject line = new JSONObject();
        put(line, "channel", channel);
        put(line, "method", method);
        Object value = null;
        if (reply[0] == null) {
            // hasHandler tells a registered handler that answered null (notImplemented) apart from
            // a channel nobody listens on (noHandler).
            put(line, executor.hasHandler(channel) ? "notImplemented" : "noHandler", true);
        } else if (reply[0] == Boolean.FALSE) {
            put(line, "timeout", true);
        } else {
            try {
                // An error envelope makes decodeEnvelope throw FlutterException. That exception is
                // printed as the error object and is also what the method returns.
                value = METHOD.decodeEnvelope((ByteBuffer) reply[0]);
                put(line, "result", JSONObject.wrap(value));
            } catch (FlutterException e) {
                value = e;
                JSONObject error = new JSONObject();
                put(error, "code", e.code);
                put(error, "message", e.getMessage());
                put(error, "details", JSONObject.wrap(e.details));
                put(line, "error", error);
            }
        }
        emit(line);
        return value;
    }

    /** A method call answered later (after a click, say): its reply line is printed when it comes. */
    public void callLater(String channel, String method, Object args) {
        // Unlike call, this does not wait: the lambda emits its line whenever the handler answers,
        // which may be during a later step's idle or settle. Its error object carries no details.
        executor.handleMessageFromDart(channel, METHOD.encodeMethodCall(new MethodCall(method, args)), buffer -> {
            JSONObject line = new JSONObject();
            put(line, "channel", channel);
            put(line, "method", method);
            if (buffer == null) {
                put(line, executor.hasHandler(channel) ? "notImplemented" : "noHandler", true);
            } else {
                try {
                    put(line, "result", JSONObject.wrap(METHOD.decodeEnvelope(buffer)));
                } catch (FlutterException e) {
                    JSONObject error = new JSONObject();
                    put(error, "code", e.code);
                    put(error, "message", e.getMessage());
                    put(line, "error", error);
                }
            }
            emit(line);
        });
        // Runs the handler's first main-looper work at once, so it can post the dialog or screen
        // the next step interacts with.
        idle(0);
    }

    /** Base URL of the file server a {"serve":"file"} step started; later lines may name it as ${serve}. */
    private String served;

    /** Serves one file at http://127.0.0.1:PORT/NAME from a loopback server that stops with the JVM. */
    public String serve(String file) throws IOException {
        Path path = Paths.get(file);
        byte[] body = Files.readAllBytes(path);
        // Port 0 lets the system choose a free loopback port, which getAddress reports afterwards.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Only the exact path "/" plus the file's own name is found. For
            // serve("media/clip.mp4"), "/clip.mp4" gets 200 with the bytes, while
            // "/media/clip.mp4" gets 404 with length -1, which means no body.
            boolean found = exchange.getRequestURI().getPath().equals("/" + path.getFileName());
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // Stops the server when the JVM exits, since nothing else keeps a reference to it.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> server.stop(0)));
        // Holds the base URL without the file name, so a later step can build paths under it.
        served = "http://127.0.0.1:" + server.getAddress().getPort();
        JSONObject line = new JSONObject();
        put(line, "serve", file);
        put(line, "url", served + "/" + path.getFileName());
        emit(line);
        return served;
    }

    /** Prints the images in the gallery (Robolectric's MediaStore). */
    public void media() {
        JSONArray rows = new JSONArray();
        // The projection picks three columns, and each row prints every projected column as a
        // string. A null cursor yields an empty array.
        try (android.database.Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {"_display_name", "mime_type", "relative_path"}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    put(row, cursor.getColumnName(i), cursor.getString(i));
                }
                rows.put(row);
            }
        }
        JSONObject line = new JSONObject();
        put(line, "media", rows);
        emit(line);
    }

    /** A message on a basic (pigeon) channel with the standard message codec. */
    public Object message(String channel, Object message) {
        // Encoded with PIGEON, so a map of {type, fields} is written as that custom type. A reply
        // that is not a buffer decodes to null.
        Object[] reply = send(channel, PIGEON.encodeMessage(message));
        JSONObject line = new JSONObject();
        put(line, "channel", channel);
        Object value = reply[0] instanceof ByteBuffer ? decodeLoosely((ByteBuffer) reply[0]) : null;
        // The key depends on whether the wait ran out. A timeout prints "timeout": true, and any
        // other outcome prints "reply" with the decoded value or null.
        put(line, reply[0] == Boolean.FALSE ? "timeout" : "reply", reply[0] == Boolean.FALSE ? true : JSONObject.wrap(value));
        emit(line);
        return value;
    }

    public Object listen(String channel) {
        // The channel is registered before the listen call, so events the native side sends while
        // that call is served are already printed as events.
        eventChannels.add(channel);
        return call(channel, "listen", null);
    }

    private Object[] send(String channel, ByteBuffer message) {
        // The slot starts as Boolean.FALSE, so an unanswered message comes back as the timeout
        // marker; a handler answering null overwrites it with null. One-element arrays let the
        // lambda write results despite effectively-final capture.
        Object[] reply = {Boolean.FALSE};
        boolean[] done = {false};
        executor.handleMessageFromDart(channel, message, buffer -> {
            reply[0] = buffer;
            done[0] = true;
        });
        // Virtual time runs on until the reply arrives (a native timeout may answer it), 20 s at most, at
        // half the pace of real time, so the app's own threads get real time to answer before a timeout.
        for (int i = 0; i < 2000 && !done[0]; i++) {
            idle(10);
            destroyFinished();
            if (!done[0]) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Runs the tasks the reply itself queued before the result is printed.
        idle(0);
        return reply;
    }

    private void fromNative(String channel, ByteBuffer message, io.flutter.plugin.common.BinaryMessenger.BinaryReply reply) {
        JSONObject line = new JSONObject();
        // Listened channels are checked first, so a listened channel is never decoded as a method
        // call.
        if (eventChannels.contains(channel)) {
            put(line, "event", channel);
            if (message == null) {
                put(line, "endOfStream", true);
            } else {
                try {
                    put(line, "value", JSONObject.wrap(METHOD.decodeEnvelope(message)));
                } catch (FlutterException e) {
                    put(line, "error", e.code + ": " + e.getMessage());
                }
            }
        } else {
            try {
                // decodeMethodCall throws on bytes that are not a method call after it has already
                // advanced the buffer's position. The rewind below restarts the buffer before it
                // is decoded again as a plain message.
                MethodCall call = METHOD.decodeMethodCall(message);
                put(line, "invoke", channel);
                put(line, "method", call.method);
                put(line, "args", JSONObject.wrap(call.arguments));
            } catch (RuntimeException notACall) {
                message.rewind();
                put(line, "message", channel);
                put(line, "value", JSONObject.wrap(decodeLoosely(message)));
            }
        }
        emit(line);
        // A null reply means native code sent without expecting an answer, so nothing is sent
        // back.
        if (reply != null) {
            // The Dart side has nothing to return.
            // A method call gets an empty success envelope; a pigeon message pigeon's void success, [].
            reply.reply(eventChannels.contains(channel) ? null : line.has("invoke") ? METHOD.encodeSuccessEnvelope(null)
                    : StandardMessageCodec.INSTANCE.encodeMessage(new ArrayList<>()));
        }
    }

    /** Pigeon's custom types (type bytes from 128 on) come out as {type, fields}. */
    private static final StandardMessageCodec PIGEON = new StandardMessageCodec() {
        @Override
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            // The type byte is signed, and masking with 0xff maps -128..-1 onto 128..255. A wire
            // byte of 0x81 arrives as -127 and is compared as 129.
            if ((type & 0xff) < 128) {
                return super.readValueOfType(type, buffer);
            }
            Map<String, Object> value = new java.util.LinkedHashMap<>();
            value.put("type", type & 0xff);
            value.put("fields", readValue(buffer));
            return value;
        }

        /** And go in the same way: a map of exactly {type (128 on), fields} is written as that custom type. */
        @Override
        protected void writeValue(java.io.ByteArrayOutputStream stream, Object value) {
            // The map needs exactly two entries: "fields", and an Integer "type" of at least 128.
            // For example, {type:130, fields:[1,"a"]} is written as byte 130 followed by the
            // encoded list. Any other map, {type:12, fields:x} included, is written as a standard
            // map. stream.write keeps only the low 8 bits of the type.
            if (value instanceof Map && ((Map<?, ?>) value).size() == 2 && ((Map<?, ?>) value).containsKey("fields")
                    && ((Map<?, ?>) value).get("type") instanceof Integer && (Integer) ((Map<?, ?>) value).get("type") >= 128) {
                stream.write((Integer) ((Map<?, ?>) value).get("type"));
                writeValue(stream, ((Map<?, ?>) value).get("fields"));
            } else {
                super.writeValue(stream, value);
            }
        }
    };

    /**
     * Never throws: a body the codec cannot read is printed as "<N bytes>", where N is the count
     * of bytes left unread at the point decoding failed.
     */
    private static Object decodeLoosely(ByteBuffer message) {
        try {
            return PIGEON.decodeMessage(message);
        } catch (RuntimeException e) {
            return "<" + message.remaining() + " bytes>";
        }
    }

    public void idle(long millis) {
        // Advances the main looper's virtual clock by millis and runs the tasks that fall due; 0
        // runs only those already due.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Clicks the first view in the top window that shows this text (an empty field: its hint). */
    public boolean click(String text) {
        // If no view shows the text, the step reports found false and nothing is clicked.
        View view = find(topWindow(), text);
        if (view == null) {
            return false;
        }
        // A tap on a view that handles no clicks reaches the nearest one around it that does.
        for (View around = view; around != null; around = around.getParent() instanceof View ? (View) around.getParent() : null) {
            if (around.hasOnClickListeners()) {
                view = around;
                break;
            }
        }
        view.performClick();
        // A click may start activities or finish the current one, so settle brings top up to date.
        settle();
        return true;
    }

    /** The top window: the newest dialog still showing, else the top activity's. */
    public View topWindow() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The newest dialog is taken as the last in the shown list, so the list is scanned from
        // its end. Dialogs that were dismissed but are still listed are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        // With no dialog showing, the top activity's decor view is the window.
        return top.getWindow().getDecorView();
    }

    /**
     * Does what the system does after each step: starts the activities the app asked for (a started
     * MainActivity gets the intent as a new one) and destroys the finished ones.
     */
    public void settle() {
        idle(0);
        Intent intent;
        // Drains every intent the app started since the last settle, in the order they were
        // started.
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                // An implicit intent is resolved through the package manager. If it matches no
                // activity, its URI is printed and the loop moves on.
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
            JSONObject line = new JSONObject();
            put(line, "started", component != null ? component.getClassName() : intent.toUri(0));
            emit(line);
            if (component == null) {
                continue;
            }
            // A MainActivity that is not finishing gets the intent through newIntent, as a
            // single-instance launch does, rather than a second instance.
            if (component.getClassName().equals(MainActivity.class.getName()) && !controller.get().isFinishing()) {
                controller.newIntent(intent);
                top = controller.get();
                continue;
            }
            try {
                // Any other activity class is built and set up through open and becomes top.
                open(Class.forName(component.getClassName()).asSubclass(Activity.class), intent);
            } catch (ClassNotFoundException e) {
                put(line, "missing", true);
            }
        }
        // Activities that finished during the launches above are torn down, and top is recomputed
        // from what remains.
        destroyFinished();
        idle(0);
    }

    /** The system destroys an activity soon after it finishes. */
    private void destroyFinished() {
        // Scans from the end, so removing an entry does not shift the ones still to visit.
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> started = opened.get(i);
            if (started.get().isFinishing()) {
                started.pause().stop().destroy();
                opened.remove(i);
            }
        }
        // The newest activity still open is top; with none left, MainActivity is top again.
        top = opened.isEmpty() ? controller.get() : opened.get(opened.size() - 1).get();
    }

    private Activity open(Class<? extends Activity> type, Intent intent) {
        // setup drives the new activity to resumed and visible before it is recorded.
        ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
        opened.add(started);
        top = started.get();
        return top;
    }

    /** The first view under {@code view} that shows this text. */
    public static View find(View view, String text) {
        // A depth-first, pre-order search, so the first match in child order wins.
        if (view instanceof TextView) {
            TextView field = (TextView) view;
            // An empty field shows its hint.
            if (text.contentEquals(field.length() == 0 && field.getHint() != null ? field.getHint() : field.getText())) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Boolean and Integer extras keep their types. Everything else, Long and Double included, is
     * stored as its string, and null becomes "null".
     */
    public Activity start(String className, Map<String, Object> extras) throws ClassNotFoundException {
        Intent intent = new Intent();
        for (Map.Entry<String, Object> extra : extras.entrySet()) {
            Object value = extra.getValue();
            if (value instanceof Boolean) {
                intent.putExtra(extra.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                intent.putExtra(extra.getKey(), (Integer) value);
            } else {
                intent.putExtra(extra.getKey(), String.valueOf(value));
            }
        }
        Activity activity = open(Class.forName(className).asSubclass(Activity.class), intent);
        // The new activity may start others or finish at once, which settle handles.
        settle();
        return activity;
    }

    public void screenshot(String path) throws IOException {
        View root = top.getWindow().getDecorView();
        // Each side is at least 1 pixel, because a window not yet laid out reports 0 and
        // createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // The dialogs showing over it, dimmed behind as their windows ask and centered as a dialog sits.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            View window = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The alpha comes from dimAmount. For example, 0.6 × 255 = 153 rounds to 153,
                // which dims the whole frame to 60% black before the dialog is drawn.
                canvas.drawColor(android.graphics.Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            int save = canvas.save();
            // Centers the dialog. With a 1080-pixel-wide frame and an 800-pixel dialog, the dialog
            // is shifted right by (1080 − 800) / 2 = 140.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (FileOutputStream stream = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static void collectTexts(View view, JSONArray texts) {
        // Collects only shown views with non-empty text, and hints are not included. An empty
        // field therefore does not appear here even though find matches it by its hint.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.put(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Starts a local server stand-in of stubs/ and points the app's setting at it: "htprotect" (the
     * anti-cheat SDK's NIS endpoint), "oss" (OSS and the VOD tracking log), "httpdns" (Qiyu's HTTP-DNS,
     * args: host to address), "tingyun" (the agent's harvest), "imlink" (the IM SDK's websocket links,
     * args: unreachableFirst).
     */
    public void server(String name, Map<String, Object> args) throws IOException {
        String endpoint;
        switch (name) {
            case "htprotect": {
                // The endpoint goes into a system property as well as into the printed line, so
                // the app can read the address from that property.
                HTProtectServer server = HTProtectServer.start(600_000);
                System.setProperty(HTProtect.ENDPOINT_PROPERTY, server.endpoint());
                endpoint = server.endpoint();
                break;
            }
            case "oss":
                // Keeps the started server in oss so the objects step can list what it stored.
                oss = OssServer.start(Paths.get("target", "oss"), 600).pointSettings();
                endpoint = oss.endpoint();
                break;
            case "httpdns": {
                Map<String, String> records = new java.util.HashMap<>();
                // Each arg maps a host to an address, and values are stored as strings. Missing
                // args give an empty record table.
                for (Map.Entry<String, Object> record : (args == null ? Map.<String, Object>of() : args).entrySet()) {
                    records.put(record.getKey(), String.valueOf(record.getValue()));
                }
                endpoint = "127.0.0.1:" + LocalHttpDnsServer.start(records).port();
                break;
            }
            case "tingyun":
                // Keeps the server in harvest so the harvested step can list what it received.
                harvest = LocalHarvestServer.start(100, 600_000L);
                endpoint = harvest.address();
                break;
            case "imlink": {
                LocalLinkServer link = LocalLinkServer.start(20, 600_000L);
                endpoint = link.address();
                // With unreachableFirst, the unreachable address comes first in the
                // comma-separated list handed to pointSettings.
                if (args != null && Boolean.TRUE.equals(args.get("unreachableFirst"))) {
                    endpoint = LocalLinkServer.unreachableAddress() + "," + endpoint;
                }
                link.pointSettings(endpoint);
                break;
            }
            default:
                throw new IllegalArgumentException("no server " + name);
        }
        JSONObject line = new JSONObject();
        put(line, "server", name);
        put(line, "endpoint", endpoint);
        emit(line);
    }

    /**
     * The call engine's local frames: count texture frames of that size through the beauty listener
     * the TRTC ("tencent") or NERtc ("nertc") stand-in holds; prints each frame's texture in and out.
     */
    public void frames(String provider, int count, int width, int height) throws Exception {
        JSONArray outcomes = new JSONArray();
        List<?> frames;
        if (provider.equals("tencent")) {
            // A null list means the engine holds no frame listener. Otherwise each element pairs
            // the input frame with the frame the listener returned.
            frames = TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication()).processLocalFrames(count, width, height);
            for (int i = 0; frames != null && i < frames.size(); i++) {
                TRTCCloudDef.TRTCVideoFrame[] pair = (TRTCCloudDef.TRTCVideoFrame[]) frames.get(i);
                // Records the texture ids going in and coming out, and the size of the output
                // frame.
                outcomes.put(outcome(pair[0].texture.textureId, pair[1].texture.textureId, pair[1].width, pair[1].height));
            }
        } else if (provider.equals("nertc")) {
            frames = NERtcEx.getInstance().captureLocalFrames(count, width, height);
            for (int i = 0; frames != null && i < frames.size(); i++) {
                NERtcVideoFrame[] pair = (NERtcVideoFrame[]) frames.get(i);
                JSONObject outcome = outcome(pair[0].textureId, pair[1].textureId, pair[1].width, pair[1].height);
                put(outcome, "format", pair[1].format.name());
                outcomes.put(outcome);
            }
        } else {
            throw new IllegalArgumentException("no provider " + provider);
        }
        JSONObject line = new JSONObject();
        put(line, "frames", provider);
        put(line, "width", width);
        put(line, "height", height);
        // With no listener the line reports "listener": false; otherwise it carries the outcomes
        // in frame order.
        put(line, frames == null ? "listener" : "outcomes", frames == null ? false : outcomes);
        emit(line);
    }

    private static JSONObject outcome(int in, int out, int width, int height) {
        JSONObject outcome = new JSONObject();
        put(outcome, "in", in);
        put(outcome, "out", out);
        put(outcome, "width", width);
        put(outcome, "height", height);
        return outcome;
    }

    /**
     * Makes "wifi", "mobile" or "none" the default network, as Robolectric's shadow network and its
     * capabilities, and tells the registered network callbacks as the system does: onAvailable (for
     * a new network) and onCapabilitiesChanged, or onLost when none is left.
     */
    public void network(String type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = Shadows.shadowOf(manager);
        if (!type.equals("wifi") && !type.equals("mobile") && !type.equals("none")) {
            throw new IllegalArgumentException("no network " + type);
        }
        // The earlier network is read before the change, so the callbacks can tell a new network
        // from the same one and can report a loss.
        Network previous = manager.getActiveNetwork();
        int kind = type.equals("wifi") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        // "none" clears the active network info. The other two values install a connected network
        // of the matching type.
        shadow.setActiveNetworkInfo(type.equals("none") ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, kind, 0, true, NetworkInfo.State.CONNECTED));
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Wifi gets the wifi transport and mobile the cellular one, both with internet capability.
        Shadows.shadowOf(capabilities).addTransportType(kind == ConnectivityManager.TYPE_WIFI ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        // The callbacks hear of it below, once each, so Robolectric's own notice is held back.
        shadow.setNetworkCallbacksEnabled(false);
        if (network != null) {
            shadow.setNetworkCapabilities(network, capabilities);
        }
        shadow.setNetworkCallbacksEnabled(true);
        // A copy, so a callback that unregisters itself while being notified does not disturb the
        // loop.
        List<ConnectivityManager.NetworkCallback> callbacks = new ArrayList<>(shadow.getNetworkCallbacks());
        for (ConnectivityManager.NetworkCallback callback : callbacks) {
            // With no network left, each callback hears onLost for the earlier network, and hears
            // nothing if there was none.
            if (network == null) {
                if (previous != null) {
                    callback.onLost(previous);
                }
                continue;
            }
            // The same network as before, such as wifi set twice, gets only onCapabilitiesChanged;
            // a different one first gets onAvailable.
            if (!network.equals(previous)) {
                callback.onAvailable(network);
            }
            callback.onCapabilitiesChanged(network, capabilities);
        }
        JSONObject line = new JSONObject();
        put(line, "network", type);
        put(line, "callbacks", callbacks.size());
        emit(line);
    }

    /** The back key as the system gives it: down, then up, to the top window (the newest dialog, else the top activity). */
    public void back() {
        View window = topWindow();
        // handled is true if either the down or the up event was consumed.
        boolean handled = window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        handled |= window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        JSONObject line = new JSONObject();
        // Names the activity when the key went to its window; otherwise it went to a dialog.
        put(line, "back", window == top.getWindow().getDecorView() ? top.getClass().getName() : "dialog");
        put(line, "handled", handled);
        // Shows whether the activity moved its task to the back instead of finishing.
        put(line, "taskMovedToBack", Shadows.shadowOf(top).isTaskMovedToBack());
        emit(line);
    }

    /** Records an exit of the app's previous run, as the system keeps it (before the app starts). */
    public static void appExit(Map<String, Object> exit) {
        Application app = RuntimeEnvironment.getApplication();
        // Missing keys fall back to the defaults written here, and the timestamp is set one minute
        // before now.
        ApplicationExitInfo info = ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setPid(((Number) exit.getOrDefault("pid", 4242)).intValue()).setProcessName(app.getPackageName())
                .setReason(((Number) exit.getOrDefault("reason", ApplicationExitInfo.REASON_ANR)).intValue())
                .setImportance(100).setTimestamp(System.currentTimeMillis() - 60_000L)
                .setDescription(String.valueOf(exit.getOrDefault("description", "")))
                .setTraceInputStream(new java.io.ByteArrayInputStream(String.valueOf(exit.getOrDefault("trace", ""))
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)))
                .build();
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).addApplicationExitInfo(info);
    }

    /** The app's manifest meta-data as a build would carry it: a string value, or null to leave the key out. */
    public static void metaData(Map<String, Object> values) {
        // Edits the application's meta-data bundle in place, so later reads of the application
        // info see the change. Values are stored as strings, so 7 becomes "7".
        android.os.Bundle metaData = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getValue() == null) {
                metaData.remove(entry.getKey());
            } else {
                metaData.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * The system's answer to the top activity's last permission request: a grant covers what the manifest
     * declares (the rest is denied at once, as on a device); a denial covers all.
     */
    public void answerPermissions(boolean grant) throws android.content.pm.PackageManager.NameNotFoundException {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = Shadows.shadowOf(top).getLastRequestedPermission();
        JSONObject line = new JSONObject();
        // Without a recorded request, the line says so and no result is dispatched.
        if (request == null) {
            put(line, "permissions", "nothing requested");
            emit(line);
            return;
        }
        List<String> declared = java.util.Arrays.asList(top.getPackageManager().getPackageInfo(top.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        JSONObject answers = new JSONObject();
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            // A permission is granted only when the answer is grant and the manifest declares it.
            // An undeclared permission is denied even on grant.
            boolean granted = grant && declared.contains(permission);
            if (granted) {
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            } else {
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permission);
            }
            // results follows the request's order, matching the names array sent with it.
            results[i] = granted ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED;
            put(answers, permission, granted);
        }
        put(line, "permissions", answers);
        put(line, "requestCode", request.requestCode);
        emit(line);
        // As the system's permission activity answers: a result the activity dispatches to onRequestPermissionsResult.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The activity receives the result under the key the framework uses for permission
        // requests and routes it to its permission callback.
        Shadows.shadowOf(top).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
    }

    private static String md5(byte[] bytes) throws java.security.NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        // Digests the bytes and writes each as two lowercase hex digits, giving 32 characters.
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Runs one line of a calls file. */
    @SuppressWarnings("unchecked")
    public void run(String jsonLine) throws Exception {
        // ${serve} is replaced only after a serve step has run; before that, the text stays
        // literal.
        JSONObject step = new JSONObject(served == null ? jsonLine : jsonLine.replace("${serve}", served));
        // These steps configure the system before launch and return early, so they neither launch
        // the app nor settle.
        if (step.has("device")) {
            device((Map<String, Object>) toJava(step.get("device")));
            return;
        } else if (step.has("appExit")) {
            appExit((Map<String, Object>) toJava(step.get("appExit")));
            return;
        }
        if (controller == null) {
            launch();
        }
        // A method step marked later is checked before a plain method step, so it is not sent and
        // waited on.
        if (step.has("method") && step.optBoolean("later")) {
            callLater(step.getString("channel"), step.getString("method"), toJava(step.opt("args")));
        } else if (step.has("serve")) {
            serve(step.getString("serve"));
        } else if (step.has("media")) {
            media();
        } else if (step.has("method")) {
            call(step.getString("channel"), step.getString("method"), toJava(step.opt("args")));
        } else if (step.has("message")) {
            message(step.getString("channel"), toJava(step.get("message")));
        } else if (step.has("listen")) {
            listen(step.getString("listen"));
        } else if (step.has("click")) {
            JSONObject line = new JSONObject();
            put(line, "click", step.getString("click"));
            put(line, "found", click(step.getString("click")));
            emit(line);
        } else if (step.has("start")) {
            Object extras = toJava(step.optJSONObject("extras"));
            start(step.getString("start"), extras == null ? Map.of() : (Map<String, Object>) extras);
        } else if (step.has("prefs")) {
            prefs((Map<String, Object>) toJava(step.get("prefs")));
        } else if (step.has("recreate")) {
            recreate();
        } else if (step.has("window")) {
            JSONObject line = new JSONObject();
            // Reports whether a dialog is in front, and whether the activity's window asks to keep
            // the screen secure.
            put(line, "window", topWindow() == top.getWindow().getDecorView() ? top.getClass().getName() : "dialog");
            put(line, "secure", (top.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
            JSONArray texts = new JSONArray();
            collectTexts(topWindow(), texts);
            put(line, "texts", texts);
            emit(line);
        } else if (step.has("server")) {
            server(step.getString("server"), (Map<String, Object>) toJava(step.optJSONObject("args")));
        } else if (step.has("file")) {
            // A file of the given size (seeded random bytes), e.g. a video to upload.
            byte[] bytes = new byte[step.getInt("bytes")];
            // Seeding with the length makes files of the same size hold the same bytes, so their
            // md5 repeats across runs.
            new java.util.Random(bytes.length).nextBytes(bytes);
            Path file = Paths.get(step.getString("file"));
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.write(file, bytes);
            JSONObject line = new JSONObject();
            put(line, "file", step.getString("file"));
            put(line, "bytes", bytes.length);
            put(line, "md5", md5(bytes));
            emit(line);
        } else if (step.has("objects")) {
            // The objects the OSS stand-in stored, with the MD5 of their bytes.
            for (String name : oss.objects().keySet()) {
                String[] address = name.split("/", 2);
                byte[] bytes = oss.object(address[0], address[1]);
                JSONObject line = new JSONObject();
                put(line, "object", name);
                put(line, "bytes", bytes.length);
                put(line, "md5", md5(bytes));
                emit(line);
            }
        } else if (step.has("harvested")) {
            // What the Tingyun agent stand-in uploaded to the local harvest server.
            for (LocalHarvestServer.Received received : harvest.received) {
                JSONObject line = new JSONObject();
                put(line, "harvested", received.path);
                put(line, "contentType", received.contentType);
                put(line, "text", received.text());
                emit(line);
            }
        } else if (step.has("frames")) {
            JSONObject frames = step.getJSONObject("frames");
            // count defaults to 1, while width and height are required.
            frames(frames.getString("provider"), frames.optInt("count", 1), frames.getInt("width"), frames.getInt("height"));
        } else if (step.has("network")) {
            network(step.getString("network"));
        } else if (step.has("back")) {
            back();
        } else if (step.has("metaData")) {
            metaData((Map<String, Object>) toJava(step.get("metaData")));
        } else if (step.has("permissions")) {
            // Any value other than "grant" denies.
            answerPermissions("grant".equals(step.getString("permissions")));
        } else if (step.has("stall")) {
            // Blocks the main thread that long (real time), as a slow task on it does.
            Thread.sleep(step.getLong("stall"));
        } else if (step.has("wait")) {
            // Virtual time on the main looper, with real time for the app's own threads beside it.
            for (long waited = 0; waited < step.getLong("wait"); waited += 50) {
                // Advances in slices of at most 50 ms with a 1 ms real sleep after each slice. A
                // wait of 120 runs 50, 50 and then 20.
                idle(Math.min(50, step.getLong("wait") - waited));
                Thread.sleep(1);
            }
        } else if (step.has("screenshot")) {
            screenshot(step.getString("screenshot"));
        }
        // Every step that reaches this point ends here, so starts and finishes it caused are
        // handled before the next line runs.
        settle();
    }

    /** JSON to the values the standard codec carries: maps, lists, strings, numbers, booleans, null. */
    public static Object toJava(Object json) {
        // Both Java null and JSON's NULL sentinel become null.
        if (json == null || json == JSONObject.NULL) {
            return null;
        } else if (json instanceof JSONObject) {
            // Keeps the order in which keys() yields the entries.
            Map<String, Object> map = new java.util.LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).opt(key)));
            }
            return map;
        } else if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).opt(i)));
            }
            return list;
        }
        // Strings, numbers and booleans pass through as the parser built them.
        return json;
    }

    private void emit(JSONObject line) {
        // The JSON writer escapes "/" as "\/", and undoing that keeps URLs and paths readable in
        // the output.
        String text = line.toString().replace("\\/", "/");
        received.add(text);
        out.accept(text);
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            // A null value is stored as the NULL sentinel, so the key prints as null instead of
            // being left out.
            object.put(key, value == null ? JSONObject.NULL : value);
        } catch (org.json.JSONException e) {
            // Rethrown unchecked, so callers need no catch.
            throw new IllegalArgumentException(e);
        }
    }
}
