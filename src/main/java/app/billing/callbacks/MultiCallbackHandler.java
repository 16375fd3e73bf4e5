/*
 * Serves as one callback object behind many unrelated listener interfaces: each instance carries
 * an integer kind and two context objects, and every callback casts those objects and forwards
 * them to the code that handles that role. Methods that serve several roles switch on kind, while
 * the others ignore it and assume one fixed pair of context types. The billing path caches the
 * library's product objects in shared state and converts them into plain result records, which it
 * delivers to a callback. The Flutter method-call path swaps a video callback on the RTC engine,
 * saves network images on a background thread, and runs a one-at-a-time video upload. Upload state
 * lives on the shared uploader object, so a started upload answers its Flutter result later, and
 * the busy check and cancel both read that state.
 */
package app.billing.callbacks;

import app.callbacks.DispatchTask;
import app.callbacks.DispatchTask2;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import io.flutter.plugin.common.MethodChannel.Result;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import com.alibaba.fplayer.flutter_aliplayer.g0_2;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.UnfetchedProduct;
import com.aliyun.player.IPlayer;
import com.aliyun.player.UrlPlayer;
import com.aliyun.player.source.UrlSource;
import com.valvovex.wanqia.MainActivity;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nimlib.friend.FriendDBHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.SessionAckInfo;
import com.netease.nimlib.sdk.v2.friend.enums.V2NIMFriendAddApplicationStatus;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionStatus;
import com.netease.nimlib.team.TeamDBHelper;
import com.qiyukf.unicorn.widget.flowlayout.FlowLayout;
import com.qiyukf.unicorn.widget.flowlayout.TagFlowLayout;
import com.xiaomi.push.r2_2;

import dispatch.Invoker;
import kotlin.jvm.functions.Function1;

import events.EventError;

import app.norriren.BeautyManager;
import app.norriren.OesTextureConverter;
import media.UploadTokenProvider;
import app.norriren.BeautyVideoCallback;
import app.norriren.VodUploader;

import offerterms.OfferTerms;

import persistence.LocalEventDatabase;

import pricing.PricingPhaseGroup;

import scheduling.EventBatch;

import synchronization.TransformCallback;

import kotlin.text.StringsKt;

import kotlin.Pair;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import v4.EventStreamHandler;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

