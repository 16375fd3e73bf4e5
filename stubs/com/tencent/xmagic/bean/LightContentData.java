// Stand-in for Tencent Effect's com.tencent.xmagic.bean.LightContentData (one stored light-content record).
package com.tencent.xmagic.bean;

public class LightContentData {
    public final int id;
    public final String content;

    public LightContentData(int id, String content) {
        this.id = id;
        this.content = content;
    }
}
