// Stand-in for the NIM media library's native recorder: 16-bit mono PCM from the microphone, written as a WAV file.
package com.netease.share.media;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioRecord {
    private static final AtomicInteger SESSIONS = new AtomicInteger();
    private final String path;
    private final int maxTime;
    private final int sessionId = SESSIONS.incrementAndGet();
    private int sampleRate = 44100;
    private android.media.AudioRecord device;
    private Thread reader;
    private volatile boolean running;
    private volatile long stoppedAt;
    private volatile long samples;
    private volatile int maxAmplitude;
    private volatile OnInfoListener listener;

    /** Reported to the listener when the file is complete (stopped or maxTime reached); extra is the length in ms. */
    public static final int INFO_FINISHED = 4;

    public AudioRecord(Context context, String path, int codec, int maxTime) {
        this.path = path;
        this.maxTime = maxTime;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.listener = listener;
    }

    public int getSessionId() {
        return sessionId;
    }

    /** At most 16 kHz is used (voice). */
    public void setMaxSampleRateInHz(int hz) {
        sampleRate = Math.min(hz, 16000);
    }

    /** Opens the microphone and records until stopRecording or maxTime ms; false when the device does not start. */
    public synchronized boolean startRecording() throws IOException {
        int buffer = Math.max(android.media.AudioRecord.getMinBufferSize(sampleRate, android.media.AudioFormat.CHANNEL_IN_MONO,
                android.media.AudioFormat.ENCODING_PCM_16BIT), 2048);
        device = new android.media.AudioRecord(android.media.MediaRecorder.AudioSource.MIC, sampleRate,
                android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT, buffer);
        device.startRecording();
        if (device.getRecordingState() != android.media.AudioRecord.RECORDSTATE_RECORDING) {
            device.release();
            device = null;
            return false;
        }
        final RandomAccessFile out = new RandomAccessFile(path, "rw");
        out.setLength(0);
        out.write(new byte[44]);
        running = true;
        final long start = android.os.SystemClock.uptimeMillis();
        reader = new Thread(() -> {
            byte[] chunk = new byte[buffer];
            try {
                while (duration() < maxTime) {
                    // The microphone yields samples at the sample rate of the device's clock: read
                    // only what has come since the start, up to the stop.
                    long end = running ? android.os.SystemClock.uptimeMillis() : stoppedAt;
                    long due = (end - start) * sampleRate / 1000 - samples;
                    if (due <= 0) {
                        if (!running) {
                            break;
                        }
                        Thread.sleep(2);
                        continue;
                    }
                    int n = device.read(chunk, 0, (int) Math.min(chunk.length, due * 2));
                    if (n <= 0) {
                        break;
                    }
                    for (int i = 0; i + 1 < n; i += 2) {
                        int sample = Math.abs((short) ((chunk[i] & 0xff) | (chunk[i + 1] << 8)));
                        if (sample > maxAmplitude) {
                            maxAmplitude = sample;
                        }
                    }
                    out.write(chunk, 0, n);
                    samples += n / 2;
                }
                writeWavHeader(out, samples * 2);
                out.close();
            } catch (IOException e) {
                running = false;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            OnInfoListener l = listener;
            if (l != null) {
                l.onInfo(sessionId, INFO_FINISHED, duration());
            }
        }, "record-pcm");
        reader.start();
        return true;
    }

    /** Stops the microphone and closes the file; throws IllegalStateException when nothing was started. */
    public synchronized void stopRecording() {
        if (device == null) {
            throw new IllegalStateException("not recording");
        }
        stoppedAt = android.os.SystemClock.uptimeMillis();
        running = false;
        try {
            reader.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        device.stop();
        device.release();
        device = null;
    }

    /** Recorded length in ms. */
    public int duration() {
        return (int) (samples * 1000 / sampleRate);
    }

    /** The largest sample since the last call. */
    public int getMaxAmplitude() {
        int max = maxAmplitude;
        maxAmplitude = 0;
        return max;
    }

    private void writeWavHeader(RandomAccessFile out, long dataBytes) throws IOException {
        java.nio.ByteBuffer h = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt((int) (36 + dataBytes)).put("WAVE".getBytes());
        h.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(sampleRate)
                .putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
        h.put("data".getBytes()).putInt((int) dataBytes);
        out.seek(0);
        out.write(h.array());
    }
}
