package callbacks;

import beauty.BeautyPigeonCodec;

import kotlin.jvm.functions.Function0;

/**
 * Initializers of lazily built values; {@code kind} picks the value: 9 is the codec of the beauty
 * Flutter API, 10 the codec of the beauty host API (one Pigeon codec class for both).
 */
public final class LazyInitializer implements Function0<Object> {
    public final int kind;

    public LazyInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 9:
            case 10:
                return new BeautyPigeonCodec();
            default:
                throw new IllegalStateException("LazyInitializer kind " + kind);
        }
    }
}
