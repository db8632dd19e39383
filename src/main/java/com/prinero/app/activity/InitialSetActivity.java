/*
 * Collects the profile a new account must fill in before going on: an avatar image, a sex, a
 * constellation and a nickname. The package-level fields sex, constellation and nickname are
 * written by listener objects built in onCreate. avatarPath is set only when a cropped image comes
 * back through onActivityResult. The OK button runs validateInput, which stops at the first empty
 * value, and only then passes the four values in a fixed order to AvatarUploadTask. The static
 * helpers take the activity as an argument so that those separate listener classes can reach its
 * state.
 */
package com.prinero.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.prinero.app.BaseActivity;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.dialog.DateTimePickerDialog;
import com.prinero.app.model.ChatSession;
import com.prinero.app.task.AvatarUploadTask;
import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.AppHelper;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.DialogUtils;
import com.prinero.app.util.FileUtils;
import com.prinero.app.util.ScreenUtils;

import java.io.File;

public class InitialSetActivity extends BaseActivity {
	EditText nickEdit;
	private RadioButton maleRadio;
	private RadioButton femaleRadio;
	private ImageView avatarImage;
	Button constellationButton;
	private Button okButton;

	/**
	 * Guards showSexInfoDialog so the sex notice is set up at most once per activity instance; it
	 * is a boxed Boolean but starts as false, so unboxing it never meets null.
	 */
	Boolean sexWarningShown = false;

	String sex = null;

	/**
	 * Set from the picked image in onActivityResult for request 100, then handed to the crop
	 * editor.
	 */
	private String imagePath = null;
	String constellation = null;
	/**
	 * Path of the cropped avatar; it stays null until request 102 returns a path, which keeps
	 * validateInput failing on its first check.
	 */
	String avatarPath = null;
	String nickname = null;
	String locationCode = null;
	/**
	 * Recorded by takePhoto before the chooser opens, so the camera result (request 101) knows
	 * which file to crop.
	 */
	private String cameraPath = null;

