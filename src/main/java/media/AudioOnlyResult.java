package media;

/**
 * Reply code of an audio-only media result (0 = handled).
 */
public final class AudioOnlyResult {
    public static int replyCode = 0;

    private AudioOnlyResult() {
    }
}
