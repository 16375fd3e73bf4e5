// Stand-in for the Qiyu (Unicorn) SDK's config manager (the steps R8 made static).
package com.qiyukf.nimlib.config;

import com.qiyukf.nimlib.config.event.ConfigEvent;
import com.qiyukf.nimlib.config.value.ConfigValue;

public class ConfigManager {
    /** Handles a changed config key; the stand-in SDK keeps no server config. */
    public static void handleKey(ConfigManager manager, String key) {
    }

    /** Handles a changed config value; the stand-in SDK keeps no server config. */
    public static void handleValue(ConfigManager manager, ConfigValue value) {
    }

    /** Handles a config event; the stand-in SDK keeps no server config. */
    public static void handleEvent(ConfigManager manager, ConfigEvent event) {
    }
}
