// Stand-in for the Tingyun agent's storage paths com.networkbench.agent.impl.floatbtnmanager.FileStorePaths.
package com.networkbench.agent.impl.floatbtnmanager;

import android.content.Context;

import java.io.File;

public final class FileStorePaths {
    private FileStorePaths() {
    }

    /** The agent's own folder under the app's files. */
    public static String getRootPath(Context context) {
        return new File(context.getFilesDir(), "nbs").getPath();
    }
}
