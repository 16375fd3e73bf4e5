/*
 * Answers a video inspection's pending result with a map holding the cover file's absolute path
 * and the duration in milliseconds. It is built with all three values, so the answer can be sent
 * from whichever thread runs it.
 */
package media;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Answers a video inspection (DispatchTask kind 11) with the cover file and the duration. */
public final class CoverResultTask implements Runnable {
    public final MethodChannel.Result result;
    public final long durationMs;
    public final File coverFile;

    public CoverResultTask(MethodChannel.Result result, long durationMs, File coverFile) {
        this.result = result;
        this.durationMs = durationMs;
        this.coverFile = coverFile;
    }

    @Override
    public void run() {
        Map<String, Object> reply = new HashMap<>();
        reply.put("coverPath", coverFile.getAbsolutePath());
        // durationMs is boxed as a Long, which Flutter's standard codec delivers to Dart as an
        // int.
        reply.put("durationMs", durationMs);
        result.success(reply);
    }
}
