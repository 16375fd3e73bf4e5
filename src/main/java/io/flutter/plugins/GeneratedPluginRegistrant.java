/*
 * Adds the app's eight Flutter plugins to the engine in a fixed order. Each add sits in its own
 * try block. A plugin whose construction or registration throws an Exception is logged and
 * skipped, and the plugins after it still register.
 */
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/** Registers the Flutter plugins of this app with the engine, one by one, as Flutter's tool generates it. */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    /**
     * Takes the engine that will host the plugins. Each failure log names the plugin by its
     * Flutter package name and class, so a logcat line points to the plugin that threw.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            // Only Exception is caught. An Error thrown while building a plugin, such as a class
            // that cannot be loaded, propagates and stops the registrations that follow.
            flutterEngine.getPlugins().add(new app.nativebridge.NativeBridgePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin module_native_bridge, app.nativebridge.NativeBridgePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new beauty.TencentBeautyPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin cp_tencent_beauty_adapter, beauty.TencentBeautyPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.monitoring.TingyunMonitoringPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin cp_tingyun_monitoring, app.monitoring.TingyunMonitoringPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new qiyu.plugin.QiyuPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin qiyu_customer_service, qiyu.plugin.QiyuPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.flutter.NewLensPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin tingyun_flutter_plugin, app.flutter.NewLensPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new connectivity.ConnectivityPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin connectivity_plus, connectivity.ConnectivityPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.alibaba.fplayer.flutter_aliplayer.FlutterAliplayerPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_aliplayer, com.alibaba.fplayer.flutter_aliplayer.FlutterAliplayerPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.nim.converters.NimPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin nim_core_v2, app.nim.converters.NimPlugin", e);
        }
    }
}
