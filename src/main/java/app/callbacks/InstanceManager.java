package app.callbacks;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * webview_flutter's pigeon instance manager: the native objects known to Dart, by identity, with
 * the identifier Dart uses for each.
 */
public final class InstanceManager {
    private final Map<Object, Long> identifiers = new IdentityHashMap<>();

    public synchronized void addInstance(Object instance, long identifier) {
        identifiers.put(instance, identifier);
    }

    public synchronized boolean containsInstance(Object instance) {
        return identifiers.containsKey(instance);
    }

    /** The identifier Dart knows the instance by, or null when it is not registered. */
    public synchronized Long getIdentifierForStrongReference(Object instance) {
        return identifiers.get(instance);
    }
}
