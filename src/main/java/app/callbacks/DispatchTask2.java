/*
 * A Runnable that carries a kind code and up to four objects, and run() picks one branch by kind:
 * kinds 0 to 3 forward WebViewClient events to Dart over Flutter pigeon message channels, 4 builds
 * and shows an agreement dialog, 5 runs a check and posts a boolean back to the main looper, 6
 * shows a permission explanation dialog for the customer-service SDK, 7 completes a Shanyan
 * request with a failure map, and 8 and any other kind send an error to a result object. Whoever
 * creates the task must pair each kind with the object types that branch casts to. A wrong pairing
 * throws ClassCastException inside run().
 */
package app.callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.wanqia.MainActivity;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.adapters.ReplyHandlerAdapter;
import app.billing.callbacks.ResultHandler;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import app.errors.ErrorReporter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel.Result;
import app.report.FlutterApiHelper;
import app.nativebridge.AgreementClickSpan;
import app.nativebridge.AgreementItem;
import app.nativebridge.DialogButtonListener;
import app.nativebridge.NativeBridgePlugin;
import app.task.BooleanCallTask;
import kotlin.text.StringsKt;
import app.norriren.PermissionCancelListener;
import app.norriren.PermissionClickListener;
import app.norriren.PendingCallbacks;
import app.norriren.ShanyanPlugin;
import app.norriren.UnicornLifecycleCallbacks;

/**
 * Holds the whole payload in final fields, so one instance runs one fixed branch however many
 * times it is posted.
 */
public final class DispatchTask2 implements Runnable {
    public final Object first;
    /**
     * Selects the branch in run(): 0 to 8 each have a case, and every other value, negative ones
     * included, falls through to the final error branch.
     */
    public final int kind;
    public final Object second;
    /**
     * The object the branch acts on, such as a StatusCodes, a plugin or a Result. first, second
     * and third are the branch arguments, and their types depend on kind.
     */
    public final Object target;
    public final Object third;

