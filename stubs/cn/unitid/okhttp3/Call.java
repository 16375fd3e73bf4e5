// Stand-in for cn.unitid.okhttp3.Call, the vendor's repackaged OkHttp call.
package cn.unitid.okhttp3;

import java.io.IOException;

public interface Call {
    Request request();

    Response execute() throws IOException;
}
