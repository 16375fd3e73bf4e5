// Stand-in for Qiyu SDK's com.qiyukf.unicorn.common.PhotoCallback (the attachment grid's owner).
package com.qiyukf.unicorn.common;

import com.qiyukf.unicorn.ui.photo.MediaSelectAdapter;

public interface PhotoCallback {
    void setAdapter(MediaSelectAdapter adapter);

    void removePhoto(int position);
}
