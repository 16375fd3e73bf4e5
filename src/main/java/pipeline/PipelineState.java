package pipeline;

/** States a media pipeline reports. */
public enum PipelineState {
    RUNNING,
    PAUSED,
    STOPPED
}
