package com.huawei.hms.maps;

import android.view.MotionEvent;

/** Touch drag steps of the map. */
public interface TouchDragListener {
    boolean onDragStart(MotionEvent event);

    boolean onDrag(MotionEvent event);

    void onDragEnd(MotionEvent event);
}
