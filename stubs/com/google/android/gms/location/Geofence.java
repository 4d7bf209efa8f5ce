// Stand-in for Google Play services location (com.google.android.gms.location.Geofence): the phone's
// Play services can't run here; this keeps the fence's values for the stand-in GeofencingClient.
package com.google.android.gms.location;

public interface Geofence {
    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private boolean regionSet;
        private long expirationDuration = Long.MIN_VALUE;
        private int transitionTypes;
        private int loiteringDelay = -1;
        private int responsiveness;

        public Builder setRequestId(String requestId) { this.requestId = requestId; return this; }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.regionSet = true;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            // Keeps the duration as given. Play services' builder instead turns a non-negative
            // duration into an absolute deadline by adding the current elapsed realtime, so the
            // stored value differs from the library's.
            this.expirationDuration = durationMillis < 0 ? -1L : durationMillis;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) { this.transitionTypes = transitionTypes; return this; }

        public Builder setLoiteringDelay(int loiteringDelayMs) { this.loiteringDelay = loiteringDelayMs; return this; }

        public Builder setNotificationResponsiveness(int ms) { this.responsiveness = ms; return this; }

        /** Same checks as Play services: id, region, expiry and transitions are required. */
        public Geofence build() {
            if (requestId == null) throw new IllegalArgumentException("Request ID not set.");
            if (transitionTypes == 0) throw new IllegalArgumentException("Transitions types not set.");
            if ((transitionTypes & GEOFENCE_TRANSITION_DWELL) != 0 && loiteringDelay < 0) {
                throw new IllegalArgumentException("Non-negative loitering delay needs to be set when transition types include GEOFENCE_TRANSITION_DWELL.");
            }
            if (expirationDuration == Long.MIN_VALUE) throw new IllegalArgumentException("Expiration not set.");
            if (!regionSet) throw new IllegalArgumentException("Geofence region not set.");
            return new ParcelableGeofence(requestId, expirationDuration, latitude, longitude, radius,
                    transitionTypes, responsiveness, loiteringDelay);
        }
    }
}
