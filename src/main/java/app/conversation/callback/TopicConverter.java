package app.conversation.callback;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.v2.topic.V2NIMTopic;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Topics as channel maps, and Dart numbers as long. */
public final class TopicConverter {
    private TopicConverter() {
    }

    public static Map<String, Object> topicToMap(V2NIMTopic topic) {
        return MapsKt.mapOf(new Pair("topicId", topic.getTopicId()), new Pair("conversationId", topic.getConversationId()),
                new Pair("title", topic.getTitle()), new Pair("createTime", topic.getCreateTime()));
    }

    /** Dart sends small ints as Integer and large ones as Long; anything else counts as 0. */
    public static long toLong(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    /**
     * Brings a decoded bitmap to the wanted config (a Bitmap.Config); null asks for none, and a
     * null bitmap stays null.
     */
    public static Bitmap convert(Object outputSpec, Bitmap bitmap) {
        if (bitmap == null || outputSpec == null || bitmap.getConfig() == outputSpec) {
            return bitmap;
        }
        Bitmap converted = bitmap.copy((Bitmap.Config) outputSpec, false);
        bitmap.recycle();
        return converted;
    }
}
