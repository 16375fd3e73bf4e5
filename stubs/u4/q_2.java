// Stand-in for Flutter's ProcessTextChannel (obfuscated u4.q_2) and its ProcessTextPlugin handler.
package u4;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;

import io.flutter.plugin.common.MethodChannel;

public final class q_2 {
    /** The handler of ProcessText.* calls, or null while none is set. */
    public Plugin b;

    public q_2(Plugin handler) {
        this.b = handler;
    }

    /** Flutter's ProcessTextPlugin: the activities that take ACTION_PROCESS_TEXT. */
    public static final class Plugin {
        private final PackageManager packageManager;
        private final Activity activity;
        private final HashMap<String, ResolveInfo> actions = new HashMap<>();

        public Plugin(PackageManager packageManager, Activity activity) {
            this.packageManager = packageManager;
            this.activity = activity;
        }

        /** The text-processing activities: their class name to their label. */
        public HashMap c() {
            HashMap<String, String> labels = new HashMap<>();
            actions.clear();
            Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
            for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
                actions.put(info.activityInfo.name, info);
                labels.put(info.activityInfo.name, info.loadLabel(packageManager).toString());
            }
            return labels;
        }

        /**
         * Starts the activity for the text; it answers null once started. Without an activity to
         * start from, or for an id queryTextActions did not list, it answers an error.
         */
        public void a(String id, String text, boolean readOnly, MethodChannel.Result result) {
            if (activity == null) {
                throw new IllegalStateException("Plugin not bound to an Activity");
            }
            ResolveInfo info = actions.get(id);
            if (info == null) {
                result.error(null, "error", "Text processing activity not found");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                    .setClassName(info.activityInfo.packageName, info.activityInfo.name)
                    .putExtra(Intent.EXTRA_PROCESS_TEXT, text)
                    .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly);
            activity.startActivity(intent);
            result.success(null);
        }
    }
}
