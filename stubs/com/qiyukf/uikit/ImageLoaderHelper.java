// Stand-in for Qiyu SDK's com.qiyukf.uikit.ImageLoaderHelper (loads through the host's image loader).
package com.qiyukf.uikit;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public final class ImageLoaderHelper {
    private ImageLoaderHelper() {
    }

    public static void loadImage(String uri, int width, int height, ImageLoaderListener listener) {
        UnicornImageLoader loader = Unicorn.getImageLoader();
        if (loader == null) {
            listener.onLoadFailed(new IllegalStateException("no image loader configured"));
            return;
        }
        loader.loadImage(uri, width, height, listener);
    }
}
