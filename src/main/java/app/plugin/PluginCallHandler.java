/*
 * Answers Flutter method-channel calls, and the kind field chooses the set of methods: kind 1 only
 * mutes or unmutes remote audio through one of two real-time audio SDKs, and every other kind
 * handles storage namespacing and quick-login calls. setStorageNamespace stores a key prefix in
 * the static field com.huawei.hms.opendevice.a_2.a, and prepareQuickLogin later reads it to find a
 * privacy-consent flag, so the namespace must be set first. closeQuickLoginAuthPage queues its
 * reply on the application's ShanyanLifecycleCallbacks, which holds the listener list, the tracked
 * auth activities and the delayed task that these calls share.
 */
package app.plugin;

import app.norriren.ResultCallback;
import app.norriren.ShanyanLifecycleCallbacks;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.valvovex.wanqia.WanqiaApplication;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.tencent.trtc.TRTCCloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PluginCallHandler implements MethodCallHandler {
    /**
     * Picks the branch of onMethodCall: only 1 is treated specially, and every other value takes
     * the default branch.
     */
    public final int kind;

    /**
     * Used for TRTCCloud.sharedInstance, the Application lookup and the SharedPreferences read.
     */
    public final Context context;

    public PluginCallHandler(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onMethodCall(MethodCall call, Result r) {
        switch (kind) {
            case 1: {
                Context context = this.context;
                Intrinsics.checkNotNullParameter(call, "call");
                Result result = r;
                if (Intrinsics.areEqual(call.method, "setRemoteAudioMuted")) {
                    String provider = (String) call.argument("provider");
                    String normalizedProvider;
                    if (provider != null) {
                        // Lower-casing with Locale.ROOT lets mixed-case values match the lowercase
                        // literals below on any device locale; a missing provider becomes "" and
                        // ends in the unsupported branch.
                        normalizedProvider = provider.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(normalizedProvider, "toLowerCase(...)");
                    } else {
                        normalizedProvider = null;
                    }
                    String remoteUserId = "";
                    if (normalizedProvider == null) {
                        normalizedProvider = "";
                    }
                    String userIdArgument = (String) call.argument("remoteUserId");
                    if (userIdArgument != null) {
                        remoteUserId = userIdArgument;
                    }
                    // Only an exact Boolean.TRUE mutes; a missing or non-Boolean argument counts
                    // as unmute.
                    boolean muted = Intrinsics.areEqual(call.argument("muted"), Boolean.TRUE);

                    try {
                        boolean isNetease = normalizedProvider.equals("netease");
                        boolean success = true;
                        if (isNetease) {
                            // This branch ignores remoteUserId and sets overall playback volume, 0
                            // when muted and 100 otherwise; any non-zero return code is reported
                            // as false.
                            if (NERtcEx.getInstance().adjustPlaybackSignalVolume(muted ? 0 : 100) != 0) {
                                success = false;
                            }
                        } else if (normalizedProvider.equals("tencent") && !StringsKt.isBlank(remoteUserId)) {
                            // This path needs a non-blank remoteUserId and replies true without
                            // checking any outcome of the mute call.
                            TRTCCloud.sharedInstance(context).muteRemoteAudio(remoteUserId, muted);
                        } else {
                            // An unknown or empty provider, or a blank user id on the second
                            // provider, replies false rather than an error.
                            success = false;
                        }
                        Boolean reply = success;
                        result.success(reply);
                    } catch (RuntimeException e) {
                        // Any RuntimeException from the SDK calls becomes a false reply, so this
                        // method answers with a Boolean instead of an error.
                        Boolean reply = Boolean.FALSE;
                        result.success(reply);
                    }
                } else {
                    // Every other method name on kind 1 is reported as not implemented.
                    result.notImplemented();
                }

                return;
            }
            default: {
                Context context = this.context;
                Intrinsics.checkNotNullParameter(call, "call");
                Result result = r;
                if (Intrinsics.areEqual(call.method, "setStorageNamespace")) {
                    String namespace = (String) call.argument("namespace");
                    if (namespace == null) {
                        namespace = "";
                    }

                    try {
                        // The prefix is cleared before validation, so a rejected namespace leaves
                        // no earlier prefix behind, and prepareQuickLogin then fails with
                        // PRIVACY_REQUIRED.
                        com.huawei.hms.opendevice.a_2.a = null;
                        // The namespace must be one or more ASCII letters, digits, underscores or
                        // hyphens, so the "" substituted for a missing argument fails.
                        Pattern pattern = Pattern.compile("^[A-Za-z0-9_-]+$");
                        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                        if (!pattern.matcher(namespace).matches()) {
                            throw new IllegalArgumentException("Invalid storage namespace");
                        }

                        // For example, namespace "user_1" gives the prefix
                        // "flutter.app_scope.user_1.", and its trailing dot lets key names be
                        // appended directly.
                        com.huawei.hms.opendevice.a_2.a = "flutter.app_scope." + namespace + ".";
                        result.success((Object) null);
                    } catch (IllegalArgumentException e) {
                        // Only the pattern failure reaches here, and it replies through
                        // result.error with the INVALID_STORAGE_NAMESPACE text.
                        result.error((Object) null, "INVALID_STORAGE_NAMESPACE", "Invalid storage namespace");
                    }
                } else if (Intrinsics.areEqual(call.method, "closeQuickLoginAuthPage")) {
                    Context applicationContext = context.getApplicationContext();
                    WanqiaApplication application;
                    // Without this Application subclass there is no lifecycle tracker, so the call
                    // replies false at once.
                    if (applicationContext instanceof WanqiaApplication) {
                        application = (WanqiaApplication) applicationContext;
                    } else {
                        application = null;
                    }

                    if (application == null) {
                        result.success(Boolean.FALSE);
                    } else {
                        // The callback wraps this call's Result and is added to closeListeners
                        // beside any earlier requests still waiting.
                        ResultCallback callback = new ResultCallback(result, 1);
                        ShanyanLifecycleCallbacks coordinator = application.lifecycleTracker;
                        if (coordinator == null) {
                            // An uninitialised lifecycleTracker throws here instead of replying.
                            Intrinsics.throwUninitializedPropertyAccessException("lifecycleTracker");
                            throw null;
                        }
                        WeakHashMap trackedActivities = coordinator.authActivities;
                        ArrayList pendingCallbacks = coordinator.closeListeners;
                        boolean wasIdle = pendingCallbacks.isEmpty();
                        pendingCallbacks.add(callback);
                        // Only the first pending request closes the auth page; later ones wait for its outcome
                        if (wasIdle) {
                            // This is posted before the close attempt, so
                            // coordinator.removeCallbacksTask runs 2000 ms later whatever the
                            // close steps below do.
                            coordinator.handler.postDelayed(coordinator.removeCallbacksTask, 2000L);
                            try {
                                OneKeyLoginManager.getInstance().finishAuthActivity();
                                Set keys = trackedActivities.keySet();
                                Intrinsics.checkNotNullExpressionValue(keys, "<get-keys>(...)");
                                // The loop runs over a snapshot list of the keys, so changes to
                                // the WeakHashMap while activities finish cannot disturb it;
                                // activities already finishing or destroyed are skipped.
                                for (Activity activity : (List<Activity>) CollectionsKt.toList(keys)) {
                                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                                        activity.finish();
                                    }
                                }
                                // With nothing tracked, the pages count as closed right away and
                                // closeAuthPages(true) runs now.
                                if (trackedActivities.isEmpty()) {
                                    coordinator.closeAuthPages(true);
                                }
                            } catch (RuntimeException e) {
                                // A RuntimeException from any close step reports failure through
                                // closeAuthPages(false).
                                coordinator.closeAuthPages(false);
                            }
                        }
                    }
                } else if (!Intrinsics.areEqual(call.method, "prepareQuickLogin")) {
                    // Any method other than the three handled here is not implemented on this
                    // handler.
                    result.notImplemented();
                } else {
                    // Mode 0 is Context.MODE_PRIVATE.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                    String namespace = com.huawei.hms.opendevice.a_2.a;
                    // Consent is read under the namespaced key, e.g.
                    // "flutter.app_scope.user_1.prefs_agreed_privacy_policy"; an unset namespace
                    // or a missing or false flag both give PRIVACY_REQUIRED.
                    if (namespace == null || !sharedPreferences.getBoolean(namespace.concat("prefs_agreed_privacy_policy"), false)) {
                        result.error((Object) null, "PRIVACY_REQUIRED", "请先同意隐私政策");
                    } else {
                        // Once consent is confirmed, getOaidEnable and setFullReport are both
                        // called with false before the empty success reply.
                        OneKeyLoginManager.getInstance().getOaidEnable(false);
                        OneKeyLoginManager.getInstance().setFullReport(false);
                        result.success((Object) null);
                    }
                }

                return;
            }
        }
    }
}
