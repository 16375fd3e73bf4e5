// Stand-in for datatransport's SynchronizationGuard.CriticalSection.
package synchronization;

public interface TransformCallback {
    Object execute();
}
