package pipeline;

/** An audio encoder a recording feeds with PCM chunks. */
public interface Encoder {
    void startEncoding();

    void encode(byte[] pcm);

    /** Drains what is left and frees the codec. */
    void stopEncoding();
}
