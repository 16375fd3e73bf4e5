package app.asset;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * The ART profile installer: the profile version bytes of each SDK level and the write of the
 * app's baseline profile where ART reads it.
 */
public final class SdkKeyTable {
    public static final byte[] KEY_SDK_24 = {'0', '0', '1', 0};
    public static final byte[] KEY_SDK_26 = {'0', '0', '5', 0};
    public static final byte[] KEY_SDK_27 = {'0', '0', '9', 0};
    public static final byte[] KEY_SDK_28 = {'0', '1', '0', 0};
    public static final byte[] KEY_SDK_31 = {'0', '1', '5', 0};

    public static final int RESULT_INSTALL_SUCCESS = 1;
    public static final int RESULT_ALREADY_INSTALLED = 2;
    public static final int RESULT_UNSUPPORTED_ART_VERSION = 3;
    public static final int RESULT_NOT_WRITABLE = 4;
    public static final int RESULT_BASELINE_PROFILE_NOT_FOUND = 6;
    public static final int RESULT_IO_EXCEPTION = 7;

    public static final String PROFILE_ASSET = "dexopt/baseline.prof";
    public static final String PROFILE_DIR = "/data/misc/profiles/cur/0";

    /** The outcome receiver used when nobody listens: it drops every outcome. */
    public static final Object gmsInstance = new LoadCallback() {
        @Override
        public void onCompressedUnsupported() {
        }

        @Override
        public void onResult(int code, Object binaryInfo) {
        }
    };

    /**
     * Copies the baseline profile asset to the app's current profile; every outcome goes to the
     * callback (an app LoadCallback) through the executor. Without force, an existing profile is
     * left as it is.
     */
    public static void initialize(Context context, Executor executor, Object callback, boolean force) {
        AssetManager assets = context.getAssets();
        File target = new File(new File(PROFILE_DIR, context.getPackageName()), "primary.prof");
        AssetStreamLoader loader =
                new AssetStreamLoader(assets, executor, (LoadCallback) callback, PROFILE_ASSET, target);
        if (!force && target.exists()) {
            loader.dispatchAsync(RESULT_ALREADY_INSTALLED, null);
            return;
        }
        if (loader.key == null) {
            loader.dispatchAsync(RESULT_UNSUPPORTED_ART_VERSION, Build.VERSION.SDK_INT);
            return;
        }
        File directory = target.getParentFile();
        if (!(target.exists() ? target.canWrite() : directory.isDirectory() && directory.canWrite())) {
            loader.dispatchAsync(RESULT_NOT_WRITABLE, null);
            return;
        }
        try (FileInputStream in = loader.openStream(assets, loader.name)) {
            if (in == null) {
                loader.dispatchAsync(RESULT_BASELINE_PROFILE_NOT_FOUND, null);
                return;
            }
            try (FileOutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            loader.dispatchAsync(RESULT_INSTALL_SUCCESS, null);
        } catch (IOException e) {
            loader.dispatchAsync(RESULT_IO_EXCEPTION, e);
        }
    }
}
