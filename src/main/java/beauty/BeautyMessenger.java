/*
 * Wraps the Flutter BinaryMessenger that each BeautySession receives at creation, alongside a
 * lazily built codec and an empty channel suffix.
 */
package beauty;

import androidx.annotation.NonNull;

import callbacks.LazyInitializer;

import io.flutter.plugin.common.BinaryMessenger;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BeautyMessenger {

    public static final Lazy messageCodec =
            LazyKt.lazy(new LazyInitializer(9));

    @NonNull
    public final BinaryMessenger binaryMessenger;
    @NonNull
    public final String messageChannelSuffix = "";

    public BeautyMessenger(@NonNull BinaryMessenger binaryMessenger) {
        this.binaryMessenger = binaryMessenger;
    }
}
