/*
 * Immutable value record of a friend's user id, username, display name, optional avatar URL and
 * optional distance in meters, with field-wise equality, hashing and toString.
 */
package app.bridge3;

import kotlin.jvm.internal.Intrinsics;

public final class FriendDistanceItem {
    public final String avatarUrl;
    public final String displayName;
    /**
     * Boxed so the distance may be null. Equality goes through Double.equals, so NaN matches NaN
     * while 0.0 and -0.0 differ.
     */
    public final Double distanceMeters;
    public final int userId;
    public final String username;

    public FriendDistanceItem(int userId, String username, String displayName, String avatarUrl, Double distanceMeters) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.distanceMeters = distanceMeters;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FriendDistanceItem)) {
            return false;
        }
        FriendDistanceItem friendDistanceItem = (FriendDistanceItem) other;
        if (this.userId != friendDistanceItem.userId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, friendDistanceItem.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, friendDistanceItem.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatarUrl, friendDistanceItem.avatarUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.distanceMeters, friendDistanceItem.distanceMeters)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Integer.hashCode(userId) is the id itself, and a null avatarUrl or distanceMeters
        // contributes 0. For example, id 3 with every other part hashing to 0 gives 3·31⁴ =
        // 2770563.
        int combined = ((Integer.hashCode(this.userId) * 31 + this.username.hashCode()) * 31 + this.displayName.hashCode()) * 31;
        String avatarUrl = this.avatarUrl;
        int partial = (combined + (avatarUrl == null ? 0 : avatarUrl.hashCode())) * 31;
        Double distanceMeters = this.distanceMeters;
        return partial + (distanceMeters != null ? distanceMeters.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FriendDistanceItem(userId=");
        sb.append(this.userId);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", displayName=");
        // A null avatar or distance prints as null, and a distance prints in Double form, such as
        // 12.5.
        sb.append(this.displayName).append(", avatarUrl=").append(this.avatarUrl).append(", distanceMeters=");
        sb.append(this.distanceMeters);
        sb.append(")");
        return sb.toString();
    }
}
