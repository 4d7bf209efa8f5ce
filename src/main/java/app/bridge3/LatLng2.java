/*
 * Immutable latitude/longitude pair with value equality.
 */
package app.bridge3;

public final class LatLng2 {
    public final double latitude;
    public final double longitude;

    public LatLng2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof LatLng2)) {
            return false;
        } else {
            LatLng2 other = (LatLng2)obj;
            // Double.compare makes NaN equal to NaN and tells 0.0 apart from -0.0. This matches
            // Double.hashCode, so equal points always hash alike.
            if (Double.compare(this.latitude, other.latitude) != 0) {
                return false;
            } else {
                return Double.compare(this.longitude, other.longitude) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = Double.hashCode(this.latitude);
        return result * 31 + Double.hashCode(this.longitude);
    }

    @Override
    public final String toString() {
        // Prints under the name LatLng, for example LatLng(lat=1.5, lng=2.0).
        return "LatLng(lat=" + this.latitude + ", lng=" + this.longitude + ")";
    }
}
