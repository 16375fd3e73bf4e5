// Stand-in for the Qiyu (Unicorn) SDK's APM event handler (the step R8 made static).
package com.qiyukf.nimlib.apm.event;

import android.content.Context;

public class ApmEventHandler {
    /** Sets the handler up with the app context; the stand-in collects no APM events. */
    public static void initialize(ApmEventHandler handler, Context context) {
    }
}
