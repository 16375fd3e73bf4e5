/*
 * Uses a ContentProvider only for its onCreate, which Android runs during process startup before
 * Application.onCreate. That onCreate registers a g_2(22) as the NIM mix-push message handler. The
 * provider serves no data: query, insert and getType return null, and delete and update report
 * zero rows.
 */
package com.valvovex.module_native_bridge;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.gms.common.g_2;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;

public final class MDPushNotificationInitializer extends ContentProvider {
    @Override
    public final boolean onCreate() {
        NIMPushClient.registerMixPushMessageHandler(new g_2(22));
        // Returning true reports the provider as loaded successfully.
        return true;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }
}
