// Stand-in for Qiyu SDK's com.qiyukf.unicorn.util.PermissionHelper.
package com.qiyukf.unicorn.util;

import android.app.Activity;
import android.content.pm.PackageManager;

/** Asks the system for permissions the activity lacks; the activity hands the answer to onRequestPermissionsResult. */
public final class PermissionHelper {
    /** The SDK's permission event number (5), which its pages also ask the system with. */
    public static final int REQUEST_CODE = 5;
    private static PermissionHelper pending;

    private final Activity activity;
    private String[] permissions = new String[0];
    private Callback callback;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        if (hasPermissions(activity, permissions)) {
            callback.onGranted();
            return;
        }
        pending = this;
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    /** The system's answer to the last request: granted only when every permission is. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionHelper helper = pending;
        if (requestCode != REQUEST_CODE || helper == null) {
            return;
        }
        pending = null;
        if (grantResults.length == 0) {
            helper.callback.onDenied();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                helper.callback.onDenied();
                return;
            }
        }
        helper.callback.onGranted();
    }

    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface Callback {
        void onGranted();

        void onDenied();
    }
}
