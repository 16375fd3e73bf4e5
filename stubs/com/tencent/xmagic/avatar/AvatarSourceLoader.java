// Stand-in for Tencent Effect's reader of an avatar resource folder's item and feature tables.
package com.tencent.xmagic.avatar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.xmagic.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A resource folder holds avatar_data.json ({category: [{id, type, selected, value}]}) and, per gender,
 * avatar_feature_male.json / avatar_feature_female.json ({category: [{feature, id, values}]}).
 */
public final class AvatarSourceLoader {
    private AvatarSourceLoader() {
    }

    /** The items by category, in the file's order; empty when the table is missing or unreadable. */
    public static Map<String, List<AvatarData>> loadAvatarData(String resDir) {
        Map<String, List<AvatarData>> avatars = new LinkedHashMap<>();
        JsonObject table = readTable(new File(resDir, "avatar_data.json").getPath());
        for (Map.Entry<String, JsonElement> category : table.entrySet()) {
            List<AvatarData> items = new ArrayList<>();
            if (category.getValue().isJsonArray()) {
                for (JsonElement element : category.getValue().getAsJsonArray()) {
                    if (!element.isJsonObject()) {
                        continue;
                    }
                    JsonObject item = element.getAsJsonObject();
                    AvatarData data = new AvatarData();
                    data.category = category.getKey();
                    data.id = item.has("id") ? item.get("id").getAsString() : null;
                    data.type = item.has("type") ? item.get("type").getAsInt() : 0;
                    data.selected = item.has("selected") && item.get("selected").getAsBoolean();
                    data.value = item.has("value") && item.get("value").isJsonObject()
                            ? item.getAsJsonObject("value") : null;
                    items.add(data);
                }
            }
            avatars.put(category.getKey(), items);
        }
        return avatars;
    }

    /** The feature mappings of the gender's table by category; empty when it is missing or unreadable. */
    public static Map<String, List<AvatarFeature>> loadAvatarFeatures(String resDir, boolean isMale) {
        Map<String, List<AvatarFeature>> features = new LinkedHashMap<>();
        JsonObject table = readTable(new File(resDir,
                isMale ? "avatar_feature_male.json" : "avatar_feature_female.json").getPath());
        for (Map.Entry<String, JsonElement> category : table.entrySet()) {
            List<AvatarFeature> items = new ArrayList<>();
            if (category.getValue().isJsonArray()) {
                for (JsonElement element : category.getValue().getAsJsonArray()) {
                    if (!element.isJsonObject() || !element.getAsJsonObject().has("feature")) {
                        continue;
                    }
                    JsonObject item = element.getAsJsonObject();
                    AvatarFeature feature = new AvatarFeature();
                    feature.feature = item.get("feature").getAsInt();
                    feature.id = item.has("id") ? item.get("id").getAsString() : null;
                    if (item.has("values") && item.get("values").isJsonObject()) {
                        feature.values = new LinkedHashMap<>();
                        for (Map.Entry<String, JsonElement> value : item.getAsJsonObject("values").entrySet()) {
                            feature.values.put(value.getKey(), value.getValue().getAsFloat());
                        }
                    }
                    items.add(feature);
                }
            }
            features.put(category.getKey(), items);
        }
        return features;
    }

    private static JsonObject readTable(String path) {
        String text = FileUtil.readFile(path);
        if (text == null) {
            return new JsonObject();
        }
        try {
            JsonElement parsed = JsonParser.parseString(text);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
