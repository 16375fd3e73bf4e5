package app.image;

/**
 * What a decode asks for: the clockwise rotation to apply and the bitmap config wanted (null keeps
 * the decoded one).
 */
public final class DecodeRequest {
    public final int rotationDegrees;
    public final Object outputSpec;

    public DecodeRequest(int rotationDegrees, Object outputSpec) {
        this.rotationDegrees = rotationDegrees;
        this.outputSpec = outputSpec;
    }
}
