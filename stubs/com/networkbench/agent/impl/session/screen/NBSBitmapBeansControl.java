// Stand-in for the Tingyun screen-replay control com.networkbench.agent.impl.session.screen.NBSBitmapBeansControl.
package com.networkbench.agent.impl.session.screen;

import java.util.UUID;

public final class NBSBitmapBeansControl {
    /** One id for this boot of the process. */
    private static final String BOOT_UUID = UUID.randomUUID().toString();

    private NBSBitmapBeansControl() {
    }

    public static String getBootUUID() {
        return BOOT_UUID;
    }
}
