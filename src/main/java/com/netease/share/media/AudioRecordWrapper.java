/*
 * Records audio to a file path through an AudioRecord, running start and stop on a handler thread
 * that each instance creates. Codec, path, maximum time and maximum sample rate are held in fields
 * and handed to a fresh AudioRecord on each startRecording, which also stores that recorder's
 * session id. The wrapper registers itself as the recorder's info listener and passes on only
 * callbacks whose session matches the stored one. Start and stop are posted to one looper, so they
 * run in the order they were called.
 */
package com.netease.share.media;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;

/**
 * 录制音频。
 */
public class AudioRecordWrapper implements OnInfoListener {

    private Context context;

    private String path;

    private int codec;

    private int maxTime;

    private AudioRecord record;

    /**
     * 执行录制操作的处理器线程。
     */
    private HandlerThread thread;

    /**
     * 当前录制会话 id。
     */
    private int session;

    private int maxSampleRateInHz;

    private Handler handler;

    private OnInfoListener listener;

    /**
     * 创建一个音频录制器。
     *
     * @param context 宿主 Context。
     * @param path    录制输出的文件路径。
     */
    public AudioRecordWrapper(Context context, String path) throws NullPointerException {
        // Defaults to codec 1 and a maxTime of Integer.MAX_VALUE.
        this(context, path, 1, Integer.MAX_VALUE);
    }

    public AudioRecordWrapper(Context context, String path, int maxTime) throws NullPointerException {
        this(context, path, 1, maxTime);
    }

    /**
     * Unlike setAudioCodec, this constructor stores codec without checking its range.
     */
    public AudioRecordWrapper(Context context, String path, int codec, int maxTime) throws NullPointerException {
        this.path = path;
        this.codec = codec;
        this.maxTime = maxTime;

        // Each instance starts its own looper thread named record, and finalize quits it.
        this.thread = new HandlerThread("record");
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
        this.maxSampleRateInHz = 44100;
        this.context = context;
    }

    public int duration() {
        // Reads the field once into a local so the null check and the call use the same recorder
        // even if startRecording replaces it meanwhile; returns 0 before any start.
        AudioRecord record = this.record;
        if (record != null) {
            return record.duration();
        }

        return 0;
    }

    @Override
    public void finalize() throws Throwable {
        this.thread.quit();
        super.finalize();
    }

    public int getMaxAmplitude() {
        AudioRecord record = this.record;
        if (record != null) {
            return record.getMaxAmplitude();
        }

        return 0;
    }

    @Override
    public void onInfo(int session, int i, int i2) {
        // Drops callbacks whose session differs from the one stored by the latest startRecording,
        // such as those from a recorder that call replaced.
        if (this.session == session) {
            OnInfoListener listener = this.listener;
            if (listener != null) {
                listener.onInfo(session, i, i2);
            }
        }
    }

    /**
     * 设置录制使用的编码。
     *
     * @param codec 要启用的编码，取值 1 或 2。
     */
    public void setAudioCodec(int codec) throws IllegalArgumentException {
        if (codec < 1 || codec > 2) {
            throw new IllegalArgumentException("Invalid audio codec.");
        }

        this.codec = codec;
    }

    /**
     * 设置录制的最高采样率，默认 44100。
     */
    public void setMaxSampleRateInHz(int hz) {
        // Takes effect only at the next startRecording, which copies it into the new recorder.
        this.maxSampleRateInHz = hz;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.listener = listener;
    }

    /**
     * 开始录制。
     */
    public synchronized void startRecording() throws IllegalStateException, IOException,
            UnsatisfiedLinkError {
        // Each call builds a new recorder from the current fields; any earlier recorder is not
        // stopped here.
        this.record = new AudioRecord(this.context, this.path, this.codec, this.maxTime);
        this.record.setMaxSampleRateInHz(this.maxSampleRateInHz);
        this.record.setOnInfoListener(this);
        this.session = this.record.getSessionId();
        // Locals pin the recorder and session for the posted task, so a later call that swaps the
        // fields does not change what this task starts or reports.
        final AudioRecord recorder = this.record;
        final int session = this.session;

        // The start itself runs on the handler thread, not on the caller's thread.
        this.handler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // preRunMethod and sufRunMethod bracket the task body for the instrumentation
                // agent.
                NBSRunnableInstrumentation.preRunMethod(this);
                boolean started = false;

                try {
                    started = recorder.startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                    recorder.stopRecording();
                }

                // Reports to the user's listener directly, without the session filter in onInfo:
                // code 3 when startRecording returned true, 2 when it returned false or threw.
                if (AudioRecordWrapper.this.listener != null) {
                    if (started) {
                        AudioRecordWrapper.this.listener
                                .onInfo(session, 3, 0);
                    } else {
                        AudioRecordWrapper.this.listener
                                .onInfo(session, 2, 0);
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 结束录制。
     */
    public synchronized void stopRecording() {
        // Captures the recorder current at call time; the task queues behind any pending start on
        // the same looper, so a stop right after a start runs only once that start has finished.
        final AudioRecord recorder = this.record;
        this.handler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    recorder.stopRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
}
