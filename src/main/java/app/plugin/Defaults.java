/*
 * Exposes DefaultConfig.INSTANCE to implementers as an implicitly static final constant.
 */
package app.plugin;

public interface Defaults {
    DefaultConfig defaultConfig = DefaultConfig.INSTANCE;
}
