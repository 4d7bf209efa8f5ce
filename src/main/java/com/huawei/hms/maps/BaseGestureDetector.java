/*
 * Tracks a two-finger touch gesture and leaves the per-event geometry in public fields for
 * subclasses to read. onTouchEvent routes each event. Before a gesture starts, onSingleTouchAction
 * waits for a second pointer, and onGestureBegin copies the down event, computes deltas and marks
 * the gesture in progress only when both pointers lie inside the edge-slop bounds. Once in
 * progress, onPointerAction captures the start points and forwards moves to the subclass's
 * onGestureUpdate until a pointer lifts or the gesture is cancelled, which resets the state. The
 * constructor sizes the bounds from the screen.
 */
package com.huawei.hms.maps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public abstract class BaseGestureDetector {

    /**
     * Set by updateEdgeState once both pointers lie inside the bounds; it picks which handler
     * onTouchEvent uses and is cleared by reset.
     */
    public boolean inProgress;

    // Previous and current points used to determine multi-touch movements.
    public PointPair prevPoints = new PointPair(0.0f, 0.0f, 0.0f, 0.0f);

    public PointPair currPoints = new PointPair(0.0f, 0.0f, 0.0f, 0.0f);

    /**
     * Pointer positions captured on the first event handled while in progress; these are the
     * anchors from which computeFirstAngle and computeSecondAngle measure each pointer's
     * direction.
     */
    public PointPair startPoints = new PointPair(0.0f, 0.0f, 0.0f, 0.0f);

    /**
     * Angle in radians of the vector from the first pointer's current position to its start
     * anchor; secondAngle does the same for the second pointer.
     */
    public double firstAngle;

    public double secondAngle;

    public float prevDeltaX;

    public float prevDeltaY;

    public float deltaX;

    public float deltaY;

    public float prevPressure;

    public float pressure;

    public boolean isMoving;

    public float focusX;

    public float focusY;

    /**
     * Milliseconds between downEvent and the latest event passed to updateDeltas; zeroed when a
     * gesture begins.
     */
    public long timeDelta;

    public MotionEvent downEvent;

    public MotionEvent lastEvent;

    /**
     * True once startPoints has been captured for the current gesture; reset does not clear it, so
     * onPointerAction clears it itself on pointer up and cancel.
     */
    public boolean multiTouchStarted;

    /**
     * True when the gesture began with a single pointer or with a pointer inside the edge slop;
     * later moves keep rechecking until both pointers are inside.
     */
    public boolean startOutOfBounds;

    // Convenience fields used when determining whether a touch event occurs at
    // the edge of the screen.
    public int edgeSlop;

    /**
     * Right and bottom limits are the screen size minus edgeSlop, so the valid area is inset by
     * edgeSlop on every side.
     */
    public int maxX;

    public int maxY;

    /**
     * The default display size from the window manager is preferred; if that service is missing,
     * both sizes stay 0 and init falls back to the display metrics.
     */
    public BaseGestureDetector(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null!");
        }
        int screenWidth = 0;
        int screenHeight = 0;
        Object systemService = context.getSystemService(Context.WINDOW_SERVICE);
        if (systemService instanceof WindowManager) {
            WindowManager wm = (WindowManager) systemService;
            Point screenSize = new Point();
            wm.getDefaultDisplay().getSize(screenSize);
            screenWidth = screenSize.x;
            screenHeight = screenSize.y;
        }
        init(context, screenWidth, screenHeight);
    }

    /**
     * With the standard constants, masking ACTION_POINTER_2_DOWN and shifting right yields pointer
     * index 1, the second pointer.
     */
    public static int secondPointerIndex() {
        return (MotionEvent.ACTION_POINTER_INDEX_MASK & MotionEvent.ACTION_POINTER_2_DOWN)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

    /**
     * Signed horizontal distance from pointer 0 to pointer 1; computeDeltaY does the same
     * vertically, and both need an event with at least two pointers.
     */
    public static float computeDeltaX(MotionEvent event) {
        final float x1 = event.getX();
        final float x2 = event.getX(secondPointerIndex());
        return x2 - x1;
    }

    public static float computeDeltaY(MotionEvent event) {
        final float y1 = event.getY();
        final float y2 = event.getY(secondPointerIndex());
        return y2 - y1;
    }

    public static boolean isMultiTouch(MotionEvent mEvent) {
        if (mEvent == null) {
            return false;
        }
        return mEvent.getPointerCount() > 1;
    }

    /**
     * When deltaX is within 1e-6 of zero, the angle is plus or minus pi/2, chosen by the sign of
     * deltaX times deltaY, instead of coming from atan2; for example, anchor (100, 200) and
     * current (100, 150) give deltaX 0, product 0, and so pi/2.
     */
    public final double computeFirstAngle(MotionEvent event) {
        float currX = event.getX();
        float currY = event.getY();
        float anchorX = startPoints.x1;
        float anchorY = startPoints.y1;
        float deltaX = anchorX - currX;
        float deltaY = anchorY - currY;

        if (Math.abs(deltaX) < 1e-6f) {
            if (deltaX * deltaY >= 0) {
                return Math.PI / 2;
            } else {
                return -Math.PI / 2;
            }
        }
        return Math.atan2(deltaY, deltaX);
    }

    /**
     * Same as computeFirstAngle, but for pointer index 1 measured against the second anchor in
     * startPoints.
     */
    public final double computeSecondAngle(MotionEvent event) {
        float currX = event.getX(1);
        float currY = event.getY(1);
        float anchorX = startPoints.x2;
        float anchorY = startPoints.y2;
        float deltaX = anchorX - currX;
        float deltaY = anchorY - currY;

        if (Math.abs(deltaX) < 1e-6f) {
            if (deltaX * deltaY >= 0) {
                return Math.PI / 2;
            } else {
                return -Math.PI / 2;
            }
        }
        return Math.atan2(deltaY, deltaX);
    }

    public boolean isPressureStable() {
        // If the previous pressure is negligible, the pressure is not considered
        // stable; otherwise it is judged by the ratio of the current pressure to
        // the previous pressure.
        if (prevPressure < 1e-6) {
            return false;
        }
        // prevPressure comes from the down event, so this is stable when the pressure has kept
        // more than 67 percent of its value at the down event; for example, 0.5 after 0.8 gives
        // 0.625, which is not stable.
        return pressure / prevPressure > 0.67f;
    }

    /**
     * A single-pointer event counts as out of bounds, so a gesture can only become in progress
     * with two pointers inside the area.
     */
    public boolean isOutOfBounds(MotionEvent event) {
        if (!isMultiTouch(event)) {
            return true;
        }
        // If the current point is within boundaries, check the next point.
        if (isOutsideBounds(event.getX(), event.getY())) {
            return true;
        } else {
            return isOutsideBounds(event.getX(secondPointerIndex()), event.getY(secondPointerIndex()));
        }
    }

    public void onTouchEvent(MotionEvent event) {
        if (isIgnoringTouch()) {
            return;
        }

        final int actionCode = event.getActionMasked();

        // The in-progress flag, not the pointer count, chooses the handler.
        if (inProgress) {
            onPointerAction(actionCode, event);
        } else {
            onSingleTouchAction(actionCode, event);
        }
    }

    public abstract boolean isIgnoringTouch();

    public abstract void onGestureUpdate(MotionEvent event);

    public final void recordLastEvent(MotionEvent event) {
        if (lastEvent != null) {
            lastEvent.recycle();
            lastEvent = null;
        }
        // A copy is kept because the incoming event is not owned by this detector; the older copy
        // is recycled first.
        lastEvent = MotionEvent.obtain(event);
    }

    public void onGestureBegin(MotionEvent event) {
        if (downEvent != null) {
            downEvent.recycle();
        }
        // downEvent must be set before updateDeltas, which measures timeDelta and the prev values
        // from it.
        downEvent = MotionEvent.obtain(event);
        setTimeDelta(0);
        updateDeltas(event);
        updateEdgeState(event);
    }

    public final void updateEdgeState(MotionEvent event) {
        startOutOfBounds = isOutOfBounds(event);
        if (!startOutOfBounds) {
            inProgress = true;
        }
    }

    public void updateDeltas(MotionEvent event) {
        // Requires a non-null downEvent, so this may only run between onGestureBegin and reset;
        // each of the two blocks below runs only when its event holds two pointers.
        timeDelta = event.getEventTime() - downEvent.getEventTime();

        if (isMultiTouch(downEvent)) {
            prevDeltaX = computeDeltaX(downEvent);
            prevDeltaY = computeDeltaY(downEvent);
            prevPressure = downEvent.getPressure(downEvent.getActionIndex());
            prevPoints = new PointPair(downEvent.getX(), downEvent.getY(), downEvent.getX(secondPointerIndex()),
                    downEvent.getY(secondPointerIndex()));
        }

        if (isMultiTouch(event)) {
            deltaX = computeDeltaX(event);
            deltaY = computeDeltaY(event);
            pressure = event.getPressure(event.getActionIndex());
            firstAngle = computeFirstAngle(event);
            secondAngle = computeSecondAngle(event);
            currPoints = new PointPair(event.getX(), event.getY(), event.getX(secondPointerIndex()),
                    event.getY(secondPointerIndex()));
        }

        recordLastEvent(event);
    }

    public void updateFocus(MotionEvent event) {
        if (isMultiTouch(event)) {
            float x1 = event.getX();
            float x2 = event.getX(secondPointerIndex());
            // Midpoint of the two pointers; for example, x values 100 and 300 give focusX 200, and
            // a single-pointer event leaves the previous focus in place.
            focusX = (x1 + x2) * 0.5f;
            float y1 = event.getY();
            float y2 = event.getY(secondPointerIndex());
            focusY = (y1 + y2) * 0.5f;
        }
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public float getTimeDeltaSeconds() {
        // A non-positive delta yields 1 second instead of 0, so dividing by the result stays
        // finite; a delta of 250 ms gives 0.25.
        return (timeDelta > 0) ? (timeDelta / 1000.0f) : 1.0f;
    }

    /**
     * Releases both event copies and clears the flags, but leaves multiTouchStarted and the
     * computed deltas and angles as they were.
     */
    public void reset() {
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
        if (lastEvent != null) {
            lastEvent.recycle();
            lastEvent = null;
        }
        inProgress = false;
        startOutOfBounds = false;
        isMoving = false;
    }

    public final void onPointerAction(int actionCode, MotionEvent event) {
        // Remember the pointer positions of the first event of a multi-touch gesture.
        if (!multiTouchStarted) {
            multiTouchStarted = true;
            // Reads index 1 directly, so the event must hold two pointers.
            startPoints = new PointPair(event.getX(), event.getY(), event.getX(1), event.getY(1));
        }
        switch (actionCode) {
            case MotionEvent.ACTION_MOVE:
                onGestureUpdate(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                multiTouchStarted = false;
                // Deltas are refreshed from the lifting event before reset discards the down event
                // that updateDeltas reads.
                updateDeltas(event);
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                multiTouchStarted = false;
                reset();
                break;
            default:
                break;
        }
    }

    public void onSingleTouchAction(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_MOVE:
                // A gesture that began near the edge becomes in progress as soon as a move finds
                // both pointers inside.
                if (startOutOfBounds) {
                    updateEdgeState(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onGestureBegin(event);
                break;
            default:
                break;
        }
    }

    public final boolean isOutsideBounds(float x, float y) {
        // For example, with edgeSlop 24 and maxX 1056, an x of 10 or of 1060 is outside.
        return x < edgeSlop || x > maxX || y < edgeSlop || y > maxY;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public void init(Context context, int screenWidth, int screenHeight) {
        if (context == null) {
            return;
        }

        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // A zero size from the constructor falls back to the display metrics; for example, width
        // 1080 with edgeSlop 24 gives maxX 1056.
        int width = (screenWidth == 0 ? dm.widthPixels : screenWidth);
        int height = (screenHeight == 0 ? dm.heightPixels : screenHeight);
        maxX = width - edgeSlop;
        maxY = height - edgeSlop;
    }

    public void setTimeDelta(long mTimeDelta) {
        this.timeDelta = mTimeDelta;
    }

    public static class PointPair {
        public float x1;

        public float y1;

        public float x2;

        public float y2;

        public PointPair(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;

            this.x2 = x2;
            this.y2 = y2;
        }
    }
}
