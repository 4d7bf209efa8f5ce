package h;

/** Styleable attribute arrays. */
public final class a_2 {
    /**
     * AppCompatImageView styleable: 0 src, 1 srcCompat, 2 tint, 3 tintMode. The app has no appcompat
     * attributes, so the framework src stands in for srcCompat.
     */
    public static final int[] e = {android.R.attr.src, android.R.attr.src, android.R.attr.tint, android.R.attr.tintMode};
}
