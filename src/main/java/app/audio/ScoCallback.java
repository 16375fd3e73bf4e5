package app.audio;

/**
 * Holder type of BluetoothScoReceiver.callback; the receiver itself reports through ScoListener.
 */
public interface ScoCallback {
}
