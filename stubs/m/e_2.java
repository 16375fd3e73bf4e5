// Stand-in for androidx.collection.ArrayMap (obfuscated m.e_2): a map with an initial capacity.
package m;

import java.util.HashMap;

public final class e_2 extends HashMap {
    public e_2(int capacity) {
        super(Math.max(capacity, 1));
    }
}
