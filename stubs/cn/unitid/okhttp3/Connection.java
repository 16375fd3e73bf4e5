// Stand-in for cn.unitid.okhttp3.Connection, the vendor's repackaged OkHttp connection (nothing of it is read).
package cn.unitid.okhttp3;

public interface Connection {
}
