package meltemex;

import com.netease.nimlib.sdk.v2.common.V2NIMAntispamConfig;
import com.netease.nimlib.sdk.v2.storage.model.V2NIMSize;

import java.util.Map;

public abstract class AntispamSizeParser {
    public static final V2NIMAntispamConfig toAntispamConfig(Map config) {
        V2NIMAntispamConfig v2NIMAntispamConfig = new V2NIMAntispamConfig();
        // An absent key sets a null business id. A non-String value throws ClassCastException.
        v2NIMAntispamConfig.setAntispamBusinessId((String) config.get("antispamBusinessId"));
        return v2NIMAntispamConfig;
    }

    /**
     * Width and height accept Long or Integer. Width 640 as an Integer becomes 640L. An absent
     * value, or one like 640.0, becomes 0.
     */
    public static final V2NIMSize toSize(Map config) {
        V2NIMSize v2NIMSize = new V2NIMSize();
        Object obj = config.get("width");
        Long l2 = obj instanceof Long ? (Long) obj : null;
        if (l2 == null) {
            Object obj2 = config.get("width");
            Integer num = obj2 instanceof Integer ? (Integer) obj2 : null;
            l2 = Long.valueOf(num == null ? 0L : num.intValue());
        }
        v2NIMSize.setWidth(l2);
        Object obj3 = config.get("height");
        Long l3 = obj3 instanceof Long ? (Long) obj3 : null;
        if (l3 == null) {
            Object obj4 = config.get("height");
            Integer num2 = obj4 instanceof Integer ? (Integer) obj4 : null;
            l3 = Long.valueOf(num2 != null ? num2.intValue() : 0L);
        }
        v2NIMSize.setHeight(l3);
        return v2NIMSize;
    }
}
