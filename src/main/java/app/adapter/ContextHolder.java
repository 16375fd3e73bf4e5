package app.adapter;

import android.content.Context;

/**
 * The context a kind-0 ClientAdapter works with.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
