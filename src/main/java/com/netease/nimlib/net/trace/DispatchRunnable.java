/*
 * Bundles a deferred call as a Runnable. The constructor stores an opcode, a receiver object and
 * one argument, and run() later casts both objects to the types that opcode expects and passes
 * them to a matching static helper, callback or inline routine. The caller must pair each opcode
 * with objects of the right types, since a mismatch only shows up as a ClassCastException when
 * run() executes. Most opcodes forward directly, while 20 and 23 to 27 carry their logic inline.
 * Opcode 24 runs a whole audio capture loop on the calling thread until its session stops.
 */
package com.netease.nimlib.net.trace;

import android.content.Context;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.View;

import com.alibaba.sdk.android.vod.upload.v2.core.UploadTask;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.nertcflutter.OnceResultCallback;
import com.netease.nimlib.report.NetReporter;
import com.netease.nimlib.report.ReportManager;
import com.netease.nimlib.report.extension.ReportExtension;
import com.netease.nimlib.report.model.ReportModel;
import com.netease.nimlib.v2.conversation.cache.V2ConversationDBHelper;
import com.netease.yunxin.lite.video.LiteNativeCapturerObserver;
import com.netease.yunxin.lite.video.render.LiteSurfaceView;
import com.netease.yunxin.lite.video.watermark.LiteCanvasWatermarkConfig;
import com.qiyukf.module.zip4j.tasks.AsyncZipTask;
import com.qiyukf.nimlib.apm.event.ApmEventHandler;
import com.qiyukf.nimlib.biz.handler.BizHandler;
import com.qiyukf.nimlib.biz.handler.response.BizResponseHandler;
import com.qiyukf.nimlib.biz.packet.BizPacket;
import com.qiyukf.nimlib.biz.packet.request.BizRequest;
import com.qiyukf.nimlib.config.ConfigManager;
import com.qiyukf.nimlib.config.event.ConfigEvent;
import com.qiyukf.nimlib.config.value.ConfigValue;
import com.qiyukf.nimlib.sdk.NotificationFoldStyle;
import com.qiyukf.nimlib.task.QiyuTask;
import com.qiyukf.unicorn.viewutil.ViewHelper;
import com.xiaomi.push.PushCallbackHolder;

import beauty.BeautyOperationReply;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;

import connectivity.ConnectivityHolder;

import io.flutter.plugin.common.EventChannel.EventSink;

import pipeline.Encoder;
import pipeline.MediaPipeline;
import pipeline.PipelineState;

import recorder.AudioCapturer;
import recorder.RecorderState;

import recording.RecordingSession;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

import org.libpag.PAGFile;
import org.light.tavcodec.GPUDecoder;

