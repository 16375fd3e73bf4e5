// Stand-in for the Tingyun screen-replay frame bitmap com.networkbench.agent.impl.session.screen.NBSBitmap.
package com.networkbench.agent.impl.session.screen;

import android.graphics.Bitmap;

/** A reusable frame bitmap: in use until the frame is done with it (completeUse). */
public class NBSBitmap {
    public final Bitmap bitmap;
    private volatile boolean completeUsed;

    public NBSBitmap(int width, int height, Bitmap.Config config) {
        bitmap = Bitmap.createBitmap(width, height, config);
    }

    public boolean isCompleteUsed() {
        return completeUsed;
    }

    public void completeUse() {
        completeUsed = true;
    }

    /** Takes the bitmap back into use. */
    public void resume() {
        completeUsed = false;
    }
}
