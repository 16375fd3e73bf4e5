package app.plugin;

/**
 * The shared default configuration object that Defaults exposes. Nothing in the tree reads any
 * setting from it, so it carries none: it is only the one shared instance.
 */
public final class DefaultConfig {
    public static final DefaultConfig INSTANCE = new DefaultConfig();

    private DefaultConfig() {
    }

    @Override
    public String toString() {
        return "DefaultConfig";
    }
}
