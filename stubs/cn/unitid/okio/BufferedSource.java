// Stand-in for cn.unitid.okio.BufferedSource, the vendor's repackaged okio BufferedSource.
package cn.unitid.okio;

import java.io.IOException;

public interface BufferedSource extends Source {
    String readUtf8() throws IOException;
}
