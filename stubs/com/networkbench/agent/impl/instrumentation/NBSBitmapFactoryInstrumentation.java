// Stand-in for the Tingyun agent's BitmapFactory hooks: the decode itself, timed.
package com.networkbench.agent.impl.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class NBSBitmapFactoryInstrumentation {
    private NBSBitmapFactoryInstrumentation() {
    }

    public static Bitmap decodeStream(java.io.InputStream stream) {
        NBSRunnableInstrumentation.preRunMethod(stream);
        try {
            return BitmapFactory.decodeStream(stream);
        } finally {
            NBSRunnableInstrumentation.sufRunMethod(stream);
        }
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options options) {
        NBSRunnableInstrumentation.preRunMethod(data);
        try {
            return BitmapFactory.decodeByteArray(data, offset, length, options);
        } finally {
            NBSRunnableInstrumentation.sufRunMethod(data);
        }
    }
}
