// Stand-in for Qiyu SDK's com.qiyukf.unicorn.common.PermissionConstants.
package com.qiyukf.unicorn.common;

public final class PermissionConstants {
    /** What picking photos and videos needs on Android 13 and later. */
    public static final String[] PHOTO_PERMISSIONS = {
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};

    private PermissionConstants() {
    }
}
