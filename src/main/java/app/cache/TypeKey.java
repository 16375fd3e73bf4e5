/*
 * Immutable triple of a data class, a resource class and a decoder; with no equals or hashCode
 * defined, instances compare by identity.
 */
package app.cache;

import x0.k_2;

public final class TypeKey {

    public final Class dataClass;
    public final Class resourceClass;
    public final k_2 decoder;
 
    public TypeKey(Class dataClass, Class resourceClass, k_2 decoder) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.decoder = decoder;
    }

}
