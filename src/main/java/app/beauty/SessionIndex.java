/*
 * Global, raw-typed map of sessions keyed by id, with no methods.
 */
package app.beauty;

import java.util.LinkedHashMap;

public abstract class SessionIndex {
    public static final LinkedHashMap sessionsById = new LinkedHashMap<>();
}
