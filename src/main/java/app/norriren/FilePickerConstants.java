/*
 * Holds two fixed sets: Intent action strings for getting content, opening documents and picking
 * images, and two integer codes.
 */
package app.norriren;

import android.content.Intent;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class FilePickerConstants {
    public static final Set pickerActions = SetsKt.setOf(new String[]{
            Intent.ACTION_GET_CONTENT,
            Intent.ACTION_OPEN_DOCUMENT,
            "android.provider.action.PICK_IMAGES",
            "androidx.activity.result.contract.action.PICK_IMAGES",
            "com.google.android.gms.provider.action.PICK_IMAGES"});

    /**
     * Membership checks against these sets go through Set.contains with boxed Integers.
     */
    public static final Set errorCodes = SetsKt.setOf(new Integer[]{2342, 2346});
}
