package dispatch;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import app.norriren.VodUploader;

import com.alibaba.sdk.android.vod.upload.v2.UploadErrorInfo;

import beauty.BeautyException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.MapsKt;

import listener.UploadResultListener;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * R8-merged holder class. As the native notice session (the showNotice options and the pending
 * Dart result) it is built with the two-argument constructor. Kind 21 is MainActivity's beauty
 * media holder (beautyManager, channel, state); kind 23 is the VOD upload result listener of one
 * flow (vodUploader, taskId, activity).
 */
public final class Invoker implements UploadResultListener, Function1<Object, Object> {
    /** R8 merge tag; -1 for a notice session. */
    public final int kind;
    /** Kind 21: the BeautyManager, its MethodChannel and the installed BeautyVideoCallback. */
    public Object beautyManager;
    public Object channel;
    public Object state;
    /** Kind 23: the app's VodUploader, the upload's flow id and the MainActivity. */
    public final Object vodUploader;
    public final Object taskId;
    public final Object activity;

    /** The showNotice arguments (Map) of a notice session. */
    public final Object args;
    /** The pending Dart result (MethodChannel.Result) of a notice session. */
    public Object result;

    /** A notice session: the options map and the result answered when the notice closes. */
    /** An empty holder of the given kind (21: beauty media). */
    public Invoker(int kind) {
        this(null, null, null, kind);
    }

    /** Kind 23: (VodUploader, String flowId, Context activity). */
    public Invoker(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.args = null;
        this.vodUploader = first;
        this.taskId = second;
        this.activity = third;
    }

    /** Kinds 15/16: answers one beauty host-API call on its pigeon reply (kept in result). */
    public Invoker(BasicMessageChannel.Reply reply, int kind) {
        this.kind = kind;
        this.vodUploader = null;
        this.taskId = null;
        this.activity = null;
        this.args = null;
        this.result = reply;
    }

    public Invoker(Map args, MethodChannel.Result result) {
        this.kind = -1;
        this.vodUploader = null;
        this.taskId = null;
        this.activity = null;
        this.args = args;
        this.result = result;
    }

    /** The option as a float; a missing or non-numeric value gives the fallback. */
    public float getFloat(String key, float fallback) {
        Object value = ((Map) args).get(key);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof String) {
            try {
                return Float.parseFloat(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return fallback;
    }

    /** The option as a string; missing or null gives "". */
    public String getString(String key) {
        Object value = ((Map) args).get(key);
        return value == null ? "" : value.toString();
    }

    /**
     * The option as an ARGB colour: a number (Dart's Color.value) or a "#RRGGBB"/"#AARRGGBB"
     * string; anything else gives the fallback.
     */
    public int getColor(int fallback, String key) {
        Object value = ((Map) args).get(key);
        if (value instanceof Number) {
            return (int) ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Color.parseColor(((String) value).trim());
            } catch (IllegalArgumentException ignored) {
            }
        }
        return fallback;
    }

    /**
     * Kind 23: the VOD SDK failed this flow's upload. When the flow is still the running one, its
     * pending Dart result gets UPLOAD_FAILED (details: the SDK code) after the uploader is
     * released; a stale or cancelled flow is only logged.
     */
    @Override
    public void onFailure(UploadErrorInfo error) {
        VodUploader uploader = (VodUploader) vodUploader;
        String flowId = (String) taskId;
        Runnable reply = () -> {
            uploader.logEvent(Log.WARN, "vod-upload-native-failed", flowId, MapsKt.mapOf(
                    new Pair<>("sdkCode", error.code),
                    new Pair<>("sdkMessage", error.message),
                    new Pair<>("durationMs", uploader.elapsedSinceStart())));
            if (flowId == null || !flowId.equals(uploader.uploadId)) {
                return;
            }
            MethodChannel.Result pending = uploader.uploadTask;
            uploader.release();
            if (pending != null) {
                pending.error(error.code, "UPLOAD_FAILED", "\u89c6\u9891\u4e0a\u4f20\u5931\u8d25");
            }
        };
        if (activity instanceof Activity) {
            ((Activity) activity).runOnUiThread(reply);
        } else {
            reply.run();
        }
    }

    /**
     * Kinds 15/16: the outcome of a beauty host-API call (a value, or a kotlin.Result.Failure)
     * goes to Dart as pigeon's list: [value] for 16, [null] for 15 (a void call), or
     * [code, message, details] on failure.
     */
    @Override
    public Object invoke(Object outcome) {
        if (kind != 15 && kind != 16) {
            throw new IllegalStateException("Invoker kind " + kind + " is not a callback");
        }
        BasicMessageChannel.Reply reply = (BasicMessageChannel.Reply) result;
        if (outcome instanceof kotlin.Result.Failure) {
            Throwable error = ((kotlin.Result.Failure) outcome).exception;
            if (error instanceof BeautyException) {
                BeautyException beautyError = (BeautyException) error;
                reply.reply(new ArrayList<>(Arrays.asList(beautyError.code, beautyError.message, beautyError.details)));
            } else {
                reply.reply(new ArrayList<>(Arrays.asList(error.getClass().getSimpleName(), error.toString(),
                        "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error))));
            }
        } else {
            ArrayList<Object> wrapped = new ArrayList<>();
            wrapped.add(kind == 15 ? null : outcome);
            reply.reply(wrapped);
        }
        return Unit.INSTANCE;
    }
}
