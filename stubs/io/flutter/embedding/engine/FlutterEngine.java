// Stand-in for Flutter's FlutterEngine: a Dart executor and the plugins attached to it, without the native engine.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.LinkedHashMap;
import java.util.Map;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private final Plugins plugins = new Plugins();
    private ActivityPluginBinding activityBinding;

    /**
     * No plugins are registered here, unlike Flutter's FlutterEngine, which registers the
     * generated plugins on construction by default.
     */
    public FlutterEngine(Context context) {
        pluginBinding = new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), this);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public Plugins getPlugins() {
        return plugins;
    }

    public ActivityPluginBinding getActivityPluginBinding() {
        return activityBinding;
    }

    public void attachToActivity(Activity activity) {
        // An existing binding is replaced without detaching its plugins, which Flutter's registry
        // does before attaching another activity.
        activityBinding = new ActivityPluginBinding(activity);
        for (FlutterPlugin plugin : plugins.registered.values()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    public void detachFromActivity() {
        for (FlutterPlugin plugin : plugins.registered.values()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
        activityBinding = null;
    }

    public void destroy() {
        plugins.removeAll();
        dartExecutor.f = false;
    }

    /** The engine's plugin registry. */
    public final class Plugins {
        final Map<Class<?>, FlutterPlugin> registered = new LinkedHashMap<>();

        public void add(FlutterPlugin plugin) {
            if (registered.containsKey(plugin.getClass())) {
                return;
            }
            registered.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(pluginBinding);
            if (plugin instanceof ActivityAware && activityBinding != null) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }

        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return registered.containsKey(pluginClass);
        }

        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return registered.get(pluginClass);
        }

        public void removeAll() {
            if (activityBinding != null) {
                detachFromActivity();
            }
            for (FlutterPlugin plugin : registered.values()) {
                plugin.onDetachedFromEngine(pluginBinding);
            }
            registered.clear();
        }
    }
}
