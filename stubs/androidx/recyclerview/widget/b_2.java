// Stand-in for the R8-merged class androidx.recyclerview.widget.b_2 in its Aliyun VOD role: one upload's auth request.
package androidx.recyclerview.widget;

import com.alibaba.sdk.android.vod.upload.v2.UploadKind;

public final class b_2 {
    public final UploadKind kind;
    public final long fileSize;

    public b_2(UploadKind kind, long fileSize) {
        this.kind = kind;
        this.fileSize = fileSize;
    }
}
