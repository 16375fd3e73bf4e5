/*
 * Packs one deferred callback into a Runnable: the constructor stores an integer kind and three
 * untyped arguments, and run switches on kind, casts the arguments to the types that branch
 * expects and performs it. Many branches only forward the arguments to a static helper elsewhere.
 * The longer branches send WebView client events over a Flutter message channel, start a
 * monitoring agent from Bundle settings, build and show two custom dialogs, answer a Flutter
 * result when a GL release times out, extract a video cover image and post the outcome to the UI
 * thread, and issue an LLM request through the RTC engine. Instances share no state; each branch
 * only touches the objects it captured, such as the NoticePresenter's dialog fields. Any Throwable
 * escaping a branch is rethrown as-is.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.A0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.o0;
import androidx.fragment.app.t0_2;

import com.valvovex.module_native_bridge.NoticeLabel;
import com.valvovex.wanqia.MainActivity;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.ai.NERtcLLMRequestParams;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.EglRenderer;
import com.netease.lava.webrtc.RendererCommon;
import com.netease.nertcflutter.B1_2;
import com.netease.nertcflutter.m0_2;
import com.netease.nertcflutter.w1_2;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncState;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncType;
import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomMemberRole;
import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomStatus;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMember;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;
import com.netease.nimlib.sdk.v2.setting.enums.V2NIMTeamMessageMuteMode;
import com.netease.nimlib.sdk.v2.statistics.model.V2NIMLinkAddress;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.v2.conversation.cache.V2ConversationDBHelper;
import com.netease.yunxin.lite.video.render.LiteSurfaceView;
import com.netease.yunxin.lite.video.render.LiteTextureView;
import com.networkbench.agent.impl.NBSAppAgent;
import com.xiaomi.push.r2_2;

import compat.WindowInsetsHelper;
import consent.AgreementDialog;
import consent.AgreementLinkSpan;
import consent.DialogButtonListener;
import app.errors.ErrorReporter;
import media.CoverResultTask;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import app.monitoring.MonitoringSupport;
import nativebridge.ButtonAccessibilityDelegate;
import app.nativebridge.InsetsPaddingListener;
import app.nativebridge.NoticeCloseListener;
import app.nativebridge.NoticePresenter;
import dispatch.Invoker;
import app.report.FlutterApiHelper;
import io.flutter.plugin.common.MethodChannel.Result;
import app.billing.callbacks.ResultHandler;
import rtc.LlmResultCallback;
import kotlin.text.StringsKt;
import text.TextSizing;
import kotlin.collections.CollectionsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runnable that performs one of several deferred callbacks, selected by {@code kind},
 * with up to three captured arguments.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch of run; values 0 through 28 each have their own case, and any other
     * value, negative ones included, takes the default branch.
     */
    public final int kind;
    /**
     * The three arguments are stored untyped and each branch casts them, so the order and runtime
     * types a caller passes must match the case chosen by kind, or run fails with a
     * ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the arguments exactly as given with no checks; a wrong pairing of kind and arguments
     * only shows up later, when run casts them.
     */
    public DispatchTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind at 9, the agreement dialog branch, and places the activity in first, the map in
     * second and the Flutter result in third, matching the casts that branch performs.
     */
    public DispatchTask(AgreementDialog ref, Activity activity, Map map, Result eventSink) {
        this.kind = 9;
        this.first = activity;
        this.second = map;
        this.third = eventSink;
    }

    /**
     * Each case casts first, second and third, does its work and returns; nothing is returned to
     * the caller, and any Throwable from any case, checked or not, leaves through
     * rethrowUnchecked.
     */
    @Override
    public final void run() {
        // Checked exceptions (e.g. from MediaMetadataRetriever.release) are rethrown unchanged.
        try {
            switch (kind) {
                case 0: {
                    // Sends the client certificate request to Dart only while the client object is
                    // still registered in the InstanceManager; otherwise the event is reported
                    // through ErrorReporter and dropped, so no channel message is sent for an
                    // instance Dart does not know.
                    StatusCodes webViewClient = (StatusCodes) first;
                    WebView view = (WebView) second;
                    ClientCertRequest request = (ClientCertRequest) third;
                    WebViewClientFlutterApi flutterApi = webViewClient.webViewClientApi;
                    ResultHandler callback = new ResultHandler(5);
                    FlutterApiHelper helper = flutterApi.apiHelper;
                    InstanceManager instanceManager = (InstanceManager) helper.instanceManager;
                    if (instanceManager.containsInstance(webViewClient)) {
                        BinaryMessenger binaryMessenger = (BinaryMessenger) helper.binaryMessenger;
                        // The channel name has to match, character for character, the name the
                        // Dart side handles, or the message gets no handler there.
                        String channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest";
                        MessageCodec codec = helper.getCodec();
                        // The payload is the three-element list of client, view and request, so
                        // the helper's codec must be able to encode all three; the reply goes to a
                        // ReplyHandler built with 0 here and with 1 in the requestLoading branch,
                        // and this task does not wait for it.
                        new BasicMessageChannel(binaryMessenger, channelName, codec, null).send(CollectionsKt.listOf(webViewClient, view, request), new ReplyHandler(callback, 0));
                    } else {
                        // Reporting replaces the send, so a missing instance costs only a logged
                        // error, not an exception out of run.
                        ErrorReporter.report("missing-instance-error", "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.", "");
                    }
                    return;
                }
                // Same steps as case 0 for a resource load request, with the WebResourceRequest as
                // the third list element and the requestLoading channel.
                case 1: {
                    StatusCodes webViewClient2 = (StatusCodes) first;
                    WebView webView = (WebView) second;
                    WebResourceRequest request = (WebResourceRequest) third;
                    WebViewClientFlutterApi flutterApi = webViewClient2.webViewClientApi;
                    ResultHandler callback2 = new ResultHandler(5);
                    FlutterApiHelper helper2 = flutterApi.apiHelper;
                    InstanceManager instanceManager2 = (InstanceManager) helper2.instanceManager;
                    if (instanceManager2.containsInstance(webViewClient2)) {
                        BinaryMessenger binaryMessenger2 = (BinaryMessenger) helper2.binaryMessenger;
                        String channelName2 = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading";
                        MessageCodec codec2 = helper2.getCodec();
                        new BasicMessageChannel(binaryMessenger2, channelName2, codec2, null).send(CollectionsKt.listOf(webViewClient2, webView, request), new ReplyHandler(callback2, 1));
                    } else {
                        ErrorReporter.report("missing-instance-error", "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.", "");
                    }
                    return;
                }
                // Cases 2 to 6 add no logic: they cast the three arguments in order and pass them
                // to static helpers, so the captured types must match those casts.
                case 2:
                    com.netease.nimlib.v2.chatroom.j.a_2.q((CopyOnWriteArraySet) first, (V2NIMChatroomStatus) second, (V2NIMError) third);
                    return;
                case 3:
                    com.netease.nimlib.v2.chatroom.j.a_2.r((CopyOnWriteArraySet) first, (V2NIMChatroomMemberRole) second, (V2NIMChatroomMember) third);
                    return;
                case 4:
                    com.netease.nimlib.v2.chatroom.j.a_2.h((CopyOnWriteArraySet) first, (V2NIMLinkAddress) second, (V2NIMError) third);
                    return;
                case 5:
                    com.netease.nimlib.v2.chatroom.j.a_2.b((CopyOnWriteArraySet) first, (String) second, (V2NIMError) third);
                    return;
                case 6:
                    com.netease.nimlib.v2.n.f_2.d((String) first, (V2NIMTeamType) second, (V2NIMTeamMessageMuteMode) third);
                    return;
                // Starts the monitoring agent with settings read from the Bundle, then reports the
                // outcome through flushPendingResults.
                case 7: {
                    Context context = (Context) first;
                    Bundle bundle = (Bundle) second;
                    String privacyKey = (String) third;
                    // When validateStart returns a non-null string, that string is flushed as the
                    // outcome and the agent is not started at all.
                    String validateStart = MonitoringSupport.validateStart(context, privacyKey, bundle);
                    if (validateStart != null) {
                        MonitoringSupport.flushPendingResults(validateStart);
                    } else {
                        // Starts pessimistic: status only becomes started if every builder call
                        // and startInApplication finish without throwing; any Throwable is
                        // swallowed and leaves it at failed.
                        String status = "failed";
                        try {
                            // Boolean settings default to false and the start option to 7 when a
                            // key is absent, so a missing key does not stop the build.
                            NBSAppAgent.setCellCollectEnabled(bundle.getBoolean("CpTingyunMonitoringCellCollectionEnabled", false));
                            NBSAppAgent agent = NBSAppAgent.setLicenseKey(MonitoringSupport.metaString("CpTingyunMonitoringAppKey", bundle))
                                    .setRedirectHost(MonitoringSupport.metaString("CpTingyunMonitoringRedirectHost", bundle))
                                    .setHttpEnabled(bundle.getBoolean("CpTingyunMonitoringHttpEnabled", false))
                                    .setStartOption(bundle.getInt("CpTingyunMonitoringStartOption", 7))
                                    .isOperatorCollect(bundle.getBoolean("CpTingyunMonitoringOperatorCollectionEnabled", false));
                            String ignoredScheme = MonitoringSupport.metaString("CpTingyunMonitoringIgnoredScheme", bundle);
                            // Only a non-empty scheme is passed to setIngoreScheme; otherwise the
                            // agent from the builder chain is used unchanged.
                            if (!ignoredScheme.isEmpty()) {
                                agent = agent.setIngoreScheme(ignoredScheme);
                            }
                            (bundle.getBoolean("CpTingyunMonitoringHookWebChromeClient", false)
                                    ? agent.isHookWebChromeClient(true) : agent)
                                    .startInApplication((Application) context);
                            status = "started";
                        } catch (Throwable ignored) {
                        }
                        // Runs on both success and failure, so this branch flushes pending results
                        // exactly once either way.
                        MonitoringSupport.flushPendingResults(status);
                    }
                    return;
                }
                // Shows the notice dialog only if the presenter still holds this same session, its
                // weak activity reference still points at this activity, the activity is neither
                // finishing nor destroyed, and the presenter is not disposed; if any check fails
                // the task does nothing.
                case 8: {
                    NoticePresenter bridge = (NoticePresenter) first;
                    Invoker session = (Invoker) second;
                    Activity activity = (Activity) third;
                    // Identity comparison, not equals: a task captured with an earlier session
                    // object is ignored once the presenter holds a different one.
                    if ((Invoker) bridge.session == session) {
                        Reference activityRef = (WeakReference) bridge.activityRef;
                        // A null or cleared WeakReference yields null, which fails the identity
                        // check against a live activity and ends the branch.
                        if ((activityRef != null ? (Activity) activityRef.get() : null) == activity && !activity.isFinishing() && !activity.isDestroyed() && !bridge.disposed) {
                            Reference dialogActivityRef = (WeakReference) bridge.dialogActivityRef;
                            Activity activity2 = dialogActivityRef != null ? (Activity) dialogActivityRef.get() : null;
                            // If a dialog already recorded for this same activity is showing,
                            // nothing is rebuilt; in every other case the previous dialog is
                            // dismissed before a new one is built.
                            if (activity2 == activity) {
                                Dialog dialog = bridge.dialog;
                                if (dialog != null && dialog.isShowing()) {
                                    return;
                                }
                            }
                            bridge.dismissDialog();
                            // Density is read once and passed to every dpToPx call, so all sizes
                            // below come from the session's dp values scaled for this screen.
                            float density = activity.getResources().getDisplayMetrics().density;
                            Dialog dialog2 = new Dialog(activity);
                            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // Neither an outside touch nor back closes the notice, so it is closed
                            // from code, such as the confirm button's NoticeCloseListener.
                            dialog2.setCanceledOnTouchOutside(false);
                            dialog2.setCancelable(false);
                            FrameLayout content = new FrameLayout(activity);
                            ScrollView scrollView = new ScrollView(activity);
                            scrollView.setFillViewport(false);
                            LinearLayout dialogLayout = new LinearLayout(activity);
                            dialogLayout.setOrientation(LinearLayout.VERTICAL);
                            // Left and right padding both come from horizontalPadding, while top
                            // and bottom each have their own key.
                            dialogLayout.setPadding(NoticePresenter.dpToPx(density, session.getFloat("horizontalPadding", 24.0F)), NoticePresenter.dpToPx(density, session.getFloat("topPadding", 24.0F)), NoticePresenter.dpToPx(density, session.getFloat("horizontalPadding", 24.0F)), NoticePresenter.dpToPx(density, session.getFloat("bottomPadding", 24.0F)));
                            float radius = NoticePresenter.dpToPx(density, session.getFloat("cardRadius", 16.0F));
                            GradientDrawable background = new GradientDrawable();
                            background.setColor(Color.WHITE);
                            background.setCornerRadius(radius);
                            dialogLayout.setBackground(background);
                            // Clipping to the outline keeps children inside the rounded white
                            // background drawn with the card radius.
                            dialogLayout.setClipToOutline(true);
                            dialogLayout.setElevation(0.0F);
                            // The card sits in a ScrollView with wrap-content height, so a long
                            // message scrolls instead of running off the screen.
                            scrollView.addView(dialogLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            // The scroll view is centered in the FrameLayout with screenMargin on
                            // both sides, which sets the card's width.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                            layoutParams.leftMargin = NoticePresenter.dpToPx(density, session.getFloat("screenMargin", 40.0F));
                            layoutParams.rightMargin = NoticePresenter.dpToPx(density, session.getFloat("screenMargin", 40.0F));
                            content.addView(scrollView, layoutParams);
                            // The listener receives the window insets, and requestApplyInsets
                            // after show delivers them once the window is full screen.
                            content.setOnApplyWindowInsetsListener(new InsetsPaddingListener());
                            // The title label is always added, even when its text is empty; the
                            // message label below is added only when the message is non-empty.
                            NoticeLabel title = NoticePresenter.createLabel(activity, density, session.getString("title"), session.getFloat("titleSize", 16.0F), session.getColor(-16777216, "titleColor"), 600, session.getFloat("titleLineHeight", 23.0F));
                            dialogLayout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            if (session.getString("message").length() > 0) {
                                NoticeLabel message = NoticePresenter.createLabel(activity, density, session.getString("message"), session.getFloat("messageSize", 14.0F), session.getColor(-7237221, "messageColor"), 400, session.getFloat("messageLineHeight", 20.0F));
                                LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                messageParams.topMargin = NoticePresenter.dpToPx(density, session.getFloat("messageTopGap", 16.0F));
                                dialogLayout.addView(message, messageParams);
                            }
                            // The button label uses buttonSize both as text size and as line
                            // height, and -1 as its color argument.
                            NoticeLabel confirm = NoticePresenter.createLabel(activity, density, session.getString("confirmText"), session.getFloat("buttonSize", 14.0F), -1, 600, session.getFloat("buttonSize", 14.0F));
                            int buttonColor = session.getColor(-438483, "buttonColor");
                            float buttonRadius = NoticePresenter.dpToPx(density, session.getFloat("buttonRadius", 16.0F));
                            GradientDrawable buttonBackground = new GradientDrawable();
                            buttonBackground.setColor(buttonColor);
                            buttonBackground.setCornerRadius(buttonRadius);
                            confirm.setBackground(buttonBackground);
                            confirm.setFocusable(true);
                            confirm.setMaxLines(1);
                            // SDK_INT is read once and used for both the auto-size check at 26 and
                            // the edge-to-edge check at 30.
                            int sdkInt = Build.VERSION.SDK_INT;
                            if (sdkInt >= 26) {
                                int maxTextSize = NoticePresenter.dpToPx(density, session.getFloat("buttonSize", 14.0F));
                                // Math.max keeps the value passed at least 2, so a buttonSize that
                                // converts to 0 px still passes 2.
                                TextSizing.applyAutoSize(confirm, Math.max(maxTextSize, 2));
                            }
                            // The close listener gets the presenter, session, button and card
                            // layout, so it can act on the same objects this branch built.
                            confirm.setOnClickListener(new NoticeCloseListener(bridge, session, confirm, dialogLayout));
                            confirm.setAccessibilityDelegate(new ButtonAccessibilityDelegate());
                            LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NoticePresenter.dpToPx(density, session.getFloat("buttonHeight", 48.0F)));
                            confirmParams.topMargin = NoticePresenter.dpToPx(density, session.getFloat("actionTopGap", 20.0F));
                            dialogLayout.addView(confirm, confirmParams);
                            dialog2.setContentView(content);
                            Window window = dialog2.getWindow();
                            if (window != null) {
                                // A fully transparent window background leaves only the rounded
                                // white card visible over the dim.
                                window.setBackgroundDrawable(new ColorDrawable(0));
                                window.addFlags(2);
                                // The dim amount is the alpha of barrierColor scaled to 0..1; for
                                // example alpha 128 gives 128 / 255, about 0.50. Integer.MIN_VALUE
                                // also has alpha 128 if it is the color returned.
                                window.setDimAmount(((float) Color.alpha(session.getColor(Integer.MIN_VALUE, "barrierColor"))) / 255.0f);
                                window.setSoftInputMode(16);
                                WindowManager.LayoutParams attributes = window.getAttributes();
                                // Setting windowAnimations to 0 removes the window's own enter
                                // animation, leaving the card's scale and fade below as the only
                                // motion.
                                attributes.windowAnimations = 0;
                                window.setAttributes(attributes);
                                // The dialog and its activity are recorded before show, so the
                                // showing check at the top of this branch sees them on the next
                                // run, and dismissDialog can reach them if show fails.
                                bridge.dialog = dialog2;
                                bridge.dialogActivityRef = new WeakReference<>(activity);
                                try {
                                    dialog2.show();
                                    // The layout is set after show to fill the whole window, so
                                    // the content FrameLayout spans the screen and centers the
                                    // card.
                                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    // API 30 and above use WindowInsetsHelper; older versions set
                                    // layout flags that place the content behind the system bars,
                                    // leaving the insets listener to add padding.
                                    if (sdkInt >= 30) {
                                        WindowInsetsHelper.applyEdgeToEdge(window);
                                    } else {
                                        window.getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                                    }
                                    content.requestApplyInsets();
                                    // The opening animation only runs the first time a notice is shown.
                                    if (!bridge.hasAnimated) {
                                        dialogLayout.setAlpha(0.0f);
                                        dialogLayout.setScaleX(0.7f);
                                        dialogLayout.setScaleY(0.7f);
                                        // The second control point's y of 1.275 is above 1, so
                                        // scale and alpha pass their targets slightly before
                                        // settling. openDurationMs is cast to long, which
                                        // truncates, so 300.9 becomes 300 ms.
                                        dialogLayout.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setInterpolator(new PathInterpolator(0.175f, 0.885f, 0.32f, 1.275f)).setDuration((long) session.getFloat("openDurationMs", 300.0f)).start();
                                    }
                                    // Set only when show did not throw; after a BadTokenException
                                    // this line is skipped, so the next successful show still
                                    // animates.
                                    bridge.hasAnimated = true;
                                } catch (WindowManager.BadTokenException ignored) {
                                    // If show throws BadTokenException, the dialog just recorded
                                    // on the presenter is dismissed, and the exception goes no
                                    // further.
                                    bridge.dismissDialog();
                                }
                            }
                        }
                    }
                    return;
                }
                // Builds the agreement dialog from strings in data; DialogButtonListener reports
                // the choice to the Flutter result, built with 0 for cancel and 1 for confirm, and
                // the dialog cannot be dismissed any other way by the user.
                case 9: {
                    Activity activityForFlutter = (Activity) first;
                    Map data = (Map) second;
                    Result callback3 = (Result) third;
                    Dialog dialog3 = new Dialog(activityForFlutter);
                    dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog3.setCancelable(false);
                    dialog3.setCanceledOnTouchOutside(false);
                    LinearLayout root = new LinearLayout(activityForFlutter);
                    root.setOrientation(LinearLayout.VERTICAL);
                    // Top padding is 30 dp and the other three sides 24 dp, all converted with
                    // AgreementDialog.dp for this activity.
                    int padding = AgreementDialog.dp(activityForFlutter, 24);
                    root.setPadding(padding, AgreementDialog.dp(activityForFlutter, 30), padding, padding);
                    float radius2 = AgreementDialog.dp(activityForFlutter, 28);
                    GradientDrawable background2 = new GradientDrawable();
                    background2.setColor(Color.WHITE);
                    background2.setCornerRadius(radius2);
                    root.setBackground(background2);
                    root.setElevation(AgreementDialog.dp(activityForFlutter, 18));
                    TextView title2 = new TextView(activityForFlutter);
                    title2.setText(AgreementDialog.getText("title", data));
                    title2.setTextColor(Color.rgb(34, 36, 42));
                    title2.setTextSize(20.0f);
                    title2.setGravity(Gravity.CENTER);
                    title2.setTypeface(title2.getTypeface(), 1);
                    root.addView(title2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView body = new TextView(activityForFlutter);
                    SpannableStringBuilder message2 = new SpannableStringBuilder(AgreementDialog.getText("messagePrefix", data));
                    // A value that is not a List is ignored and items that are not Maps are
                    // skipped, so bad input leaves only the prefix and suffix text.
                    Object agreements = data.get("agreements");
                    if (agreements instanceof List) {
                        List agreementList = (List) agreements;
                        for (int index = 0; index < agreementList.size(); index++) {
                            Object item = agreementList.get(index);
                            if (item instanceof Map) {
                                Map agreement = (Map) item;
                                // The separator depends on the index, not on links already added:
                                // with items [non-Map, Map], the first is skipped and the second
                                // still gets a leading separator.
                                if (index > 0) {
                                    message2.append("、");
                                }
                                // A missing title or url turns into the text null, since string
                                // concatenation and String.valueOf both render null that way.
                                String bookTitle = "《" + agreement.get("title") + "》";
                                String url = String.valueOf(agreement.get("url"));
                                // The start is taken before appending, so the span covers exactly
                                // the bracketed title and none of the separator.
                                int start = message2.length();
                                message2.append(bookTitle);
                                // Exclusive at both ends, so the suffix appended later does not
                                // extend the link span.
                                message2.setSpan(new AgreementLinkSpan(bookTitle, url, activityForFlutter, data), start, message2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                    // The suffix is appended after the loop, so it follows the last link and
                    // carries no span.
                    body.setText(message2.append(AgreementDialog.getText("messageSuffix", data)));
                    String colorText = AgreementDialog.getText("bodyTextColor", data);
                    int colorInt = Color.rgb(104, 107, 119);
                    // The fallback grey stays in place when parseColor rejects the text; any
                    // Exception from parsing is swallowed.
                    try {
                        colorInt = Color.parseColor(colorText);
                    } catch (Exception ignored) {
                    }
                    body.setTextColor(colorInt);
                    body.setTextSize(14.0f);
                    // The 1.7142857 multiplier on 14 sp text gives 14 × 1.7142857 = 24 sp per
                    // line.
                    body.setLineSpacing(0.0f, 1.7142857f);
                    // LinkMovementMethod is what makes the AgreementLinkSpan regions respond to
                    // taps; without it they would render but not click.
                    body.setMovementMethod(LinkMovementMethod.getInstance());
                    // A highlight color of 0 is fully transparent, so tapping a link leaves no
                    // highlight behind.
                    body.setHighlightColor(0);
                    LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    bodyParams.topMargin = AgreementDialog.dp(activityForFlutter, 18);
                    root.addView(body, bodyParams);
                    LinearLayout actions = new LinearLayout(activityForFlutter);
                    actions.setOrientation(LinearLayout.HORIZONTAL);
                    actions.setGravity(Gravity.CENTER);
                    View cancel = AgreementDialog.createButton(activityForFlutter, AgreementDialog.getText("cancelButtonText", data), false);
                    View confirm2 = AgreementDialog.createButton(activityForFlutter, AgreementDialog.getText("confirmButtonText", data), true);
                    // Both buttons have width 0 and weight 1, so they split the row's remaining
                    // width equally after the confirm button's 10 dp left margin.
                    actions.addView(cancel, new LinearLayout.LayoutParams(0, AgreementDialog.dp(activityForFlutter, 50), 1.0f));
                    LinearLayout.LayoutParams confirmParams2 = new LinearLayout.LayoutParams(0, AgreementDialog.dp(activityForFlutter, 50), 1.0f);
                    confirmParams2.leftMargin = AgreementDialog.dp(activityForFlutter, 10);
                    actions.addView(confirm2, confirmParams2);
                    LinearLayout.LayoutParams actionsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    actionsParams.topMargin = AgreementDialog.dp(activityForFlutter, 24);
                    root.addView(actions, actionsParams);
                    cancel.setOnClickListener(new DialogButtonListener(dialog3, callback3, 0));
                    confirm2.setOnClickListener(new DialogButtonListener(dialog3, callback3, 1));
                    dialog3.setContentView(root);
                    Window window2 = dialog3.getWindow();
                    if (window2 != null) {
                        window2.setBackgroundDrawableResource(android.R.color.transparent);
                        window2.addFlags(2);
                        WindowManager.LayoutParams attributes2 = window2.getAttributes();
                        // Dim is fixed at 0.6 here, unlike the notice dialog, which takes it from
                        // a color's alpha.
                        attributes2.dimAmount = 0.6f;
                        window2.setAttributes(attributes2);
                    }
                    dialog3.show();
                    if (window2 != null) {
                        // Width is applied after show: the smaller of 327 dp and the screen width
                        // less 48 dp. For example, if dp(327) is 981 px, dp(48) is 144 px and the
                        // screen is 1080 px wide, the width is min(981, 936) = 936 px.
                        int maxWidth = Math.min(AgreementDialog.dp(activityForFlutter, 327), activityForFlutter.getResources().getDisplayMetrics().widthPixels - AgreementDialog.dp(activityForFlutter, 48));
                        window2.setLayout(maxWidth, -2);
                    }
                    return;
                }
                case 10: {
                    // Reports a GL release timeout to the Flutter result, guarded by a shared
                    // flag.
                    AtomicBoolean released = (AtomicBoolean) first;
                    String reason = (String) second;
                    Result result = (Result) third;
                    // compareAndSet lets only the first code to set released answer; if the flag
                    // is already true, nothing is logged and the result is not touched, so it is
                    // answered at most once.
                    if (released.compareAndSet(false, true)) {
                        Log.e("FoundationBeauty", "GL release callback timed out: " + reason);
                        result.error(null, "beauty_gl_release_timeout", "RTC GL release callback timed out");
                    }
                    return;
                }
                case 11: {
                    // Extracts the duration and a cover frame on the thread running this task;
                    // success and failure are both posted to the UI thread, so result2 is only
                    // answered there.
                    String videoPath = (String) first;
                    MainActivity activity2 = (MainActivity) second;
                    Result result2 = (Result) third;
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(videoPath);
                        // The metadata string is parsed as the duration in ms; a missing or
                        // non-numeric value gives 0 rather than an error.
                        String metadata = retriever.extractMetadata(9);
                        Long parsedDuration;
                        long durationMs;
                        if (metadata != null && (parsedDuration = StringsKt.toLongOrNull(metadata)) != null) {
                            durationMs = parsedDuration;
                        } else {
                            durationMs = 0L;
                        }
                        // getFrameAtTime takes microseconds, so 100000 asks for a frame near 0.1 s
                        // into the video.
                        Bitmap frame = retriever.getFrameAtTime(100000L, 2);
                        // A null frame becomes an exception so it takes the same failure path as
                        // any other error below.
                        if (frame == null) {
                            throw new IllegalStateException("\u65e0\u6cd5\u63d0\u53d6\u89c6\u9891\u5c01\u9762");
                        }
                        // createTempFile gives each cover a unique name in the activity's cache
                        // directory with the given prefix and .jpg suffix.
                        File coverFile = File.createTempFile("video_publish_cover_", ".jpg", activity2.getCacheDir());
                        FileOutputStream outputStream = new FileOutputStream(coverFile);
                        try {
                            frame.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        } catch (Throwable compressError) {
                            // Closes the stream, attaching any close failure to the original error.
                            kotlin.io.CloseableKt.closeFinally(outputStream, compressError);
                            throw compressError;
                        }
                        // The stream is closed before the file is handed on, so the JPEG is
                        // completely written when CoverResultTask receives it.
                        outputStream.close();
                        frame.recycle();
                        activity2.runOnUiThread(new CoverResultTask(result2, durationMs, coverFile));
                    } catch (Throwable error) {
                        // Catches every failure, including the null-frame exception, and posts it
                        // to the UI thread through IdArgsNotifyTask built with 15 and the result.
                        activity2.runOnUiThread(new IdArgsNotifyTask(15, result2, error));
                    } finally {
                        // Release runs on both paths; a throw from release itself reaches the
                        // outer catch and is rethrown.
                        retriever.release();
                    }
                    return;
                }
                case 12: {
                    ViewGroup container = (ViewGroup) first;
                    View viewToAnimate = (View) second;
                    androidx.fragment.app.f_2 animationInfo = (androidx.fragment.app.f_2) third;
                    // The container's transition for the view is ended before the animation info
                    // object is handed on.
                    container.endViewTransition(viewToAnimate);
                    animationInfo.c.a.c(animationInfo);
                    return;
                }
                case 13: {
                    A0_2 inFragmentHost = (A0_2) first;
                    A0_2 outFragmentHost = (A0_2) second;
                    androidx.fragment.app.o_2 mOp = (androidx.fragment.app.o_2) third;
                    Fragment inFragment = inFragmentHost.c;
                    Fragment outFragment = outFragmentHost.c;
                    boolean isBack = mOp.o;
                    t0_2 transitionImpl = o0.a;
                    if (isBack) {
                        outFragment.getEnterTransitionCallback();
                    } else {
                        inFragment.getEnterTransitionCallback();
                    }
                    return;
                }
                case 14: {
                    // Cases 14 and 15 cast their arguments and pass them unchanged to static
                    // EglRenderer helpers.
                    EglRenderer renderer = (EglRenderer) first;
                    CountDownLatch latch = (CountDownLatch) second;
                    EglRenderer.FrameListener rendererListener = (EglRenderer.FrameListener) third;
                    EglRenderer.h(renderer, latch, rendererListener);
                    return;
                }
                case 15: {
                    EglRenderer renderer2 = (EglRenderer) first;
                    EglBase.Context sharedContext = (EglBase.Context) second;
                    int[] configAttributes = (int[]) third;
                    EglRenderer.c(renderer2, sharedContext, configAttributes);
                    return;
                }
                case 16: {
                    w1_2 engine = (w1_2) first;
                    m0_2 pigeon_message_mock_NERequestLLMParams = (m0_2) second;
                    r2_2 result4 = (r2_2) third;
                    String TAG = "NERtcEngine";
                    try {
                        // Builds the LLM request from the Dart message; taskId is always copied,
                        // and each other field only when it is non-null, so unset fields keep the
                        // values NERtcLLMRequestParams starts with.
                        NERtcLLMRequestParams llmParams = new NERtcLLMRequestParams();
                        com.netease.nertcflutter.W_2 pigeon_message_mock_NERequestLLMParams2 = pigeon_message_mock_NERequestLLMParams.b;
                        llmParams.taskId = pigeon_message_mock_NERequestLLMParams2.a;
                        if (pigeon_message_mock_NERequestLLMParams2.d != null) {
                            llmParams.text = pigeon_message_mock_NERequestLLMParams2.d;
                        }
                        if (pigeon_message_mock_NERequestLLMParams2.b != null) {
                            llmParams.mediaContent = pigeon_message_mock_NERequestLLMParams2.b;
                        }
                        if (pigeon_message_mock_NERequestLLMParams2.c != null) {
                            llmParams.url = pigeon_message_mock_NERequestLLMParams2.c;
                        }
                        if (pigeon_message_mock_NERequestLLMParams2.e != null) {
                            llmParams.interruptMode = pigeon_message_mock_NERequestLLMParams2.e.intValue();
                        }
                        // The log line includes the request text, so whatever text is sent also
                        // appears in the log.
                        Log.i(TAG, "requestLLM: dstUid=" + pigeon_message_mock_NERequestLLMParams.a + ", taskId=" + llmParams.taskId + ", text=" + llmParams.text + ", interruptMode=" + llmParams.interruptMode);
                        // Asynchronous results arrive through LlmResultCallback built with 22; the
                        // return value only reports whether the call was accepted, with 0 meaning
                        // it was.
                        int requestLLM = NERtcEx.getInstance().requestLLM(pigeon_message_mock_NERequestLLMParams.a, llmParams, new LlmResultCallback(result4, 22));
                        // A non-zero return is answered at once with taskId, the return code and a
                        // message; for example a return of 30001 yields code 30001 and a message
                        // ending in 30001.
                        if (requestLLM != 0) {
                            Log.e(TAG, "requestLLM failed: ret=" + requestLLM);
                            String taskId = llmParams.taskId;
                            Long code = (long) requestLLM;
                            String message = "requestLLM SDK call failed with code: " + requestLLM;
                            com.netease.nertcflutter.X_2 asyncResult = new com.netease.nertcflutter.X_2();
                            // A null taskId throws here; the catch below answers the channel reply
                            // with the exception details, so the caller still gets an answer.
                            if (taskId == null) {
                                throw new IllegalStateException("Nonnull field \"taskId\" is null.");
                            }
                            asyncResult.a = taskId;
                            asyncResult.b = code;
                            asyncResult.c = message;
                            result4.j(asyncResult);
                        }
                    } catch (Exception e) {
                        // Exceptions are logged, and the list built from the exception is sent
                        // straight through the channel reply held by result4.
                        Log.e(TAG, "requestLLM exception", e);
                        ArrayList exceptionDetails = B1_2.b(e);
                        ((BasicMessageChannel.Reply) result4.c).reply(exceptionDetails);
                    }
                    return;
                }
                // Cases 17 to 28 add no logic: each casts its three arguments in order and passes
                // them to a static helper.
                case 17:
                    com.netease.nimlib.abtest.c_2.L((com.netease.nimlib.abtest.c_2) first, (String) second, (com.netease.nimlib.abtest.c_2.a_2) third);
                    return;
                case 18:
                    com.netease.nimlib.database.a_2.c((Context) first, (String) second, (com.netease.nimlib.database.h_2) third);
                    return;
                case 19:
                    com.netease.nimlib.j.c_2.S((V2NIMDataSyncType) first, (V2NIMDataSyncState) second, (V2NIMError) third);
                    return;
                case 20:
                    com.netease.nimlib.j.c_2.W((com.netease.nimlib.v2.l.b.d_2) first, (V2NIMMessageSendingState) second, (V2NIMMessageAttachmentUploadState) third);
                    return;
                case 21:
                    com.netease.nimlib.push.b_2.c((com.netease.nimlib.push.b_2) first, (LoginInfo) second, (com.netease.nimlib.push.a.c.d_2) third);
                    return;
                case 22:
                    com.netease.nimlib.push.net.lbs.c_2.d((String) first, (com.netease.nimlib.push.net.lbs.c_2.a_2) second, (Boolean[]) third);
                    return;
                case 23:
                    com.netease.nimlib.report.p_2.e((com.netease.nimlib.report.p_2) first, second, (com.netease.nimlib.report.extension.i_2) third);
                    return;
                case 24:
                    com.netease.nimlib.report.w_2.c((com.netease.nimlib.report.w_2) first, (String) second, (com.netease.nimlib.push.net.lbs.d_2.b_2) third);
                    return;
                case 25:
                    com.netease.nimlib.report.w_2.b((com.netease.nimlib.report.w_2) first, (String) second, (String) third);
                    return;
                case 26:
                    V2ConversationDBHelper.b((V2ConversationDBHelper) first, (String) second, (ContentValues) third);
                    return;
                case 27:
                    LiteSurfaceView.c((LiteSurfaceView) first, (EglBase.Context) second, (RendererCommon.RendererEvents) third);
                    return;
                case 28:
                    LiteTextureView.b((LiteTextureView) first, (EglBase.Context) second, (RendererCommon.RendererEvents) third);
                    return;
                default:
                    // Any kind outside 0 to 28 ends here, so an unexpected kind still casts its
                    // arguments as Context, String and the third type, and a mismatch throws
                    // ClassCastException.
                    com.qiyukf.nimlib.database.a_2.c((Context) first, (String) second, (com.qiyukf.nimlib.database.g_2) third);
                    return;
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns; writing throw in front of its call lets the catch
            // block end without a return path.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so any Throwable, checked or not, is
     * thrown as the same object without being wrapped and without a throws clause on run.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
