/*
 * Lets a loader report a compressed asset it cannot open, and a coded result.
 */
package app.asset;

public interface LoadCallback {
    void onCompressedUnsupported();

    void onResult(
            int code,
            java.lang.Object binaryInfo);
}
