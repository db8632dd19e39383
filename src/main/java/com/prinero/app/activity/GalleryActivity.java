/*
 * Shows the photos passed in the launching intent in a full-screen pager, starting at a given
 * index. The EXTRA_GALLERY_SHOW_FROM source picks the bottom controls: Chat hides the menu,
 * EncounterUtils turns the button into a report button, and Default turns it into a delete button.
 * Click listeners lead to confirmation dialogs, whose confirm listeners are built around
 * showReportDialog or showDeleteDialog. reportPhoto and deletePhoto start a task on
 * currentPhotoUrl with a callback. On back, the photo list is returned to the caller as the
 * result.
 */
package com.prinero.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.prinero.app.BaseActivity;
import com.prinero.app.R;
import com.prinero.app.task.AlbumPhotoDeleteTask;
import com.prinero.app.task.AlbumPhotoAddTask;
import com.prinero.app.util.DialogUtils;
import com.prinero.app.view.photoview.HackyViewPager;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity {
  HackyViewPager pager;
  GalleryPagerAdapter pagerAdapter;
  TextView sourceView;
  TextView currentView;
  private int startIndex;
  ArrayList photos;
  /**
   * A missing extra in onCreate falls back to Default.
   */
  private ActivitySource showFrom = ActivitySource.Default;
  private Button deleteButton;
  int currentPosition;
  /**
   * Starts null. The report and delete actions do nothing while it is null or empty.
   */
  String currentPhotoUrl = null;

  static void showReportDialog(GalleryActivity activity) {
    DialogUtils.createDialog(activity, new GalleryReportConfirmListener(activity), null,
        R.string.me_sex_warning, R.string.gallery_reportinfo, R.string.ok,
        R.string.cancel);
  }

  static void showDeleteDialog(GalleryActivity activity) {
    DialogUtils.createDialog(activity, new GalleryDeleteConfirmListener(activity), null,
        R.string.me_sex_warning, R.string.gallery_deleteinfo, R.string.ok,
        R.string.cancel);
  }

  static void reportPhoto(GalleryActivity activity) {
    // Nothing is sent when no current photo URL is set.
    if (!TextUtils.isEmpty(activity.currentPhotoUrl)) {
      new AlbumPhotoAddTask(activity, new GalleryReportCallback(activity))
          .execute(activity.currentPhotoUrl);
    }
  }

  static void deletePhoto(GalleryActivity activity) {
    if (!TextUtils.isEmpty(activity.currentPhotoUrl)) {
      new AlbumPhotoDeleteTask(activity, new GalleryDeleteCallback(activity))
          .execute(activity.currentPhotoUrl);
    }
  }

  public final void finishWithResult() {
    Intent data = new Intent();
    // The list goes back under the same key it arrived by, so the caller reads it the same way.
    data.putExtra("EXTRA_GALLERY_PHOTOS", this.photos);
    // RESULT_OK is always sent, whether or not anything was reported or deleted.
    setResult(RESULT_OK, data);
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The fullscreen flag hides the status bar.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_gallery);

    // photos and startIndex are read only when the extra is present. Otherwise photos stays null
    // and the check below closes the activity.
    if (getIntent() != null
        && getIntent().getSerializableExtra("EXTRA_GALLERY_PHOTOS") != null) {
      photos = (ArrayList) getIntent().getExtras().get("EXTRA_GALLERY_PHOTOS");
      startIndex = getIntent().getIntExtra("EXTRA_GALLERY_PHOTOS_INDEX", 0);
    }

    // A missing or empty list ends the activity before any view lookup or adapter setup.
    if (photos == null || photos.size() == 0) {
      finish();
      return;
    }
    showFrom = (ActivitySource) getIntent().getSerializableExtra(
        "EXTRA_GALLERY_SHOW_FROM");
    if (showFrom == null) {
      showFrom = ActivitySource.Default;
    }
    // A source other than the three checked leaves the button with its layout defaults and no
    // listener from here.
    if (showFrom == ActivitySource.Chat) {
      findViewById(R.id.layoutmenu).setVisibility(View.GONE);
    }
    if ((showFrom == ActivitySource.EncounterUtils)) {
      deleteButton = (Button) findViewById(R.id.delete);
      deleteButton.setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.selector_butn_reportphoto, 0, 0, 0);
      deleteButton.setOnClickListener(new GalleryReportClickListener(this));
    }
    if ((showFrom == ActivitySource.Default)) {
      deleteButton = (Button) findViewById(R.id.delete);
      deleteButton.setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.selector_butn_deletephoto, 0, 0, 0);
      deleteButton.setOnClickListener(new GalleryDeleteClickListener(this));
    }
    pager = (HackyViewPager) findViewById(R.id.pager);
    sourceView = (TextView) findViewById(R.id.Source);
    currentView = (TextView) findViewById(R.id.Current);
    // The activity is passed twice, both as Context and as the adapter's second argument.
    pagerAdapter = new GalleryPagerAdapter(this, this);
    pagerAdapter.setPhotos(photos);
    pager.setAdapter(pagerAdapter);
    // startIndex defaults to 0 when the index extra is absent.
    pager.setCurrentItem(startIndex);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back sets the result and finishes, then still hands the key to the superclass, whose
      // return value is passed on.
      finishWithResult();
    }
    return super.onKeyDown(keyCode, event);
  }
}
