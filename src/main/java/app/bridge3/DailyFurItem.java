/*
 * Immutable value record of a user's username, display name, species and optional avatar URL,
 * compared and hashed field by field.
 */
package app.bridge3;

import kotlin.jvm.internal.Intrinsics;

/**
 * Profile entry where only avatarUrl has no Intrinsics.checkNotNullParameter call in the constructor. Equals and
 * hashCode both cope with it being null.
 */
public final class DailyFurItem {
    public final String avatarUrl;
    public final String displayName;
    public final String species;
    public final String username;

    public DailyFurItem(String username, String displayName, String species, String avatarUrl) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(species, "species");
        this.username = username;
        this.displayName = displayName;
        this.species = species;
        this.avatarUrl = avatarUrl;
    }

    public final boolean equals(Object other) {
        // Fields are compared in the same order the hash folds them, using Intrinsics.areEqual,
        // which treats two nulls as equal and otherwise calls equals.
        if (this == other) {
            return true;
        }
        if (!(other instanceof DailyFurItem)) {
            return false;
        }
        DailyFurItem dailyFurItem = (DailyFurItem) other;
        if (!Intrinsics.areEqual(this.username, dailyFurItem.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, dailyFurItem.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.species, dailyFurItem.species)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatarUrl, dailyFurItem.avatarUrl)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the standard 31-based fold: hash = ((u·31 + d)·31 + s)·31 + a, where a is 0 for a
        // null avatar. Because every compared field is folded in, equal items hash alike.
        int combined = ((this.username.hashCode() * 31 + this.displayName.hashCode()) * 31 + this.species.hashCode()) * 31;
        String avatarUrl = this.avatarUrl;
        return combined + (avatarUrl == null ? 0 : avatarUrl.hashCode());
    }

    public final String toString() {
        // Gives, for example, DailyFurItem(username=fox, displayName=Fox, species=wolf,
        // avatarUrl=null), where a null avatar prints as the text null.
        StringBuilder builder = new StringBuilder("DailyFurItem(username=").append(this.username).append(", displayName=").append(this.displayName).append(", species=");
        builder.append(this.species);
        builder.append(", avatarUrl=");
        builder.append(this.avatarUrl);
        builder.append(")");
        return builder.toString();
    }
}
