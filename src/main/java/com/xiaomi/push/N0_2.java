// The R8-merged class com.xiaomi.push.N0_2 (several unrelated roles chosen by a kind tag).
package com.xiaomi.push;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import app.image.DecodeRequest;
import app.image.HeaderDecodedListener;

import app.norriren.UnicornLifecycleCallbacks;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import relay.CallbackRelay;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

import java.io.IOException;
import java.nio.ByteBuffer;

import kotlin.jvm.internal.Ref;

public class N0_2 implements OSSProgressCallback<PutObjectRequest> {
    /** The object the role works for (kind 9: the UnicornLifecycleCallbacks that holds it). */
    public final Object b;
    public final int kind;
    /** The OSS log-callback role (built with an UploadAuthCallback and the upload's vid): the vid. */
    public final String vid;

    public N0_2(Object receiver, int kind) {
        this.b = receiver;
        this.kind = kind;
        this.vid = null;
    }

    /** The OSS log-callback role of an upload: its UploadAuthCallback and vid (no kind tag). */
    public N0_2(Object receiver, String vid) {
        this.b = receiver;
        this.kind = -1;
        this.vid = vid;
    }

    /** Kind 13: a single-request upload's OSS progress goes to the kind-14 CallbackRelay in b. */
    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        if (kind == 13) {
            ((CallbackRelay) b).updateProgress(currentSize, totalSize);
        }
    }

    /**
     * Kind 27 (b: the engine's image generator handle): decodes the bytes with ImageDecoder, whose
     * header listener tells the generator the size first. Bytes that are no image give null.
     */
    public Bitmap j(ByteBuffer data, DecodeRequest request) {
        try {
            return ImageDecoder.decodeBitmap(ImageDecoder.createSource(data), new HeaderDecodedListener(this));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Outcome of the Qiyu permission-explanation dialog. The two buttons and the cancel listener
     * share one ref, so only the first of them decides. Continuing lets the SDK make its own system
     * permission request; it is allowed only while the activity is alive and privacy is agreed.
     * Everything else intercepts the event.
     */
    public static void m(Ref.BooleanRef decided, UnicornLifecycleCallbacks owner, Activity activity,
            EventCallback callback, RequestPermissionEventEntry entry, boolean proceed) {
        if (decided.element) {
            return;
        }
        decided.element = true;
        if (proceed && !activity.isFinishing() && !activity.isDestroyed()
                && UnicornLifecycleCallbacks.hasAgreedPrivacy(owner, activity)) {
            callback.onNotPorcessEvent();
        } else {
            callback.onInterceptEvent();
        }
    }
}
