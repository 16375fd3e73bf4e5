// Stand-in for the agent's repackaged okio-like timeout bufferio.Timeout.
package bufferio;

/** No deadline: operations wait as long as they need. */
public class Timeout {
    public static final Timeout NONE = new Timeout();
}
