// Stand-in for flutter_aliplayer's url-source refresh callback (R8 placed it under v4; not an EventChannel handler).
package v4;

public interface EventStreamHandler {
    /** Receives the refreshed url (or null when the refresh failed). */
    void refreshUrlSource(Object value);
}
