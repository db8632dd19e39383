/*
 * Edits the profile held in GlobalApplication.profile: nickname, birthday, a sex text, a blessing
 * toggle and an avatar image. onCreate fills the views from the profile and attaches a click
 * listener to each editable row. Back is routed to handleBack, which either warns about an empty
 * nickname, starts ProfileUpdateTask when the nickname changed, or returns RESULT_OK to the
 * caller. Avatar images come from the gallery or the camera and pass through a crop screen. The
 * cropped path is written into the profile and saved in onActivityResult. The saving flag is set
 * in handleBack and cleared either by resetSaving or on the direct-finish path.
 */
package com.prinero.app.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prinero.app.BaseActivity;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.dialog.DateTimePickerDialog;
import com.prinero.app.model.UserProfile3;
import com.prinero.app.task.ProfileUpdateTask;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.DialogUtils;
import com.prinero.app.util.FileUtils;

import java.io.File;

public class SetProfileActivity extends BaseActivity {
	/**
	 * Holds the same object as GlobalApplication.profile, not a copy, so setSignature in
	 * onActivityResult changes the shared instance before it is saved. It is null if no profile
	 * was loaded.
	 */
	UserProfile3 profile;

	private TextView titleView;
	private View rightButton;

	private View birthdayLayout;
	private View sexLayout;

	TextView birthdayView;
	TextView constellationView;

	ImageView constellationImage;
	private TextView sexView;
	EditText nicknameEdit;

	private TextView uploadAvatarButton;

	// 测试是否发祝福
	ToggleButton blessingToggle;
    /**
     * Raw value from profile.getWebsite(). A value of "1" shows the toggle unchecked and any other
     * value shows it checked. submitProfile sends it unchanged as the third task argument.
     */
    String blessingState;

	// 头像
	final static int REQUEST_CAMERA = 101;
	/**
	 * The request codes tell apart the gallery, camera and crop results in onActivityResult.
	 */
	private static final int REQUEST_PICK_IMAGE = 100;
	private static final int REQUEST_CROP = 102;

	/**
	 * Taken from the profile in onCreate. It seeds the date picker and is sent by submitProfile,
	 * and stays null when there is no profile.
	 */
	String birthday = null;
	private String picturePath = null;
	private String cropImagePath = null;

	/**
	 * Set to true at the start of handleBack. It is cleared only on the direct-finish path or by
	 * resetSaving, so it stays true while the warning or the update task is pending.
	 */
	boolean saving = false;

	/**
	 * Recorded before the chooser opens, because the camera result is matched by request code only
	 * and carries no path of its own.
	 */
	private String cameraImagePath = null;

