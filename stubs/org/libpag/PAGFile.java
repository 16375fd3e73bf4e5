// Stand-in for libpag's org.libpag.PAGFile (its async loader, obfuscated b).
package org.libpag;

public class PAGFile {
    public interface LoadListener {
        void onLoad(PAGFile file);
    }

    /** Loads the file in the background; the stand-in has no PAG decoder, so the listener gets null (libpag's answer for a file it cannot load). */
    public static void b(String path, LoadListener listener) {
        listener.onLoad(null);
    }
}
