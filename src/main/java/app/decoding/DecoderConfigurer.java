package app.decoding;

import android.graphics.ImageDecoder;

public final class DecoderConfigurer {
    /**
     * Decodes into software memory, so the engine can read the pixels back.
     */
    public static void configure(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
