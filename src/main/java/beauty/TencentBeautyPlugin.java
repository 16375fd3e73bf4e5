/*
 * Flutter plugin entry that creates a BeautySessionManager on engine attach and registers it on
 * the host API channels. On detach it unregisters those channels and closes the manager.
 */
package beauty;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;

public final class TencentBeautyPlugin implements FlutterPlugin {

    public BeautySessionManager sessionManager;

    @Override
    public final void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        Context context = binding.getApplicationContext();
        BinaryMessenger messenger = binding.getBinaryMessenger();
        BeautyMessenger beautyMessenger = new BeautyMessenger(messenger);
        // Every attachment builds a new manager with a fresh worker thread.
        sessionManager = new BeautySessionManager(context, beautyMessenger);
        BeautyHostApi.setUp(
                BeautyHostApiProvider.api,
                messenger,
                sessionManager
        );
    }

    @Override
    public final void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Handlers are cleared first, so no Dart call reaches the manager after it starts closing.
        BeautyHostApi.setUp(
                BeautyHostApiProvider.api,
                binding.getBinaryMessenger(),
                null
        );
        if (sessionManager != null) {
            // Close the manager once: release work is queued, then the executor stops accepting tasks
            synchronized (sessionManager.lock) {
                if (!sessionManager.closed) {
                    sessionManager.closed = true;
                    sessionManager.executor.execute(new com.netease.nimlib.core.ActionRunnable(sessionManager, 24));
                    // shutdown still lets the task queued just above, and any earlier ones,
                    // finish; later runOnExecutor calls see closed and post their reject block.
                    sessionManager.executor.shutdown();
                }
            }
        }
        sessionManager = null;
    }
}
