// Stand-in for Qiyu SDK's com.qiyukf.unicorn.api.ImageLoaderListener (result of the host's image loader).
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
