/*
 * Loads a photo file, downsamples it against the upload size, rotates it by its EXIF angle plus
 * the user's rotation, and shows it in a CropImageView with a crop box. Each rotate tap rebuilds
 * the view from the file. uploadCrop then routes the cropped file by uploadType: 1 uploads it as
 * an avatar, 2 as an album photo, and any other type returns its path as the activity result.
 * Types 2 and 4 get no crop box.
 */
package com.prinero.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.app.BaseActivity;
import com.prinero.app.R;
import com.prinero.app.dialog.LoadingDialog;
import com.prinero.app.task.AvatarUploadTask;
import com.prinero.app.task.AlbumPhotoUploadTask;
import com.prinero.app.util.BitmapSaver;
import com.prinero.app.util.CropImageState;
import com.prinero.app.util.ProgressTaskRunnable;
import com.prinero.app.view.CropHighlightView;
import com.prinero.app.view.CropImageView;

import java.io.File;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from EXTRA_UPLOAD_TYPE with default 0; it picks both whether a crop box is shown and
	 * where the cropped file goes.
	 */
	int uploadType;
	String photoSource;
	
	private TextView titleView;
	private TextView leftButton;
	TextView rightButton;
	private File photoFile;
	/**
	 * Pixel size handed to the bitmap loader and the crop state; onCreate sets it from the intent,
	 * defaulting to 640.
	 */
	int uploadSize = 0;

	private boolean keepAspect = true;
	private boolean detectFaces = false;
	/**
	 * Degrees added to the EXIF rotation, changed by 90 per tap and never wrapped, so four
	 * clockwise taps give 360.
	 */
	private int rotation = 0;

	boolean cropAllowed = true;
	
	private CropImageView cropView;
	Bitmap bitmap;
	File cropFile;
	LoadingDialog progressDialog = null;
	
	private View rotateClockwiseButton;
	private View rotateAntiClockwiseButton;

	private LinearLayout imageContainer;
	private LinearLayout.LayoutParams cropParams;
	CropImageState cropHelper;
	
	/**
	 * Drops the previous bitmap, view and crop state and rebuilds them from the original file, so
	 * the view always shows the file rotated by the total angle rather than a rotated copy of an
	 * earlier result. finish is called when loading or rotating yields no bitmap.
	 */
	private void setupCropView() {
		if (bitmap != null) {
			bitmap = null;
		}
		
		if (cropView != null) {
			cropView = null;
		}
		
		if (cropHelper != null) {
			cropHelper = null;
		}

		bitmap = BitmapSaver.loadSampledBitmap(photoFile, uploadSize);
		int rotate = BitmapSaver.getExifRotation(photoFile) + rotation;
		bitmap = BitmapSaver.rotateBitmap(bitmap, rotate);

		if (bitmap == null) {
			this.finish();
		}

		cropView = new CropImageView(this, null);
		cropView.setImageBitmap(bitmap);
		cropView.setCropBitmap(bitmap);

		cropParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The container is emptied first so that only one crop view exists after a rotation.
		imageContainer.removeAllViews();
		imageContainer.addView(cropView, cropParams);

		cropHelper = new CropImageState(this, cropView, uploadSize, keepAspect, detectFaces);
		
		// A crop box is set up only for a loaded bitmap on an upload type that allows cropping.
		if (bitmap != null && cropAllowed) {
			CropImageState helper = cropHelper;
			helper.bitmap = bitmap;
			if (helper.detectFaces) {
				// face detection runs on a worker thread behind a progress dialog
				if (!((Activity) helper.context).isFinishing()) {
					String message = helper.context.getResources().getString(R.string.loading);
					Runnable listener = helper.faceTask;
					Handler handler = helper.handler;
					ProgressDialog dialog = ProgressDialog.show(helper.context, null, message);
					new Thread(new ProgressTaskRunnable(helper, dialog, listener, handler)).start();
				}
			} else {
				// default crop: a centered square of four fifths of the shorter side, if larger than the upload size
				CropHighlightView highlightView = new CropHighlightView(helper.cropView);
				// For a 1000x800 image with a minimum of 500, the shorter side 800 scales to 640,
				// giving left 180, top 80 and rect (180, 80, 820, 720); with a minimum of 700 the
				// full 800 stays, giving left 100 and top 0.
				int width = helper.bitmap.getWidth();
				int height = helper.bitmap.getHeight();
				Rect imageRect = new Rect(0, 0, width, height);
				int cropSize = Math.min(width, height);
				float scaledSize = cropSize * 4.0F / 5.0F;
				if (scaledSize > helper.minSize) {
					cropSize = (int) scaledSize;
				}
				int left = (width - cropSize) / 2;
				int top = (height - cropSize) / 2;
				RectF cropRect = new RectF(left, top, cropSize + left, cropSize + top);
				highlightView.setup(helper.cropView.getImageMatrix(), imageRect, cropRect, helper.fixedRatio);
				helper.cropView.addBox(highlightView);
				helper.cropView.invalidate();
				// When the new box is the only one, it becomes the focused crop box and takes the
				// same minimum size.
				if (helper.cropView.boxes.size() == 1) {
					helper.cropBox = (CropHighlightView) helper.cropView.boxes.get(0);
					helper.cropBox.minSize = helper.minSize;
					helper.cropBox.focused = true;
				}
			}
		}
	}

	/**
	 * Types 1 and 2 upload the cropped file and do nothing while cropFile is null; other types
	 * dismiss the progress dialog, return the path as EXTRA_CROP_IMAGE with RESULT_OK and close.
	 */
	static void uploadCrop(CropImageActivity activity) {
		if (activity.uploadType == 1) {
			if (activity.cropFile != null) {
				new AvatarUploadTask(activity, new CropImageAvatarCallback(activity))
						.execute(activity.cropFile.getAbsolutePath(), null, null, null);
			}
		} else if (activity.uploadType == 2) {
			if (activity.cropFile != null) {
				new AlbumPhotoUploadTask(activity, new CropImagePhotoCallback(activity)).execute(activity.cropFile.getAbsolutePath(), activity.photoSource);
			}
		} else {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Intent intent = new Intent();
			intent.putExtra("EXTRA_CROP_IMAGE", activity.cropFile.getAbsolutePath());
			activity.setResult(RESULT_OK, intent);
			activity.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rotateClockWise:
			// Rotation changes the angle and rebuilds everything, so any crop box adjustment is
			// reset to the default.
			rotation += 90;
			this.setupCropView();
			break;

		case R.id.rotateAntiClockWise:
			rotation -= 90;
			this.setupCropView();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The platform requires this call before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(R.layout.crop_image);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		uploadType = this.getIntent().getIntExtra("EXTRA_UPLOAD_TYPE", 0);
		
		// Album photos (type 2) and type 4 skip the crop box.
		if (uploadType == 4 || uploadType == 2) {
			cropAllowed = false;
		} else {
			cropAllowed = true;
		}

		photoSource = this.getIntent().getStringExtra("EXTRA_PHOTO_SOURCE");

		leftButton = (TextView) findViewById(R.id.butn_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.back);
		leftButton.setOnClickListener(new CropImageFinishListener(this));
		
		rightButton = (TextView) findViewById(R.id.butn_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.header_ok);
		rightButton.setOnClickListener(new CropImageSaveListener(this));
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.header_title_crop);

		// EXTRA_PHOTO_FILE must be present; the File constructor throws on a null path.
		photoFile = new File(this.getIntent().getStringExtra("EXTRA_PHOTO_FILE"));

		uploadSize = this.getIntent().getIntExtra("EXTRA_CROPIMAGE_UPLOADSIZE", 640);
		// Aspect ratio keeping and face detection both default to off when the extras are absent.
		keepAspect = this.getIntent().getBooleanExtra("EXTRA_CROPIMAGE_MAINTAINASPECTRATIO", false);
		detectFaces = this.getIntent().getBooleanExtra("EXTRA_CROPIMAGE_DETECTFACES", false);

		imageContainer = (LinearLayout) findViewById(R.id.image);

		rotateClockwiseButton = this.findViewById(R.id.rotateClockWise);
		rotateAntiClockwiseButton = this.findViewById(R.id.rotateAntiClockWise);

		rotateClockwiseButton.setOnClickListener(this);
		rotateAntiClockwiseButton.setOnClickListener(this);

		setupCropView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Frees the bitmap's pixel memory once the screen is destroyed.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any progress dialog is closed when the screen is paused.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
