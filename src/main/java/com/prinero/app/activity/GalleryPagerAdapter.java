package com.prinero.app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinero.app.R;
import com.prinero.app.model.Photo;
import com.prinero.app.util.AppUtils;
import com.prinero.app.view.photoview.PhotoView;

import java.util.ArrayList;

/**
 * Pages one full-screen photo per list entry, and keeps the activity's counter, caption and
 * current URL in step with the shown page.
 */
public class GalleryPagerAdapter extends PagerAdapter {
  private Context context;
  private ArrayList photos;
  final GalleryActivity activity;

  public GalleryPagerAdapter(GalleryActivity activity,
      Context context) {
    this.activity = activity;
    // Keeps the application context so the adapter does not hold on to an activity context.
    this.context = context.getApplicationContext();
  }

  public final void setPhotos(ArrayList photos) {
    this.photos = photos;
  }

  public void destroyItem(ViewGroup container, int position,
      Object object) {
    View view = (View) object;
    ImageView imageView = (ImageView) view.findViewById(R.id.image);
    Drawable drawable = imageView.getDrawable();
    if ((drawable instanceof BitmapDrawable)) {
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      // Recycles the bitmap when the page leaves, to free memory early; it must not be drawn
      // again.
      bitmap.recycle();
    }
    container.removeView(view);
  }

  public int getCount() {
    // Assumes setPhotos was called first; a null list throws here.
    return this.photos.size();
  }

  public int getItemPosition(Object object) {
    // Every page is rebuilt on notifyDataSetChanged, which lets deletions show.
    return POSITION_NONE;
  }

  public Object instantiateItem(ViewGroup container, int position) {
    View view = this.activity.getLayoutInflater().inflate(
        R.layout.item_gallery, null);
    PhotoView photoView = (PhotoView) view
        .findViewById(R.id.image);
    View progressView = view.findViewById(R.id.progress);
    try {

      Photo photo = (Photo) this.photos.get(position);
      // Images are decoded at about 512x512 to bound memory per page.
      com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(512, 512);

      com.nostra13.universalimageloader.core.ImageLoader imageLoader = this.activity.imageLoader;
      imageLoader.loadImage(AppUtils.checkNotEmpty(photo.getPath()), imageSize,
          new PhotoLoadListener(this, progressView, photoView,
              view));
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }

    photoView.setOnPhotoTapListener(new PhotoViewTapListener(this));
    view.setOnClickListener(new PhotoPageClickListener(this));
    ((ViewPager) container).addView(view, 0);

    return view;
  }

  public boolean isViewFromObject(View view, Object object) {
    return view == ((View) object);
  }

  public void setPrimaryItem(View view, int position, Object object) {
    // Shows a 1-based counter, e.g. position 0 of 5 shows "1/5".
    this.activity.currentView.setText(1 + position + "/" + getCount());
    this.activity.currentPosition = position;
    // Guards against the list shrinking after a delete while the pager still reports an old
    // position.
    if ((this.activity.photos != null) && (this.activity.photos.size() > 0)
        && (position < this.activity.photos.size())) {
      Photo photo = (Photo) this.activity.photos.get(position);
      // The thumb, not the full path, is what report and delete send.
      this.activity.currentPhotoUrl = photo.getThumb();
      this.activity.sourceView.setText(photo.getUrl());
    }

  }
}
