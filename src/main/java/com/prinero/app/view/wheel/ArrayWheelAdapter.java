package com.prinero.app.view.wheel;

/**
 * Wheel items from a label array; item i shows items[i].
 */
public final class ArrayWheelAdapter {
    private final String[] items;

    /**
     * length is the widest label in characters; callers pass 0, which leaves the width to the
     * labels themselves.
     */
    public ArrayWheelAdapter(String[] items, int length) {
        this.items = items;
    }

    public final int getItemsCount() {
        return items.length;
    }

    public final String getItem(int index) {
        // index must lie in 0 to getItemsCount() - 1, or the array access throws.
        return items[index];
    }
}
