// Stand-in for Tencent Effect's reader of the face service's attribute reply (the DetectFaceAttributes shape).
package com.tencent.xmagic.face_attribute;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FaceAttributeParser {
    private FaceAttributeParser() {
    }

    /**
     * The attributes of the first face in the reply's FaceDetailInfos; null when the reply holds no
     * face. An attribute the reply leaves out reads -1 (a group of them: null).
     */
    public static FaceDetailAttributesInfo parse(JSONObject response) {
        if (response == null) {
            return null;
        }
        JSONArray faces = response.optJSONArray("FaceDetailInfos");
        JSONObject face = faces == null ? null : faces.optJSONObject(0);
        JSONObject attributes = face == null ? null : face.optJSONObject("FaceDetailAttributesInfo");
        if (attributes == null) {
            return null;
        }
        FaceDetailAttributesInfo info = new FaceDetailAttributesInfo();
        JSONObject eye = attributes.optJSONObject("Eye");
        if (eye != null) {
            info.eye = new FaceDetailAttributesInfo.Eye();
            info.eye.eyeSize = type(eye, "EyeSize");
            info.eye.glass = type(eye, "Glass");
        }
        JSONObject eyebrow = attributes.optJSONObject("Eyebrow");
        if (eyebrow != null) {
            info.eyebrow = new FaceDetailAttributesInfo.Eyebrow();
            info.eyebrow.eyebrowLength = type(eyebrow, "EyebrowLength");
        }
        JSONObject hair = attributes.optJSONObject("Hair");
        if (hair != null) {
            info.hair = new FaceDetailAttributesInfo.Hair();
            info.hair.length = type(hair, "Length");
            info.hair.color = type(hair, "Color");
        }
        JSONObject hat = attributes.optJSONObject("Hat");
        if (hat != null) {
            info.hat = new FaceDetailAttributesInfo.Hat();
            info.hat.style = type(hat, "Style");
        }
        info.shape = type(attributes, "Shape");
        info.skin = type(attributes, "Skin");
        info.moustache = type(attributes, "Moustache");
        info.nose = type(attributes, "Nose");
        return info;
    }

    /** The Type of the attribute item {Type, Probability}; -1 when absent. */
    private static int type(JSONObject group, String name) {
        JSONObject item = group.optJSONObject(name);
        return item == null ? -1 : item.optInt("Type", -1);
    }

    /** One face's attributes as the service's type numbers; -1 for not detected. */
    public static class FaceDetailAttributesInfo {
        public Eye eye;
        public Eyebrow eyebrow;
        public Hair hair;
        public Hat hat;
        public int shape = -1;
        public int skin = -1;
        public int moustache = -1;
        public int nose = -1;

        public static class Eye {
            public int eyeSize = -1;
            public int glass = -1;
        }

        public static class Eyebrow {
            public int eyebrowLength = -1;
        }

        public static class Hair {
            public int length = -1;
            public int color = -1;
        }

        public static class Hat {
            public int style = -1;
        }
    }
}
