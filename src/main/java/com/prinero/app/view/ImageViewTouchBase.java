package com.prinero.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prinero.app.util.BitmapHolder;

/**
 * Image view that shows a bitmap through two matrices: the base matrix fits the bitmap into the
 * view, and the supplementary matrix holds the user's zoom and pan on top of it.
 */
public abstract class ImageViewTouchBase extends ImageView {
  private final Matrix baseMatrix = new Matrix();
  private final Matrix suppMatrix = new Matrix();
  private final Matrix displayMatrix = new Matrix();
  /**
   * Reused buffer for getValues, so reading the scale allocates nothing.
   */
  private final float[] matrixValues = new float[9];
  public final BitmapHolder bitmapDisplayed = new BitmapHolder(null);
  public final Handler handler = new Handler();
  // Set when a bitmap arrives before the view has a size; run from onLayout.
  private Runnable onLayoutRunnable = null;
  private float maxZoom = 1F;

  public ImageViewTouchBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // ImageView applies setImageMatrix only with the MATRIX scale type.
    setScaleType(ImageView.ScaleType.MATRIX);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Cleared before running, so a showBitmap inside it that finds no width yet can queue itself
    // again.
    Runnable r = onLayoutRunnable;
    if (r != null) {
      onLayoutRunnable = null;
      r.run();
    }
    // Refits on every layout so a size change keeps the bitmap fitted; the user's zoom and pan in
    // suppMatrix are kept.
    if (bitmapDisplayed.bitmap != null) {
      fitBaseMatrix(bitmapDisplayed.bitmap);
      setImageMatrix(getDisplayMatrix());
    }
  }

  public final void setCropBitmap(Bitmap bitmap) {
    showBitmap(new BitmapHolder(bitmap), true);
  }

  /**
   * Shows the bitmap fitted to the view; reset also drops the zoom and pan. Before the view has a
   * width this waits for the first layout.
   */
  public final void showBitmap(BitmapHolder holder, boolean reset) {
    if (getWidth() <= 0) {
      // Only the latest request is kept; an earlier queued one is replaced.
      onLayoutRunnable = new BitmapSetRunnable(this, holder, reset);
      return;
    }
    if (holder.bitmap != null) {
      fitBaseMatrix(holder.bitmap);
    } else {
      // With no bitmap the base matrix falls back to identity.
      baseMatrix.reset();
    }
    setImageBitmap(holder.bitmap);
    bitmapDisplayed.bitmap = holder.bitmap;
    bitmapDisplayed.rotation = holder.rotation;
    if (reset) {
      suppMatrix.reset();
    }
    // For the zoom cap below: a 2000x1000 bitmap in a 500x500 view gives max(4, 2) * 4 = 16.
    setImageMatrix(getDisplayMatrix());
    // Zoom stops where one bitmap pixel covers four screen pixels.
    maxZoom = holder.bitmap == null ? 1F : Math.max(1F,
        Math.max(holder.bitmap.getWidth() / (float) getWidth(), holder.bitmap.getHeight() / (float) getHeight()) * 4);
  }

  // Scales the bitmap to fit the view (at most 2x) and centers it.
  private void fitBaseMatrix(Bitmap bitmap) {
    float w = bitmap.getWidth();
    float h = bitmap.getHeight();
    // Example: a 100x50 bitmap in a 400x300 view gets scale min(2, 2) = 2, is drawn 200x100 and is
    // shifted by (100, 100).
    float scale = Math.min(Math.min(getWidth() / w, 2F), Math.min(getHeight() / h, 2F));
    baseMatrix.reset();
    baseMatrix.postScale(scale, scale);
    baseMatrix.postTranslate((getWidth() - w * scale) / 2F, (getHeight() - h * scale) / 2F);
  }

  private Matrix getDisplayMatrix() {
    displayMatrix.set(baseMatrix);
    displayMatrix.postConcat(suppMatrix);
    return displayMatrix;
  }

  /** The user's zoom factor; 1 means the bitmap is just fitted. */
  public final float getScale() {
    suppMatrix.getValues(matrixValues);
    // Reads only the x scale; suppMatrix is only ever scaled equally in x and y, so x stands for
    // both.
    return matrixValues[Matrix.MSCALE_X];
  }

  /**
   * Centers the bitmap where it is smaller than the view, otherwise pulls its edges back to the
   * view's edges.
   */
  public final void centerImage() {
    if (bitmapDisplayed.bitmap == null) {
      return;
    }
    RectF rect = new RectF(0, 0, bitmapDisplayed.bitmap.getWidth(), bitmapDisplayed.bitmap.getHeight());
    getDisplayMatrix().mapRect(rect);
    float deltaX = centerDelta(rect.left, rect.right, getWidth());
    float deltaY = centerDelta(rect.top, rect.bottom, getHeight());
    if (deltaX != 0 || deltaY != 0) {
      onScroll(deltaX, deltaY);
      setImageMatrix(getDisplayMatrix());
    }
  }

  /**
   * Example with size 500: span 100..300 gives 50, span 20..620 gives -20, and span -50..600 gives
   * 0.
   */
  private static float centerDelta(float start, float end, int size) {
    if (end - start < size) {
      return (size - (end - start)) / 2 - start;
    } else if (start > 0) {
      return -start;
    } else if (end < size) {
      return size - end;
    }
    return 0;
  }

  public final void panBy(int dx, int dy) {
    onScroll(dx, dy);
    setImageMatrix(getDisplayMatrix());
  }

  /** Moves the image by dx, dy; subclasses move what they draw over it along. */
  protected void onScroll(float dx, float dy) {
    suppMatrix.postTranslate(dx, dy);
  }

  public final void zoomTo(float scale, float centerX, float centerY) {
    // The cap applies only through zoomTo; onZoom itself does not limit the scale.
    onZoom(Math.min(scale, maxZoom), centerX, centerY);
  }

  /** Zooms to scale about the given point, then recenters. */
  protected void onZoom(float scale, float centerX, float centerY) {
    // Turns the target scale into a step from the current one; going from 2 to 3 gives 1.5.
    float delta = scale / getScale();
    suppMatrix.postScale(delta, delta, centerX, centerY);
    setImageMatrix(getDisplayMatrix());
    // Recentering after the zoom keeps a zoomed-out image centered and stops a zoomed-in one from
    // leaving gaps at the edges.
    centerImage();
  }
}
