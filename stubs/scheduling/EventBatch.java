// Stand-in for datatransport's Uploader (the event store and the drop recorder it works with).
package scheduling;

public class EventBatch {
    /** The event store. */
    public final Object store;
    /** The client health metrics recorder. */
    public final Object recorder;

    public EventBatch(Object store, Object recorder) {
        this.store = store;
        this.recorder = recorder;
    }
}
