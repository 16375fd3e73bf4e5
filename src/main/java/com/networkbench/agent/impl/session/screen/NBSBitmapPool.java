/*
 * Reuses a small set of NBSBitmap objects, capped at five. get first looks for a finished bitmap
 * with the requested width, height and config and resumes it. It discards finished bitmaps that do
 * not match, and only then allocates a new one if the cap allows.
 */
package com.networkbench.agent.impl.session.screen;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.util.Logger;

import java.util.Iterator;
import java.util.LinkedList;

public class NBSBitmapPool {
    private static final String TAG = "NBSBitmapPool";
    private static final int MAX_ALLOC_BMP_NUM = 5;

    private static NBSBitmapPool instance = new NBSBitmapPool();
    /**
     * Holds bitmaps that are still in use as well as finished ones; only finished ones are reused
     * or dropped.
     */
    private LinkedList<NBSBitmap> bitmaps = new LinkedList<>();

    public static NBSBitmapPool getInstance() {
        return instance;
    }

    public NBSBitmap get(int width, int height, Bitmap.Config config) {

        Iterator<NBSBitmap> iterator = bitmaps.iterator();
        while (iterator.hasNext()) {
            NBSBitmap bitmap = iterator.next();
            if (bitmap.isCompleteUsed()) {
                Bitmap held = bitmap.bitmap;
                if (held.getWidth() == width && held.getHeight() == height && held.getConfig() == config) {
                    bitmap.resume();
                    return bitmap;
                }
                // A finished bitmap of another size or format is dropped, freeing its slot.
                iterator.remove();
            }
        }

        Logger.debug(TAG, "bitmaps.size:" + bitmaps.size());
        // For example, with five bitmaps all still in use, nothing is dropped and null is
        // returned, so callers must handle null.
        if (bitmaps.size() < MAX_ALLOC_BMP_NUM) {
            NBSBitmap bitmap = new NBSBitmap(width, height, config);
            bitmaps.add(bitmap);
            return bitmap;
        } else {
            Logger.warning(TAG, "bitmaps size is over " + MAX_ALLOC_BMP_NUM + ", skip create bitmap");
            return null;
        }
    }
}
