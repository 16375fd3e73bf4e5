/*
 * Owns one XmagicApi beauty engine for a media session and registers an entry under its sessionId
 * in SessionIndex and SessionRegistry when built. applySettings either validates and stores a
 * request or, when an engine exists, diffs it against the keys applied last time and calls
 * setEffect for each change. processFrame creates the engine on first use, replays the stored
 * settings and runs each texture through it. All mutable state is guarded by lock. Shutdown needs
 * release, which marks the session closing, and destroy, which tears down the engine and then
 * completes the release.
 */
package beauty;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import push.task.ApkFileReader;
import app.beauty.BeautyTextureFrame;
import app.beauty.BeautyTextureFrameResult;
import app.beauty.SessionEntry;
import app.beauty.SessionHandle;
import app.beauty.SessionIndex;
import app.beauty.SessionRegistry;
import app.billing.callbacks.ResultHandler;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MessageCodec;

import android.content.Context;

import androidx.activity.A_2;

import com.tencent.xmagic.XmagicApi;
import com.tencent.xmagic.XmagicConstant;
import com.tencent.xmagic.bean.TEImageOrientation;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One TencentEffect SDK context and its render-thread processing state.
 *
 * The {@link XmagicApi} is created lazily when the first frame is processed.
 */
public final class BeautySession {
    /**
     * Maps each accepted parameter key to the engine effect path given to setEffect; a key not
     * present here makes applySettings return an unsupported-key reply.
     */
    public static final Map<String, String> effectPathByParameter =
            MapsKt.mapOf(
                    new Pair("smoothing", "smooth.smooth2"),
                    new Pair("brightening", "beauty.lutFoundationAlpha"),
                    new Pair("brightWhitening", "beauty.lutFoundationAlpha0"),
                    new Pair("pinkWhitening", "beauty.lutFoundationAlpha2"),
                    new Pair("coolWhitening", "beauty.lutFoundationAlpha3"),
                    new Pair("ruddy", "smooth.rosy"),
                    new Pair("clarity", "beauty.lutClearAlpha"),
                    new Pair("sharpening", "smooth.sharpen"),
                    new Pair("contrast", "beauty.imageContrastAlpha"),
                    new Pair("imageBrightness", "beauty.imageBrightness"),
                    new Pair("saturation", "smooth.saturation"),
                    new Pair("warmth", "beauty.imageWarmth"),
                    new Pair("tint", "beauty.imageTint"),
                    new Pair("denoise", "postEffect.denoise"),
                    new Pair("goddessFace", "basicV7.godnessFace"),
                    new Pair("masculineFace", "basicV7.maleGodFace"),
                    new Pair("naturalFace", "basicV7.natureFace"),
                    new Pair("slimFace", "basicV7.thinFace"),
                    new Pair("vFace", "basicV7.vFace"),
                    new Pair("jaw", "basicV7.faceJaw"),
                    new Pair("shortFace", "basicV7.shortFace"),
                    new Pair("basicFace", "liquefaction.basic3"),
                    new Pair("chin", "basicV7.chin"),
                    new Pair("forehead", "basicV7.forehead"),
                    new Pair("slimCheekbone", "basicV7.cheekboneThin"),
                    new Pair("enlargeEyes", "basicV7.enlargeEye"),
                    new Pair("brightenEyes", "beauty.eyeLighten"),
                    new Pair("eyeDistance", "basicV7.eyeDistance"),
                    new Pair("eyeAngle", "basicV7.eyeAngle"),
                    new Pair("eyeWidth", "basicV7.eyeWidth"),
                    new Pair("eyeHeight", "basicV7.eyeHeight"),
                    new Pair("removeEyeBags", "beauty.removeEyeBags"),
                    new Pair("eyebrowAngle", "basicV7.eyebrowAngle"),
                    new Pair("eyebrowDistance", "basicV7.eyebrowDistance"),
                    new Pair("eyebrowHeight", "basicV7.eyebrowHeight"),
                    new Pair("eyebrowLength", "basicV7.eyebrowLength"),
                    new Pair("eyebrowThickness", "basicV7.eyebrowThickness"),
                    new Pair("eyebrowRidge", "basicV7.eyebrowRidge"),
                    new Pair("slimNose", "basicV7.thinNose"),
                    new Pair("noseWing", "basicV7.noseWing"),
                    new Pair("noseHeight", "basicV7.noseHeight"),
                    new Pair("noseBridgeWidth", "basicV7.noseBridgeWidth"),
                    new Pair("nasion", "basicV7.nasion"),
                    new Pair("mouthSize", "basicV7.mouthSize"),
                    new Pair("mouthWidth", "basicV7.mouthWidth"),
                    new Pair("mouthHeight", "basicV7.mouthHeight"),
                    new Pair("mouthPosition", "basicV7.mouthPosition"),
                    new Pair("smile", "basicV7.smileFace"),
                    new Pair("whitenTeeth", "beauty.toothWhiten"),
                    new Pair("removeWrinkles", "beauty.removeWrinkle"),
                    new Pair("removeNasolabialFolds", "beauty.removeLawLine")
            );

