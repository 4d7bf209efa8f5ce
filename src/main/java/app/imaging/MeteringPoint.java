package app.imaging;

/** A metering point in normalized coordinates (0..1). */
public class MeteringPoint {
    public final float x;
    public final float y;

    public MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
