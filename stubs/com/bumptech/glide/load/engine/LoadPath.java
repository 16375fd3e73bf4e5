// Stand-in for Glide's LoadPath (the decode paths tried in turn for one data class).
package com.bumptech.glide.load.engine;

import java.util.List;

public class LoadPath {
    public final Class dataClass;
    public final List decodePaths;
    public final String failureMessage;

    /**
     * The list pool argument is ignored in this stub, unlike Glide, which keeps it for collecting
     * decode failures.
     */
    public LoadPath(Class dataClass, Class resourceClass, Class transcodeClass, List decodePaths, Object listPool) {
        if (decodePaths.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.dataClass = dataClass;
        this.decodePaths = decodePaths;
        this.failureMessage = "Failed LoadPath{" + dataClass.getSimpleName() + "->"
                + resourceClass.getSimpleName() + "->" + transcodeClass.getSimpleName() + "}";
    }
}
