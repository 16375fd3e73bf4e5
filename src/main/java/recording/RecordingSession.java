package recording;

import android.media.MediaFormat;

import kotlin.Pair;

import pipeline.Encoder;

import recorder.AudioCapturer;
import recorder.RecorderState;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One audio recording: the loop (DispatchRunnable kind 24) reads PCM from the capturer into the
 * encoder while the session runs, and waits on resumeSignal while paused.
 */
public class RecordingSession {
    /** Makes the encoder for a recording and the PCM format it wants. */
    public interface EncoderFactory {
        Pair<Encoder, MediaFormat> createAudioEncoder(Object config, RecordingSession session);
    }

    /** Where state changes go. */
    public interface StateSink {
        void update(RecorderState state);
    }

    /** The session's listener: state changes and failures. */
    public abstract static class Listener {
        public final StateSink state;

        protected Listener(StateSink state) {
            this.state = state;
        }

        public abstract void onError(Exception e);
    }

    public final Object config;
    public final Listener listener;
    private final EncoderFactory encoderFactory;
    public volatile AudioCapturer capturer;
    /** Set while pausing is allowed; the loop honours paused only then. */
    public volatile Object pauseCallback;
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public final Semaphore resumeSignal = new Semaphore(0);
    private final AtomicBoolean running = new AtomicBoolean(false);

    public RecordingSession(Object config, EncoderFactory encoderFactory, Listener listener) {
        this.config = config;
        this.encoderFactory = encoderFactory;
        this.listener = listener;
    }

    public EncoderFactory getEncoderFactory() {
        return encoderFactory;
    }

    /** Capturing and encoding have started. */
    public void notifyStarted() {
        running.set(true);
        listener.state.update(RecorderState.RECORD);
    }

    public boolean isRunning() {
        return running.get();
    }

    /** Asks the loop to end after its current chunk (a paused loop is woken first). */
    public void stop() {
        running.set(false);
        resumeSignal.release();
    }

    /** Ends the recording: frees what was started (either may be null) and reports STOP. */
    public void release(AudioCapturer capturer, Encoder encoder) {
        running.set(false);
        if (capturer != null) {
            capturer.release();
        }
        if (encoder != null) {
            encoder.stopEncoding();
        }
        listener.state.update(RecorderState.STOP);
    }
}
