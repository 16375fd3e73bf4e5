// Stand-in for Qiyu SDK's com.qiyukf.unicorn.api.UnicornImageLoader (the host's image loader, 4th argument of config).
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
