package meltemex;

import com.netease.nimlib.sdk.v2.chatroom.config.V2NIMChatroomLocationConfig;
import com.netease.nimlib.sdk.v2.chatroom.config.V2NIMChatroomMessageConfig;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMLocationInfo;

import java.util.Map;

public abstract class ChatroomConfigParser {
    /**
     * Only keys that are present and hold the expected type are applied. Anything else leaves the
     * config default. An integer distance such as 5 is ignored, while 5.0 is set.
     */
    public static final V2NIMChatroomLocationConfig toLocationConfig(Map config) {
        V2NIMLocationInfo v2NIMLocationInfo;
        V2NIMChatroomLocationConfig v2NIMChatroomLocationConfig = new V2NIMChatroomLocationConfig();
        // d2 starts null, so z is set only when the map holds a Double.
        Double d2 = null;
        if (config.containsKey("distance")) {
            Object obj = config.get("distance");
            Double d3 = obj instanceof Double ? (Double) obj : null;
            if (d3 != null) {
                v2NIMChatroomLocationConfig.setDistance(d3);
            }
        }
        if (config.containsKey("locationInfo")) {
            Object obj2 = config.get("locationInfo");
            Map map = obj2 instanceof Map ? (Map) obj2 : null;
            // If locationInfo is present but not a Map, the location is set to null explicitly. An
            // absent key leaves it untouched.
            if (map == null) {
                v2NIMLocationInfo = null;
            } else {
                // Coordinates x, y and z are each optional. A missing or non-Double value leaves
                // that axis unset.
                v2NIMLocationInfo = new V2NIMLocationInfo();
                Object obj3 = map.get("x");
                Double d4 = obj3 instanceof Double ? (Double) obj3 : null;
                if (d4 != null) {
                    v2NIMLocationInfo.setX(d4);
                }
                Object obj4 = map.get("y");
                Double d5 = obj4 instanceof Double ? (Double) obj4 : null;
                if (d5 != null) {
                    v2NIMLocationInfo.setY(d5);
                }
                Object obj5 = map.get("z");
                if (obj5 instanceof Double) {
                    d2 = (Double) obj5;
                }
                if (d2 != null) {
                    v2NIMLocationInfo.setZ(d2);
                }
            }
            v2NIMChatroomLocationConfig.setLocationInfo(v2NIMLocationInfo);
        }
        return v2NIMChatroomLocationConfig;
    }

    /**
     * Flags are applied only when they are real Booleans. A string "true" or the number 1 leaves
     * the default in place.
     */
    public static final V2NIMChatroomMessageConfig toMessageConfig(Map config) {
        V2NIMChatroomMessageConfig v2NIMChatroomMessageConfig = new V2NIMChatroomMessageConfig();
        if (config.containsKey("highPriority")) {
            Object obj = config.get("highPriority");
            Boolean bool = obj instanceof Boolean ? (Boolean) obj : null;
            if (bool != null) {
                v2NIMChatroomMessageConfig.setHighPriority(bool);
            }
        }
        if (config.containsKey("historyEnabled")) {
            Object obj2 = config.get("historyEnabled");
            Boolean bool2 = obj2 instanceof Boolean ? (Boolean) obj2 : null;
            if (bool2 != null) {
                v2NIMChatroomMessageConfig.setHistoryEnabled(bool2);
            }
        }
        return v2NIMChatroomMessageConfig;
    }
}
