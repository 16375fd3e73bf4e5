/*
 * Robolectric tests for how baseline-profile outcomes reach a LoadCallback: each outcome is
 * recorded as code:binaryInfo text, and the executor either queues runnables so the test decides
 * when they run or runs them at once.
 */
package app.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The baseline-profile write: its outcome reaches the callback through the given executor. */
@RunWith(RobolectricTestRunner.class)
public class ProfileInstallerTest {
    private final List<String> outcomes = new ArrayList<>();
    private final List<Runnable> queued = new ArrayList<>();

    /**
     * Both methods append to outcomes, so the assertions see the calls in order.
     */
    private final LoadCallback callback = new LoadCallback() {
        @Override
        public void onCompressedUnsupported() {
            outcomes.add("compressed");
        }

        @Override
        public void onResult(int code, Object binaryInfo) {
            outcomes.add(code + ":" + binaryInfo);
        }
    };

    @Test
    public void aProfileDirectoryThatCannotBeWrittenIsReported() {
        Context context = RuntimeEnvironment.getApplication();
        // queued::add defers every posted outcome; after running them the only one recorded is
        // RESULT_NOT_WRITABLE with null binary info.
        SdkKeyTable.initialize(context, queued::add, callback, true);
        // Nothing is told until the executor runs the outcome.
        assertEquals(List.of(), outcomes);
        queued.forEach(Runnable::run);
        assertEquals(List.of(SdkKeyTable.RESULT_NOT_WRITABLE + ":null"), outcomes);
    }

    @Test
    public void aMissingAssetOpensAsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run as the executor makes dispatch synchronous, so the outcome is recorded
        // before dispatchAsync returns.
        AssetStreamLoader loader = new AssetStreamLoader(context.getAssets(), Runnable::run, callback,
                SdkKeyTable.PROFILE_ASSET, new File(context.getFilesDir(), "primary.prof"));
        assertEquals(SdkKeyTable.KEY_SDK_31, loader.key);
        // An asset absent from the APK opens as null rather than throwing.
        assertNull(loader.openStream(context.getAssets(), loader.name));
        loader.dispatchAsync(SdkKeyTable.RESULT_BASELINE_PROFILE_NOT_FOUND, "dexopt");
        assertEquals(List.of(SdkKeyTable.RESULT_BASELINE_PROFILE_NOT_FOUND + ":dexopt"), outcomes);
    }
}
