/*
 * An image view that overlays crop boxes (CropHighlightView) and turns touches into box selection,
 * moving or resizing. On each scroll, zoom and layout it copies the image's matrix into every box,
 * so the boxes stay drawn over the same image area. The shared CropImageState drives the touch
 * behaviour. When cropDone is set, touches are ignored. When multipleFaces is set, touches only
 * change focus, and lifting the finger commits the focused box as cropBox. setState must be called
 * before the first touch. Hit-test codes act as bit flags: 1 means a miss, 32 means move, and the
 * other bits choose which edges grow.
 */
package com.prinero.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.prinero.app.AppConfig;
import com.prinero.app.util.CropImageState;

import java.util.ArrayList;
import java.util.Iterator;

public class CropImageView extends ImageViewTouchBase
{
  /**
   * Order matters: both hit searches take the first matching box, so earlier boxes win when boxes
   * overlap.
   */
  public ArrayList<CropHighlightView> boxes = new ArrayList<CropHighlightView>();
  /**
   * The last touch position in view pixels, used to turn each move event into a delta since the
   * previous event.
   */
  float lastX;
  float lastY;
  /**
   * The hit code recorded on ACTION_DOWN, read by each ACTION_MOVE while activeBox is set.
   */
  int activeHandle;
  /**
   * The box being dragged. It is null between gestures and in multi-face mode.
   */
  CropHighlightView activeBox = null;
  private CropImageState state;

  public CropImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Unfocuses every box, then focuses the first box whose hitTest is not 1. A result of 1 counts as a
   * miss.
   */
  private void selectBox(MotionEvent event)
  {
    int i = 0;

    // 将box全部置隐藏
    for (int j = 0; j < boxes.size(); j++)
    {
      CropHighlightView box = boxes.get(j);
      box.focused = false;
      box.updateDrawRect();
    }

    // 找到一个可用的box
    final float x = event.getX();
    final float y = event.getY();
    // The search stops at the first box whose hitTest is not a miss, so at most one box ends up
    // focused.
    while (i < boxes.size())
    {
      final CropHighlightView box = boxes.get(i);
      if (box.hitTest(x, y) == 1)
      {
        i++;
        continue;
      } else {
        if (!box.focused) {
          box.focused = true;
          box.updateDrawRect();
        }
        break;
      }
    }

    // 通知重绘
    invalidate();
  }

  /**
   * Pans the image so the box's drawRect comes back within the view's edges. For example, a
   * drawRect.left of -20 with getLeft() at 0 gives deltaX = 20.
   */
  private void keepInView(CropHighlightView box)
  {
    final Rect drawRect = box.drawRect;
    int deltaX = Math.max(0, getLeft() - drawRect.left);
    int rightDelta = Math.min(0, getRight() - drawRect.right);
    int deltaY = Math.max(0, getTop() - drawRect.top);
    int bottomDelta = Math.min(0, getBottom() - drawRect.bottom);
    // The right or bottom correction is used only when the left or top one is zero, so if a box
    // overflows both sides, the left and top overflow decides.
    if (deltaX == 0) {
      deltaX = rightDelta;
    }
    if (deltaY == 0) {
      deltaY = bottomDelta;
    }

    if ((deltaX != 0) || (deltaY != 0)) {
      panBy(deltaX, deltaY);
    }
  }

  /**
   * Picks a scale that makes the box fill 60 percent of the view along its tighter axis, never
   * zooming out below 1. For example, a 1000x800 view, a 500x200 box and a current scale of 1 give
   * ratios 2 and 4, so the scale is min(1.2, 2.4) = 1.2.
   */
  private void zoomToBox(CropHighlightView box)
  {
    Rect drawRect = box.drawRect;
    float width = drawRect.width();
    float height = drawRect.height();
    float ratioX = getWidth() / width;
    float ratioY = getHeight() / height;
    float scale = Math.max(1.0F, Math.min(ratioX * 0.6F, ratioY * 0.6F) * getScale());
    float change = Math.abs(scale - getScale()) / scale;

    // The change is measured relative to the target scale: (1.2 - 1) / 1.2 = 0.167 zooms, while
    // changes of 0.1 or less are skipped. The box is still kept in view either way.
    if (change > 0.1D) {
      // cropRect is in image coordinates, so its centre is mapped through the image matrix to the
      // screen point that the zoom centres on.
      float[] center = { box.cropRect.centerX(), box.cropRect.centerY() };
      getImageMatrix().mapPoints(center);
      zoomTo(scale, center[0], center[1]);
    }

    keepInView(box);
  }

