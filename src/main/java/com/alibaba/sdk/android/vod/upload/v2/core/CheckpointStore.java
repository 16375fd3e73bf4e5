package com.alibaba.sdk.android.vod.upload.v2.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage backed by SharedPreferences.
 */
public final class CheckpointStore {

    private static final String PREF_NAME = "vod_upload_v2_checkpoint";
    private static final String KEY_PREFIX = "cp:";

    public final SharedPreferences prefs;

    /**
     * @param mode 1 opens the "push" preferences in device-protected storage, moving them
     *             there once if needed; any other value opens the checkpoint preferences
     */
    public CheckpointStore(Context context, int mode) {
        // Mode 1 and every other value open different preference files, and put and remove act on
        // whichever file was opened here.
        switch (mode) {
            case 1: {
                if (context == null) {
                    throw new NullPointerException("context is null!");
                }
                // Device-protected storage can be read before the user first unlocks the device
                // after boot.
                Context protectedContext = context.createDeviceProtectedStorageContext();
                SharedPreferences records =
                        protectedContext.getSharedPreferences("move_to_de_records", Context.MODE_PRIVATE);
                // The "push" flag in move_to_de_records makes the move happen once. A failed move
                // leaves the flag unset, so the next construction tries again.
                if (!records.getBoolean("push", false)
                        && protectedContext.moveSharedPreferencesFrom(context, "push")) {
                    SharedPreferences.Editor editor = records.edit();
                    editor.putBoolean("push", true);
                    editor.apply();
                }
                this.prefs = protectedContext.getSharedPreferences("push", Context.MODE_PRIVATE);
                return;
            }
            default:
                this.prefs = context.getApplicationContext()
                        .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                return;
        }
    }

    /**
     * Store a string value under the given key.
     *
     * @return true if persisted synchronously, false otherwise
     */
    public boolean put(String key, String value) {
        if (prefs == null) return false;
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) return false;
        // commit writes synchronously and reports the result. removeCheckpoint uses apply and
        // reports nothing.
        return editor.putString(key, value).commit();
    }

    /**
     * Remove the value stored under the given key.
     */
    public void remove(String key) {
        if (prefs == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) return;
        editor.remove(key).commit();
    }

    /**
     * Remove checkpoint for the given taskId.
     *
     * @param taskId uploadKey
     */
    public void removeCheckpoint(String taskId) {
        try {
            // Keys here get the "cp:" prefix, so task "abc" is stored as "cp:abc". put and remove
            // use keys as given. Any exception is swallowed.
            prefs.edit().remove(KEY_PREFIX + taskId).apply();
        } catch (Exception e) {
            // ignore
        }
    }
}
