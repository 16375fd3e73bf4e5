package bluetooth;

/**
 * Told when the Bluetooth SCO audio link comes up or goes down.
 */
public interface ScoListener {
    void onScoAudioConnected();

    void onScoAudioDisconnected();
}
