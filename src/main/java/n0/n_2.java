package n0;

import android.util.Range;

import app.imaging.a0_2;

/** A stream spec: dynamic range (c) and implementation options (f); h is the unspecified frame rate. */
public class n_2 {
    public static final Range h = new Range<>(0, 0);

    public final a0_2 c;
    public final u0_2 f;

    public n_2(a0_2 dynamicRange, u0_2 implementationOptions) {
        this.c = dynamicRange;
        this.f = implementationOptions;
    }
}
