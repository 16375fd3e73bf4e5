// Stand-in for the inputs Glide's engine job factory is built with (renamed package wiring).
package wiring;

/** The pool (a BufferPool) and session (a dispatch.Invoker) a new engine job gets. */
public final class EngineInputs {
    public Object pool;
    public Object session;
}
