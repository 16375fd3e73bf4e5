/*
 * Connects a Flutter method channel to Android device, settings, notification and window APIs, and
 * tracks which Activity it may act on. Engine attach opens the main channel plus a route channel
 * owned by pushRouteHandler. Activity attach records the Activity, moves keep-screen-on handling
 * to its window and registers lifecycle callbacks; those callbacks update the resumed Activity and
 * show or hide the notice overlay. onMethodCall answers each method name on its Result and posts
 * UI work to the Activity's UI thread. Detach callbacks restore the window flag, end any pending
 * notice with an error, and drop channels and lifecycle registration.
 */
package app.nativebridge;

import dispatch.Invoker;

import app.callbacks.DispatchTask2;
import app.callbacks.IdArgsNotifyTask;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Ref;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry.NewIntentListener;

import push.task.ApkFileReader;

import kotlin.text.StringsKt;

import com.alibaba.sdk.android.vod.upload.v2.core.f_2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.t_2;

import com.bumptech.glide.manager.u_2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.xiaomi.mipush.sdk.J_2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/** Native bridge between the method channel and Android system APIs. */
@NBSInstrumented
public final class NativeBridgePlugin implements FlutterPlugin, MethodCallHandler, ActivityAware, Application.ActivityLifecycleCallbacks, NewIntentListener {
    /**
     * The Dart side must use this exact name, or calls never reach onMethodCall.
     */
    private static final String CHANNEL = "module_native_bridge/method";
    /**
     * Set from the engine's context, replaced by the Activity's application in attachToActivity,
     * and cleared on engine detach. While it is null, the context-dependent methods reply with a
     * default or an error.
     */
    public Application application;
    public MethodChannel methodChannel;
    /**
     * Held weakly so the plugin never keeps a destroyed Activity alive; cleared on both kinds of
     * activity detach.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Updated by onActivityResumed; getCurrentActivity checks it before activityRef.
     */
    public WeakReference<Activity> resumedActivityRef;
    /**
     * Guards registerActivityLifecycleCallbacks, because attachToActivity runs again after every
     * configuration change and must not add this plugin twice.
     */
    public boolean lifecycleRegistered;
    public ActivityPluginBinding activityBinding;
    public final NotificationTapHandler pushRouteHandler = new NotificationTapHandler();
    /**
     * Holds at most one notice session at a time; showNotice refuses while its session is
     * non-null.
     */
    public final NoticePresenter noticePresenter = new NoticePresenter();
    /**
     * Its fields are restored and reset in every detach path and in attachToActivity, and
     * setScreenAwake writes the requested state into it.
     */
    public final u_2 screenAwakeController = new u_2(2);

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        BinaryMessenger messenger = flutterPluginBinding.getBinaryMessenger();
        Context appContext = flutterPluginBinding.getApplicationContext();
        // Null when the binding's context is not an Application; attachToActivity later replaces
        // it with the Activity's application.
        application = appContext instanceof Application ? (Application) appContext : null;
        methodChannel = new MethodChannel(messenger, CHANNEL);
        methodChannel.setMethodCallHandler(this);
        NotificationTapHandler tapHandler = pushRouteHandler;
        MethodChannel tapChannel = new MethodChannel(messenger, "module_native_bridge/push_notification_route");
        // The handler both receives calls on the route channel and keeps the channel so it can
        // invoke methods on it later.
        tapChannel.setMethodCallHandler(tapHandler);
        tapHandler.setChannel(tapChannel);
        // Forward a pending notification tap to the route channel.
        Map<String, Object> pendingTap = tapHandler.getPendingNotification();
        // No pending tap means nothing to replay to Dart.
        if (pendingTap == null) {
            return;
        }
        // The handler's sequence value is read at send time and passed to the reply object
        // together with the handler.
        int pendingTapId = tapHandler.getSequence();
        tapChannel.invokeMethod("notificationTapped", pendingTap, new NotificationTapReply(tapHandler, pendingTapId));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        u_2 controller = screenAwakeController;
        // The requested keep-awake state is reset only on engine detach; the activity detach paths
        // leave it as it is.
        controller.b = false;
        // Restore the window's original keep-screen-on flag.
        Window awakeWindow = (Window) controller.c;
        if (awakeWindow != null) {
            Boolean originalKeepOn = (Boolean) controller.d;
            // A saved true re-adds FLAG_KEEP_SCREEN_ON and a saved false clears it, returning the
            // window to its earlier state. The saved value is then dropped, so a second restore
            // does nothing.
            if (originalKeepOn != null) {
                if (originalKeepOn) {
                    awakeWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    awakeWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                controller.d = null;
            }
        }
        // The window reference is dropped whether or not a saved flag existed.
        controller.c = null;
        NoticePresenter presenter = noticePresenter;
        // Session and overlay are cleared before the overlay is removed. The old session's Result
        // is then answered with NOTICE_DETACHED, so a Dart caller still waiting on showNotice gets
        // a reply.
        Invoker session = (Invoker) presenter.session;
        presenter.session = null;
        presenter.overlay = null;
        presenter.clearOverlay();
        if (session != null) {
            ((Result) session.result).error(null, "NOTICE_DETACHED", "Native notice engine detached");
        }
        // Removing the handler stops further channel calls from reaching this instance.
        if (methodChannel != null) {
            methodChannel.setMethodCallHandler(null);
        }
        methodChannel = null;
        MethodChannel tapChannel = pushRouteHandler.getChannel();
        if (tapChannel != null) {
            tapChannel.setMethodCallHandler(null);
        }
        pushRouteHandler.setChannel(null);
        // Unregister only if this plugin registered itself; resetting the flag lets a later attach
        // register again.
        if (application != null && lifecycleRegistered) {
            application.unregisterActivityLifecycleCallbacks(this);
            lifecycleRegistered = false;
        }
        application = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // true replays the Activity's launch intent for a notification tap. Reattach after a
        // configuration change passes false, so the same intent is not handled twice.
        attachToActivity(binding, true);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Same window restore as engine detach, except controller.b is not reset, so the requested
        // state is still there at the reattach that follows.
        u_2 controller = screenAwakeController;
        // Restore the window's original keep-screen-on flag.
        Window awakeWindow = (Window) controller.c;
        if (awakeWindow != null) {
            Boolean originalKeepOn = (Boolean) controller.d;
            if (originalKeepOn != null) {
                if (originalKeepOn) {
                    awakeWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    awakeWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                controller.d = null;
            }
        }
        controller.c = null;
        // The listener is removed from the old binding; attachToActivity adds it to the new one.
        if (activityBinding != null) {
            activityBinding.removeOnNewIntentListener(this);
        }
        activityBinding = null;
        // resumedActivityRef is kept here; onActivityDestroyed clears it when that Activity is
        // destroyed.
        activityRef = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // The launch intent was already checked on the first attach.
        attachToActivity(binding, false);
    }

    @Override
    public void onDetachedFromActivity() {
        // Same cleanup as onDetachedFromActivityForConfigChanges.
        u_2 controller = screenAwakeController;
        // Restore the window's original keep-screen-on flag.
        Window awakeWindow = (Window) controller.c;
        if (awakeWindow != null) {
            Boolean originalKeepOn = (Boolean) controller.d;
            if (originalKeepOn != null) {
                if (originalKeepOn) {
                    awakeWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    awakeWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                controller.d = null;
            }
        }
        controller.c = null;
        if (activityBinding != null) {
            activityBinding.removeOnNewIntentListener(this);
        }
        activityBinding = null;
        activityRef = null;
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        // The handler's boolean tells the embedding whether it consumed the intent.
        return pushRouteHandler.handleTapIntent(intent);
    }

    /**
     * Shared by first attach and reattach. Registers for new intents, moves keep-screen-on
     * handling from the previous window to this Activity's window, records the Activity as both
     * attached and resumed, and registers lifecycle callbacks once.
     */
    public void attachToActivity(ActivityPluginBinding binding, boolean replayLaunchTapIntent) {
        activityBinding = binding;
        ActivityPluginBinding bindingImpl = binding;
        bindingImpl.addOnNewIntentListener(this);
        Activity attachedActivity = bindingImpl.getActivity();
        u_2 controller = screenAwakeController;
        // Restore the previous window's keep-screen-on flag before moving to the new one.
        Window awakeWindow = (Window) controller.c;
        if (awakeWindow != null) {
            Boolean originalKeepOn = (Boolean) controller.d;
            if (originalKeepOn != null) {
                if (originalKeepOn) {
                    awakeWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    awakeWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                controller.d = null;
            }
        }
        controller.c = null;
        // The new window is stored before controller.c() runs, while the state from setScreenAwake
        // is still in controller.b.
        controller.c = attachedActivity.getWindow();
        controller.c();
        activityRef = new WeakReference<Activity>(attachedActivity);
        // Also recorded as resumed, so getCurrentActivity has an Activity before the first
        // onActivityResumed arrives.
        resumedActivityRef = new WeakReference<Activity>(attachedActivity);
        // The Activity's application replaces the engine's one and is used for the lifecycle
        // registration below.
        application = attachedActivity.getApplication();
        Application safeApplication = attachedActivity.getApplication();
        if (!lifecycleRegistered) {
            safeApplication.registerActivityLifecycleCallbacks(this);
            lifecycleRegistered = true;
        }
        // A notification tap that launched the app arrives in the launch intent, so only the first
        // attach checks it.
        if (replayLaunchTapIntent) {
            pushRouteHandler.handleTapIntent(attachedActivity.getIntent());
        }
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        // arguments may be of any type; the branches that need a Map check for one themselves.
        Object argsAny = call.arguments;
        String method = call.method;
        // A null method name skips the switch and ends in notImplemented.
        if (method != null) {
            switch (method) {
                case "getBasicDeviceInfo": {
                    Map<String, Object> info = MapsKt.mapOf(
                            new Pair("model", Build.MODEL),
                            new Pair("osVersion", Build.VERSION.RELEASE)
                    );
                    result.success(info);
                    return;
                }
                case "getDistributionChannel": {
                    // Sent whenever no channel is found, including when no Application is known
                    // yet.
                    final String DEFAULT_DISTRIBUTION_EXCEPTION_BUILD = "OFFICIAL_SITE";
                    Context context = application;
                    if (context == null) {
                        result.success(DEFAULT_DISTRIBUTION_EXCEPTION_BUILD);
                        return;
                    }
                    String distributionChannel = null;
                    String sourceDir;
                    // A Throwable while reading sourceDir only skips the APK lookup and leaves the
                    // meta-data fallback.
                    try {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        sourceDir = applicationInfo != null ? applicationInfo.sourceDir : null;
                    } catch (Throwable t) {
                        sourceDir = null;
                    }
                    f_2 readTag = null;
                    if (!TextUtils.isEmpty(sourceDir)) {
                        File apkFile = new File(sourceDir);
                        Map<String, String> infos = null;
                        try {
                            // The text read from the APK file is parsed as a JSON object, and
                            // every key's value is copied into infos as a string. A null text
                            // leaves infos null.
                            String readString = ApkFileReader.read(apkFile);
                            if (readString != null) {
                                JSONObject jsonObject = new JSONObject(readString);
                                Iterator<String> keys = jsonObject.keys();
                                infos = new HashMap<>();
                                while (keys.hasNext()) {
                                    String next = keys.next().toString();
                                    infos.put(next, jsonObject.getString(next));
                                }
                            }
                        } catch (JSONException jsonException) {
                            // A parse error drops the whole map, so the APK lookup yields nothing
                            // and the meta-data is tried next.
                            jsonException.printStackTrace();
                            infos = null;
                        }
                        if (infos != null) {
                            // Only the channel key is used; when it is missing the value is null,
                            // which also leads to the meta-data fallback.
                            String channelValue = infos.get("channel");
                            infos.remove("channel");
                            f_2 uploadTag = new f_2();
                            uploadTag.a = channelValue;
                            readTag = uploadTag;
                        }
                    }
                    String tagValue = readTag == null ? null : readTag.a;
                    // Trimming means " store " becomes "store", while an all-blank value becomes
                    // empty and triggers the fallback below.
                    if (tagValue != null) {
                        tagValue = StringsKt.trim(tagValue).toString();
                    }
                    distributionChannel = tagValue;
                    // Fallback to DISTRIBUTION_CHANNEL in the application meta-data, trimmed and
                    // used only when not empty. NameNotFoundException is ignored, which leaves the
                    // default in place.
                    if (distributionChannel == null || distributionChannel.length() == 0) {
                        distributionChannel = null;
                        try {
                            PackageManager pm = context.getPackageManager();
                            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                            Bundle metaData = appInfo.metaData;
                            if (metaData != null) {
                                String meta = metaData.getString("DISTRIBUTION_CHANNEL");
                                if (meta != null) {
                                    String trimmed = StringsKt.trim(meta).toString();
                                    if (trimmed != null && trimmed.length() > 0) {
                                        distributionChannel = trimmed;
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }
                    }
                    // Order of precedence: the APK value, then the meta-data value, then
                    // OFFICIAL_SITE.
                    result.success(distributionChannel != null ? distributionChannel : DEFAULT_DISTRIBUTION_EXCEPTION_BUILD);
                    return;
                }
                case "getDeviceTimeZone": {
                    // Gives an ID of the JVM default zone, such as "Europe/Berlin".
                    String timeZoneId = TimeZone.getDefault().getID();
                    result.success(timeZoneId);
                    return;
                }
                case "showAgreementPrompt": {
                    Activity currentActivity = getCurrentActivity();
                    // The failure is sent as success with a map of the same four keys
                    // replyConfirmed uses, with success false and code 500, so Dart reads one
                    // shape in both cases.
                    if (currentActivity == null) {
                        Map<String, Object> failure = MapsKt.mapOf(
                                new Pair("success", Boolean.FALSE),
                                new Pair("code", 500),
                                new Pair("message", "activity unavailable"),
                                new Pair("confirmed", Boolean.FALSE)
                        );
                        result.success(failure);
                        return;
                    }
                    // Missing or non-map arguments become an empty map, so the task always
                    // receives a map.
                    Map<?, ?> rawArgs = argsAny instanceof Map ? (Map<?, ?>) argsAny : null;
                    Map<?, ?> safeArgs = rawArgs == null ? MapsKt.emptyMap() : rawArgs;
                    // No reply is sent here; the Result is handed to the task posted on the UI
                    // thread.
                    currentActivity.runOnUiThread(new DispatchTask2(4, this, currentActivity, safeArgs, result));
                    return;
                }
                case "moveTaskToBackground": {
                    Activity activity = getCurrentActivity();
                    // With no usable Activity the reply is false; otherwise the Result goes to a
                    // task on the UI thread.
                    if (activity == null) {
                        result.success(Boolean.FALSE);
                        return;
                    }
                    activity.runOnUiThread(new IdArgsNotifyTask(11, result, activity));
                    return;
                }
                case "showNotice": {
                    Map<?, ?> rawArgs = argsAny instanceof Map ? (Map<?, ?>) argsAny : null;
                    Map args = rawArgs == null ? MapsKt.emptyMap() : rawArgs;
                    Activity activity = getCurrentActivity();
                    NoticePresenter presenter = noticePresenter;
                    // A second call gets NOTICE_IN_PROGRESS while the first session's Result is
                    // still unanswered.
                    if ((Invoker) presenter.session != null) {
                        result.error(null, "NOTICE_IN_PROGRESS", "A native notice is already visible");
                        return;
                    }
                    // The new session starts as not presented and not closing. When no Activity is
                    // available the session stays set, and onActivityResumed later calls showFor
                    // with the next resumed Activity.
                    presenter.session = new Invoker(args, result);
                    presenter.presented = false;
                    presenter.closing = false;
                    if (activity != null) {
                        presenter.showFor(activity);
                    }
                    // No reply here: the Result stays inside the session and is answered later, or
                    // with NOTICE_DETACHED on engine detach.
                    return;
                }
                case "getNotificationPermissionState": {
                    Application context = application;
                    if (context == null) {
                        result.error(null, "CONTEXT_UNAVAILABLE", "无法获取应用 Context");
                        return;
                    }
                    Object res;
                    try {
                        t_2 notificationManagerCompat = new t_2(context);
                        boolean enabled = notificationManagerCompat.a.areNotificationsEnabled();
                        // From API 33 posting notifications needs a runtime permission, so Dart
                        // learns whether it can ask.
                        boolean canRequest = android.os.Build.VERSION.SDK_INT >= 33;
                        res = MapsKt.mapOf(
                                new Pair("notificationsEnabled", enabled),
                                new Pair("canRequestRuntimePermission", canRequest)
                        );
                    } catch (Throwable t) {
                        // Any Throwable is caught, and the value from the catch is tested below as
                        // kotlin.Result.Failure.
                        res = J_2.l(t);
                    }
                    // Exactly one reply is sent: success when res is not a Failure, otherwise
                    // NOTIFICATION_STATUS_FAILED with the exception message or a fixed fallback
                    // text.
                    if (!(res instanceof kotlin.Result.Failure)) {
                        result.success(res);
                    }
                    Throwable error = res instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) res).exception : null;
                    if (error != null) {
                        String message = error.getMessage();
                        if (message == null) {
                            message = "无法读取通知状态";
                        }
                        result.error(null, "NOTIFICATION_STATUS_FAILED", message);
                    }
                    return;
                }
                case "areNotificationsEnabled": {
                    Application context = application;
                    if (context == null) {
                        result.error(null, "CONTEXT_UNAVAILABLE", "无法获取应用 Context");
                        return;
                    }
                    Object res;
                    try {
                        t_2 notificationManagerCompat = new t_2(context);
                        // Same pattern as getNotificationPermissionState, but the success reply is
                        // the bare boolean.
                        res = notificationManagerCompat.a.areNotificationsEnabled();
                    } catch (Throwable t) {
                        res = J_2.l(t);
                    }
                    if (!(res instanceof kotlin.Result.Failure)) {
                        result.success(res);
                    }
                    Throwable error = res instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) res).exception : null;
                    if (error != null) {
                        String message = error.getMessage();
                        if (message == null) {
                            message = "无法读取通知状态";
                        }
                        result.error(null, "NOTIFICATION_STATUS_FAILED", message);
                    }
                    return;
                }
                case "openSystemAlertWindowSettings": {
                    Activity activity = getCurrentActivity();
                    if (activity == null) {
                        result.error(null, "ACTIVITY_UNAVAILABLE", "无法获取当前 Activity");
                        return;
                    }
                    Object res;
                    try {
                        // The package: URI opens the overlay permission screen for this app only.
                        // The reply is true once startActivity returns, not when the user grants
                        // the permission.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                        res = Unit.INSTANCE;
                    } catch (Throwable t) {
                        res = J_2.l(t);
                    }
                    if (!(res instanceof kotlin.Result.Failure)) {
                        result.success(Boolean.TRUE);
                    }
                    Throwable error = res instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) res).exception : null;
                    if (error != null) {
                        String message = error.getMessage();
                        if (message == null) {
                            message = "无法打开悬浮窗设置";
                        }
                        result.error(null, "OPEN_SETTINGS_FAILED", message);
                    }
                    return;
                }
                case "setScreenAwake": {
                    Boolean enabled = (Boolean) call.argument("enabled");
                    // A missing enabled key leaves the value null and ends in INVALID_ARGUMENT.
                    if (enabled == null) {
                        result.error(null, "INVALID_ARGUMENT", "enabled must be a boolean");
                        return;
                    }
                    boolean keepAwake = enabled;
                    u_2 controller = screenAwakeController;
                    // Stored even when no window is attached; for example, enabled true with no
                    // Activity makes the reply below false.
                    controller.b = keepAwake;
                    controller.c();
                    // Report false when keeping awake was requested but no window is attached.
                    Boolean applied = controller.c == null && keepAwake ? false : true;
                    result.success(applied);
                    return;
                }
                default:
                    break;
            }
        }
        // Reached for unknown method names and for a null name.
        result.notImplemented();
    }

