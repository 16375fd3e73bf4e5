// Stand-in for the agent's repackaged okio byte-order helper bufferio.CoreCallback (okio's Util).
package bufferio;

public final class CoreCallback {
    private CoreCallback() {
    }

    public static int reverseBytes(int value) {
        return Integer.reverseBytes(value);
    }
}
