// The R8-merged class com.bumptech.glide.manager.u_2 (keep-screen-on controller; Flutter text-input transform bounds).
package com.bumptech.glide.manager;

import android.view.Window;
import android.view.WindowManager;

public final class u_2 {
    public final int a;
    /** Whether the screen should be kept on. */
    public boolean b;
    /** The window the flag is applied to (Window), or null. */
    public Object c;
    /** The window's own keep-screen-on flag before the first change (Boolean), or null. */
    public Object d;

    /** Transform-bounds role: whether the matrix is affine. */
    public boolean e;
    /** Transform-bounds role: the column-major 4x4 matrix. */
    public double[] f;
    /** Transform-bounds role: minX, maxX, minY, maxY so far. */
    public double[] g;

    public u_2(int kind) {
        this.a = kind;
    }

    /** Transform-bounds role: widens bounds by the points k(x, y) transforms with matrix. */
    public u_2(boolean affine, double[] matrix, double[] bounds) {
        this.a = -1;
        this.e = affine;
        this.f = matrix;
        this.g = bounds;
    }

    /** Transforms (x, y) with the matrix and widens the bounds to take it in. */
    public void k(double x, double y) {
        double w = e ? 1.0 : 1.0 / (f[3] * x + f[7] * y + f[15]);
        double tx = (f[0] * x + f[4] * y + f[12]) * w;
        double ty = (f[1] * x + f[5] * y + f[13]) * w;
        if (tx < g[0]) {
            g[0] = tx;
        } else if (tx > g[1]) {
            g[1] = tx;
        }
        if (ty < g[2]) {
            g[2] = ty;
        } else if (ty > g[3]) {
            g[3] = ty;
        }
    }

    /** Applies b to window c, saving the window's original flag first; b == false restores it. */
    public void c() {
        Window window = (Window) c;
        if (window == null) {
            return;
        }
        if (b) {
            if (d == null) {
                d = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (d != null) {
            if ((Boolean) d) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            d = null;
        }
    }
}