    /**
     * Same role for resource kinds; most kinds are nested beauty paths, and the eye makeup kinds
     * share the beauty.faceFeatureEyesMakeup prefix.
     */
    public static final Map<String, String> effectPathByResource =
            MapsKt.mapOf(
                    new Pair("filter", "lut"),
                    new Pair("fullMakeup", "makeup"),
                    new Pair("lipstick", "beauty.faceFeatureLipsLut"),
                    new Pair("blush", "beauty.faceFeatureRedCheek"),
                    new Pair("contour", "beauty.faceFeatureSoftlight"),
                    new Pair("eyeShadow", "beauty.faceFeatureEyesMakeup.eyeShadow"),
                    new Pair("eyeLiner", "beauty.faceFeatureEyesMakeup.eyeLiner"),
                    new Pair("eyelash", "beauty.faceFeatureEyesMakeup.eyelash"),
                    new Pair("coloredContacts", "beauty.faceFeatureEyesMakeup.eyeball"),
                    new Pair("eyelids", "beauty.faceFeatureEyesMakeup.eyelids"),
                    new Pair("aegyoSal", "beauty.faceFeatureEyesMakeup.eyewocan"),
                    new Pair("eyebrow", "beauty.faceFeatureEyesMakeup.eyebrow")
            );

    public final String sessionId;
    public final Context context;
    public final String resourceRoot;
    public final BeautyMessenger flutterChannel;
    /**
     * Monitor guarding every mutable field below. It is reentrant for the thread that holds it,
     * which processFrame relies on when it calls applySettings while holding it.
     */
    public final Object lock = new Object();
    /**
     * Built with 1, the session id and the same object stored in SessionIndex; closed when
     * construction fails after it exists, by destroy once closing, and by release.
     */
    public final A_2 executor;
    public final SessionHandle mediaContext;
    /**
     * Parameter keys whose effects were all sent successfully by the last engine-side apply; a
     * later request that omits one of them resets it to 0.
     */
    public final LinkedHashSet<String> appliedParameterKeys = new LinkedHashSet();
    /**
     * Resource kinds applied by the last successful engine-side apply; kinds dropped from a later
     * request are cleared.
     */
    public final LinkedHashSet<String> appliedResourceKeys = new LinkedHashSet();

    /**
     * When true, processFrame binds the session to the first thread that processes a frame, and
     * release skips its engine-alive check.
     */
    public boolean checkRenderThread;
    public boolean resumed;
    /**
     * Copied from settings.enabled; while false, processFrame returns frames untouched.
     */
    public boolean beautyEnabled;
    /**
     * Set by release; makes resume and applySettings reply "disposed" and lets destroy finish the
     * release.
     */
    public boolean closing;
    /**
     * Limits failure reports to one per session; nothing in this class resets it.
     */
    public boolean failureReported;
    public boolean released;
    /**
     * Set by processFrame only when checkRenderThread is on; while set, destroy refuses to run on
     * any other thread.
     */
    public Thread renderThread;
    public XmagicApi xmagicApi;
    /**
     * Last request accepted by applySettings, replayed onto a newly created engine.
     */
    public BeautySettings lastSettings;

    /**
     * Registration order: the id is claimed in SessionIndex.sessionsById first, then the executor
     * is built, then blank ids are rejected and SessionRegistry.entries is claimed. Each failure
     * after the executor exists closes it before throwing.
     */
    public BeautySession(String sessionId, Context context, String resourceRoot, BeautyMessenger flutterChannel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resourceRoot, "resourceRoot");
        this.sessionId = sessionId;
        this.context = context;
        this.resourceRoot = resourceRoot;
        this.flutterChannel = flutterChannel;
        
        com.netease.nimlib.core.ActionRunnable registered = new com.netease.nimlib.core.ActionRunnable(this, 25);
        Map sessions = SessionIndex.sessionsById;
        // Check and put share one synchronized block, so two sessions with the same id cannot both
        // pass.
        synchronized (sessions) {
            if (sessions.containsKey(sessionId)) {
                throw new IllegalStateException("Media context already registered");
            }

            sessions.put(sessionId, registered);
        }