  @Override
  protected final void onScroll(float dx, float dy)
  {
    super.onScroll(dx, dy);

    // Each box's matrix gets the same translation as the image, so the boxes move with it.
    for (int i = 0; i < boxes.size(); i++)
    {
      CropHighlightView box = boxes.get(i);
      box.imageMatrix.postTranslate(dx, dy);
      box.updateDrawRect();
    }
  }

  @Override
  protected final void onZoom(float scale, float centerX, float centerY)
  {
    super.onZoom(scale, centerX, centerY);

    // Each box takes a copy of the whole image matrix instead of applying the scale step, which
    // keeps the boxes exactly in step with the image.
    Iterator iterator = this.boxes.iterator();
    while (iterator.hasNext())
    {
      CropHighlightView box = (CropHighlightView)iterator.next();
      box.imageMatrix.set(getImageMatrix());
      box.updateDrawRect();
    }
  }

  public final void setState(CropImageState cropImageState)
  {
    this.state = cropImageState;
  }

  /**
   * New boxes go at the end of the list, so in hit tests they lose to boxes added earlier.
   */
  public final void addBox(CropHighlightView box)
  {
    this.boxes.add(box);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    for (int i = 0; i < boxes.size(); i++)
    {
      CropHighlightView box = boxes.get(i);
      // Boxes marked hidden, the ones not chosen after a multi-face pick, are not drawn.
      if (box.hidden) continue;
      // 裁剪保存画布
      canvas.save();
      // 绘制边框路径Path
      Path localPath = new Path();
      // 如果box未选中
      if (!box.focused)
      {
        // 绘制黑色边框
        box.framePaint.setColor(Color.BLACK);
        canvas.drawRect(box.drawRect, box.framePaint);
      }
      else
      {
        Rect localRect = new Rect();
        // The box view's full drawing area, which is dimmed outside the box shape below.
        box.view.getDrawingRect(localRect);
        if (box.isCircle)
        {
          float width = box.drawRect.width();
          float height = box.drawRect.height();
          // The circle is centred in drawRect and its radius is half the width; the height affects
          // only the centre.
          localPath.addCircle(box.drawRect.left + width / 2.0F, height / 2.0F + box.drawRect.top, width / 2.0F, Path.Direction.CW);
          box.framePaint.setColor(-1112874);
        }
        else
        {
          localPath.addRect(new RectF(box.drawRect), Path.Direction.CW);
          box.framePaint.setColor(-30208);
          // 移出边框颜色
          box.framePaint.setColor(Color.TRANSPARENT);
          // 绘制裁剪框
          box.cropFrame.setBounds(box.drawRect.left - 1, box.drawRect.top - 1, box.drawRect.right + 1, box.drawRect.bottom + 1);
          // The crop frame drawable is drawn one pixel outside drawRect on every side.
          box.cropFrame.draw(canvas);
        }
        // The DIFFERENCE clip removes the box shape, so the fill below darkens only the area
        // around the box.
        canvas.clipPath(localPath, Region.Op.DIFFERENCE);

        // 绘制半透明
        if (box.focused) {
          canvas.drawRect(localRect, box.dimPaint);
        } else {
          canvas.drawRect(localRect, box.shadePaint);
        }

        // Restoring drops the clip, so the outline path is drawn over the box edge itself. For a
        // rectangle, the frame paint was set to transparent above.
        canvas.restore();
        canvas.drawPath(localPath, box.framePaint);
      }

      // 打印尺寸文字
      if (AppConfig.showCropSize)
      {
        // Shows the crop size in image units, rounded: for example, 200.4 by 150.6 becomes
        // "200X151".
        String str = Math.round(box.cropRect.width()) + "X" + Math.round(box.cropRect.height());
        // Integer division happens before the conversion to float, so an 800-pixel-tall view puts
        // the text baseline at 100.
        float y = 1 * box.view.getHeight() / 8;
        float x = (box.view.getWidth() - box.textPaint.measureText(str)) / 2F;
        canvas.drawText(str, x, y, box.textPaint);
      }
    }
  }

