// Stand-in for Tencent Effect's applier of a saved avatar configuration (the exportAvatar form) to loaded items.
package com.tencent.xmagic.avatar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AvatarConfigApplier {
    private AvatarConfigApplier() {
    }

    /** The items of a saved configuration, a JSON array of {category, id, type, selected, value}; empty when unreadable. */
    public static List<AvatarData> parseConfig(String json) {
        List<AvatarData> config = new ArrayList<>();
        if (json == null) {
            return config;
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return config;
        }
        if (!parsed.isJsonArray()) {
            return config;
        }
        for (JsonElement element : parsed.getAsJsonArray()) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject item = element.getAsJsonObject();
            if (!item.has("category") || !item.has("id")) {
                continue;
            }
            AvatarData data = new AvatarData();
            data.category = item.get("category").getAsString();
            data.id = item.get("id").getAsString();
            data.type = item.has("type") ? item.get("type").getAsInt() : 0;
            data.selected = item.has("selected") && item.get("selected").getAsBoolean();
            data.value = item.has("value") && item.get("value").isJsonObject() ? item.getAsJsonObject("value") : null;
            config.add(data);
        }
        return config;
    }

    /**
     * A selected choice (type 0) becomes the only selected one of its category; slider values (type 1)
     * are copied onto the item of the same id. Items the avatars do not hold are ignored.
     */
    public static void applyConfig(Map<String, List<AvatarData>> avatars, List<AvatarData> config) {
        if (avatars == null || config == null) {
            return;
        }
        for (AvatarData saved : config) {
            List<AvatarData> items = avatars.get(saved.category);
            if (items == null) {
                continue;
            }
            AvatarData match = null;
            for (AvatarData item : items) {
                if (item.type == saved.type && saved.id.equals(item.id)) {
                    match = item;
                }
            }
            if (match == null) {
                continue;
            }
            if (saved.type == 0 && saved.selected) {
                for (AvatarData item : items) {
                    if (item.type == 0) {
                        item.selected = item == match;
                    }
                }
            } else if (saved.type == 1 && saved.value != null) {
                if (match.value == null) {
                    match.value = new JsonObject();
                }
                for (Map.Entry<String, JsonElement> entry : saved.value.entrySet()) {
                    match.value.add(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
