/*
 * Contract for a custom map layer: its id and filter, removal, setup from options and a path,
 * frame position and bounds, and visibility.
 */
package com.huawei.hms.maps;

/** A custom data layer on the map. */
public interface CustomLayer {
    String getLayerId();
    LayerFilter getFilter();
    void remove();
    boolean init(LayerOptions options, String path);
    void setLayerFrame(float frame, int position);
    void setLayerFrameBounds(int traversalPointX, LayerFrame frame);
    void setLayersVisible(boolean visible);
}
