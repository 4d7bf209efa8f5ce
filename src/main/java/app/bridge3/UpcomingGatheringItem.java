/*
 * Immutable record of an upcoming gathering: id, title, location, start date, optional time text
 * and status. It is compared and hashed over all six fields.
 */
package app.bridge3;

import java.time.LocalDate;

import kotlin.jvm.internal.Intrinsics;

public final class UpcomingGatheringItem {

    public final int eventId;
    public final String title;
    public final String location;
    public final LocalDate startDate;
    public final String time;
    public final String status;

    /**
     * Only time may be null. hashCode calls hashCode directly on every other reference field.
     */
    public UpcomingGatheringItem(int eventId, String title, String location, LocalDate startDate, String time, String status) {
        this.eventId = eventId;
        this.title = title;
        this.location = location;
        this.startDate = startDate;
        this.time = time;
        this.status = status;
    }

    @Override
    public final String toString() {
        return "UpcomingGatheringItem(id=" + this.eventId + ", title=" + this.title + ", location=" + this.location + ", startDate=" + this.startDate + ", time=" + this.time + ", status=" + this.status + ")";
    }

    @Override
    public final int hashCode() {
        // Each field is folded in as result * 31 + hash, in declaration order. With eventId 1 the
        // first step is 1 * 31 + the title hash.
        int result = ((Integer.hashCode(this.eventId) * 31 + this.title.hashCode()) * 31 + this.location.hashCode()) * 31;
        result = (this.startDate.hashCode() + result) * 31;
        String time = this.time;
        // A null time contributes 0 to the hash. equals still separates a null time from any
        // non-null one.
        result = (result + (time == null ? 0 : time.hashCode())) * 31;
        return this.status.hashCode() + result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof UpcomingGatheringItem)) {
            return false;
        } else {
            UpcomingGatheringItem other = (UpcomingGatheringItem)obj;
            // The int id is compared first, and the first field that differs decides. The
            // reference fields go through areEqual, which treats two nulls as equal.
            if (this.eventId != other.eventId) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.location, other.location)) {
                return false;
            } else if (!Intrinsics.areEqual(this.startDate, other.startDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.time, other.time)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.status, other.status);
            }
        }
    }
}
