// Stand-in for the Tingyun agent's click tracer com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public final class NBSActionInstrumentation {
    /** The view whose click is being handled, or null outside a click. */
    private static View currentView;

    private NBSActionInstrumentation() {
    }

    public static void onClickEventEnter(View view) {
        currentView = view;
    }

    public static void onClickEventExit() {
        currentView = null;
    }
}
