/*
 * Orders items by one of two keys, selected by kind: kind 0 compares FriendDistanceItem values by
 * distanceMeters, ascending, and any other kind compares UpcomingGatheringItem values by
 * startDate.
 */
package app.bridge3;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class DoubleKeyComparator implements Comparator {
    public final int kind;

    public DoubleKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                // Items without a distance sort last
                Double firstDistance = ((FriendDistanceItem) first).distanceMeters;
                if (firstDistance == null) {
                    firstDistance = Double.POSITIVE_INFINITY;
                }
                Double secondDistance = ((FriendDistanceItem) second).distanceMeters;
                if (secondDistance == null) {
                    secondDistance = Double.POSITIVE_INFINITY;
                }
                return ComparisonsKt.compareValues(firstDistance, secondDistance);
            }
            default:
                // Kotlin's compareValues places a null startDate before any non-null one.
                return ComparisonsKt.compareValues(((UpcomingGatheringItem) first).startDate, ((UpcomingGatheringItem) second).startDate);
        }
    }
}
