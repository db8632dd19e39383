package com.prinero.app.view.wheel;

/**
 * Told when a wheel's current item has changed.
 */
public interface WheelChangeListener {
    /**
     * Called after the new current item is set and before the wheel redraws.
     */
    void onChanged();
}
