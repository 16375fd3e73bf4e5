// Stand-in for the Tingyun agent's file helper com.networkbench.agent.impl.util.FileIO.
package com.networkbench.agent.impl.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileIO {
    private FileIO() {
    }

    /** Writes the bytes to the path, creating its folders; false when the write fails. */
    public static boolean writeToFile(byte[] data, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
