// Stand-in for Tencent Effect's avatar item com.tencent.xmagic.avatar.AvatarData.
package com.tencent.xmagic.avatar;

import com.google.gson.JsonObject;

/** One item of a category: type 0 is a choice (selected or not), type 1 a set of slider values. */
public class AvatarData {
    public String category;
    public String id;
    public int type;
    public boolean selected;
    public JsonObject value;
}
