/*
 * Holds the state for loading one named asset toward a target file. The constructor picks a byte
 * table for the running SDK level into key. openStream opens an asset through its file descriptor
 * and tells the callback when the asset cannot be opened because it is stored compressed.
 * dispatchAsync hands a DispatchTask carrying this loader to the supplied executor, so that work
 * runs on the executor's thread.
 */
package app.asset;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

import qiyu.plugin.DispatchTask;

public final class AssetStreamLoader {
    public final LoadCallback callback;
    public CoreCallback[] chunks;
    public boolean closed = false;
    public byte[] data;
    public final Executor executor;
    public final File file;
    public final byte[] key;
    public final String name;

    public AssetStreamLoader(
            final AssetManager assetManager,
            final Executor executor,
            final LoadCallback callback,
            final String assetName,
            final File targetFile) {
        this.executor = executor;
        this.callback = callback;
        this.name = assetName;
        this.file = targetFile;
        // SDK 24 and 25 share KEY_SDK_24, and 28 to 30 share KEY_SDK_28. SDK 26 and 27 each have
        // their own table, and 31 or above gets KEY_SDK_31. For example, SDK 29 fails the 26,
        // 24/25 and 27 tests and lands on KEY_SDK_28, while SDK 23 ends at null.
        int sdkInt = Build.VERSION.SDK_INT;
        // Byte table for the running SDK level; null when the level is not supported.
        this.key =
                sdkInt >= 31
                        ? SdkKeyTable.KEY_SDK_31
                        : (sdkInt == 26
                                ? SdkKeyTable.KEY_SDK_26
                                : (sdkInt != 24 && sdkInt != 25
                                        ? (sdkInt == 27
                                                ? SdkKeyTable.KEY_SDK_27
                                                : (sdkInt != 28 && sdkInt != 29 && sdkInt != 30
                                                        ? null
                                                        : SdkKeyTable.KEY_SDK_28))
                                        : SdkKeyTable.KEY_SDK_24));
    }

    /**
     * openFd fails on assets stored compressed. A FileNotFoundException whose message contains
     * "compressed" first fires onCompressedUnsupported. Any FileNotFoundException returns null, so
     * callers must null-check the stream. Other IOExceptions propagate to the caller.
     */
    public final FileInputStream openStream(AssetManager assetManager, String fileName) throws IOException {
        try {
            return assetManager.openFd(fileName).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                this.callback.onCompressedUnsupported();
            }
            return null;
        }
    }

    /**
     * Returns at once; the task runs later on whatever thread the executor uses, with this loader,
     * the code and the config.
     */
    public final void dispatchAsync(int code, Serializable config) {
        this.executor.execute(new DispatchTask(this, code, config, 1));
    }
}
