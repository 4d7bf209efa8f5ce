package com.huawei.hms.maps.model.animation;

/** A marker animation: duration and repeat count. */
public abstract class Animation {
    public long duration = 250;
    public int repeatCount;

    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
}
