package recorder;

/** Recorder states as the Dart side numbers them. */
public enum RecorderState {
    PAUSE(0),
    RECORD(1),
    STOP(2);

    public final int value;

    RecorderState(int value) {
        this.value = value;
    }
}
