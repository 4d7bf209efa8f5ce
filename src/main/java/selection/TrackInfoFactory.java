/*
 * Turns one track group of a renderer, with a support value per track, into a list of selectable
 * entries.
 */
package selection;

import collect.RegularItemList;
import tracks.TrackSet;

public interface TrackInfoFactory {
    RegularItemList create(int rendererIndex, TrackSet group, int[] support);
}
