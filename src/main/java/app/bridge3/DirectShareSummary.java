package app.bridge3;

import camera.config.QueryBuilder;

import m3.AuthorityBuilder;

import nf.Intrinsics;

import y7.HashCombiner;

/**
 * Summary of one direct-share session. The constructor takes targetUsername before targetUserId,
 * while the fields and toString list the id first, so positional callers must follow the
 * constructor order.
 */
public final class DirectShareSummary {
    public final String sessionUuid;
    public final int targetUserId;
    public final String targetUsername;
    public final String targetNickname;
    public final String targetAvatarUrl;

    public DirectShareSummary(String sessionUuid, String targetUsername, int targetUserId, String targetNickname, String targetAvatarUrl) {
        Intrinsics.e(sessionUuid, "sessionUuid");
        Intrinsics.e(targetUsername, "targetUsername");
        Intrinsics.e(targetNickname, "targetNickname");
        this.sessionUuid = sessionUuid;
        this.targetUserId = targetUserId;
        this.targetUsername = targetUsername;
        this.targetNickname = targetNickname;
        this.targetAvatarUrl = targetAvatarUrl;
    }

    /**
     * Compares all five fields. Only targetAvatarUrl may be null, and hashCode treats a null
     * avatar as 0.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DirectShareSummary)) {
            return false;
        }
        DirectShareSummary directShareSummary = (DirectShareSummary) other;
        if (!Intrinsics.a(this.sessionUuid, directShareSummary.sessionUuid)) {
            return false;
        }
        if (this.targetUserId != directShareSummary.targetUserId) {
            return false;
        }
        if (!Intrinsics.a(this.targetUsername, directShareSummary.targetUsername)) {
            return false;
        }
        if (!Intrinsics.a(this.targetNickname, directShareSummary.targetNickname)) {
            return false;
        }
        if (!Intrinsics.a(this.targetAvatarUrl, directShareSummary.targetAvatarUrl)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // sessionUuid is folded in first and targetAvatarUrl last. Adding a field means adding it
        // to equals, hashCode and toString together.
        int sessionHash = this.sessionUuid.hashCode() * 31;
        int combined = HashCombiner.a(HashCombiner.a(AuthorityBuilder.a(this.targetUserId, sessionHash, 31), 31, this.targetUsername), 31, this.targetNickname);
        String avatarUrl = this.targetAvatarUrl;
        return combined + (avatarUrl == null ? 0 : avatarUrl.hashCode());
    }

    public final String toString() {
        StringBuilder builder = QueryBuilder.o("DirectShareSummary(sessionUuid=", this.sessionUuid, this.targetUserId, ", targetUserId=", ", targetUsername=");
        QueryBuilder.w(builder, this.targetUsername, ", targetNickname=", this.targetNickname, ", targetAvatarUrl=");
        return AuthorityBuilder.l(builder, this.targetAvatarUrl, ")");
    }
}
