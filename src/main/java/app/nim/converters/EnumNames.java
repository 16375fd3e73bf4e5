/*
 * Maps NIM SDK enum constants to the string names sent over the channel. The names sit in fixed
 * Kotlin maps, built once when the class loads.
 */
package app.nim.converters;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** The names the Dart side uses for the NIM enums the converters write. */
public abstract class EnumNames {
    /**
     * Declared as Object, so a caller must cast it to a map before looking up a system message
     * type; it names six types.
     */
    public static final Object systemMessageTypeNames = MapsKt.mapOf(new Pair[]{new Pair(SystemMessageType.undefined, "undefined"),
            new Pair(SystemMessageType.ApplyJoinTeam, "applyJoinTeam"), new Pair(SystemMessageType.RejectTeamApply, "rejectTeamApply"),
            new Pair(SystemMessageType.TeamInvite, "teamInvite"), new Pair(SystemMessageType.DeclineTeamInvite, "declineTeamInvite"),
            new Pair(SystemMessageType.AddFriend, "addFriend")});
    /**
     * Also declared as Object and needs a cast before lookup; it names five system message
     * statuses.
     */
    public static final Object systemMessageStatusNames = MapsKt.mapOf(new Pair[]{new Pair(SystemMessageStatus.init, "init"),
            new Pair(SystemMessageStatus.passed, "passed"), new Pair(SystemMessageStatus.declined, "declined"),
            new Pair(SystemMessageStatus.ignored, "ignored"), new Pair(SystemMessageStatus.expired, "expired")});
    /**
     * Only five message types have names here; any other type, and null, misses this map.
     */
    private static final Map<MsgTypeEnum, String> messageTypeNames = MapsKt.mapOf(new Pair[]{new Pair(MsgTypeEnum.undef, "undef"),
            new Pair(MsgTypeEnum.text, "text"), new Pair(MsgTypeEnum.image, "image"), new Pair(MsgTypeEnum.notification, "notification"),
            new Pair(MsgTypeEnum.custom, "custom")});

    /** The Dart name of a message type; a type without one is "undef". */
    public static String messageTypeName(MsgTypeEnum type) {
        String name = messageTypeNames.get(type);
        // For example, a MsgTypeEnum constant outside the five listed gets "undef", the same name
        // as MsgTypeEnum.undef.
        return name == null ? "undef" : name;
    }
}
