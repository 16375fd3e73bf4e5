/*
 * Immutable pairing of a Class with an l instance, both fixed in the constructor.
 */
package app.cache;

import x0.l;

public final class TypeEntry {
    public final Class type;
    public final l transcoder;

    public TypeEntry(Class type, l transcoder) {
        this.type = type;
        this.transcoder = transcoder;
    }

}
