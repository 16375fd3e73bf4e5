/*
 * Builds one lookup table, typeMap, at class load. It maps each of five SDK types to a table from
 * that type's values to the lower-camel string names used on the Dart side. Each key of the outer
 * map is the Class object, so callers look up the inner table by type and then the name by value.
 */
package app.nim.converters;

import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.msg.constant.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;
import com.netease.nimlib.sdk.robot.model.RobotMsgType;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class EnumMaps {
    public static final Object typeMap;

    static {
        Pair[] pairArr = new Pair[5];
        // The fold-style table is built separately and then stored under
        // NotificationFoldStyle.class like the others.
        Map foldStyleMap = MapsKt.mapOf(new Pair[]{new Pair(NotificationFoldStyle.ALL, "all"), new Pair(NotificationFoldStyle.EXPAND, "expand"), new Pair(NotificationFoldStyle.CONTACT, "contact")});
        pairArr[0] = new Pair(NotificationFoldStyle.class, foldStyleMap);
        pairArr[1] = new Pair(NotificationExtraTypeEnum.class, MapsKt.mapOf(new Pair[]{new Pair(NotificationExtraTypeEnum.MESSAGE, "message"), new Pair(NotificationExtraTypeEnum.JSON_ARR_STR, "jsonArrStr")}));
        // Unlike the other tables, this one is keyed by the string codes "01", "03" and "00"
        // rather than enum constants, so lookups must pass those strings.
        pairArr[2] = new Pair(RobotMsgType.class, MapsKt.mapOf(new Pair[]{new Pair("01", "text"), new Pair("03", "link"), new Pair("00", "welcome")}));
        // The SDK constant PARTCLEAR maps to "partialClear", and BATCH_UPDATE maps to
        // "batchUpdate".
        pairArr[3] = new Pair(ChatRoomQueueChangeType.class, MapsKt.mapOf(new Pair[]{new Pair(ChatRoomQueueChangeType.undefined, "undefined"), new Pair(ChatRoomQueueChangeType.OFFER, "offer"), new Pair(ChatRoomQueueChangeType.POLL, "poll"), new Pair(ChatRoomQueueChangeType.DROP, "drop"), new Pair(ChatRoomQueueChangeType.PARTCLEAR, "partialClear"), new Pair(ChatRoomQueueChangeType.BATCH_UPDATE, "batchUpdate")}));
        pairArr[4] = new Pair(DirCacheFileType.class, MapsKt.mapOf(new Pair[]{new Pair(DirCacheFileType.IMAGE, "image"), new Pair(DirCacheFileType.VIDEO, "video"), new Pair(DirCacheFileType.THUMB, "thumb"), new Pair(DirCacheFileType.AUDIO, "audio"), new Pair(DirCacheFileType.LOG, "log"), new Pair(DirCacheFileType.OTHER, "other")}));

        typeMap = MapsKt.mapOf(pairArr);
    }
}
