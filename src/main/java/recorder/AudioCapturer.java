/*
 * Records 16-bit PCM from the microphone at the encoder format's sample rate, using mono for one
 * channel and stereo for any other count; each read returns at most twice the platform's minimum
 * buffer size, and release stops and frees the recorder.
 */
package recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.util.Arrays;

/** Reads 16-bit PCM from the microphone in the sample rate and channel count of the encoder's format. */
public class AudioCapturer {
    public final AudioRecord audioRecord;
    private final int bufferSize;

    public AudioCapturer(Object config, MediaFormat format) {
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channelMask = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1
                ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int minSize = AudioRecord.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize gives zero or a negative error code for a rate or channel mask the
        // device cannot record.
        if (minSize <= 0) {
            throw new IllegalArgumentException("unsupported audio format: " + format);
        }
        bufferSize = minSize * 2;
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }

    /** The next chunk (empty when nothing was ready); a read error throws. */
    public byte[] read() {
        byte[] buffer = new byte[bufferSize];
        int read = audioRecord.read(buffer, 0, buffer.length);
        if (read < 0) {
            throw new IllegalStateException("AudioRecord.read failed: " + read);
        }
        // A short read is trimmed, so zero bytes ready gives an empty array.
        return read == buffer.length ? buffer : Arrays.copyOf(buffer, read);
    }

    public void release() {
        // stop throws on a recorder that never started; catching it lets release still run.
        try {
            audioRecord.stop();
        } catch (IllegalStateException ignored) {
            // never started
        }
        audioRecord.release();
    }
}
