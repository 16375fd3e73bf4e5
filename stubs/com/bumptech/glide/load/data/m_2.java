// Stand-in for Glide's R8-merged LocalUriFetcher (obfuscated com.bumptech.glide.load.data.m_2).
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

/** Fetches a local content Uri through a ContentResolver; the kind picks what is opened. */
public final class m_2 implements e_2 {
    public final int kind;
    public final Uri uri;
    public final ContentResolver resolver;

    public m_2(int kind, Uri uri, ContentResolver resolver) {
        this.kind = kind;
        this.uri = uri;
        this.resolver = resolver;
    }
}
