// Stand-in for flutter_secure_storage's MethodResultWrapper (R8 name b_2): answers the wrapped result on the main thread.
package com.it_nomads.fluttersecurestorage;

import io.flutter.plugin.common.MethodChannel;

public final class b_2 {
    public final MethodChannel.Result b;

    public b_2(MethodChannel.Result result) {
        this.b = result;
    }

    /** success(result), on the main thread. */
    public void a(Object result) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> b.success(result));
    }
}
