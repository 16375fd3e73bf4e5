// Stand-in for kotlinx.coroutines.flow.internal.SafeCollector (internal to kotlinx-coroutines; renamed package flowinternal).
package flowinternal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.FlowCollector;

/** Passes a flow's values on to a collector, in the context the collection started in. */
public final class SafeDataCollector implements FlowCollector<Object> {
    public final FlowCollector<Object> collector;
    public final CoroutineContext collectContext;
    private boolean released;

    public SafeDataCollector(FlowCollector<Object> collector, CoroutineContext collectContext) {
        this.collector = collector;
        this.collectContext = collectContext;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        if (released) {
            throw new IllegalStateException("Flow emitted a value after its collection ended.");
        }
        return collector.emit(value, continuation);
    }

    /** Ends the collection: later emits fail. */
    public void releaseIntercepted() {
        released = true;
    }
}
