/*
 * A Flutter host activity that, in configureFlutterEngine, binds named method and event channels
 * from Dart to native helper objects. Most of those helpers are fields built with the activity.
 * cleanUpFlutterEngine detaches the two channels the activity keeps references to. Startup steps
 * are logged under one tag, and a first-frame timeout is posted 20 s after onCreate and removed on
 * the first frame or on destroy. The call-screen protection flag survives recreation through saved
 * state and is reapplied in onResume. Image-picker launches and their returns get custom
 * transitions, and a short list of devices is switched from Impeller to Skia.
 */
package com.valvovex.wanqia;

import appupdate.AppUpdateChecker;

import dispatch.Invoker;

import tasks.DelayedTask;

import feed.FeedRendererHandler;

import kotlin.collections.CollectionsKt;

import compliance.ComplianceMediaHolder;
import app.billing.callbacks.MultiCallbackHandler;
import callbacks.ScreenCaptureHandler;
import app.plugin.PluginCallHandler;

import app.norriren.BeautyManager;
import app.norriren.FilePickerConstants;
import app.norriren.SecureFlagToggler;
import app.norriren.ShanyanPlugin;
import app.norriren.NorriRenHandler;
import app.norriren.PushClient;
import app.norriren.VodUploader;

import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.internal.g_2;
import com.xiaomi.mipush.sdk.J_2;

import kotlin.text.StringsKt;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import io.flutter.embedding.engine.FlutterShellArgs;

import java.util.HashSet;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

public final class MainActivity extends FlutterActivity {
    /**
     * Static, so one instance is shared by every MainActivity; each configureFlutterEngine call
     * rebinds its context and channels.
     */
    public static final ShanyanPlugin riskControl = new ShanyanPlugin();
    public MethodChannel feedRenderer;
    /**
     * Set from elapsedRealtime at the very start of onCreate.
     */
    public long startTimeMs;
    public boolean firstFrameShown;
    /**
     * Set by onActivityResult for picker request codes and cleared by the next onResume, so the
     * custom transition plays once per result.
     */
    public boolean pendingOverrideTransition;
    public final AppUpdateChecker appUpdate = new AppUpdateChecker(8, false);
    public final PushClient norriRen = new PushClient();
    public final VodUploader videoVodUpload = new VodUploader();
    public final g_2 noticeImageSaver = new g_2(22);
    public final Invoker beautyMedia = new Invoker(21);
    public final ComplianceMediaHolder callComplianceMedia = new ComplianceMediaHolder(12, false);
    /**
     * Its window field holds the screen-capture MethodChannel, and its secureEnabled flag is what
     * onResume and onSaveInstanceState read.
     */
    public final SecureFlagToggler callScreenCapture;
    public final Handler mainHandler;
    /**
     * Posted 20000 ms after onCreate; onFlutterUiDisplayed and onDestroy remove it.
     */
    public final DelayedTask firstFrameTimeout;

    public MainActivity() {
        SecureFlagToggler secureFlagToggler = new SecureFlagToggler();
        // The toggler needs this activity: onResume casts its activity field back to MainActivity
        // to reach the window.
        secureFlagToggler.activity = this;
        this.callScreenCapture = secureFlagToggler;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Built in the constructor because the task is given this activity.
        this.firstFrameTimeout = new DelayedTask(this, 11);
    }

    public static void logStartup(String message) {
        Log.i("WanqiaStartup", message);
    }

