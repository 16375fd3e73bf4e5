// Stand-in for the Tingyun screen-replay mask kinds com.networkbench.agent.impl.session.screen.NBSMaskViewType.
package com.networkbench.agent.impl.session.screen;

public enum NBSMaskViewType {
    TEXT, IMAGE, WEBVIEW, CUSTOM
}
