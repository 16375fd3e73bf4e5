package media;

/**
 * Message code of a playback-state update.
 */
public final class PlaybackStateMessage {
    public static int code = 0;

    private PlaybackStateMessage() {
    }
}
