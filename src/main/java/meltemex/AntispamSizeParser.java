/*
 * Builds NIM SDK config objects from loosely typed maps: an antispam config from a business id,
 * and a size whose width and height accept either Long or Integer values.
 */
package meltemex;

import com.netease.nimlib.sdk.v2.common.V2NIMAntispamConfig;
import com.netease.nimlib.sdk.v2.storage.model.V2NIMSize;

import java.util.Map;

public abstract class AntispamSizeParser {
    public static final V2NIMAntispamConfig toAntispamConfig(Map config) {
        V2NIMAntispamConfig v2NIMAntispamConfig = new V2NIMAntispamConfig();
        // A non-String value under this key makes the cast throw ClassCastException, while a
        // missing key stores null.
        v2NIMAntispamConfig.setAntispamBusinessId((String) config.get("antispamBusinessId"));
        return v2NIMAntispamConfig;
    }

    public static final V2NIMSize toSize(Map config) {
        V2NIMSize v2NIMSize = new V2NIMSize();
        Object rawWidth = config.get("width");
        // A Long is taken as is and an Integer is widened, so 640 becomes 640L; anything else,
        // including a missing key or a Double, yields 0.
        Long width = rawWidth instanceof Long ? (Long) rawWidth : null;
        if (width == null) {
            Object rawIntWidth = config.get("width");
            Integer intWidth = rawIntWidth instanceof Integer ? (Integer) rawIntWidth : null;
            width = Long.valueOf(intWidth == null ? 0L : intWidth.intValue());
        }
        v2NIMSize.setWidth(width);
        Object rawHeight = config.get("height");
        // Height uses the same fallback, so a missing or non-numeric entry becomes 0L.
        Long height = rawHeight instanceof Long ? (Long) rawHeight : null;
        if (height == null) {
            Object rawIntHeight = config.get("height");
            Integer intHeight = rawIntHeight instanceof Integer ? (Integer) rawIntHeight : null;
            height = Long.valueOf(intHeight != null ? intHeight.intValue() : 0L);
        }
        v2NIMSize.setHeight(height);
        return v2NIMSize;
    }
}
