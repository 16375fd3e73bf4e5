package beauty;

import androidx.annotation.NonNull;

import callbacks.LazyInitializer;

import io.flutter.plugin.common.BinaryMessenger;

public final class BeautyMessenger {

    public static final L4.g_2 messageCodec =
            new L4.g_2(new LazyInitializer(9));

    @NonNull
    public final BinaryMessenger binaryMessenger;
    @NonNull
    public final String messageChannelSuffix = "";

    /**
     * Created once per engine attach and handed to the session manager.
     */
    public BeautyMessenger(@NonNull BinaryMessenger binaryMessenger) {
        this.binaryMessenger = binaryMessenger;
    }
}
