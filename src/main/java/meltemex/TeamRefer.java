/*
 * Immutable value object naming a team by id and type, for use wherever the SDK expects a
 * V2NIMTeamRefer. Equality and hashing both use the id and the type, and the id may be null.
 */
package meltemex;

import kotlin.jvm.internal.Intrinsics;

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamRefer;

public final class TeamRefer implements V2NIMTeamRefer {
    public final String teamId;
    public final V2NIMTeamType teamType;

    /**
     * type is checked non-null before it is stored. teamId is stored as given.
     */
    public TeamRefer(String id, V2NIMTeamType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.teamId = id;
        this.teamType = type;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TeamRefer)) {
            return false;
        }
        TeamRefer teamRefer = (TeamRefer) other;
        // Ids are compared with null-safe equality and types by identity, which is sound for enum
        // constants.
        return Intrinsics.areEqual(this.teamId, teamRefer.teamId) && this.teamType == teamRefer.teamType;
    }

    @Override
    public final String getTeamId() {
        return this.teamId;
    }

    @Override
    public final V2NIMTeamType getTeamType() {
        return this.teamType;
    }

    @Override
    public final int hashCode() {
        // The result is the type's hash plus 31 times the id's hash, with a null id counting as 0;
        // it stays consistent with equals because both use the same two fields.
        return this.teamType.hashCode() + ((this.teamId == null ? 0 : this.teamId.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "NIMTeamReferImpl(id=" + this.teamId + ", type=" + this.teamType + ')';
    }
}
