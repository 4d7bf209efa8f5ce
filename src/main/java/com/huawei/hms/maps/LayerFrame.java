package com.huawei.hms.maps;

/** A time-frame window of an animated custom layer. */
public class LayerFrame {
    public final int start;
    public final int end;

    public LayerFrame(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
