/*
 * Draws a square picture centred in a view: a white square with a light grey border, the picture
 * scaled to fit inside it, an optional mask overlay and an optional washed-out error marker. The
 * whole drawing can be rotated about the view centre and shifted vertically. Sizes come from
 * AppConfig when the view is built, and setupAlbum can replace them with the fitted sizes. The
 * three decoration bitmaps and the Paint are static, so they are loaded once and shared by every
 * instance. The setters only change fields; only reset calls invalidate, so other callers must
 * trigger a redraw themselves.
 */
package com.prinero.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prinero.app.AppConfig;
import com.prinero.app.R;
import com.prinero.app.util.BitmapSaver;

public class AlbumView
  extends ImageView
{
  /**
   * These bitmaps are loaded by the first init call and then reused by all later instances.
   */
  private static Bitmap defaultAvatar;
  private static Bitmap mistakeIcon;
  private static Bitmap foodMask;
  /**
   * Shared by all instances; onDraw sets its style and colour before each use because earlier
   * draws leave different settings in it.
   */
  private static Paint paint = null;
  private Activity activity;
  private boolean fitted = false;
  private boolean maskVisible;
  private boolean tipVisible = false;
  private float angle = 0f;
  /**
   * Vertical shift in pixels, added to the backing square, the picture, the mask and the marker,
   * but not to the rotation pivot.
   */
  private int offsetY = 0;
  /**
   * The offsets centre the image square in the view and are recomputed whenever the sizes change.
   */
  int offsetTop = 0;
  int offsetLeft = 0;
  int imageSize = 0;
  int viewHeight = 0;
  int viewWidth = 0;
  
  /**
   * 直接调用接口 初始化
   */
  public AlbumView(Context context)
  {
    super(context);
    init(context);
  }
  
  /**
   * xml加载 初始化
   */
  public AlbumView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }
    
  /**
   * xml加载 格式化样式
   */
  public AlbumView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init(context);
  }
  
  /**
   * 初始化
   */
  private void init(Context context)
  {
    // The cast requires the view to be created with an Activity context; any other Context throws
    // ClassCastException here.
    activity = (Activity) context;
    viewHeight = AppConfig.albumViewHeight; // 控件高度
    viewWidth = AppConfig.albumViewWidth; // 控件宽度
    imageSize = AppConfig.albumImageSize; // 图片边长
    // Integer division truncates. A height of 101 and an image size of 90 give 11 / 2 = 5, leaving
    // one extra pixel below.
    offsetTop = (viewHeight - imageSize) / 2;
    offsetLeft = (viewWidth - imageSize) / 2;
    
    if (paint == null)
    {
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
    }
    
    if (defaultAvatar == null) {
      defaultAvatar = BitmapSaver.loadRawBitmap(activity, R.drawable.head_default_90);
    }
    if (mistakeIcon == null) {
      mistakeIcon = BitmapSaver.loadRawBitmap(activity, R.drawable.ico_tip_mistake);
    }
    if (foodMask == null) {
      foodMask = BitmapSaver.loadRawBitmap(activity, R.drawable.default_food_pic_mask);
    }
  }
  
  /**
   * Switches to the fitted sizes, which gives a square view because width and height use the same
   * value. It does not invalidate, so the new sizes take effect on the next draw.
   */
  public final void setupAlbum()
  {
    fitted = true;
    viewHeight = AppConfig.getFittedViewSize(); // 控件高度
    viewWidth = AppConfig.getFittedViewSize(); // 控件宽度
    imageSize = AppConfig.getFittedImageSize(); // 图片边长
    offsetTop = (viewHeight - imageSize) / 2;
    offsetLeft = (viewWidth - imageSize) / 2;
  }
  
  /**
   * The angle is in degrees, because canvas.rotate takes degrees.
   */
  public final void setTilt(float value)
  {
    this.angle = value;
  }
  
  public final void setOffsetY(int value)
  {
    this.offsetY = value;
  }
  
  public final void markWrong()
  {
    this.tipVisible = true;
  }
  
  /**
   * Clears tilt, offset, mask and error marker, as for a newly shown album.
   */
  public final void reset()
  {
    this.angle = 0f;
    this.offsetY = 0;
    this.maskVisible = false;
    this.tipVisible = false;
    invalidate();
  }
  
  public final void showMask()
  {
    this.maskVisible = true;
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    // The rotation is applied before any drawing, so everything below turns about the view centre.
    // That centre comes from integer halves of the width and height.
    if (angle != 0) {
      canvas.rotate(angle, viewWidth / 2, viewHeight / 2);
    }
    // 绘制底部矩形白底
    Rect rect = new Rect(offsetLeft, offsetTop + offsetY, imageSize + offsetLeft, imageSize + offsetTop + offsetY);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(getContext().getResources().getColor(android.R.color.white));
    canvas.drawRect(rect, paint);
    // 绘制底部矩形边框
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(1f);
    paint.setColor(getResources().getColor(R.color.lightgray));
    canvas.drawRect(rect, paint);
    // 绘制图片正文
    Drawable localDrawable = getDrawable();
    Bitmap srcImage;
    // With no drawable set, the shared default avatar is shown. Any drawable that is set must be a
    // BitmapDrawable for the cast below to succeed.
    if (localDrawable == null) {
      srcImage = defaultAvatar;
    } else {
      srcImage = ((BitmapDrawable) localDrawable).getBitmap();
    }
    Matrix m = new Matrix();
    // CENTER scales uniformly to fit inside the padded image square and centres the result. For
    // example, a 200x100 bitmap in a 90x90 square scales by 0.45 to 90x45, which leaves 22.5
    // pixels above and below.
    m.setRectToRect(new RectF(0, 0, srcImage.getWidth(), srcImage.getHeight()), new RectF(getPaddingLeft() + offsetLeft, getPaddingTop() + offsetTop + offsetY, imageSize - getPaddingRight() + offsetLeft, imageSize - getPaddingBottom() + offsetTop + offsetY), Matrix.ScaleToFit.CENTER);
    canvas.drawBitmap(srcImage, m, paint);
    // 绘制图片mask
    if (maskVisible)
    {
      Matrix m2 = new Matrix();
      m2.setRectToRect(new RectF(0, 0, foodMask.getWidth(), foodMask.getHeight()), new RectF(getPaddingLeft() + offsetLeft, getPaddingTop() + offsetTop + offsetY, imageSize - getPaddingRight() + offsetLeft, imageSize - getPaddingBottom() + offsetTop + offsetY), Matrix.ScaleToFit.CENTER);
      canvas.drawBitmap(foodMask, m2, paint);
    }
    // 绘制图片X号标识
    if (tipVisible)
    {
      paint.setStyle(Paint.Style.FILL);
      // Fills the square with a translucent white over the picture and mask before the marker icon
      // is drawn.
      paint.setColor(getResources().getColor(R.color.transparent_white));
      canvas.drawRect(rect, paint);
      // The icon is placed so that two thirds of it overlaps the square's bottom-right corner. For
      // example, with an imageSize of 90, an offsetTop of 5 and a 30-pixel icon, tipTop is 95 - 30
      // + 10 = 75, so the icon spans 75 to 105 against a square bottom of 95.
      int tipTop = imageSize + offsetTop - mistakeIcon.getHeight() + mistakeIcon.getHeight() / 3;
      int tipLeft = imageSize + offsetLeft - mistakeIcon.getWidth() + mistakeIcon.getWidth() / 3;
      paint.setColor(getResources().getColor(android.R.color.white));
      // offsetY is added only here, because tipTop above was computed without it.
      canvas.drawBitmap(mistakeIcon, tipLeft, tipTop + offsetY, paint);
    }
  }
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
  }
}
