/*
 * Converts maps into chatroom location and message configs. Each field is copied only when its key
 * is present and its value has the expected boxed type. Unmatched fields keep whatever the new
 * config object starts with, so a partial map yields a partially filled config.
 */
package meltemex;

import com.netease.nimlib.sdk.v2.chatroom.config.V2NIMChatroomLocationConfig;
import com.netease.nimlib.sdk.v2.chatroom.config.V2NIMChatroomMessageConfig;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMLocationInfo;

import java.util.Map;

public abstract class ChatroomConfigParser {
    public static final V2NIMChatroomLocationConfig toLocationConfig(Map config) {
        V2NIMLocationInfo v2NIMLocationInfo;
        V2NIMChatroomLocationConfig v2NIMChatroomLocationConfig = new V2NIMChatroomLocationConfig();
        // z starts null, so it is set only when the locationInfo map holds a Double.
        Double z = null;
        // Distance must be a Double; an Integer such as 5 is ignored rather than converted.
        if (config.containsKey("distance")) {
            Object rawDistance = config.get("distance");
            Double distance = rawDistance instanceof Double ? (Double) rawDistance : null;
            if (distance != null) {
                v2NIMChatroomLocationConfig.setDistance(distance);
            }
        }
        if (config.containsKey("locationInfo")) {
            Object rawLocationInfo = config.get("locationInfo");
            Map locationInfo = rawLocationInfo instanceof Map ? (Map) rawLocationInfo : null;
            // A locationInfo key whose value is not a Map, including null, explicitly sets the
            // location info to null, while an absent key leaves it untouched.
            if (locationInfo == null) {
                v2NIMLocationInfo = null;
            } else {
                v2NIMLocationInfo = new V2NIMLocationInfo();
                // Each coordinate is set independently, so {x: 1.0, y: 2.0} sets x and y and
                // leaves z unset.
                Object rawX = locationInfo.get("x");
                Double x = rawX instanceof Double ? (Double) rawX : null;
                if (x != null) {
                    v2NIMLocationInfo.setX(x);
                }
                Object rawY = locationInfo.get("y");
                Double y = rawY instanceof Double ? (Double) rawY : null;
                if (y != null) {
                    v2NIMLocationInfo.setY(y);
                }
                Object rawZ = locationInfo.get("z");
                if (rawZ instanceof Double) {
                    z = (Double) rawZ;
                }
                if (z != null) {
                    v2NIMLocationInfo.setZ(z);
                }
            }
            v2NIMChatroomLocationConfig.setLocationInfo(v2NIMLocationInfo);
        }
        return v2NIMChatroomLocationConfig;
    }

    public static final V2NIMChatroomMessageConfig toMessageConfig(Map config) {
        V2NIMChatroomMessageConfig v2NIMChatroomMessageConfig = new V2NIMChatroomMessageConfig();
        // Both flags are read the same way: only Boolean values are applied, so a String "true" or
        // an Integer 1 is skipped and the default stays.
        if (config.containsKey("highPriority")) {
            Object rawHighPriority = config.get("highPriority");
            Boolean highPriority = rawHighPriority instanceof Boolean ? (Boolean) rawHighPriority : null;
            if (highPriority != null) {
                v2NIMChatroomMessageConfig.setHighPriority(highPriority);
            }
        }
        if (config.containsKey("historyEnabled")) {
            Object rawHistoryEnabled = config.get("historyEnabled");
            Boolean historyEnabled = rawHistoryEnabled instanceof Boolean ? (Boolean) rawHistoryEnabled : null;
            if (historyEnabled != null) {
                v2NIMChatroomMessageConfig.setHistoryEnabled(historyEnabled);
            }
        }
        return v2NIMChatroomMessageConfig;
    }
}
