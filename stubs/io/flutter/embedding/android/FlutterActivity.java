// Stand-in for Flutter's FlutterActivity: builds the engine, lets the host configure it, attaches the plugins
// and reports the first frame; a plain view stands where Flutter draws.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.plugin.common.PluginRegistry;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private boolean firstFramePosted;

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The args are built and then dropped, while Flutter's FlutterActivity passes its shell
        // args on to the engine it creates.
        getFlutterShellArgs();
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        flutterEngine.attachToActivity(this);
        setContentView(new FrameLayout(this));
        flutterEngine.getDartExecutor().f = true;
    }

    /** The first frame comes once the view is on screen, as Flutter draws only to a visible surface. */
    @Override
    protected void onStart() {
        super.onStart();
        if (!firstFramePosted) {
            firstFramePosted = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (flutterEngine != null) {
                    onFlutterUiDisplayed();
                }
            });
        }
    }

    /** Registers the generated plugins, as Flutter does by reflection. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class)
                    .invoke(null, flutterEngine);
        } catch (ReflectiveOperationException e) {
            // Flutter logs a failed automatic plugin registration and goes on; this stub throws
            // instead.
            throw new IllegalStateException("GeneratedPluginRegistrant.registerWith failed", e);
        }
    }

    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterShellArgs getFlutterShellArgs() {
        FlutterShellArgs args = new FlutterShellArgs();
        // A missing extra turns Impeller on here, while Flutter's FlutterShellArgs.fromIntent adds
        // the flag only when the extra is true.
        if (getIntent() != null && getIntent().getBooleanExtra("enable-impeller", true)) {
            args.a.add("--enable-impeller=true");
        }
        return args;
    }

    public void onFlutterUiDisplayed() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (flutterEngine != null && flutterEngine.getActivityPluginBinding() != null) {
            for (PluginRegistry.NewIntentListener listener
                    : flutterEngine.getActivityPluginBinding().newIntentListeners) {
                listener.onNewIntent(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (flutterEngine != null && flutterEngine.getActivityPluginBinding() != null) {
            for (PluginRegistry.ActivityResultListener listener
                    : flutterEngine.getActivityPluginBinding().activityResultListeners) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            cleanUpFlutterEngine(flutterEngine);
            flutterEngine.destroy();
            flutterEngine = null;
        }
        super.onDestroy();
    }
}
