// Stand-in for cn.unitid.okhttp3.Interceptor, the vendor's repackaged OkHttp interceptor.
package cn.unitid.okhttp3;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
