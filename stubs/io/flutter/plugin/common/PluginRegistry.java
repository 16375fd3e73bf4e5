// Stand-in for Flutter's io.flutter.plugin.common.PluginRegistry listener types.
package io.flutter.plugin.common;

import android.content.Intent;

/**
 * Only two of Flutter's listener types.
 */
public interface PluginRegistry {
    interface NewIntentListener {
        boolean onNewIntent(Intent intent);
    }

    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