    /**
     * Prefers the last resumed Activity, then the attached one, skipping any that is finishing,
     * destroyed or already collected; returns null when neither qualifies.
     */
    public Activity getCurrentActivity() {
        Activity resumedActivity = resumedActivityRef != null ? resumedActivityRef.get() : null;
        if (resumedActivity != null && !resumedActivity.isFinishing() && !resumedActivity.isDestroyed()) {
            return resumedActivity;
        }
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return activity;
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resumed Activity becomes the target for later prompts, and showFor is called with
        // it.
        resumedActivityRef = new WeakReference<Activity>(activity);
        noticePresenter.showFor(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // hideFor pairs with the showFor call in onActivityResumed.
        noticePresenter.hideFor(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // hideFor also runs here, covering an Activity that is destroyed after being paused.
        noticePresenter.hideFor(activity);
        WeakReference<Activity> resumed = this.resumedActivityRef;
        // The reference is cleared only when it points at this Activity, so destroying a
        // background Activity keeps the foreground one.
        if (resumed != null && resumed.get() == activity) {
            resumedActivityRef = null;
        }
    }

    /**
     * Returns the trimmed string form of args[key], or fallback when the value is missing or
     * blank. For example "  Hi " gives "Hi", "   " gives fallback, and the number 5 gives "5"
     * through toString.
     */
    public static String getStringOrDefault(Map<?, ?> args, String key, String fallback) {
        Object value = args.get(key);
        if (value == null) return fallback;
        String text = value.toString();
        if (text == null) return fallback;
        String trimmed = StringsKt.trim(text).toString();
        if (trimmed == null || trimmed.length() == 0) return fallback;
        return trimmed;
    }

    public static int dpToPx(Activity activity, int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Builds a centered 14sp label in the sans-serif-medium family with the given background;
     * onClick runs through a ButtonClickListener.
     */
    public static TextView createButton(Activity context, String text, int textColor, GradientDrawable bg, Function0 onClick) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(textColor);
        button.setTextSize(14f);
        Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        button.setTypeface(typeface);
        button.setBackground(bg);
        button.setOnClickListener(new ButtonClickListener(onClick, 0));
        return button;
    }

    /**
     * Answers a prompt at most once: the shared BooleanRef makes any later call for the same
     * dialog return at once, without dismissing again or sending a second success. The map has the
     * same keys as the failure reply, but with success true and code 200.
     */
    public static void replyConfirmed(Ref.BooleanRef replied, Dialog dialog, Result result, boolean confirmed) {
        if (replied.element) return;
        replied.element = true;
        dialog.dismiss();
        Map<String, Object> response = MapsKt.mapOf(
                new Pair("success", Boolean.TRUE),
                new Pair("code", 200),
                new Pair("message", "ok"),
                new Pair("confirmed", confirmed)
        );
        result.success(response);
    }
}
