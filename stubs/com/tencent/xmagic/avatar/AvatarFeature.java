// Stand-in for Tencent Effect's mapping of one analysed feature value to avatar items.
package com.tencent.xmagic.avatar;

import java.util.Map;

/** For the analysed value feature: the item id to choose, or the slider values to set. */
public class AvatarFeature {
    public int feature;
    public String id;
    public Map<String, Float> values;
}
