/*
 * Returns the platform's named sRGB color space from ColorSpace's registry.
 */
package app.graphics;

import android.graphics.ColorSpace;

public final class ColorSpaceHolder {
    public static ColorSpace srgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }
}
