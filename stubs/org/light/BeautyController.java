// Stand-in for Tencent Effect's org.light.BeautyController: features are authorised by the licence, which the licence stand-in never grants.
package org.light;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BeautyController {
    /** The features a verified licence grants; no licence is ever verified, so it stays empty. */
    private final Set<String> authorizedFeatures = Collections.synchronizedSet(new HashSet<>());

    public boolean isBeautyAuthorized(String feature) {
        return feature != null && authorizedFeatures.contains(feature);
    }
}
