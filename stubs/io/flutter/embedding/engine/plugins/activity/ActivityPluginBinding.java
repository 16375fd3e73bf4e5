// Stand-in for Flutter's ActivityPluginBinding: the host activity and its intent and result listeners.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry;

import java.util.HashSet;

/**
 * Flutter's ActivityPluginBinding is an interface. This class keeps its listeners in public sets
 * and has no permission-result, lifecycle or save-state hooks.
 */
public final class ActivityPluginBinding {
    private final Activity activity;
    public final HashSet<PluginRegistry.NewIntentListener> newIntentListeners = new HashSet<>();
    public final HashSet<PluginRegistry.ActivityResultListener> activityResultListeners = new HashSet<>();

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addOnNewIntentListener(PluginRegistry.NewIntentListener listener) {
        newIntentListeners.add(listener);
    }

    public void removeOnNewIntentListener(PluginRegistry.NewIntentListener listener) {
        newIntentListeners.remove(listener);
    }

    public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        activityResultListeners.add(listener);
    }

    public void removeActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        activityResultListeners.remove(listener);
    }
}
