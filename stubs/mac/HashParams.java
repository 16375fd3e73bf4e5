// Stand-in for Tink's HmacParameters (key size and tag size in bytes, output-prefix variant, hash type).
package mac;

public final class HashParams {
    public final int keySizeBytes;
    public final int tagSizeBytes;
    public final HashType variant;
    public final HashType hashType;

    public HashParams(Integer keySizeBytes, Integer tagSizeBytes, HashType variant, HashType hashType) {
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
        this.hashType = hashType;
    }
}
