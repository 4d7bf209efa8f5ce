package bandwidth;

/** Holds the bandwidth meter a network-type listener updates. */
public final class MeterHolder {
    public final BandwidthEstimator meter;

    public MeterHolder(BandwidthEstimator meter) {
        this.meter = meter;
    }
}
