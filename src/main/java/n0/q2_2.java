package n0;

import android.util.Size;

/** A merged use-case config; C0..F0 are its option keys (priority, session type, fps range, strict fps). */
public class q2_2 extends u1_2 {
    public static final Object C0 = "camerax.core.useCase.surfaceOccupancyPriority";
    public static final Object D0 = "camerax.core.useCase.sessionType";
    public static final Object E0 = "camerax.core.useCase.targetFrameRate";
    public static final Object F0 = "camerax.core.useCase.isStrictFrameRateRequired";

    /** The target rotation for a resolution (0 unless set). */
    public int w(Size resolution) {
        Object rotation = c("camerax.core.imageOutput.targetRotation", 0);
        return (Integer) rotation;
    }
}