/**
 * Runs one of several deferred callbacks, chosen by opcode, on a target with one argument.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(). Values 0 to 28 each have their own case, and any other value
     * falls to the default branch.
     */
    public final int opcode;
    /**
     * Receiver and single argument are stored as Object and cast only inside run(), so their
     * runtime types must match what the chosen opcode expects.
     */
    public final Object target, arg0;

    public DispatchRunnable(int opcode, Object target, Object arg0) {
        this.opcode = opcode;
        this.target = target;
        this.arg0 = arg0;
    }

    /**
     * Fixed to opcode 28: the listener is stored as target and the path as arg0, the same order in
     * which case 28 unpacks them.
     */
    public DispatchRunnable(String path, PAGFile.LoadListener listener) {
        this.opcode = 28;
        this.arg0 = path;
        this.target = listener;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                TraceRoute.traceHost((TraceRoute) target, (String) arg0);
                break;
            case 1:
                NetReporter.report((NetReporter) target, (String) arg0);
                break;
            case 2:
                ReportManager.reportModel((ReportManager) target, (ReportModel) arg0);
                break;
            case 3:
                ReportManager.reportExtension((ReportManager) target, (ReportExtension) arg0);
                break;
            case 4:
                ReportManager.reportKey((ReportManager) target, (String) arg0);
                break;
            case 5:
                V2ConversationDBHelper.saveAll((V2ConversationDBHelper) target, (Map) arg0);
                break;
            case 6:
                LiteNativeCapturerObserver.deliverFrame((LiteNativeCapturerObserver) target, (VideoFrame) arg0);
                break;
            case 7:
                LiteSurfaceView.applyWatermark((LiteSurfaceView) target, (LiteCanvasWatermarkConfig) arg0);
                break;
            case 8:
                // The argument is passed uncast, so any object type is accepted for this opcode.
                AsyncZipTask.a((AsyncZipTask<Object>) target, arg0);
                break;
            case 9:
                ApmEventHandler.initialize((ApmEventHandler) target, (Context) arg0);
                break;
            case 10:
                BizHandler.handlePacket((BizHandler) target, (BizPacket) arg0);
                break;
            case 11:
                // Unlike the neighbouring cases, the target here is the request object, not a
                // handler instance.
                BizResponseHandler.onResponse((BizRequest) target, (BizPacket) arg0);
                break;
            case 12:
                QiyuTask.applyFoldStyle((QiyuTask) target, (NotificationFoldStyle) arg0);
                break;
            case 13:
                ConfigManager.handleKey((ConfigManager) target, (String) arg0);
                break;
            case 14:
                ConfigManager.handleValue((ConfigManager) target, (ConfigValue) arg0);
                break;
            case 15:
                ConfigManager.handleEvent((ConfigManager) target, (ConfigEvent) arg0);
                break;
            case 16:
                com.qiyukf.nimlib.net.trace.TraceRoute.traceHost((com.qiyukf.nimlib.net.trace.TraceRoute) target, (String) arg0);
                break;
            case 17:
                ViewHelper.bindViews((View) target, (View) arg0);
                break;
            // Cases 18 and 19 both invoke the function with arg0, but 18 casts first, so an
            // argument that is not a BeautyOperationReply fails with ClassCastException before
            // invoke runs.
            case 18:
                ((Function1) target).invoke((BeautyOperationReply) arg0);
                break;
            case 19:
                ((Function1) target).invoke(arg0);
                break;
            case 20:
                EventSink sink = (EventSink) target;
                Object event = arg0;
                // An IllegalStateException from success() is swallowed, so the event is silently
                // dropped instead of the exception escaping run().
                try {
                    sink.success(event);
                } catch (IllegalStateException ignored) {
                }
                break;
            case 21:
                MediaPipeline.updateState((MediaPipeline) target, (PipelineState) arg0);
                break;
            case 22:
                MediaPipeline.signalWhenDone((MediaPipeline) target, (Semaphore) arg0);
                break;
            case 23:
                ConnectivityHolder holder = (ConnectivityHolder) target;
                ArrayList info = (ArrayList) arg0;
                // Passes the list unchanged to the listener stored on the holder.
                holder.listener.onUpdate(info);
                break;
            case 24:
                RecordingSession session = (RecordingSession) target;
                CountDownLatch latch = (CountDownLatch) arg0;
                // Declared outside the try so the finally block can release whichever of capturer
                // and encoder were created; either may still be null if setup failed early.
                AudioCapturer audioCapturer = null;
                Encoder audioEncoder = null;
                try {
                    // The factory returns the encoder together with the format the capturer must
                    // record in.
                    Pair<Encoder, MediaFormat> pair = session.getEncoderFactory().createAudioEncoder(session.config, session);
                    Encoder encoder = pair.getFirst();
                    audioEncoder = encoder;
                    MediaFormat audioFormat = pair.getSecond();

                    audioCapturer = new AudioCapturer(session.config, audioFormat);
                    // Recording and encoding both start before the session stores the capturer and
                    // announces that it has started.
                    audioCapturer.audioRecord.startRecording();
                    audioEncoder.startEncoding();
                    session.capturer = audioCapturer;
                    session.notifyStarted();
                    // The first countDown releases the thread waiting for start-up. The one in
                    // finally covers a setup failure, and an extra countDown on a latch already at
                    // zero does nothing.
                    latch.countDown();
                    while (session.isRunning()) {
                        // Pausing only takes effect when a pause callback is set. The thread then
                        // reports PAUSE and blocks on resumeSignal until another thread releases a
                        // permit.
                        if (session.pauseCallback != null && session.paused.get()) {
                            session.listener.state.update(RecorderState.PAUSE);
                            session.resumeSignal.acquire();
                        } else {
                            byte[] data = audioCapturer.read();

                            // Empty reads are skipped rather than passed to the encoder, and the
                            // loop then rechecks isRunning.
                            if (data.length == 0) {
                                continue;
                            }
                            audioEncoder.encode(data);
                        }
                    }
                } catch (Exception e) {
                    // Any failure in setup or in the loop, including an interrupted acquire, ends
                    // the capture and is reported to the listener.
                    session.listener.onError(e);
                } finally {
                    latch.countDown();
                    // The capturer field is cleared before release, so the session no longer
                    // refers to a capturer that is being torn down.
                    session.capturer = null;
                    session.release(audioCapturer, audioEncoder);
                }
                break;
            case 25:
                PushCallbackHolder localHolder = (PushCallbackHolder) target;
                byte[] data = (byte[]) arg0;
                OnceResultCallback callback = (OnceResultCallback) localHolder.callback;
                // The callback is completed only when one is set; with none, the data is dropped.
                if (callback != null)
                    callback.completeWithResult(data);
                break;
            case 26:
                UploadTask task = (UploadTask) target;
                RecorderState state = (RecorderState) arg0;
                OnceResultCallback uploadTaskCallback = (OnceResultCallback) task.callback;
                // Completes with the state's value field, not with the enum itself.
                if (uploadTaskCallback != null) uploadTaskCallback.completeWithResult(state.value);
                break;
            case 27:
                UploadTask uploadTask = (UploadTask) target;
                Exception exception = (Exception) arg0;
                OnceResultCallback cb = (OnceResultCallback) uploadTask.callback;
                if (cb != null)
                    cb.completeWithError(exception, "-1", exception.getMessage());
                break;
            case 28:
                PAGFile.b((String) arg0, (PAGFile.LoadListener) target);
                break;
            default:
                // Any opcode outside 0 to 28 lands here, so target must be a Runnable and arg0 a
                // HandlerThread.
                GPUDecoder.runOnThread((Runnable) target, (HandlerThread) arg0);
        }
    }
}
