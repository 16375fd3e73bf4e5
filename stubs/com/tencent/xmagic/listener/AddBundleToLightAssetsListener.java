// Stand-in for Tencent Effect's com.tencent.xmagic.listener.AddBundleToLightAssetsListener.
package com.tencent.xmagic.listener;

import java.util.HashMap;

public interface AddBundleToLightAssetsListener {
    void onComplete(HashMap<String, Boolean> results);
}
