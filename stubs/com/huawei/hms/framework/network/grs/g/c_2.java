// Stand-in for HMS GRS's renamed server response (com.huawei.hms.framework.network.grs.g.c_2).
package com.huawei.hms.framework.network.grs.g;

public class c_2 {
    /** The HTTP status of the answer. */
    public int a;
    /** The answer's body: the service URLs as JSON text. */
    public String f;

    public c_2(int status, String body) {
        this.a = status;
        this.f = body;
    }

    /** True when the server says the stored copy is still current (304), so the stored URLs are used. */
    public boolean b() {
        return a == 304;
    }
}