    static void showBirthdayDialog(SetProfileActivity activity) {
        // The picker starts at the current birthday string. The listener receives both the
        // activity and the dialog so it can read the picked value back.
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity, activity.birthday);
        dialog.setPositiveListener(new SetProfileBirthdayPickListener(activity, dialog));
        dialog.show();
    }

    final void handleBack(){
        saving = true;

        String nickName = profile.getNickname();

        String inputNickName = nicknameEdit.getText().toString();
        // An empty input only warns. A non-empty input is submitted only if the stored nickname is
        // non-empty and differs from it. Example: stored "Ann", typed "Bo" submits; stored empty,
        // typed "Bo" finishes without submitting.
        if (TextUtils.isEmpty(inputNickName)) {
            showNicknameWarning();
        } else if (!TextUtils.isEmpty(nickName)
                && !nickName.equals(nicknameEdit.getText().toString())) {
            submitProfile();

        } else {
            // Nothing changed, so the activity returns at once and saving is cleared here, because
            // no task or dialog will clear it.
            finishWithProfile();
            saving = false;
        }
    }

    static void clearNicknameFocus(SetProfileActivity activity) {
        activity.nicknameEdit.clearFocus();
    }

	private void showNicknameWarning() {
		// The dialog uses the warning and nickname prompt strings, and SetProfileCloseListener
		// handles its button.
		DialogUtils.createDialog(SetProfileActivity.this, new SetProfileCloseListener(this), null, R.string.me_sex_warning,
                R.string.initialset_nickname, 0, R.string.Understand);
	}

    static boolean resetSaving(SetProfileActivity activity) {
        // Always returns false. The only effect is clearing the saving flag.
        activity.saving = false;
        return false;
    }

    // 照相上传
    public final void takePhoto() {
        // Without mounted external storage no temp file is made, so the user gets a toast and
        // nothing else happens.
        if (!FileUtils.isSdcardMounted()) {
            AppUtils.showToastResId(this,
                    R.string.sdcard_not_available_image);
            return;
        }
        File file = FileUtils.createTempImageFile();
        // A null temp file ends the method silently, and cameraImagePath keeps its old value.
        if (file != null) {
            cameraImagePath = file.getAbsolutePath();
            DialogUtils.showPhotoChooser(this, file,
                    R.string.me_upload_avatar_image);
        }
    }

	public final void submitProfile() {
		// Reads the field again instead of taking the value from handleBack, so this method also
		// works when called on its own and re-checks for an empty name.
		final String nickName = this.nicknameEdit.getText().toString();

		if (TextUtils.isEmpty(nickName)) {
			showNicknameWarning();
		} else {
            // The callback keeps the nickname and birthday that were sent. birthday may be null
            // when the profile had none.
            new ProfileUpdateTask(this, new SetProfileSaveCallback(
                        this, nickName, birthday)).execute(nickName, birthday, blessingState);
        }
	}

	public final void finishWithProfile() {
		// The caller receives RESULT_OK with the fixed extra "EXTRA_PROFILE" set to "profile", not
		// the profile data itself.
		final Intent i = new Intent();
		i.putExtra("EXTRA_PROFILE", "profile");
		setResult(RESULT_OK, i);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gallery result is used whenever data is non-null. resultCode is not checked in this
        // branch, unlike the camera branch.
        if(requestCode == REQUEST_PICK_IMAGE && data != null){
            Uri uri = data.getData();
            if (uri != null) {
                try {
                    // A Uri with an authority is resolved through the MediaStore DATA column to a
                    // file path. A Uri without one is treated as a plain file Uri and its path is
                    // used directly.
                    if (!TextUtils.isEmpty(uri.getAuthority())) {
                        // 查询选择图片
                        Cursor cursor = getContentResolver()
                                .query(uri,
                                        new String[] { Media.DATA },
                                        null, null, null);
                        // 返回 没找到选择图片
                        if (null == cursor) {
                            AppUtils.showToastResId(
                                    this,
                                    R.string.crop_query_failed);
                            return;
                        }
                        // 光标移动至开头 获取图片路径
                        try {
                            // The cursor is closed in the finally block even if moveToFirst or
                            // getString throws. That exception is then caught below.
                            cursor.moveToFirst();
                            picturePath = cursor
                                    .getString(cursor
                                            .getColumnIndex(Media.DATA));
                        } finally {
                            cursor.close();
                        }
                    } else {
                        picturePath = uri.getPath();
                    }
                    // Gallery and camera images both go to the same crop screen and differ only in
                    // the last argument, "2" here and "1" for the camera.
                    ActivityNavigator.openCropImage(this,
                            1, picturePath, "2");
                } catch (Exception e) {
                    // Any failure while resolving the path or opening the crop screen is only
                    // logged, and no crop happens.
                    AppUtils.logException(e);
                }
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraImagePath != null) {
            ActivityNavigator.openCropImage(this,
                    1, cameraImagePath, "1");
        } else if(requestCode == REQUEST_CROP && data != null){
            cropImagePath = data
                    .getStringExtra("EXTRA_CROP_IMAGE");
            // The cropped image path is stored through setSignature, and the whole profile is
            // saved at once.
            profile.setSignature(cropImagePath);
            GlobalApplication.saveProfile(this, profile);
        }
        // The superclass receives every result, whether or not one of the branches above handled
        // it.
        super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setprofile);

		// Can be null. The view setup below is skipped in that case and the fields keep their
		// defaults.
		profile = GlobalApplication.profile;

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.me_setprofile);
        titleView.setVisibility(View.VISIBLE);

        rightButton = findViewById(R.id.right);
        // 提交资料
        rightButton.setOnClickListener(new SetProfileActionClickListener(this));

        birthdayLayout = findViewById(R.id.layout_birthday);
        sexLayout = findViewById(R.id.layout_sex);

        birthdayView = (TextView) findViewById(R.id.tvBirthday);
        constellationView = (TextView) findViewById(R.id.constelname);
        constellationImage   = (ImageView) findViewById(R.id.constelimg);

        sexView = (TextView) findViewById(R.id.tvSex);
        nicknameEdit = (EditText) findViewById(R.id.edtNickname);
        uploadAvatarButton = (TextView) findViewById(R.id.btn_uploadavatar);
        blessingToggle = (ToggleButton) findViewById(R.id.blessing);
        // 性别选择
        sexLayout
                .setOnClickListener(new SetProfileGenderClickListener(this));
        // 生日选择
        birthdayLayout
                .setOnClickListener(new SetProfileBirthdayClickListener(this));
        // 上传头像
        uploadAvatarButton.setOnClickListener(new SetProfilePhotoClickListener(this));
        // 设置昵称
        nicknameEdit
                .setOnClickListener(new SetProfileNicknameClickListener(this));
        // 初始化界面
        if (profile != null){
            nicknameEdit.setText(profile.getNickname());
            birthday = profile.getBirthday();
            birthdayView.setText(profile.getAge());
            constellationImage.setBackgroundResource(profile.getConstellationIcon());
            constellationView.setText(profile.getConstellation());
            // The sex row shows profile.getLocation(), and only when it is non-null. Otherwise the
            // layout text stays.
            if(profile.getLocation()!=null)
            {
                sexView.setText(profile.getLocation());
            }
            blessingState = profile.getWebsite();
            if("1".equals(blessingState)){
                blessingToggle.setChecked(false);
            }else {
                blessingToggle.setChecked(true);
            }
            cropImagePath = profile.getSignature();

        }
        blessingToggle
                .setOnClickListener(new SetProfileWishClickListener(this));
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so all keys are consumed here. Back runs handleBack instead
		// of finishing directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		    handleBack();
		}
		return true;
	}
}