	private TextView titleText;
	private TextView rightView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_initialset);

		FlurryAgent.logEvent("init_show");

		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.initialset_text1);
		titleText.setTextColor(getResources().getColor(R.color.lightred));

		rightView = (TextView) findViewById(R.id.right);
		rightView.setBackgroundResource(R.drawable.selector_ico_show);
		rightView.setOnClickListener(new AvatarHelpClickListener(
				InitialSetActivity.this));

		maleRadio = (RadioButton) findViewById(R.id.butnMale);
		femaleRadio = (RadioButton) findViewById(R.id.butnFemale);

		avatarImage = (ImageView) findViewById(R.id.initalset_imgavatar);
		constellationButton = (Button) findViewById(R.id.butnContellation);
		okButton = (Button) findViewById(R.id.ok);
		nickEdit = (EditText) findViewById(R.id.nick);

		maleRadio
				.setOnCheckedChangeListener(new MaleCheckedListener(InitialSetActivity.this));
		femaleRadio
				.setOnCheckedChangeListener(new FemaleCheckedListener(InitialSetActivity.this));

		avatarImage.setOnClickListener(new AvatarClickListener());

		constellationButton
				.setOnClickListener(new InitialConstelClickListener(
						InitialSetActivity.this));
		okButton.setOnClickListener(new NextClickListener());
		nickEdit.addTextChangedListener(new NicknameTextWatcher(
				InitialSetActivity.this));

		nickEdit.setOnClickListener(new NicknameClickListener(
				InitialSetActivity.this));

		ChatSession session = GlobalApplication.chatSession;

		// A nickname already held by the global session fills both the field and the nickname
		// value, so validation passes on it without any typing.
		if (!TextUtils.isEmpty(session.getNick())) {
			nickEdit.setText(session.getNick());
			nickname = session.getNick();
		}

		ScreenUtils.setFixedSize(avatarImage);
		locationCode = AppHelper.getInstance(this).locationCode;
	}

	private void showMissingWarning(int messageResId) {
		DialogUtils.createDialog(this,
				new FinishDialogClickListener(InitialSetActivity.this), null,
				R.string.me_sex_warning, messageResId, 0, R.string.Understand);
	}

	// Warns about the first missing item: avatar, sex, constellation, nickname
	static boolean validateInput(InitialSetActivity activity) {
		// Exactly one warning dialog is shown per failed call. true comes back only when all four
		// strings are non-empty, and TextUtils.isEmpty treats null and "" alike, so a value never
		// set fails the same way as a cleared one.
		boolean valid = false;
		if (TextUtils.isEmpty(activity.avatarPath)) {
			activity.showMissingWarning(R.string.initialset_avatar);
		} else if (TextUtils.isEmpty(activity.sex)) {
			activity.showMissingWarning(R.string.initialset_sex);
		} else if (TextUtils.isEmpty(activity.constellation)) {
			activity.showMissingWarning(R.string.initialset_constellationinfo);
		} else if (TextUtils.isEmpty(activity.nickname)) {
			activity.showMissingWarning(R.string.initialset_nickname);
		} else {
			valid = true;
		}
		return valid;
	}

	static void showConstellationDialog(InitialSetActivity activity) {
		// The current constellation (null before any pick) goes to the picker, and the positive
		// listener is given both the activity and the dialog it belongs to.
		DateTimePickerDialog dialog = new DateTimePickerDialog(activity,
				activity.constellation);
		dialog.setPositiveListener(new ConstelPickDialogListener(activity,
				dialog));
		dialog.show();
	}

	static void clearNickFocus(InitialSetActivity activity) {
		activity.nickEdit.clearFocus();
	}

	// The sex notice is shown only once
	static void showSexInfoDialog(InitialSetActivity activity) {
		if (!activity.sexWarningShown) {
			Dialog dialog = DialogUtils.createDialog(activity,
					new SexInfoDialogClickListener(activity), null,
					R.string.me_sex_warning, R.string.initialset_sexinfo, 0,
					R.string.Understand);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			activity.sexWarningShown = true;
		}
	}

	public final void takePhoto() {
		// Without mounted external storage only a toast is shown and cameraPath keeps its old
		// value; if createTempImageFile returns null, nothing happens at all.
		boolean sdAvailable = FileUtils.isSdcardMounted();
		if (!sdAvailable)
			AppUtils.showToastResId(this, R.string.sdcard_not_available_image);
		else {
			File file = FileUtils.createTempImageFile();
			if (file != null) {
				cameraPath = file.getAbsolutePath();
				DialogUtils.showPhotoChooser(this, file,
						R.string.me_upload_avatar_image);
			}
		}
	}

	public final void submitInitialInfo() {
		// The task receives its parameters in the order avatarPath, sex, constellation, nickname.
		// This method does not check for empty values itself, so it is called after validateInput
		// succeeds, as NextClickListener does.
		new AvatarUploadTask(this, new InitialSaveCallback(
				InitialSetActivity.this)).execute(new String[] {
				avatarPath, this.sex, constellation, nickname });
	}

	private class AvatarClickListener implements OnClickListener {
		public void onClick(View v) {
			takePhoto();
		}
	}

	private class NextClickListener implements OnClickListener {
		public void onClick(View v) {
			if (validateInput(InitialSetActivity.this)) {
				submitInitialInfo();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 returns a picked image as a URI. One with an authority is looked up in the
		// content resolver's _data column to get a file path; one without is used as a plain path.
		// Any exception is logged and no editor opens.
		if ((requestCode == 100) && (data != null)) {
			Uri uri = data.getData();
			if (uri != null)
				try {
					if (!TextUtils.isEmpty(uri.getAuthority())) {
						Cursor cursor = getContentResolver().query(uri,
								new String[] { "_data" }, null, null, null);

						if (null == cursor) {
							AppUtils.showToastResId(this,
									R.string.crop_query_failed);
							return;
						}
						// The moveToFirst result is not checked. An empty cursor makes getString
						// throw, which the catch below logs; the cursor is closed either way.
						try {
							cursor.moveToFirst();
							this.imagePath = cursor.getString(cursor
									.getColumnIndex("_data"));
						} finally {
							cursor.close();
						}
					} else {
						this.imagePath = uri.getPath();
					}

					// The gallery route passes "2" and the camera route passes "1" as the last
					// argument to openCropImage.
					ActivityNavigator.openCropImage(this, 0, imagePath, "2");
				} catch (Exception e) {
					AppUtils.logException(e);
				}
		} else if (requestCode == 101 && resultCode == RESULT_OK && cameraPath != null) {
			// Request 101 opens the editor on cameraPath once a picture is taken; a cancelled
			// capture, or a path lost with the screen, opens nothing.
			ActivityNavigator.openCropImage(this, 0, cameraPath, "1");
		} else if ((requestCode == 102) && (data != null)) {
			// Request 102 carries the cropped file path in the EXTRA_CROP_IMAGE extra; an empty
			// path leaves the previous avatar and avatarPath in place.
			String path = data.getStringExtra("EXTRA_CROP_IMAGE");
			if (!TextUtils.isEmpty(path)) {
				// The path becomes a file URI for the image loader, while avatarPath keeps the
				// plain path for the upload.
				String imageUrl = Uri.fromFile(new File(path)).toString();
				imageLoader.displayImage(imageUrl, avatarImage, com.prinero.app.util.ImageOptions.headOptions());
				avatarPath = path;
			}
		}
		// super is called after every branch except the early return taken when the cursor query
		// gives null.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