    /**
     * Stores the values without checking them; type mismatches surface only when run() casts them.
     */
    public DispatchTask2(int kind, Object target, Object first, Object second, Object third) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The nested inequality checks act as a switch: each level peels off one kind, so the
        // innermost block handles every kind not in 0 to 8.
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                if (i != 6) {
                                    if (i != 7) {
                                        if (i != 8) {
                                            // Default branch for any kind other than 0 to 8. third
                                            // goes in as the first argument of error, followed by
                                            // first and second.
                                            Result eventSink = (Result) this.target;
                                            String firstArg = (String) this.first;
                                            String secondArg = (String) this.second;
                                            eventSink.error(this.third, firstArg, secondArg);
                                            return;
                                        }
                                        // Kind 8 passes the same three values to error on the
                                        // handler's field b, again with third first.
                                        com.it_nomads.fluttersecurestorage.b_2 storageHandler = (com.it_nomads.fluttersecurestorage.b_2) this.target;
                                        String key = (String) this.first;
                                        String value = (String) this.second;
                                        Object result = this.third;
                                        storageHandler.b.error(result, key, value);
                                        return;
                                    }
                                    // Kind 7 completes a pending Shanyan request with a failure
                                    // instead of a token.
                                    ShanyanPlugin shanyanPlugin = (ShanyanPlugin) this.target;
                                    Integer requestId = (Integer) this.first;
                                    // The failure map is built for the same requestId, with status
                                    // 504 and a message saying the request timed out and should be
                                    // retried. The Pair and PendingCallbacks from second and third
                                    // are handed through unchanged.
                                    ShanyanPlugin.completeRequest(shanyanPlugin, requestId, (Pair) this.second, (PendingCallbacks) this.third, shanyanPlugin.buildTokenFailureMap(requestId, 504, "风控请求超时，请重试"));
                                    return;
                                }
                                // Kind 6 answers a permission request from the customer-service
                                // SDK, either by intercepting it or by first showing an
                                // explanation dialog.
                                UnicornLifecycleCallbacks unicornLifecycleCallbacks = (UnicornLifecycleCallbacks) this.target;
                                Context context = (Context) this.first;
                                EventCallback eventCallback = (EventCallback) this.second;
                                RequestPermissionEventEntry requestPermissionEventEntry = (RequestPermissionEventEntry) this.third;
                                Activity activity = UnicornLifecycleCallbacks.findActivity(context);
                                // Stops early when no live activity can host a dialog or privacy
                                // consent is missing. onInterceptEvent is the answer in each of
                                // these cases.
                                if (activity == null || activity.isFinishing() || activity.isDestroyed() || !UnicornLifecycleCallbacks.hasAgreedPrivacy(unicornLifecycleCallbacks, activity)) {
                                    eventCallback.onInterceptEvent();
                                    return;
                                }
                                // Scenes type 10 gets one extra gate: if the check on the activity
                                // returns false, the request is intercepted without showing the
                                // dialog.
                                if (requestPermissionEventEntry.getScenesType() == 10 && !com.huawei.hms.opendevice.a_2.l(activity)) {
                                    eventCallback.onInterceptEvent();
                                    return;
                                }
                                // One mutable flag is shared by both button listeners and the
                                // cancel listener, so whichever fires first can mark the event as
                                // handled for the others.
                                Ref.BooleanRef mutableRef = new Ref.BooleanRef();
                                AlertDialog.Builder title = new AlertDialog.Builder(activity).setTitle("在线客服权限说明");
                                int scenesType = requestPermissionEventEntry.getScenesType();
                                // The nested conditional picks the message by scenes type: 0 is
                                // album photos and videos, 1 or 9 camera and microphone, 2 or 3
                                // saving media, 4 album videos, 5 file list, 6 album photos, 7
                                // camera photo, 8 microphone recording, 10 notifications, and
                                // anything else sending chosen files. Negative (cancel) is index 0
                                // and positive (continue) is index 1.
                                title.setMessage(scenesType != 0 ? (scenesType == 1 || scenesType == 9) ? "使用相机和麦克风向在线客服发送视频或进行音视频交流。个人信息类型：视频画面及音频内容。" : (scenesType == 2 || scenesType == 3) ? "保存您选择的客服图片或视频。个人信息类型：所选媒体内容及文件名称。" : scenesType != 4 ? scenesType != 5 ? scenesType != 6 ? scenesType != 7 ? scenesType != 8 ? scenesType != 10 ? "向在线客服发送您主动选择的图片、视频或文件。个人信息类型：所选文件内容、名称及视频时长。" : "显示在线客服的新消息通知。您可在系统通知设置中关闭。此权限本身不读取个人信息。" : "使用麦克风录制语音并发送给在线客服。个人信息类型：您录制的语音内容。" : "使用相机拍摄并向在线客服发送照片。个人信息类型：您拍摄的照片。" : "访问相册以展示图片列表，供您选择并发送给在线客服。个人信息类型：相册图片及文件名称。仅发送您选择的图片。" : "访问文件列表，供您选择并发送给在线客服。个人信息类型：文件名称及您选择的文件内容。仅发送您选择的文件。" : "访问相册以展示视频列表，供您选择并发送给在线客服。个人信息类型：相册视频、文件名称及视频时长。仅发送您选择的视频。" : "访问相册以展示图片和视频列表，供您选择并发送给在线客服。个人信息类型：相册图片、视频、文件名称及视频时长。仅发送您选择的内容。").setNegativeButton("取消", new PermissionClickListener(mutableRef, unicornLifecycleCallbacks, activity, eventCallback, requestPermissionEventEntry, 0)).setPositiveButton("继续", new PermissionClickListener(mutableRef, unicornLifecycleCallbacks, activity, eventCallback, requestPermissionEventEntry, 1)).setOnCancelListener(new PermissionCancelListener(mutableRef, unicornLifecycleCallbacks, activity, eventCallback, requestPermissionEventEntry)).show();
                                return;
                            }
                            // Kind 5 runs a check for the activity and argument off the calling
                            // thread's result, then reports a boolean back on the main thread.
                            com.google.android.gms.common.internal.g_2 checker = (com.google.android.gms.common.internal.g_2) this.target;
                            MainActivity mainActivity = (MainActivity) this.first;
                            String argument = (String) this.second;
                            Result eventSink = (Result) this.third;
                            Object outcome;
                            try {
                                checker.getClass();
                                outcome = com.google.android.gms.common.internal.g_2.p(mainActivity, argument);
                            } catch (Throwable throwable) {
                                // A throw does not escape run(). It is turned into an outcome
                                // value, which the Failure test below can then map to false.
                                outcome = com.xiaomi.mipush.sdk.J_2.l(throwable);
                            }
                            Boolean bool = Boolean.FALSE;
                            // A failed check counts as false
                            if (outcome instanceof kotlin.Result.Failure) {
                                outcome = bool;
                            }
                            // Hands the boolean to a BooleanCallTask of kind 1 on the main looper.
                            // The cast to Boolean assumes a successful outcome is a Boolean.
                            new Handler(Looper.getMainLooper()).post(new BooleanCallTask(1, eventSink, ((Boolean) outcome).booleanValue()));
                            return;
                        }
                        // Kind 4 builds a custom agreement dialog from the options map. The title,
                        // prefix, agreements list, conjunction text and both button labels all
                        // come from the map, with defaults.
                        NativeBridgePlugin nativeBridgePlugin = (NativeBridgePlugin) this.target;
                        Activity hostActivity = (Activity) this.first;
                        Map options = (Map) this.second;
                        Result resultSink = (Result) this.third;
                        // The dialog and its views need a thread with a Looper, normally the main
                        // thread.
                        Dialog dialog = new Dialog(hostActivity);
                        // The feature must be requested before setContentView further down.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // With both cancel paths turned off, back and outside taps cannot dismiss
                        // the dialog, so resultSink is reached through the two button listeners
                        // built below.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        LinearLayout container = new LinearLayout(hostActivity);
                        container.setOrientation(LinearLayout.VERTICAL);
                        // 24dp padding on every side, converted per device. For example, at a
                        // density of 3 this is 72px.
                        container.setPadding(NativeBridgePlugin.dpToPx(hostActivity, 24), NativeBridgePlugin.dpToPx(hostActivity, 24), NativeBridgePlugin.dpToPx(hostActivity, 24), NativeBridgePlugin.dpToPx(hostActivity, 24));
                        float cornerRadius = NativeBridgePlugin.dpToPx(hostActivity, 23);
                        GradientDrawable background = new GradientDrawable();
                        background.setColor(Color.WHITE);
                        background.setCornerRadius(cornerRadius);
                        // The white rounded background is drawn by the container itself. The
                        // window's own background is cleared further down so these corners stay
                        // visible.
                        container.setBackground(background);
                        TextView titleView = new TextView(hostActivity);
                        titleView.setText(NativeBridgePlugin.getStringOrDefault(options, "title", "Agreement"));
                        titleView.setGravity(Gravity.CENTER);
                        titleView.setTextColor(Color.BLACK);
                        titleView.setTextSize(16.0f);
                        Typeface typeface = Typeface.create("sans-serif-medium", 0);
                        Intrinsics.checkNotNullExpressionValue(typeface, "create(...)");
                        titleView.setTypeface(typeface);
                        container.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        TextView contentView = new TextView(hostActivity);
                        SpannableStringBuilder content = new SpannableStringBuilder();
                        content.append(NativeBridgePlugin.getStringOrDefault(options, "prefix", ""));
                        // Only a List under "agreements" is used. A missing key or any other type
                        // gives an empty list, and the text is then just the prefix.
                        Object rawAgreements = options.get("agreements");
                        List agreementList = rawAgreements instanceof List ? (List) rawAgreements : null;
                        List agreements;
                        if (agreementList == null) {
                            agreements = CollectionsKt.emptyList();
                        } else {
                            ArrayList parsed = new ArrayList();
                            for (Object entry : agreementList) {
                                Map entryMap = entry instanceof Map ? (Map) entry : null;
                                AgreementItem item = null;
                                if (entryMap != null) {
                                    Object rawTitle = entryMap.get("title");
                                    // Title and url are trimmed, so a title made only of spaces
                                    // counts as empty and that entry is dropped. A missing url
                                    // becomes an empty string and the item is kept.
                                    String itemTitle = rawTitle != null ? StringsKt.trim(rawTitle.toString()).toString() : "";
                                    Object rawUrl = entryMap.get("url");
                                    String itemUrl = rawUrl != null ? StringsKt.trim(rawUrl.toString()).toString() : "";
                                    // Entries without a title are skipped
                                    if (itemTitle.length() != 0) {
                                        item = new AgreementItem(itemTitle, itemUrl);
                                    }
                                }
                                if (item != null) {
                                    parsed.add(item);
                                }
                            }
                            agreements = parsed;
                        }
                        // Items are appended with no separator between them; the conjunction goes
                        // only before the last one. For titles A, B and C: prefix《A》《B》and《C》. A
                        // single item gets no conjunction because index must be above 0.
                        int index = 0;
                        for (Object element : agreements) {
                            AgreementItem item = (AgreementItem) element;
                            if (index == agreements.size() - 1 && index > 0) {
                                content.append(NativeBridgePlugin.getStringOrDefault(options, "conjunctionText", "and"));
                            }
                            int start = content.length();
                            // start is taken before the append, so start to content.length()
                            // covers exactly this bracketed title.
                            content.append("《").append(item.title).append("》");
                            // Both spans cover the brackets as well as the title.
                            content.setSpan(new TypefaceSpan("sans-serif-medium"), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // EXCLUSIVE_EXCLUSIVE keeps the spans from growing over the
                            // conjunction or the next title appended right after them.
                            content.setSpan(new AgreementClickSpan(nativeBridgePlugin, hostActivity, item), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            index++;
                        }
                        contentView.setText(content);
                        // Without LinkMovementMethod the clickable spans get no taps. A highlight
                        // color of 0 is transparent, so a tapped link leaves no colored block.
                        contentView.setMovementMethod(LinkMovementMethod.getInstance());
                        contentView.setHighlightColor(0);
                        contentView.setTextColor(Color.parseColor("#91919B"));
                        contentView.setTextSize(14.0f);
                        contentView.setLineSpacing(0.0f, 1.5f);
                        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        contentParams.topMargin = NativeBridgePlugin.dpToPx(hostActivity, 16);
                        container.addView(contentView, contentParams);
                        LinearLayout buttonRow = new LinearLayout(hostActivity);
                        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                        buttonRow.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NativeBridgePlugin.dpToPx(hostActivity, 40));
                        rowParams.topMargin = NativeBridgePlugin.dpToPx(hostActivity, 20);
                        container.addView(buttonRow, rowParams);
                        // Shared by both button listeners, with kind 0 for the secondary and 1 for
                        // the primary button, so they can tell whether the dialog was already
                        // answered.
                        Ref.BooleanRef handled = new Ref.BooleanRef();
                        String secondaryText = NativeBridgePlugin.getStringOrDefault(options, "secondaryButtonText", "Cancel");
                        int secondaryTextColor = Color.parseColor("#717276");
                        float secondaryRadius = NativeBridgePlugin.dpToPx(hostActivity, 16);
                        int strokeColor = Color.parseColor("#E7E8F0");
                        int strokeWidth = NativeBridgePlugin.dpToPx(hostActivity, 2);
                        GradientDrawable secondaryBackground = new GradientDrawable();
                        secondaryBackground.setColor(Color.WHITE);
                        secondaryBackground.setCornerRadius(secondaryRadius);
                        // The 2dp stroke is added only when it converts to a positive pixel width.
                        if (strokeWidth > 0) {
                            secondaryBackground.setStroke(strokeWidth, strokeColor);
                        }
                        // Width 0 with weight 1 makes the two buttons split the leftover row width
                        // equally. Height -1 is MATCH_PARENT, which fills the 40dp row.
                        buttonRow.addView(NativeBridgePlugin.createButton(hostActivity, secondaryText, secondaryTextColor, secondaryBackground, new DialogButtonListener(handled, dialog, resultSink, 0)), new LinearLayout.LayoutParams(0, -1, 1.0f));
                        // A plain 12dp View acts as the gap between the two buttons.
                        buttonRow.addView(new View(hostActivity), new LinearLayout.LayoutParams(NativeBridgePlugin.dpToPx(hostActivity, 12), -1));
                        String primaryText = NativeBridgePlugin.getStringOrDefault(options, "primaryButtonText", "Continue");
                        int primaryColor = Color.parseColor("#F94F2D");
                        float primaryRadius = NativeBridgePlugin.dpToPx(hostActivity, 16);
                        GradientDrawable primaryBackground = new GradientDrawable();
                        primaryBackground.setColor(primaryColor);
                        primaryBackground.setCornerRadius(primaryRadius);
                        // Text color -1 is opaque white on the primary button's filled background.
                        buttonRow.addView(NativeBridgePlugin.createButton(hostActivity, primaryText, -1, primaryBackground, new DialogButtonListener(handled, dialog, resultSink, 1)), new LinearLayout.LayoutParams(0, -1, 1.0f));
                        dialog.setContentView(container);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // Color 0 is transparent, which removes the default dialog frame
                            // behind the rounded container.
                            window.setBackgroundDrawable(new ColorDrawable(0));
                        }
                        dialog.show();
                        // Target width is the screen width minus 80dp, with a floor of 260dp. For
                        // example, 1080px wide at density 3 gives 1080 - 240 = 840px, which beats
                        // the 780px floor. Height -2 is WRAP_CONTENT.
                        int availableWidth = hostActivity.getResources().getDisplayMetrics().widthPixels - NativeBridgePlugin.dpToPx(hostActivity, 80);
                        Window shownWindow = dialog.getWindow();
                        if (shownWindow != null) {
                            int minWidth = NativeBridgePlugin.dpToPx(hostActivity, 260);
                            shownWindow.setLayout(availableWidth < minWidth ? minWidth : availableWidth, -2);
                        }
                        return;
                    }
                    // Kind 3 forwards an HTTP error response for a request to Dart's
                    // WebViewClient.onReceivedHttpError.
                    StatusCodes statusCodes3 = (StatusCodes) this.target;
                    WebView webView3 = (WebView) this.first;
                    WebResourceRequest webResourceRequest2 = (WebResourceRequest) this.second;
                    WebResourceResponse webResourceResponse = (WebResourceResponse) this.third;
                    WebViewClientFlutterApi webViewClientFlutterApi6 = statusCodes3.webViewClientApi;
                    ResultHandler resultHandler5 = new ResultHandler(5);
                    webViewClientFlutterApi6.getClass();
                    Intrinsics.checkNotNullParameter(webView3, "webViewArg");
                    Intrinsics.checkNotNullParameter(webResourceRequest2, "requestArg");
                    Intrinsics.checkNotNullParameter(webResourceResponse, "responseArg");
                    FlutterApiHelper flutterApiHelper6 = webViewClientFlutterApi6.apiHelper;
                    flutterApiHelper6.getClass();
                    // Sends only if the instance manager still holds this StatusCodes. Otherwise a
                    // missing-instance error is reported and nothing goes over the channel.
                    if (!((InstanceManager) flutterApiHelper6.instanceManager).containsInstance(statusCodes3)) {
                        ErrorReporter.report("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", "");
                        return;
                    } else {
                        // A new channel is made per call on the helper's messenger and codec. The
                        // channel name must match the one the Dart side listens on.
                        BasicMessageChannel messageChannel5 = new BasicMessageChannel((BinaryMessenger) flutterApiHelper6.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", flutterApiHelper6.getCodec(), null);
                        // The list order is the argument order the Dart handler reads: the client
                        // instance, the WebView, the request and the response.
                        messageChannel5.send(CollectionsKt.listOf(statusCodes3, webView3, webResourceRequest2, webResourceResponse), new ReplyHandlerAdapter(resultHandler5, 26));
                        return;
                    }
                }
                // Kind 2 forwards a failed resource request and its WebResourceError to Dart's
                // onReceivedRequestError.
                StatusCodes statusCodes5 = (StatusCodes) this.target;
                WebView webView5 = (WebView) this.first;
                WebResourceRequest webResourceRequest3 = (WebResourceRequest) this.second;
                WebResourceError webResourceError = (WebResourceError) this.third;
                WebViewClientFlutterApi webViewClientFlutterApi8 = statusCodes5.webViewClientApi;
                ResultHandler resultHandler7 = new ResultHandler(5);
                webViewClientFlutterApi8.getClass();
                Intrinsics.checkNotNullParameter(webView5, "webViewArg");
                Intrinsics.checkNotNullParameter(webResourceRequest3, "requestArg");
                Intrinsics.checkNotNullParameter(webResourceError, "errorArg");
                FlutterApiHelper flutterApiHelper8 = webViewClientFlutterApi8.apiHelper;
                flutterApiHelper8.getClass();
                // Uses the same instance-manager guard as the other WebView branches, so a missing
                // client is reported instead of sent.
                if (!((InstanceManager) flutterApiHelper8.instanceManager).containsInstance(statusCodes5)) {
                    ErrorReporter.report("missing-instance-error", "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.", "");
                    return;
                } else {
                    BasicMessageChannel messageChannel7 = new BasicMessageChannel((BinaryMessenger) flutterApiHelper8.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", flutterApiHelper8.getCodec(), null);
                    messageChannel7.send(CollectionsKt.listOf(statusCodes5, webView5, webResourceRequest3, webResourceError), new ReplyHandler(resultHandler7, 3));
                    return;
                }
            }
            // Kind 1 forwards an SSL error, together with the SslErrorHandler that accepts or
            // rejects it, to Dart's onReceivedSslError.
            StatusCodes statusCodes4 = (StatusCodes) this.target;
            WebView webView4 = (WebView) this.first;
            SslErrorHandler sslErrorHandler = (SslErrorHandler) this.second;
            SslError sslError = (SslError) this.third;
            WebViewClientFlutterApi webViewClientFlutterApi7 = statusCodes4.webViewClientApi;
            ResultHandler resultHandler6 = new ResultHandler(5);
            webViewClientFlutterApi7.getClass();
            Intrinsics.checkNotNullParameter(webView4, "viewArg");
            Intrinsics.checkNotNullParameter(sslErrorHandler, "handlerArg");
            Intrinsics.checkNotNullParameter(sslError, "errorArg");
            FlutterApiHelper flutterApiHelper7 = webViewClientFlutterApi7.apiHelper;
            flutterApiHelper7.getClass();
            // When the client is missing, nothing is sent to Dart and this branch does nothing
            // with the SslErrorHandler.
            if (!((InstanceManager) flutterApiHelper7.instanceManager).containsInstance(statusCodes4)) {
                ErrorReporter.report("missing-instance-error", "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.", "");
                return;
            } else {
                BasicMessageChannel messageChannel6 = new BasicMessageChannel((BinaryMessenger) flutterApiHelper7.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", flutterApiHelper7.getCodec(), null);
                messageChannel6.send(CollectionsKt.listOf(statusCodes4, webView4, sslErrorHandler, sslError), new ReplyHandler(resultHandler6, 7));
                return;
            }
        }
        // Kind 0 forwards a form resubmission to Dart's onFormResubmission, with the two Message
        // objects for not resending and resending.
        StatusCodes statusCodes2 = (StatusCodes) this.target;
        WebView webView2 = (WebView) this.first;
        Message message = (Message) this.second;
        Message message2 = (Message) this.third;
        WebViewClientFlutterApi webViewClientFlutterApi5 = statusCodes2.webViewClientApi;
        ResultHandler resultHandler4 = new ResultHandler(5);
        webViewClientFlutterApi5.getClass();
        Intrinsics.checkNotNullParameter(webView2, "viewArg");
        Intrinsics.checkNotNullParameter(message, "dontResendArg");
        Intrinsics.checkNotNullParameter(message2, "resendArg");
        FlutterApiHelper flutterApiHelper5 = webViewClientFlutterApi5.apiHelper;
        flutterApiHelper5.getClass();
        // As in the other WebView branches, only a registered client instance is sent over the
        // channel.
        if (!((InstanceManager) flutterApiHelper5.instanceManager).containsInstance(statusCodes2)) {
            ErrorReporter.report("missing-instance-error", "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.", "");
        } else {
            BasicMessageChannel messageChannel4 = new BasicMessageChannel((BinaryMessenger) flutterApiHelper5.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", flutterApiHelper5.getCodec(), null);
            messageChannel4.send(CollectionsKt.listOf(statusCodes2, webView2, message, message2), new ReplyHandler(resultHandler4, 6));
        }
    }
}
