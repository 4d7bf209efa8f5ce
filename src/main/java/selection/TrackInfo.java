/*
 * Holds one selectable track, unchanging once built: its renderer, group and index within that
 * group, the parameters in force, its support value, and its language and label.
 */
package selection;

import tracks.TrackSet;

/** One selectable track of a renderer. */
public final class TrackInfo {
    public final int rendererIndex;
    public final TrackSet group;
    public final int trackIndex;
    public final SelectionParameters parameters;
    public final int support;
    public final String language;
    public final String label;

    public TrackInfo(int rendererIndex, TrackSet group, int trackIndex, SelectionParameters parameters,
            int support, String language, String label) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
        this.language = language;
        this.label = label;
    }
}
