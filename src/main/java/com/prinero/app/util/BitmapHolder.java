/*
 * Pairs a bitmap with a rotation in degrees and reports the width and height the image has once
 * that rotation is applied.
 */
package com.prinero.app.util;

import android.graphics.Bitmap;

public final class BitmapHolder {
    public int rotation;
    public Bitmap bitmap;

    public BitmapHolder(Bitmap b) {
        bitmap = b;
        rotation = 0;
    }

    private boolean isRotated() {
        // An odd number of quarter turns swaps the sides: 90 or 270 give 1 or 3 and count as
        // rotated, 180 gives 2 and does not, and values under 90 such as 45 count as unrotated.
        return rotation / 90 % 2 != 0;
    }

    public final int getDisplayWidth() {
        return isRotated() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public final int getDisplayHeight() {
        return isRotated() ? bitmap.getWidth() : bitmap.getHeight();
    }
}
