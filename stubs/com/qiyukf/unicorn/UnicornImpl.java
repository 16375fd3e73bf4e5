// Stand-in for Qiyu SDK's com.qiyukf.unicorn.UnicornImpl (the SDK's internal entry).
package com.qiyukf.unicorn;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

public final class UnicornImpl {
    private UnicornImpl() {
    }

    /** The options config() was given. */
    public static YSFOptions getOptions() {
        return Unicorn.getOptions();
    }
}
