// Stand-in for Glide's DecodePath (decoders from a data class to a resource, then a transcoder).
package com.bumptech.glide.load.engine;

import java.util.List;

public class DecodePath {
    public final Class dataClass;
    public final List decoders;
    public final Object transcoder;
    public final String failureMessage;

    public DecodePath(Class dataClass, Class resourceClass, Class transcodeClass, List decoders, Object transcoder,
            Object listPool) {
        this.dataClass = dataClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
        this.failureMessage = "Failed DecodePath{" + dataClass.getSimpleName() + "->"
                + resourceClass.getSimpleName() + "->" + transcodeClass.getSimpleName() + "}";
    }
}