        this.executor = new A_2(1, sessionId, registered);
        ReentrantLock registryLock = SessionRegistry.lock;
        // isBlank rejects both "" and whitespace-only ids such as "  ".
        if (StringsKt.isBlank(sessionId)) {
            this.executor.close();
            throw new IllegalArgumentException("sessionId must not be blank");
        } else {
            final SessionEntry entry = new SessionEntry(this);
            ReentrantLock entriesLock = SessionRegistry.lock;
            entriesLock.lock();

            try {
                // putIfAbsent returns the existing entry for a taken id, so a non-null result
                // means another processor holds it.
                if (SessionRegistry.entries.putIfAbsent(sessionId, entry) != null) {
                    this.executor.close();
                    String message = "A frame processor is already registered for ".concat(sessionId);
                    throw new IllegalStateException(message.toString());
                }
            } finally {
                entriesLock.unlock();
            }

            // Wraps the same SessionEntry stored in the registry; release closes this handle.
            this.mediaContext = new SessionHandle(sessionId, entry);
        }
    }

    /**
     * Refuses once release has begun. Otherwise it resumes an existing engine and sets resumed,
     * which processFrame requires; with no engine yet only the flag changes, and the engine is
     * resumed when it is created.
     */
    public final BeautyOperationReply resume() {
        synchronized (this.lock) {
            if (this.released || this.closing) {
                return ApkFileReader.errorReply("disposed", "\u817e\u8baf\u7f8e\u989c\u539f\u751f Session \u5df2\u91ca\u653e\u3002", false);
            } else {
                XmagicApi engine = this.xmagicApi;
                if (engine != null) {
                    engine.onResume();
                }

                this.resumed = true;
                return new BeautyOperationReply(true, null, null, false);
            }
        }
    }

    /**
     * Without an engine it only validates and stores the request. With one it works in a fixed
     * order: reset dropped parameters to 0, set each requested parameter, clear dropped resources,
     * set each resource in sorted order, then replace the applied key sets. An unknown key or a
     * rejected setEffect returns early, leaving earlier effects on the engine but the applied sets
     * and lastSettings unchanged.
     */
    public final BeautyOperationReply applySettings(final BeautySettings settings) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        synchronized (this.lock) {
            if (!this.released && !this.closing) {
                XmagicApi engine = this.xmagicApi;
                applied: {
                    if (engine == null) {
                        // Without an engine the settings are only validated; they are replayed once it exists.
                        Iterator parameterIterator = settings.parameters.iterator();

                        while (parameterIterator.hasNext()) {
                            BeautyParameterMessage parameters = (BeautyParameterMessage)parameterIterator.next();
                            // Example: "smoothing" passes, but a key such as "glow" fails the
                            // whole request before anything is stored.
                            if (!effectPathByParameter.containsKey(parameters.parameter)) {
                                return ApkFileReader.unsupportedKeyReply(parameters.parameter);
                            }
                        }

                        Iterator resourceIterator = settings.resources.iterator();

                        while (true) {
                            if (!resourceIterator.hasNext()) {
                                // Jumps past all engine work straight to storing lastSettings and
                                // beautyEnabled.
                                break applied;
                            }

                            BeautyResourceMessage resource = (BeautyResourceMessage)resourceIterator.next();
                            if (!effectPathByResource.containsKey(resource.kind)) {
                                return ApkFileReader.unsupportedKeyReply(resource.kind);
                            }

                            // Disabled resources may omit the path; only enabled ones need a
                            // non-blank localPath.
                            if (resource.isEnabled) {
                                String localPath = resource.localPath;
                                if (localPath == null || StringsKt.isBlank(localPath)) {
                                    return ApkFileReader.errorReply("resourceUnavailable", "\u817e\u8baf\u7f8e\u989c\u672c\u5730\u8d44\u6e90\u4e0d\u53ef\u7528\u3002", true);
                                }
                            }
                        }
                    }

                    try {
                        Iterable keys = settings.parameters;
                        // This request's key set, compared with appliedParameterKeys to find
                        // dropped keys.
                        LinkedHashSet parameterKeys = new LinkedHashSet();
                        Iterator keyIterator = keys.iterator();

                        while (keyIterator.hasNext()) {
                            BeautyParameterMessage nextParameters = (BeautyParameterMessage)keyIterator.next();
                            parameterKeys.add(nextParameters.parameter);
                        }

                        // Parameters that are no longer requested are reset to zero.
                        Iterator removedParameters = SetsKt.minus(this.appliedParameterKeys, parameterKeys).iterator();

                        // Example: if the last request applied {smoothing, ruddy} and this one has
                        // only smoothing, ruddy is set to 0 through smooth.rosy. A rejected reset
                        // ends the request with an unsupported-key reply for that key.
                        while (removedParameters.hasNext()) {
                            String removedKey = (String)removedParameters.next();
                            String removedPath = effectPathByParameter.get(removedKey);
                            if (removedPath != null && !engine.setEffect(removedPath, 0, "", null)) {
                                return ApkFileReader.unsupportedKeyReply(removedKey);
                            }
                        }

                        Iterator parameterIterator = settings.parameters.iterator();

                        BeautyParameterMessage parameters;
                        String target;
                        // Each pass sets one parameter inside the while condition. A false result
                        // leaves the loop for the unsupported-key reply after it, and an exhausted
                        // iterator moves on to resources.
                        do {
                            if (!parameterIterator.hasNext()) {
                                // Resources are applied in the comparator's order, not request
                                // order, and the key set is built from the sorted list.
                                List sortedResources = CollectionsKt.sortedWith(settings.resources, new androidx.recyclerview.widget.m_2(4));
                                Iterable resourceList = (Iterable)sortedResources;
                                LinkedHashSet resourceKeys = new LinkedHashSet();
                                Iterator resourceKeyIterator = resourceList.iterator();

                                while (resourceKeyIterator.hasNext()) {
                                    BeautyResourceMessage keyedResource = (BeautyResourceMessage)resourceKeyIterator.next();
                                    resourceKeys.add(keyedResource.kind);
                                }

                                // Resources that are no longer requested are cleared.
                                keys = SetsKt.minus(this.appliedResourceKeys, resourceKeys);
                                Iterator resourceIterator = keys.iterator();

                                while (resourceIterator.hasNext()) {
                                    String removedKind = (String)resourceIterator.next();
                                    String removedPath = effectPathByResource.get(removedKind);
                                    if (removedPath == null) {
                                        continue;
                                    }

                                    // Unlike a parameter reset, a failed clear here is ignored.
                                    engine.setEffect(removedPath, 0, "", null);
                                }

                                resourceIterator = sortedResources.iterator();

                                BeautyResourceMessage resources;
                                String effectPath;
                                while (true) {
                                    if (!resourceIterator.hasNext()) {
                                        // Reached only after every setEffect succeeded; both
                                        // applied sets are replaced together.
                                        this.appliedParameterKeys.clear();
                                        this.appliedParameterKeys.addAll(parameterKeys);
                                        this.appliedResourceKeys.clear();
                                        this.appliedResourceKeys.addAll(resourceKeys);
                                        break applied;
                                    }

                                    resources = (BeautyResourceMessage)resourceIterator.next();
                                    effectPath = effectPathByResource.get(resources.kind);
                                    if (effectPath == null) {
                                        return ApkFileReader.unsupportedKeyReply(resources.kind);
                                    }

                                    int strength;
                                    if (resources.isEnabled) {
                                        // Example: 0.37 gives 37, 1.2 gives 100, -0.5 gives 0;
                                        // disabled resources get 0.
                                        strength = RangesKt.coerceIn(MathKt.roundToInt(resources.strength * 100.0), 0, 100);
                                    } else {
                                        strength = 0;
                                    }

                                    BeautyResourceMessage enabledResource = resources.isEnabled ? resources : null;
                                    // A disabled resource always gets an empty path, even when it
                                    // carries one.
                                    if (enabledResource == null || (target = enabledResource.localPath) == null) {
                                        target = "";
                                    }

                                    // Repeats the no-engine validation, which was skipped because
                                    // an engine existed.
                                    if (resources.isEnabled && StringsKt.isBlank(target)) {
                                        return ApkFileReader.errorReply("resourceUnavailable", "\u817e\u8baf\u7f8e\u989c\u672c\u5730\u8d44\u6e90\u4e0d\u53ef\u7528\u3002", true);
                                    }

                                    // A rejected effect breaks out to the unsupported-key reply
                                    // for this resource's kind.
                                    if (!engine.setEffect(effectPath, strength, target, null)) {
                                        break;
                                    }
                                }

                                return ApkFileReader.unsupportedKeyReply(resources.kind);
                            }

                            parameters = (BeautyParameterMessage)parameterIterator.next();
                            target = effectPathByParameter.get(parameters.parameter);
                            if (target == null) {
                                return ApkFileReader.unsupportedKeyReply(parameters.parameter);
                            }
                        } while (engine.setEffect(target, RangesKt.coerceIn(MathKt.roundToInt(parameters.value * 100.0), -100, 100), "", null));

                        return ApkFileReader.unsupportedKeyReply(parameters.parameter);
                    } catch (Throwable error) {
                        return ApkFileReader.errorReply("internal", "\u817e\u8baf\u7f8e\u989c\u53c2\u6570\u5e94\u7528\u5931\u8d25\u3002", true);
                    }
                }

                // Also reached with no engine, so this is what processFrame later replays.
                this.lastSettings = settings;
                this.beautyEnabled = settings.enabled;
                return new BeautyOperationReply(true, null, null, false);
            } else {
                return ApkFileReader.errorReply("disposed", "\u817e\u8baf\u7f8e\u989c\u539f\u751f Session \u5df2\u91ca\u653e\u3002", false);
            }
        }
    }

    /**
     * Tears down the engine and clears the applied sets, so a later engine starts empty and
     * receives lastSettings in full. It must run on the recorded render thread if there is one. If
     * release already set closing, it completes the release by marking released and closing the
     * executor. Otherwise the session stays usable, and processFrame would create a new engine.
     */
    public final void destroy() {
        synchronized (this.lock) {
            Thread owner = this.renderThread;
            if (owner != null && owner != Thread.currentThread()) {
                throw new IllegalStateException("Beauty context must be destroyed on its original render thread");
            }

            XmagicApi engine = this.xmagicApi;
            if (engine != null) {
                engine.onDestroy();
            }

            this.xmagicApi = null;
            this.renderThread = null;
            this.appliedParameterKeys.clear();
            this.appliedResourceKeys.clear();
            if (this.closing) {
                this.released = true;
                this.executor.close();
            }
        }
    }

    /**
     * Returns at once if already released. It sets closing and clears resumed under lock, so
     * frames pass through and resume and applySettings refuse, then closes the media handle
     * outside the lock.
     */
    public final void release() {
        boolean interrupted;
        synchronized (this.lock) {
            if (this.released) {
                return;
            }

            this.closing = true;
            interrupted = false;
            this.resumed = false;
        }

        this.mediaContext.close();
        boolean engineActive;
        synchronized (this.lock) {
            // The alive check runs only when checkRenderThread is off and an engine still exists.
            if (!this.checkRenderThread && this.xmagicApi != null) {
                engineActive = true;
            } else {
                engineActive = false;
            }
        }

        if (engineActive) {
            // Both paths of this block throw. The catch rethrows only if an engine is still set,
            // so while the engine lives, release stops here with the session closing but not
            // released, leaving destroy to finish it.
            try {
                ReentrantLock registryLock = SessionRegistry.lock;
                ReentrantLock contextsLock = SessionRegistry.lock;
                contextsLock.lock();

                try {
                    if (SessionRegistry.retired.get(this.sessionId) != null) {
                        throw new ClassCastException();
                    }
                } finally {
                    contextsLock.unlock();
                }

                throw new IllegalStateException("Beauty media context unavailable");
            } catch (Throwable failure) {
                boolean stillActive;
                synchronized (this.lock) {
                    stillActive = this.xmagicApi != null;
                }

                if (stillActive) {
                    throw failure;
                }
            }
        }

        // Reached only when no engine is left; later calls return early.
        synchronized (this.lock) {
            this.released = true;
        }

        // Close the executor: wait for termination, keeping the interrupt status if interrupted.
        A_2 executor = this.executor;
        if (executor instanceof AutoCloseable) {
            executor.close();
        } else {
            if (!((Object) executor instanceof ExecutorService)) {
                throw new IllegalArgumentException();
            }

            ExecutorService service = (ExecutorService) (Object) executor;
            // The common pool is never shut down.
            if (service != ForkJoinPool.commonPool()) {
                boolean terminated = service.isTerminated();
                if (!terminated) {
                    service.shutdown();
                    while (!terminated) {
                        try {
                            // Waits in one-day slices until termination. The first interrupt
                            // triggers shutdownNow, and the interrupt is restored on the thread
                            // after the wait ends.
                            terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                service.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }

                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    /**
     * Always returns a result: the engine output on success, otherwise the input texture with its
     * size. Frames are processed only when resumed, beautyEnabled and not released. Any failure,
     * including a failed settings replay, clears resumed so later frames pass through until resume
     * is called again, and reports the failure once.
     */
    public final BeautyTextureFrameResult processFrame(BeautyTextureFrame frame) {
        BeautyTextureFrameResult result;
        
        synchronized (this.lock) {
            if (this.resumed && this.beautyEnabled && !this.released) {
                try {
                    BeautyTextureFrameResult out;
                    // A second thread fails the check, and the catch turns that into a
                    // pass-through frame.
                    if (this.checkRenderThread) {
                        Thread owner = this.renderThread;
                        if (owner != null && owner != Thread.currentThread()) {
                            throw new IllegalStateException("Check failed.");
                        }

                        this.renderThread = Thread.currentThread();
                    }

                    XmagicApi engine = this.xmagicApi;
                    if (engine == null) {
                        // Created on first use; the last applied settings are replayed onto it.
                        engine = new XmagicApi(this.context, XmagicConstant.EffectMode.PRO, this.resourceRoot, new com.netease.nimlib.qchat.o_2(this, 12));
                        this.xmagicApi = engine;
                        // Resumed straight away because reaching here means resumed is already
                        // true.
                        engine.onResume();

                        BeautySettings restored = this.lastSettings;
                        // Re-enters lock on the same thread; with xmagicApi now set, applySettings
                        // takes the engine path and sends every stored effect.
                        if (restored != null && !this.applySettings(restored).isSuccess) {
                            throw new IllegalStateException("Beauty settings restore failed");
                        }
                    }

                    int rotation = frame.rotationDegrees;
                    XmagicApi orientedEngine = engine;
                    TEImageOrientation defaultOrientation = TEImageOrientation.ROTATION_0;
                    TEImageOrientation orientation;
                    // Only exact 90, 180 and 270 map to rotations; any other value, such as -90 or
                    // 360, is treated as 0.
                    switch (rotation) {
                        case 90:
                            orientation = TEImageOrientation.ROTATION_90;
                            break;
                        case 180:
                            orientation = TEImageOrientation.ROTATION_180;
                            break;
                        case 270:
                            orientation = TEImageOrientation.ROTATION_270;
                            break;
                        default:
                            orientation = defaultOrientation;
                    }

                    orientedEngine.setImageOrientation(orientation);
                    int processedTexture = engine.process(frame.textureId, frame.width, frame.height);
                    // A non-positive id from process counts as no output, so the input texture is
                    // returned.
                    if (processedTexture <= 0) {
                        out = new BeautyTextureFrameResult(frame.textureId, frame.width, frame.height);
                    } else {
                        out = new BeautyTextureFrameResult(processedTexture, frame.width, frame.height);
                    }

                    result = out;
                } catch (Throwable error) {
                    this.resumed = false;
                    this.reportFrameFailure("\u817e\u8baf\u7f8e\u989c\u5e27\u5904\u7406\u5931\u8d25\uff0c\u5df2\u900f\u4f20\u539f\u59cb\u5e27\u3002");
                    result = new BeautyTextureFrameResult(frame.textureId, frame.width, frame.height);
                }
            } else {
                result = new BeautyTextureFrameResult(frame.textureId, frame.width, frame.height);
            }

            return result;
        }
    }

    /**
     * Sends at most one report per session and none after release; the flag is set under lock,
     * while the send happens outside it.
     */
    public final void reportFrameFailure(String message) {
        synchronized (this.lock) {
            if (this.failureReported || this.released) {
                return;
            }

            this.failureReported = true;
        }

        final BeautyMessenger messenger = this.flutterChannel;
        final FrameFailureMessage failure = new FrameFailureMessage(this.sessionId, message);
        ResultHandler callback = new ResultHandler(17);
        String channelSuffix = messenger.messageChannelSuffix;
        // Example: with suffix "cam" the name ends in ".onFrameProcessingFailure.cam", and an
        // empty suffix leaves the base name. The payload is a one-element list holding the
        // FrameFailureMessage.
        String channelName = Intrinsics.stringPlus("dev.flutter.pigeon.cp_tencent_beauty_adapter.TencentBeautyFlutterApi.onFrameProcessingFailure", channelSuffix.length() > 0 ? ".".concat(channelSuffix) : "");
        (new BasicMessageChannel(messenger.binaryMessenger, channelName, (MessageCodec)BeautyMessenger.messageCodec.getValue(), null)).send(CollectionsKt.listOf(failure), new com.netease.nimlib.qchat.cache.d_2(callback, channelName));
    }
}
