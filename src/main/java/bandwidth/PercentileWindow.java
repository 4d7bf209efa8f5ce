package bandwidth;

import java.util.ArrayList;

/** A weighted sliding window of bitrate samples. */
public final class PercentileWindow {
    public final ArrayList samples = new ArrayList();
    public int currentSortOrder = -1;
    public int nextSampleIndex;
    public int totalWeight;
}