  /**
   * Box matrices are reset from the image matrix only once a bitmap is shown. Focused boxes are
   * then zoomed to.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    if (bitmapDisplayed.bitmap != null)
    {
      Iterator iterator = this.boxes.iterator();
      while (iterator.hasNext())
      {
        CropHighlightView box = (CropHighlightView)iterator.next();
        box.imageMatrix.set(getImageMatrix());
        box.updateDrawRect();
        if (!box.focused) continue;
        zoomToBox(box);
      }
    }
  }

  /**
   * Returns true for every event while the crop is not done, so this view keeps receiving the rest
   * of the gesture.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    CropImageState currentState = this.state;
    // Once the crop is done, returning false leaves touches unconsumed and nothing changes.
    if (currentState.cropDone)
      return false;

    switch (event.getAction())
    {
      case MotionEvent.ACTION_DOWN:
          // In multi-face mode a press only refocuses a box under the finger; no box becomes
          // active for dragging.
          if (currentState.multipleFaces)
          {
            selectBox(event);
          }
          else
          {
            // In single-box mode the first box not missed becomes active. Code 32 selects Move,
            // and every other non-miss code selects Grow.
            int index = 0;
            while (index < this.boxes.size())
            {
                CropHighlightView box = this.boxes.get(index);
                int hit = box.hitTest(event.getX(), event.getY());
                if (hit != 1)
                {
                    this.activeHandle = hit;
                    this.activeBox = box;
                    // The press point becomes the reference for the first move delta.
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    if (hit == 32) {
                      this.activeBox.setMode(ModifyMode.Move);
                    } else {
                      this.activeBox.setMode(ModifyMode.Grow);
                    }
                    break;
                }
                index++;
            }
          }
          break;
      case MotionEvent.ACTION_UP:
          if (currentState.multipleFaces)
          {
            int index = 0;
            while (index < this.boxes.size())
            {
                CropHighlightView box = this.boxes.get(index);
                if (!box.focused) {
                    ++index; continue;
                }
                // The first focused box becomes the crop box. All others are marked hidden so
                // onDraw skips them, and multi-face mode ends.
                currentState.cropBox = box;
                for (int other = 0; other < this.boxes.size(); other++) {
                    if (other != index) {
                        this.boxes.get(other).hidden = true;
                    }
                }
                zoomToBox(box);
                // This writes to the same object as currentState, so the next touch is handled in
                // single-box mode.
                this.state.multipleFaces = false;
                // Returning here skips the centerImage call at the end. If no box is focused, the
                // loop falls through to the normal reset below.
                return true;
            }
          }
          else if (this.activeBox != null)
          {
            // After a drag, the view zooms to the edited box and the box leaves its Move or Grow
            // mode.
            zoomToBox(this.activeBox);
            this.activeBox.setMode(ModifyMode.None);
          }
          // Clearing the active box means stray moves after the lift change nothing until the next
          // press.
          this.activeBox = null;
          break;

      case MotionEvent.ACTION_MOVE:
          if (currentState.multipleFaces)
          {
            selectBox(event);
          }
          else if (this.activeBox != null)
          {
            CropHighlightView box = this.activeBox;
            int handle = this.activeHandle;

            float dx = event.getX() - this.lastX;
            float dy = event.getY() - this.lastY;
            // The box's current screen rectangle. The ratio of cropRect to this rectangle converts
            // screen pixels into image units.
            Rect displayRect = box.computeDisplayRect();
            if (handle != 1)
            {
              if (handle == 32)
              {
                // 移动裁剪框
                float moveX = dx * (box.cropRect.width() / displayRect.width());
                // For example, with a cropRect 200 units wide shown 400 pixels wide, a 10-pixel
                // drag moves the box 5 units.
                float moveY = dy * (box.cropRect.height() / displayRect.height());
                // The old screen rectangle is kept so the union with the new one, widened by 10
                // pixels at 585, redraws both the old and new positions.
                Rect invalidRect = new Rect(box.drawRect);
                box.cropRect.offset(moveX, moveY);
                // Clamps the box back inside imageRect, left and top first, then right and
                // bottom.
                float finalX = Math.max(0.0F, box.imageRect.left - box.cropRect.left);
                float finalY = Math.max(0.0F, box.imageRect.top - box.cropRect.top);
                box.cropRect.offset(finalX, finalY);
                finalX = Math.min(0.0F, box.imageRect.right - box.cropRect.right);
                finalY = Math.min(0.0F, box.imageRect.bottom - box.cropRect.bottom);
                box.cropRect.offset(finalX, finalY);
                box.drawRect = box.computeDisplayRect();
                invalidRect.union(box.drawRect);
                invalidRect.inset(-10, -10);
                box.view.invalidate(invalidRect);
              }
              else
              {
                // 根据拖动的边计算缩放量
                float growY = (handle & 0x18) == 0 ? 0.0F : dy;
                // Vertical growth is used only when bit 8 or 16 is set, horizontal growth only
                // when bit 2 or 4 is set. Bits 2 and 8 then flip the sign.
                float growX = ((handle & 6) == 0 ? 0.0F : dx) * (box.cropRect.width() / displayRect.width());
                float scaledY = box.cropRect.height() / displayRect.height() * growY;
                // finalX and finalY are amounts per side, because inset applies them to both
                // edges. For example, with handle 4, dx = 10 and a ratio of 0.5, finalX is 5 and
                // the width grows by 10 units.
                float finalX = growX * ((handle & 2) != 0 ? -1 : 1);
                float finalY = ((handle & 8) != 0 ? -1 : 1) * scaledY;

                if (box.fixedRatio)
                {
                    // Fixed-ratio crops keep aspectRatio by deriving one axis from the other.
                    if (finalX != 0.0F)
                      finalY = finalX / box.aspectRatio;
                    else if (finalY != 0.0F)
                      finalX = box.aspectRatio * finalY;
                }

                // The resize works on a copy, so cropRect changes only if the result passes the
                // minSize check.
                RectF newRect = new RectF(box.cropRect);
                // inset grows both sides equally, so the growth is capped at half the remaining
                // room in imageRect.
                if ((finalX > 0.0F) && (newRect.width() + 2.0F * finalX > box.imageRect.width()))
                {
                    // For example, with an imageRect 100 wide, a cropRect 80 wide and finalX 15,
                    // 80 + 30 exceeds 100, so finalX becomes 10 and the width becomes exactly 100.
                    finalX = (box.imageRect.width() - newRect.width()) / 2.0F;
                    if (box.fixedRatio)
                      finalY = finalX / box.aspectRatio;
                }
                if ((finalY > 0.0F) && (newRect.height() + 2.0F * finalY > box.imageRect.height()))
                {
                    finalY = (box.imageRect.height() - newRect.height()) / 2.0F;
                    if (box.fixedRatio)
                      finalX = box.aspectRatio * finalY;
                }
                newRect.inset(-finalX, -finalY);

                // The minimum size is 25 units. For fixed-ratio crops the minimum height is divided by
                // aspectRatio.
                if (newRect.width() < 25.0F)
                {
                    // For example, a width of 20 is inset by -2.5 on each side, giving 25.
                    newRect.inset(-(25.0F - newRect.width()) / 2.0F, 0.0F);
                }
                float minHeight;
                if (box.fixedRatio)
                {
                    minHeight = 25.0F / box.aspectRatio;
                }
                else
                {
                    minHeight = 25.0F;
                }
                if (newRect.height() < minHeight)
                {
                    newRect.inset(0.0F, -(minHeight - newRect.height()) / 2.0F);
                }
                // After resizing, the rect is shifted, not shrunk, back inside imageRect.
                if (newRect.left < box.imageRect.left)
                {
                    newRect.offset(box.imageRect.left - newRect.left, 0.0F);
                }
                else if (newRect.right > box.imageRect.right)
                {
                    newRect.offset(-(newRect.right - box.imageRect.right), 0.0F);
                }

                if (newRect.top < box.imageRect.top)
                {
                    newRect.offset(0.0F, box.imageRect.top - newRect.top);
                }
                else if (newRect.bottom > box.imageRect.bottom)
                {
                    newRect.offset(0.0F, -(newRect.bottom - box.imageRect.bottom));
                }
                // When minSize is positive, any resize whose smaller side falls below it is
                // dropped.
                if ((box.minSize <= 0) || !(Math.min(newRect.width(), newRect.height()) < box.minSize))
                {
                    // If the resize is rejected, lastX and lastY still update below, so the finger
                    // movement of that event is dropped rather than carried over.
                    box.cropRect.set(newRect);
                    box.drawRect = box.computeDisplayRect();
                    box.view.invalidate();
                }
              }
            }
            this.lastX = event.getX();
            this.lastY = event.getY();
            // Every move with an active box also pans the image to keep that box on screen.
            keepInView(this.activeBox);
          }
          break;
      default:
          break;
    }
    switch (event.getAction())
    {
      case MotionEvent.ACTION_UP:
        // centerImage comes from the base class and runs after every lift and move that reaches
        // this point.
        centerImage();
        break;
      case MotionEvent.ACTION_MOVE:
        centerImage();
        break;
      default:
        break;
    }

    return true;
  }
}
