/*
 * Mutable record of one touch pointer, holding its MotionEvent properties and coordinates
 * alongside position, movement delta, down state, action and timing.
 */
package dev.talbera.atvtoolsserver;

import android.view.InputDevice;
import android.view.MotionEvent;

public final class PointerState {
    public final MotionEvent.PointerProperties properties;
    public final MotionEvent.PointerCoords coords;
    public boolean down;
    public float x;
    public float y;
    public float deltaX;
    public float deltaY;
    public int action;
    public boolean moved;

    public float stepDistance = 200;
    public long downTime;
    public float touchMajor = 0.3f;
    public float touchMinor = 0.3f;

    public int source = InputDevice.SOURCE_TOUCHSCREEN;

    /**
     * Keeps the given objects by reference and copies their x and y as the starting position.
     */
    public PointerState(MotionEvent.PointerProperties properties, MotionEvent.PointerCoords coords) {
        this.properties = properties;
        this.coords = coords;
        this.x = coords.x;
        this.y = coords.y;
    }
}
