// Stand-in for HMS GRS's renamed request controller (com.huawei.hms.framework.network.grs.g.h_2). No GRS server is
// reachable from this stand-in: a request gets no response.
package com.huawei.hms.framework.network.grs.g;

import grsclient.GrsStorage;
import grsrequest.GrsRequest;

public class h_2 {
    /** Synchronous request for one service's URLs; null means no response arrived within the timeout. */
    public c_2 a(GrsRequest request, String serviceName, GrsStorage storage, int timeout) {
        return null;
    }

    /** Asynchronous refresh of the cached URLs; the answer, if any, goes to the callback. */
    public void c(GrsRequest request, Object callback, String serviceName, int timeout, int retry) {
    }
}