    @Override
    public final void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        MethodChannel methodChannel = this.feedRenderer;
        if (methodChannel != null) {
            // The activity keeps references only to the feed-renderer and screen-capture channels.
            // Both handlers are cleared and the references dropped before the engine is cleaned
            // up.
            methodChannel.setMethodCallHandler(null);
        }
        this.feedRenderer = null;
        SecureFlagToggler secureFlagToggler = this.callScreenCapture;
        MethodChannel methodChannel2 = (MethodChannel) secureFlagToggler.window;
        if (methodChannel2 != null) {
            methodChannel2.setMethodCallHandler(null);
        }
        secureFlagToggler.window = null;
        logStartup("MainActivity.cleanUpFlutterEngine:start");
        try {
            // The finally block writes the end log even if the base cleanup throws.
            super.cleanUpFlutterEngine(flutterEngine);
        } finally {
            logStartup("MainActivity.cleanUpFlutterEngine:end");
        }
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        StringBuilder sb = new StringBuilder("MainActivity.configureFlutterEngine:start engine=");
        sb.append(System.identityHashCode(flutterEngine));
        sb.append(" dartRunning=");
        sb.append(flutterEngine.getDartExecutor().f);
        logStartup(sb.toString());
        // The base setup runs before any of the app's own channels are registered.
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger binaryMessenger = flutterEngine.getDartExecutor().e;
        MethodChannel methodChannel = new MethodChannel(binaryMessenger, "wanqia/feed_renderer");
        methodChannel.setMethodCallHandler(new FeedRendererHandler(2));
        this.feedRenderer = methodChannel;
        ShanyanPlugin shanyanPlugin = riskControl;
        BinaryMessenger riskMessenger = flutterEngine.getDartExecutor().e;
        Intrinsics.checkNotNullExpressionValue(riskMessenger, "getBinaryMessenger(...)");
        Context riskContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(riskContext, "getApplicationContext(...)");
        // The application context is stored on the shared static plugin, replacing whatever an
        // earlier engine set.
        shanyanPlugin.context = riskContext.getApplicationContext();
        // The same plugin object answers method calls and serves the event stream under two
        // channel names.
        new MethodChannel(riskMessenger, "foundation/risk_control/method").setMethodCallHandler(shanyanPlugin);
        new EventChannel(riskMessenger, "foundation/risk_control/events").setStreamHandler(shanyanPlugin);
        AppUpdateChecker appUpdateChecker = this.appUpdate;
        BinaryMessenger binaryMessenger2 = flutterEngine.getDartExecutor().e;
        Intrinsics.checkNotNullExpressionValue(binaryMessenger2, "getBinaryMessenger(...)");
        // The update checker is handed this activity before its channel starts receiving calls.
        appUpdateChecker.activity = this;
        new MethodChannel(binaryMessenger2, "foundation/app_update/method").setMethodCallHandler(appUpdateChecker);
        PushClient norriRenManager = this.norriRen;
        BinaryMessenger pushMessenger = flutterEngine.getDartExecutor().e;
        Intrinsics.checkNotNullExpressionValue(pushMessenger, "getBinaryMessenger(...)");
        Context pushContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(pushContext, "getApplicationContext(...)");
        Context pushAppContext = pushContext.getApplicationContext();
        (norriRenManager.tokenListener = new MethodChannel(pushMessenger, "foundation/vendor_push")).setMethodCallHandler(new NorriRenHandler(norriRenManager, pushAppContext));
        VodUploader vodUploader = this.videoVodUpload;
        BinaryMessenger vodMessenger = flutterEngine.getDartExecutor().e;
        Intrinsics.checkNotNullExpressionValue(vodMessenger, "getBinaryMessenger(...)");
        // ApplicationInfo.FLAG_DEBUGGABLE
        vodUploader.debuggable = (getApplicationInfo().flags & 2) != 0;
        // The same MultiCallbackHandler class serves several channels. It is given a mode number,
        // the helper object and this activity.
        new MethodChannel(vodMessenger, "wanqia/video_vod_upload").setMethodCallHandler(new MultiCallbackHandler(3, vodUploader, this));
        g_2 imageSaver = this.noticeImageSaver;
        BinaryMessenger noticeMessenger = flutterEngine.getDartExecutor().e;
        Intrinsics.checkNotNullExpressionValue(noticeMessenger, "getBinaryMessenger(...)");
        new MethodChannel(noticeMessenger, "foundation/notice_image_saver").setMethodCallHandler(new MultiCallbackHandler(2, imageSaver, this));
        Invoker noticeSession = this.beautyMedia;
        BinaryMessenger binaryMessenger3 = flutterEngine.getDartExecutor().e;
        Intrinsics.checkNotNullExpressionValue(binaryMessenger3, "getBinaryMessenger(...)");
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        noticeSession.getClass();
        // The BeautyManager is created only on the first configure and then reused, so its state
        // survives an engine being rebuilt.
        BeautyManager beautyManager = (BeautyManager) noticeSession.beautyManager;
        if (beautyManager == null) {
            Context applicationContext2 = applicationContext.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
            beautyManager = new BeautyManager(applicationContext2);
            noticeSession.beautyManager = beautyManager;
        }
        MethodChannel methodChannel2 = (MethodChannel) noticeSession.channel;
        // Any channel left from an earlier engine is detached before the new one replaces it, so
        // only one handler stays bound.
        if (methodChannel2 != null) {
            methodChannel2.setMethodCallHandler(null);
        }
        MethodChannel methodChannel3 = new MethodChannel(binaryMessenger3, "wanqia/foundation_beauty_media");
        methodChannel3.setMethodCallHandler(new MultiCallbackHandler(1, beautyManager, noticeSession));
        noticeSession.channel = methodChannel3;
        ComplianceMediaHolder complianceMediaHolder = this.callComplianceMedia;
        BinaryMessenger binaryMessenger4 = flutterEngine.getDartExecutor().e;
        Intrinsics.checkNotNullExpressionValue(binaryMessenger4, "getBinaryMessenger(...)");
        Context applicationContext3 = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext3, "getApplicationContext(...)");
        complianceMediaHolder.getClass();
        MethodChannel methodChannel4 = (MethodChannel) complianceMediaHolder.channel;
        // Same replace-and-detach pattern as the beauty channel: the holder keeps only the newest
        // channel.
        if (methodChannel4 != null) {
            methodChannel4.setMethodCallHandler(null);
        }
        MethodChannel methodChannel5 = new MethodChannel(binaryMessenger4, "wanqia/call_compliance_media");
        methodChannel5.setMethodCallHandler(new PluginCallHandler(applicationContext3, 1));
        complianceMediaHolder.channel = methodChannel5;
        BinaryMessenger binaryMessenger5 = flutterEngine.getDartExecutor().e;
        Intrinsics.checkNotNullExpressionValue(binaryMessenger5, "getBinaryMessenger(...)");
        Context applicationContext4 = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext4, "getApplicationContext(...)");
        com.huawei.hms.opendevice.a_2.a = null;
        new MethodChannel(binaryMessenger5, "foundation/sdk_privacy").setMethodCallHandler(new PluginCallHandler(applicationContext4, 2));
        SecureFlagToggler secureFlagToggler = this.callScreenCapture;
        BinaryMessenger captureMessenger = flutterEngine.getDartExecutor().e;
        Intrinsics.checkNotNullExpressionValue(captureMessenger, "getBinaryMessenger(...)");
        MethodChannel methodChannel6 = new MethodChannel(captureMessenger, "wanqia/call_screen_capture");
        methodChannel6.setMethodCallHandler(new ScreenCaptureHandler(secureFlagToggler, 13));
        // Storing the channel here lets cleanUpFlutterEngine clear its handler later.
        secureFlagToggler.window = methodChannel6;
        logStartup("MainActivity.configureFlutterEngine:end");
    }

    @Override
    public final FlutterShellArgs getFlutterShellArgs() {
        FlutterShellArgs flutterShellArgs = super.getFlutterShellArgs();
        Intrinsics.checkNotNullExpressionValue(flutterShellArgs, "getFlutterShellArgs(...)");
        // The argument set is edited in place, so the changes below reach the returned args.
        HashSet hashSet = flutterShellArgs.a;
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        String device = Build.DEVICE;
        Intrinsics.checkNotNullExpressionValue(device, "DEVICE");
        String model = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(model, "MODEL");
        int sdkInt = Build.VERSION.SDK_INT;
        // Only the listed devices get Impeller switched off in favour of Skia.
        if ((!manufacturer.equalsIgnoreCase("Google") || !device.equals("shiba")) && ((!manufacturer.equalsIgnoreCase("HUAWEI") || (!StringsKt.startsWith(model, "VOG-", true) && !device.equalsIgnoreCase("HWVOG") && !StringsKt.startsWith(device, "HWVOG-", true))) && (!manufacturer.equalsIgnoreCase("HUAWEI") || !model.equals("SEA-AL10") || sdkInt != 29))) {
            return flutterShellArgs;
        }
        // The explicit true flag is removed first so the set does not hold both values. For
        // example, HUAWEI with model "VOG-L29" matches the VOG- rule and reaches this point, while
        // the same maker with "SEA-AL10" on API 30 returns unchanged above. The "shiba" device
        // name and the "SEA-AL10" model are compared case-sensitively, while the manufacturer is
        // compared ignoring case.
        hashSet.remove("--enable-impeller=true");
        hashSet.add("--enable-impeller=false");
        logStartup("Flutter renderer compatibility: " + model + "/API " + sdkInt + " -> Skia OpenGL");
        return flutterShellArgs;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for the picker request codes mark the next onResume to play the return
        // transition.
        if (FilePickerConstants.errorCodes.contains(requestCode)) {
            this.pendingOverrideTransition = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        this.startTimeMs = SystemClock.elapsedRealtime();
        logStartup("MainActivity.onCreate:start");
        J_2.B(getIntent());
        // The saved protection flag is applied before super.onCreate runs.
        if (bundle != null && bundle.getBoolean("wanqia.callScreenProtected")) {
            this.callScreenCapture.setSecure(true);
        }
        super.onCreate(bundle);
        logStartup("MainActivity.onCreate:end");
        // 20000 ms is 20 s, measured from the end of onCreate.
        this.mainHandler.postDelayed(this.firstFrameTimeout, 20000);
    }

    @Override
    public final void onDestroy() {
        // Removing the pending timeout keeps it from running after the activity is gone.
        this.mainHandler.removeCallbacks(this.firstFrameTimeout);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        logStartup("MainActivity.onDestroy:start");
        try {
            // The finally block logs how long the base onDestroy took, even if it throws.
            super.onDestroy();
        } finally {
            logStartup("MainActivity.onDestroy:end elapsedMs=" + (SystemClock.elapsedRealtime() - elapsedRealtime));
        }
    }

    @Override
    public final void onFlutterUiDisplayed() {
        // The first frame has arrived, so the startup timeout is no longer needed and is removed.
        this.firstFrameShown = true;
        this.mainHandler.removeCallbacks(this.firstFrameTimeout);
        logStartup("MainActivity.onFlutterUiDisplayed:first-frame");
        super.onFlutterUiDisplayed();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        J_2.B(intent);
        // Updating the intent before super means getIntent returns the new intent during the rest
        // of the handling.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SecureFlagToggler secureFlagToggler = this.callScreenCapture;
        // Re-apply FLAG_SECURE while the call screen is protected.
        if (secureFlagToggler.secureEnabled) {
            ((MainActivity) secureFlagToggler.activity).getWindow().addFlags(8192);
        }
        // The flag is cleared before the transition plays, so a later resume does not replay it.
        if (this.pendingOverrideTransition) {
            this.pendingOverrideTransition = false;
            overridePendingTransition(2130771997, 2130771996);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        // Read back in onCreate, so protection is restored after the activity is recreated.
        bundle.putBoolean("wanqia.callScreenProtected", this.callScreenCapture.secureEnabled);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        String type = intent.getType();
        // Image pickers open with a custom animation.
        if (FilePickerConstants.errorCodes.contains(requestCode) && CollectionsKt.contains(FilePickerConstants.pickerActions, action) && type != null && StringsKt.startsWith(type, "image/", false)) {
            Bundle animationOptions = ActivityOptions.makeCustomAnimation(this, 2130771995, 2130771997).toBundle();
            if (options != null) {
                // The caller's bundle is copied rather than changed before the animation options
                // are merged in.
                options = new Bundle(options);
            } else {
                options = new Bundle();
            }
            options.putAll(animationOptions);
        }
        super.startActivityForResult(intent, requestCode, options);
    }
}
