/*
 * Parcelable location request that carries a wrapped request, four boolean flags and an expiry
 * time; writeToParcel writes the request, then the flags, then the expiry.
 */
package t9;

import android.os.Parcel;
import android.os.Parcelable;

/** A location request with its flags and expiry. */
public class k_2 implements Parcelable {
    public final Parcelable request;
    public final Object clients;
    public final boolean hideFromAppOps;
    public final boolean forceCoarse;
    public final boolean exemptFromThrottle;
    public final boolean bypass;
    public final long expireAt;

    public k_2(Object request, Object clients, boolean hideFromAppOps, boolean forceCoarse, boolean exemptFromThrottle, boolean bypass, long expireAt) {
        // The constructor casts the request, so a non-Parcelable argument fails here with
        // ClassCastException rather than later at write time.
        this.request = (Parcelable) request;
        this.clients = clients;
        this.hideFromAppOps = hideFromAppOps;
        this.forceCoarse = forceCoarse;
        this.exemptFromThrottle = exemptFromThrottle;
        this.bypass = bypass;
        this.expireAt = expireAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(request, flags);
        // Parcel.writeBoolean exists only from API 29; the four flags follow the nested request in
        // this fixed order, and a reader must match that order.
        dest.writeBoolean(hideFromAppOps);
        dest.writeBoolean(forceCoarse);
        dest.writeBoolean(exemptFromThrottle);
        dest.writeBoolean(bypass);
        dest.writeLong(expireAt);
    }
}