/** Shared callback object; {@code kind} selects which behaviour each callback method runs. */
public final class MultiCallbackHandler
        implements com.android.billingclient.api.u_2,
                MethodCallHandler,
                IPlayer.OnPreparedListener,
                EventStreamHandler,
                com.netease.nimlib.p.f_2.b_2,
                com.netease.nimlib.abtest.c_2.a_2,
                com.netease.nimlib.p.f_2.a_2,
                com.netease.nimlib.push.net.lbs.c_2.a_2,
                com.netease.nimlib.qchat.c.b_2.a_2,
                com.qiyukf.nimlib.j.d_2.a_2,
                TagFlowLayout.OnTagClickListener,
                TransformCallback {
    /**
     * Selects the branch in the methods that switch on it; any value not matched by an explicit
     * case falls into that method's default branch, and methods without a switch never read it.
     */
    public final int kind;
    /**
     * The type depends on kind and on which callback is invoked, and each method casts it
     * directly, so pairing a kind with the wrong objects fails with a ClassCastException at
     * callback time rather than at construction.
     */
    public final Object first;
    /**
     * Cast per branch in the same way as first; for example, it is a Semaphore for kind 9 in
     * onObtainedSupportive and a CountDownLatch for the other kinds.
     */
    public final Object second;

    /**
     * Only stores the three values; no checks are made here, so every type mismatch surfaces later
     * inside the callback.
     */
    public MultiCallbackHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Handles a product-details response in two passes over the same list: first it caches each
     * native product in state.productDetails by product id, then it converts each one into a
     * ProductDetailsItem. It sends a single ProductDetailsResult, built from the status code, the
     * items and the unfetched ids, to the callback held in second.
     */
    public void a(com.android.billingclient.api.l result, r2_2 payload) {
        BillingState state = (BillingState) first;
        Function1 callback = (Function1) second;
        List nativeProducts = payload.b;
        if (nativeProducts != null) {
            for (ProductDetails nativeProduct : (List<ProductDetails>) nativeProducts) {
                String productId = nativeProduct.c;
                // Keyed by product id, so a repeated id replaces the earlier entry; entries from
                // earlier responses are kept and never cleared here.
                state.productDetails.put(productId, nativeProduct);
            }
        }
        BillingStatus code = com.xiaomi.mipush.sdk.J_2.s(result);
        List details;
        if (nativeProducts != null) {
            ArrayList<ProductDetailsItem> items = new ArrayList<>(nativeProducts.size());
            for (ProductDetails detail : (List<ProductDetails>) nativeProducts) {
                String description = detail.g;
                String name = detail.f;
                String productId = detail.c;
                String type = detail.d;
                PurchaseType productType =
                        type.equals("subs") ? PurchaseType.SUBS : PurchaseType.INAPP;
                String title = detail.e;
                com.android.billingclient.api.q_2 oneTimeOffer = detail.a();
                // A product with no one-time offer gets a null price rather than a zero or empty
                // PriceInfo.
                PriceInfo price =
                        oneTimeOffer == null
                                ? null
                                : new PriceInfo(
                                        oneTimeOffer.b,
                                        oneTimeOffer.a,
                                        oneTimeOffer.c);
                List<com.android.billingclient.api.q_2> installmentList = detail.k;
                ArrayList<PriceInfo> installmentPrices;
                // A null list from the library stays null in the item, which keeps it distinct
                // from an empty list; null entries inside a non-null list are skipped, so three
                // entries with one null give two prices.
                if (installmentList != null) {
                    installmentPrices = new ArrayList<>();
                    for (com.android.billingclient.api.q_2 item : installmentList) {
                        PriceInfo installmentPrice =
                                item == null
                                        ? null
                                        : new PriceInfo(
                                                item.b,
                                                item.a,
                                                item.c);
                        if (installmentPrice != null) {
                            installmentPrices.add(installmentPrice);
                        }
                    }
                } else {
                    installmentPrices = null;
                }
                List<com.android.billingclient.api.s_2> subscriptionOffers = detail.j;
                ArrayList<SubscriptionOffer> offers;
                if (subscriptionOffers != null) {
                    offers = new ArrayList<>(subscriptionOffers.size());
                    for (com.android.billingclient.api.s_2 offer : subscriptionOffers) {
                        String basePlanId = offer.a;
                        String offerToken = offer.c;
                        List<String> offerTags = offer.e;
                        PricingPhaseGroup phaseGroup = offer.d;
                        // The offer's phase group is dereferenced without a null check, so each
                        // subscription offer is expected to carry one.
                        List<com.android.billingclient.api.r_2> pricingPhases = phaseGroup.phases;
                        ArrayList<PushClient> phases = new ArrayList<>(pricingPhases.size());
                        for (com.android.billingclient.api.r_2 phase : pricingPhases) {
                            long priceAmountMicros = phase.e;
                            int recurrenceMode = phase.f;
                            // Maps the integer recurrence mode: 1 gives INFINITE_RECURRING, 2
                            // gives FINITE_RECURRING, and any other value, such as 3 or 0, gives
                            // NON_RECURRING.
                            PhaseRecurrence nitroRecurrenceMode =
                                    recurrenceMode != 1
                                            ? recurrenceMode != 2
                                                    ? PhaseRecurrence.NON_RECURRING
                                                    : PhaseRecurrence.FINITE_RECURRING
                                            : PhaseRecurrence.INFINITE_RECURRING;
                            long billingCycleCount = phase.b;
                            String billingPeriod = phase.d;
                            String formattedPrice = phase.a;
                            String priceCurrencyCode = phase.c;
                            phases.add(new PushClient(
                                    priceAmountMicros,
                                    nitroRecurrenceMode,
                                    billingCycleCount,
                                    billingPeriod,
                                    formattedPrice,
                                    priceCurrencyCode));
                        }
                        OfferTerms introductoryPriceInfo = offer.f;
                        // The introductory price is optional, and a missing terms object on the
                        // offer becomes a null IntroPrice.
                        offers.add(new SubscriptionOffer(
                                basePlanId,
                                offer.b,
                                offerToken,
                                offerTags,
                                phases,
                                introductoryPriceInfo == null
                                        ? null
                                        : new IntroPrice(
                                                introductoryPriceInfo.amount,
                                                introductoryPriceInfo.count)));
                    }
                } else {
                    // As with installments, a null offer list stays null rather than becoming
                    // empty.
                    offers = null;
                }
                items.add(new ProductDetailsItem(
                        description, name, productId, productType, title, price, installmentPrices, offers));
            }
            details = items;
        } else {
            // Unlike the nested lists, a missing top-level product list becomes an empty list, so
            // the result's details are never null.
            details = CollectionsKt.emptyList();
        }
        List unfetchedProducts = (List) payload.c;
        List unfetched;
        if (unfetchedProducts != null) {
            ArrayList<UnfetchedProductInfo> items = new ArrayList<>(unfetchedProducts.size());
            // Only the product id is kept for each product the library could not fetch.
            for (UnfetchedProduct product : (List<UnfetchedProduct>) unfetchedProducts) {
                String productId = product.b;
                items.add(new UnfetchedProductInfo(
                        productId));
            }
            unfetched = items;
        } else {
            unfetched = CollectionsKt.emptyList();
        }
        // Delivered once per response, with both lists ready; the callback receives the status
        // even when both lists are empty.
        ResultDispatcher.deliver(
                new ProductDetailsResult(
                        code,
                        details,
                        unfetched),
                callback);
    }

    @Override
    public void refreshUrlSource(Object value) {
        UrlPlayer.SourceRefreshCallback callback = (UrlPlayer.SourceRefreshCallback) first;
        UrlSource source = (UrlSource) second;
        String url = (String) value;
        if (url == null || url.isEmpty()) {
            callback.onError("the onUrlSourceExpired is Refresh Fail");
        } else {
            source.setUri(url);
            callback.onSuccess(source);
        }
    }

    @Override
    public void callback(Object value) {
        // Kind 8 forwards to the friend helper with a status, kinds 15 and 16 go to team helpers
        // with a status or a HashMap, and every other kind goes to the team helper that takes a
        // HashSet; value is always treated as a Collection.
        switch (kind) {
            case 8:
                FriendDBHelper.b((com.netease.nimlib.database.a.a_2) first, (V2NIMFriendAddApplicationStatus) second, (Collection) value);
                return;
            case 15:
                TeamDBHelper.a((com.netease.nimlib.database.a.a_2) first, (V2NIMTeamJoinActionStatus) second, (Collection) value);
                return;
            case 16:
                TeamDBHelper.b((com.netease.nimlib.database.a.a_2) first, (HashMap) second, (Collection) value);
                return;
            default:
                TeamDBHelper.c((com.netease.nimlib.database.a.a_2) first, (HashSet) second, (Collection) value);
                return;
        }
    }

    @Override
    public Object execute() {
        switch (kind) {
            case 20: {
                EventBatch batch = (EventBatch) first;
                final Iterable<?> ids = (Iterable<?>) second;
                LocalEventDatabase store = (LocalEventDatabase) batch.store;
                // With no ids there is nothing to delete, so no statement is built or compiled;
                // the ids are written straight into the SQL text by idsClause.
                if (ids.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + LocalEventDatabase.idsClause(ids);
                    store.database().compileStatement(sql)
                            .execute();
                }
                return null;
            }
            default: {
                EventBatch batch = (EventBatch) first;
                HashMap<String, Integer> invalidIdPlatform = (HashMap<String, Integer>) second;
                // Each map entry marks one stored event as invalid, passing the entry value as a
                // long and the entry key as a string, with the same error constant for every
                // entry.
                for (Map.Entry<String, Integer> message : invalidIdPlatform.entrySet()) {
                    ((LocalEventDatabase) batch.recorder)
                            .markInvalid(message.getValue().longValue(), EventError.INVALID_PAYLOD, message.getKey());
                }
                return null;
            }
        }
    }

    @Override
    public void onGetQChatToken(int code) {
        // Passes the two context objects and the token result code straight to the static helper;
        // kind is not consulted.
        com.netease.nimlib.qchat.c.c_2.a((com.netease.nimlib.qchat.c.c_2) first, (String) second, code);
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        switch (this.kind) {
            case 1: {
                BeautyManager beautyManager = (BeautyManager) first;
                Invoker holder = (Invoker) second;
                String method = call.method;
                // These three methods share one rule: a null or blank sessionId is rejected with
                // invalid_session before any manager call is made.
                if (Objects.equals(method, "setTencentEnabled") || Objects.equals(method, "awaitTencentRelease") || Objects.equals(method, "prepareTencentRelease")) {
                    String sessionId = (String) call.argument("sessionId");
                    if (sessionId != null && !StringsKt.isBlank(sessionId)) {
                        try {
                            // The prepare and await methods pass the Result to the manager, which
                            // answers it; the toggle method answers here with the value returned
                            // by toggleConnection.
                            if (Objects.equals(method, "prepareTencentRelease")) {
                                beautyManager.muteSession(sessionId, result);
                            } else if (Objects.equals(method, "awaitTencentRelease")) {
                                beautyManager.releaseSession(sessionId, result);
                            } else {
                                // Enabled is true only when the argument is exactly Boolean.TRUE,
                                // so a missing argument or the string "true" counts as false.
                                result.success(beautyManager.toggleConnection(sessionId, Objects.equals(call.argument("enabled"), Boolean.TRUE)));
                            }
                        }
                        catch (Exception exception) {
                            String errorMessage = exception.getMessage();
                            result.error(null, "beauty_connection_failed", errorMessage);
                        }
                    } else {
                        result.error(null, "invalid_session", "Beauty sessionId is required");
                    }
                } else if (Objects.equals(method, "setEnabled")) {
                    boolean enabled = Objects.equals(call.argument("enabled"), Boolean.TRUE);
                    // A missing or blank sessionId falls back to the fixed default, so setEnabled
                    // never fails for lack of a session; for example, "  " becomes
                    // "sample-call-beauty".
                    String sessionId = (String) call.argument("sessionId");
                    if (sessionId != null) {
                        if (StringsKt.isBlank(sessionId)) {
                            sessionId = null;
                        }
                        if (sessionId == null) {
                            sessionId = "sample-call-beauty";
                        }
                    } else {
                        sessionId = "sample-call-beauty";
                    }
                    // Enabling first tears down any callback still held in holder.state, then
                    // installs the new one in both the holder and the RTC engine, so at most one
                    // callback owns a processor at a time.
                    if (enabled) {
                        BeautyVideoCallback current = (BeautyVideoCallback) holder.state;
                        if (current != null) {
                            OesTextureConverter renderer = current.processor;
                            if (renderer != null) {
                                renderer.releaseResources();
                                int program = renderer.program;
                                // A program id of 0 means there is nothing to delete; resetting
                                // the field to 0 keeps a later teardown from deleting the same
                                // program twice.
                                if (program != 0) {
                                    GLES20.glDeleteProgram(program);
                                    renderer.program = 0;
                                }
                            }
                            current.processor = null;
                        }
                        BeautyVideoCallback callback = new BeautyVideoCallback(sessionId);
                        holder.state = callback;
                        NERtcEx.getInstance().setVideoCallback(callback, true);
                    } else {
                        // When disabling, the callback is removed from the engine before its
                        // processor is released, so the engine does not keep calling into a
                        // callback whose resources are already freed.
                        NERtcEx.getInstance().setVideoCallback(null, true);
                        BeautyVideoCallback current = (BeautyVideoCallback) holder.state;
                        if (current != null) {
                            OesTextureConverter renderer = current.processor;
                            if (renderer != null) {
                                renderer.releaseResources();
                                int program = renderer.program;
                                if (program != 0) {
                                    GLES20.glDeleteProgram(program);
                                    renderer.program = 0;
                                }
                            }
                            current.processor = null;
                        }
                        // Clearing the holder lets the next enable skip the teardown step.
                        holder.state = null;
                    }
                    // setEnabled always reports 0, whether it enabled or disabled the callback.
                    result.success(0);
                } else {
                    result.notImplemented();
                }
                return;
            }
            case 2: {
                com.google.android.gms.common.internal.g_2 layer = (com.google.android.gms.common.internal.g_2) first;
                MainActivity activity = (MainActivity) second;
                if (!Objects.equals(call.method, "saveNetworkImage")) {
                    result.notImplemented();
                } else {
                    String text = (String) call.argument("url");
                    // The URL is trimmed and a null URL is treated as empty; an empty or
                    // whitespace-only URL answers false at once.
                    String url = text == null ? null : StringsKt.trim(text).toString();
                    if (url == null) {
                        url = "";
                    }
                    if (url.length() == 0) {
                        result.success(false);
                    } else {
                        // The download runs on a new thread that receives the Result, so this
                        // method returns without answering and the task replies later.
                        new Thread(new DispatchTask2(5, layer, activity, url, result)).start();
                    }
                }
                return;
            }
            default: {
                VodUploader vodUploader = (VodUploader) first;
                Context context = (MainActivity) second;
                String method = call.method;
                if (method != null) {
                    switch (method) {
                        case "uploadWithAuthorization": {
                            String flowIdArgument = (String) call.argument("flowId");
                            String flowId = StringsKt.trim(flowIdArgument == null ? "" : flowIdArgument).toString();
                            // Only one upload may run at a time: a stored pending Result means an
                            // upload is active, so the new request is rejected and the active flow
                            // id is logged.
                            if (vodUploader.uploadTask != null) {
                                vodUploader.logEvent(Log.WARN, "vod-upload-rejected-busy", flowId, MapsKt.mapOf(new Pair("activeFlowId", vodUploader.uploadId)));
                                result.error(null, "UPLOAD_BUSY", "\u5df2\u6709\u89c6\u9891\u6b63\u5728\u4e0a\u4f20");
                                return;
                            }
                            String videoPath = (String) call.argument("videoPath");
                            String path = videoPath == null ? "" : videoPath;
                            String providerArgument = (String) call.argument("provider");
                            String provider = StringsKt.trim(providerArgument == null ? "" : providerArgument).toString();
                            String session = (String) call.argument("session");
                            String sessionJson = session == null ? "" : session;
                            File video = new File(path);
                            // All four inputs must be present: a non-empty trimmed flowId, a path
                            // to an existing regular file, a non-empty trimmed provider, and a
                            // non-blank session JSON; the log records only which ones are present,
                            // not their values.
                            if (flowId.length() == 0 || !video.isFile() || provider.length() == 0 || StringsKt.isBlank(sessionJson)) {
                                vodUploader.logEvent(Log.WARN, "vod-upload-invalid-arguments", flowId, MapsKt.mapOf(new Pair("hasFlowId", flowId.length() > 0), new Pair("hasVideoFile", video.isFile()), new Pair("hasProvider", provider.length() > 0), new Pair("hasSession", !StringsKt.isBlank(sessionJson))));
                                result.error(null, "INVALID_ARGUMENTS", "\u89c6\u9891\u4e0a\u4f20\u6388\u6743\u53c2\u6570\u4e0d\u5b8c\u6574");
                                return;
                            }
                            JSONObject auth;
                            try {
                                // Both JSON parsing and normalisation are covered, so any
                                // Throwable, whether malformed JSON or a normalisation failure,
                                // maps to UPLOAD_AUTH_INVALID, and only the exception class name
                                // is logged.
                                auth = VodUploader.normalizeUploadAuth(new JSONObject(sessionJson));
                            } catch (Throwable throwable) {
                                vodUploader.logEvent(Log.WARN, "vod-upload-auth-invalid", flowId, MapsKt.mapOf(new Pair("errorType", throwable.getClass().getSimpleName())));
                                result.error(null, "UPLOAD_AUTH_INVALID", "\u89c6\u9891\u4e0a\u4f20\u6388\u6743\u683c\u5f0f\u5f02\u5e38");
                                return;
                            }
                            String videoTitle = (String) call.argument("description");
                            if (videoTitle == null) {
                                videoTitle = "";
                            }
                            // The log records the provider, the file size in bytes and the
                            // description length, but not the description text.
                            vodUploader.logEvent(Log.INFO, "vod-upload-native-start", flowId, MapsKt.mapOf(new Pair("provider", provider), new Pair("videoBytes", video.length()), new Pair("descriptionLength", videoTitle.length())));
                            com.alibaba.sdk.android.vod.upload.v2.UploadConfig uploadConfig = new com.alibaba.sdk.android.vod.upload.v2.UploadConfig();
                            // The token provider is built from the uploader, the flow id and the
                            // normalised auth, so it serves credentials for this flow.
                            uploadConfig.tokenProvider = new UploadTokenProvider(vodUploader, flowId, auth, 0);
                            uploadConfig.region = "cn-shanghai";
                            uploadConfig.maxRetryCount = 2;
                            // The upload client receives this field-by-field copy, not the config
                            // built just above.
                            com.alibaba.sdk.android.vod.upload.v2.UploadConfig configCopy = new com.alibaba.sdk.android.vod.upload.v2.UploadConfig();
                            configCopy.tokenProvider = uploadConfig.tokenProvider;
                            configCopy.region = uploadConfig.region;
                            configCopy.maxRetryCount = uploadConfig.maxRetryCount;
                            Context applicationContext = context.getApplicationContext();
                            HashSet knownUploaders = com.alibaba.sdk.android.vod.upload.v2.VodUploader.IMAGE_EXTENSIONS;
                            if (configCopy.tokenProvider == null) {
                                throw new IllegalArgumentException("getAuth is required in VODUploadConfig");
                            }
                            // The client, the pending Result, the flow id and the start time are
                            // all stored before uploadFile is called, so the busy check, cancel
                            // and the failure path can see the active upload; the start time uses
                            // elapsedRealtime, which wall-clock changes do not affect.
                            com.alibaba.sdk.android.vod.upload.v2.VodUploader uploadClient = vodUploader.client = new com.alibaba.sdk.android.vod.upload.v2.VodUploader(applicationContext, configCopy);
                            Result pending = vodUploader.uploadTask = result;
                            vodUploader.uploadId = flowId;
                            vodUploader.startTimeMillis = SystemClock.elapsedRealtime();
                            video.getName();
                            com.google.android.gms.common.g_2 uploadOptions = new com.google.android.gms.common.g_2(27);
                            try {
                                // On success the Result is left unanswered and stays in
                                // uploadTask; the Invoker receives the uploader, flow id and
                                // context for the later reply.
                                vodUploader.request = uploadClient.uploadFile(path, uploadOptions, new Invoker(vodUploader, flowId, context, 23));
                                return;
                            } catch (Throwable throwable) {
                                vodUploader.logEvent(Log.WARN, "vod-upload-native-start-failed", flowId, MapsKt.mapOf(new Pair("errorType", throwable.getClass().getSimpleName()), new Pair("durationMs", vodUploader.elapsedSinceStart())));
                                vodUploader.release();
                                pending.error(null, "UPLOAD_FAILED", "\u89c6\u9891\u4e0a\u4f20\u542f\u52a8\u5931\u8d25");
                                return;
                            }
                        } case "inspect": {
                            // A missing videoPath becomes an empty string, and the inspection runs
                            // on a background thread that replies through the Result.
                            String path = (String) call.argument("videoPath");
                            String videoPath = path == null ? "" : path;
                            new Thread(new DispatchTask(videoPath, context, result, 11)).start();
                            return;
                        } case "cancel": {
                            // The pending Result and flow id are read before release() is called,
                            // so the log entry and the error reply refer to the upload being
                            // cancelled.
                            Result pending = vodUploader.uploadTask;
                            String flowId2 = vodUploader.uploadId;
                            if (flowId2 != null) {
                                vodUploader.logEvent(Log.WARN, "vod-upload-cancelled", flowId2, MapsKt.mapOf(new Pair("durationMs", vodUploader.elapsedSinceStart())));
                            }
                            vodUploader.release();
                            // The cancelled upload's Result gets UPLOAD_CANCELLED, while the
                            // cancel call itself always succeeds, even when no upload was active.
                            if (pending != null) {
                                pending.error(null, "UPLOAD_CANCELLED", "\u89c6\u9891\u4e0a\u4f20\u5df2\u53d6\u6d88");
                            }
                            result.success(null);
                            return;
                        }
                    }
                }
                // Reached only for a null method or a name matched by none of the cases, because
                // every case returns.
                result.notImplemented();
                return;
            }
        }
    }

    @Override
    public void onObtainedSupportive(Boolean value) {
        // Kind 9 hands the helper a Semaphore and every other kind a CountDownLatch, each with the
        // shared Boolean array, so the value can be stored and a waiting thread released.
        switch (kind) {
            case 9:
                com.netease.nimlib.push.net.lbs.c_2.e((Boolean[]) first, (Semaphore) second, value);
                return;
            default:
                com.netease.nimlib.push.net.lbs.c_2.f((Boolean[]) first, (CountDownLatch) second, value);
        }
    }

    @Override
    public void onPrepared() {
        com.alibaba.fplayer.flutter_aliplayer.x_2 player = (com.alibaba.fplayer.flutter_aliplayer.x_2) first;
        String tag = (String) second;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "onPrepared");
            jsonObject.put("playerId", player.b);
            g0_2 instance = com.alibaba.fplayer.flutter_aliplayer.a_2.a;
            // When instance.c(tag) is false, a new channel is created on the player's binary
            // messenger, used for this send, and then stored in instance.b under the tag;
            // otherwise the channel from instance.a(tag) is reused.
            if (!instance.c(tag)) {
                BasicMessageChannel basicMessageChannel = new BasicMessageChannel(player.k.getBinaryMessenger(), tag, StandardMessageCodec.INSTANCE);
                basicMessageChannel.send(jsonObject.toString(), null);
                // ConcurrentHashMap rejects null keys, so a channel opened with a null tag is used
                // once and not stored; putIfAbsent keeps any channel already stored under the tag.
                if (tag != null) {
                    ((ConcurrentHashMap) instance.b).putIfAbsent(tag, basicMessageChannel);
                }
            } else {
                BasicMessageChannel basicMessageChannel = instance.a(tag);
                basicMessageChannel.send(jsonObject.toString(), null);
            }
        } catch (Exception e) {
            // Any failure, including a JSON error, is only logged with its stack trace and never
            // rethrown into the player.
            Log.e("AliFrameWork", "[Flutter][Android][enableOnPrepared]" + Log.getStackTraceString(e));
        }
    }

    @Override
    public void onResult(boolean value) {
        // Forwards both context objects and the boolean result to a static helper; kind is not
        // consulted.
        com.netease.nimlib.biz.p_2.f((com.netease.nimlib.biz.h_2) first, (com.netease.nimlib.biz.k_2) second, value);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        return com.qiyukf.unicorn.ui.viewholder.b_2.f((com.qiyukf.unicorn.ui.viewholder.b_2) first,
                (com.qiyukf.unicorn.g.a.d.c_2.a_2) second, view, position, parent);
    }

    @Override
    public Object transform(Object value) {
        // Kinds 6, 12, 13 and 14 and the default each call a different static helper with first,
        // second and the incoming value, and return its result unchanged.
        switch (kind) {
            case 6:
                return com.netease.nimlib.biz.c.j.o_2.e((String) first, (SessionTypeEnum) second, (SessionAckInfo) value);
            case 12:
                return com.netease.nimlib.qchat.cache.c_2.D((com.netease.nimlib.qchat.cache.c_2) first, (ArrayList) second, (com.netease.nimlib.push.packet.b.c_2) value);
            case 13:
                return com.netease.nimlib.qchat.cache.c_2.k((com.netease.nimlib.qchat.cache.c_2) first, (List) second, (com.netease.nimlib.push.packet.b.c_2) value);
            case 14:
                return com.netease.nimlib.session.b.d_2.d((com.netease.nimlib.session.b.e_2) first, (ArrayList) second, (com.netease.nimlib.session.b.e_2) value);
            default:
                return com.qiyukf.nimlib.biz.b.h.k_2.c((String) first,
                        (com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum) second,
                        (com.qiyukf.nimlib.sdk.msg.model.SessionAckInfo) value);
        }
    }
}
