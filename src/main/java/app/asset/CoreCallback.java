package app.asset;

/**
 * One dex file's entry of a read profile; AssetStreamLoader keeps them in chunks.
 */
public final class CoreCallback {
    public final String dexName;

    public CoreCallback(String dexName) {
        this.dexName = dexName;
    }
}
