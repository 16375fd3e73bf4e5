package com.valvovex.wanqia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Plays the Dart side of the Flutter host under Robolectric: starts MainActivity from the manifest,
 * sends method calls, pigeon messages and event-channel listens through the engine's messenger, and
 * hands each reply, invocation and event it receives to {@code out} as one JSON line.
 */
public final class DartDriver {
    private static final StandardMethodCodec METHOD = StandardMethodCodec.INSTANCE;
    private final Set<String> eventChannels = new HashSet<>();
    public final List<String> received = new ArrayList<>();
    public final Consumer<String> out;
    public Activity top;
    public DartExecutor executor;

    public DartDriver(Consumer<String> out) {
        this.out = out;
    }

    public MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        top = activity;
        executor = activity.getFlutterEngine().getDartExecutor();
        executor.dartSide = this::fromNative;
        idle(0);
        return activity;
    }

    /** A method call; answers the decoded reply: the result, a FlutterException, or null (not implemented). */
    public Object call(String channel, String method, Object args) {
        Object[] reply = send(channel, METHOD.encodeMethodCall(new MethodCall(method, args)));
        JSONObject line = new JSONObject();
        put(line, "channel", channel);
        put(line, "method", method);
        Object value = null;
        if (reply[0] == null) {
            put(line, "notImplemented", true);
        } else if (reply[0] == Boolean.FALSE) {
            put(line, "timeout", true);
        } else {
            try {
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

    /** A message on a basic (pigeon) channel with the standard message codec. */
    public Object message(String channel, Object message) {
        Object[] reply = send(channel, StandardMessageCodec.INSTANCE.encodeMessage(message));
        JSONObject line = new JSONObject();
        put(line, "channel", channel);
        Object value = reply[0] instanceof ByteBuffer ? decodeLoosely((ByteBuffer) reply[0]) : null;
        put(line, reply[0] == Boolean.FALSE ? "timeout" : "reply", reply[0] == Boolean.FALSE ? true : JSONObject.wrap(value));
        emit(line);
        return value;
    }

    public Object listen(String channel) {
        eventChannels.add(channel);
        return call(channel, "listen", null);
    }

    private Object[] send(String channel, ByteBuffer message) {
        Object[] reply = {Boolean.FALSE};
        boolean[] done = {false};
        executor.handleMessageFromDart(channel, message, buffer -> {
            reply[0] = buffer;
            done[0] = true;
        });
        // Virtual time runs on until the reply arrives (a native timeout may answer it), 20 s at most.
        for (int i = 0; i < 2000 && !done[0]; i++) {
            idle(10);
            if (!done[0]) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        idle(0);
        return reply;
    }

    private void fromNative(String channel, ByteBuffer message, io.flutter.plugin.common.BinaryMessenger.BinaryReply reply) {
        JSONObject line = new JSONObject();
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
        if (reply != null) {
            // The Dart side has nothing to return.
            reply.reply(eventChannels.contains(channel) ? null : METHOD.encodeSuccessEnvelope(null));
        }
    }

    /** Pigeon's custom types (type bytes from 128 on) come out as {type, fields}. */
    private static final StandardMessageCodec PIGEON = new StandardMessageCodec() {
        @Override
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            if ((type & 0xff) < 128) {
                return super.readValueOfType(type, buffer);
            }
            Map<String, Object> value = new java.util.LinkedHashMap<>();
            value.put("type", type & 0xff);
            value.put("fields", readValue(buffer));
            return value;
        }
    };

    private static Object decodeLoosely(ByteBuffer message) {
        try {
            return PIGEON.decodeMessage(message);
        } catch (RuntimeException e) {
            return "<" + message.remaining() + " bytes>";
        }
    }

    public void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Clicks the first view in the top activity's window that shows this text. */
    public boolean click(String text) {
        View view = find(top.getWindow().getDecorView(), text);
        if (view == null) {
            return false;
        }
        view.performClick();
        idle(0);
        return true;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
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
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        if (!activity.isFinishing()) {
            top = activity;
        }
        idle(0);
        return activity;
    }

    public void screenshot(String path) throws IOException {
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /** Runs one line of a calls file. */
    public void run(String jsonLine) throws Exception {
        JSONObject step = new JSONObject(jsonLine);
        if (step.has("method")) {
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
        } else if (step.has("wait")) {
            idle(step.getLong("wait"));
        } else if (step.has("screenshot")) {
            screenshot(step.getString("screenshot"));
        }
    }

    /** JSON to the values the standard codec carries: maps, lists, strings, numbers, booleans, null. */
    public static Object toJava(Object json) {
        if (json == null || json == JSONObject.NULL) {
            return null;
        } else if (json instanceof JSONObject) {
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
        return json;
    }

    private void emit(JSONObject line) {
        String text = line.toString().replace("\\/", "/");
        received.add(text);
        out.accept(text);
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value == null ? JSONObject.NULL : value);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
