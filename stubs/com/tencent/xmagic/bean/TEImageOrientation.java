// Stand-in for Tencent Effect's com.tencent.xmagic.bean.TEImageOrientation.
package com.tencent.xmagic.bean;

public enum TEImageOrientation {
    ROTATION_0,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270
}
