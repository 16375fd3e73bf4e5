package pipeline;

import java.util.concurrent.Semaphore;

/**
 * A media pipeline whose steps run one after another on its own thread; the static methods are
 * the steps that are posted there.
 */
public class MediaPipeline {
    public volatile PipelineState state = PipelineState.STOPPED;

    public static void updateState(MediaPipeline pipeline, PipelineState state) {
        pipeline.state = state;
    }

    /**
     * Posted behind the pipeline's pending steps: when it runs, those steps are done, so the
     * waiter is released.
     */
    public static void signalWhenDone(MediaPipeline pipeline, Semaphore done) {
        done.release();
    }

    /** The pipeline's scheduled tick; a pipeline with nothing queued has nothing to do. */
    public static void runScheduled(MediaPipeline pipeline) {
    }
}
