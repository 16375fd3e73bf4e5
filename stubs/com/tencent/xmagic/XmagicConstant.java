// Stand-in for Tencent Effect's com.tencent.xmagic.XmagicConstant.
package com.tencent.xmagic;

public final class XmagicConstant {
    private XmagicConstant() {
    }

    public enum EffectMode {
        NORMAL,
        PRO
    }
}
