/*
 * Immutable value record describing a direct share: a session UUID plus the target user's id,
 * username, nickname and optional avatar URL, with field-wise equality, hashing and a readable
 * toString.
 */
package app.bridge3;

import kotlin.jvm.internal.Intrinsics;

public final class DirectShareSummary {
    public final String sessionUuid;
    public final int targetUserId;
    public final String targetUsername;
    public final String targetNickname;
    public final String targetAvatarUrl;

    /**
     * The parameter order (uuid, username, id, nickname, avatar) differs from the field order, so
     * positional callers must pass the username before the numeric id. Only targetAvatarUrl may be
     * null.
     */
    public DirectShareSummary(String sessionUuid, String targetUsername, int targetUserId, String targetNickname, String targetAvatarUrl) {
        Intrinsics.checkNotNullParameter(sessionUuid, "sessionUuid");
        Intrinsics.checkNotNullParameter(targetUsername, "targetUsername");
        Intrinsics.checkNotNullParameter(targetNickname, "targetNickname");
        this.sessionUuid = sessionUuid;
        this.targetUserId = targetUserId;
        this.targetUsername = targetUsername;
        this.targetNickname = targetNickname;
        this.targetAvatarUrl = targetAvatarUrl;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DirectShareSummary)) {
            return false;
        }
        DirectShareSummary directShareSummary = (DirectShareSummary) other;
        if (!Intrinsics.areEqual(this.sessionUuid, directShareSummary.sessionUuid)) {
            return false;
        }
        // The id is a primitive int, so it is compared with != rather than through
        // Intrinsics.areEqual.
        if (this.targetUserId != directShareSummary.targetUserId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.targetUsername, directShareSummary.targetUsername)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.targetNickname, directShareSummary.targetNickname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.targetAvatarUrl, directShareSummary.targetAvatarUrl)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int sessionHash = this.sessionUuid.hashCode() * 31;
        // The int id is added as its own hash. For example, a uuid hash of 5 and id 7, with the
        // other strings hashing to 0 and no avatar, gives ((162·31)·31)·31 = 4826142.
        int combined = (((sessionHash + this.targetUserId) * 31 + this.targetUsername.hashCode()) * 31 + this.targetNickname.hashCode()) * 31;
        String avatarUrl = this.targetAvatarUrl;
        return combined + (avatarUrl == null ? 0 : avatarUrl.hashCode());
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("DirectShareSummary(sessionUuid=").append(this.sessionUuid).append(", targetUserId=").append(this.targetUserId).append(", targetUsername=");
        builder.append(this.targetUsername).append(", targetNickname=").append(this.targetNickname).append(", targetAvatarUrl=");
        return builder.append(this.targetAvatarUrl).append(")").toString();
    }
}
