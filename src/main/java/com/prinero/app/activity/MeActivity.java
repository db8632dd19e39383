/*
 * Shows and edits the profile held in GlobalApplication: avatar, a name line, mood text, up to
 * three photos, a status label and a voice clip, plus share buttons and a logout dialog. onCreate
 * wires the views to listener classes, starts a background profile reload and binds the cached
 * profile through bindProfile. Avatar and photo changes go through takePhoto, a chooser, a crop
 * screen and onActivityResult, which writes each result into profile and saves it. Voice clips
 * come from startRecording and finishRecording. onRecordFinished then uploads any clip of at least
 * MIN_RECORD. The recordBusy and recordingStarted flags are shared between these calls and the
 * threads that startRecording launches.
 */
package com.prinero.app.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.prinero.app.AppConfig;
import com.prinero.app.BaseActivity;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.dialog.MorePopupWindow;
import com.prinero.app.dialog.RecordInvalidDialog;
import com.prinero.app.model.FileBundle;
import com.prinero.app.model.Photo;
import com.prinero.app.model.UserProfile3;
import com.prinero.app.task.LoadProfileTask;
import com.prinero.app.task.AudioDownloadTask;
import com.prinero.app.task.RecordSaveTask;
import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.AdType;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.BitmapSaver;
import com.prinero.app.util.DateUtils;
import com.prinero.app.util.DialogUtils;
import com.prinero.app.util.FileUtils;
import com.prinero.app.util.GenderTextUtils;
import com.prinero.app.util.ShareHelper;
import com.prinero.app.audio.AudioRecorder;
import com.prinero.app.audio.FilePlayer;
import com.prinero.app.audio.PlaybackProgress;
import com.prinero.app.audio.RecordListener;

import java.io.File;
import java.util.ArrayList;

public class MeActivity extends BaseActivity implements RecordListener {
  /**
   * Set to the newest instance in onCreate and not cleared in onDestroy, so code reading it may
   * get a destroyed activity.
   */
  public static MeActivity instance;
  /**
   * Number of photo slots that showPhotos draws after the add button; list entries past this index
   * are not shown.
   */
  final static int MAX_PHOTOS = 3;
  /**
   * Shortest accepted recordSeconds count. finishRecording deletes shorter clips and
   * onRecordFinished skips them. The value also fills the audio_min and audio_unrecord strings.
   */
  final static int MIN_RECORD = 5;
  /**
   * Applied only when the length text is shown, so updateRecordTime(75) displays "60".
   */
  final static int MAX_RECORD = 60;
  
  private ImageView avatarView;
  private TextView nameView;
  private TextView descView;
  private TextView imgStatusView;
  private TextView fateView;
  private TextView gameView;
  private TextView moodButton;
  private TextView charmView;
  private TextView profileView;  
  TextView moreView;
  private LinearLayout shareLayout;
  private LinearLayout photosLayout;
  
  UserProfile3 profile;
  MorePopupWindow morePopup;
  /**
   * Raw list of Photo objects taken from crop and gallery results; showPhotos casts each entry to
   * Photo.
   */
  private ArrayList photoList = null;
  ShareHelper sharer = null;  
  View recordingLayout;
  View speakButton;
  View audioButton;
  TextView audioLengthView;
  
  /**
   * Local clip and its duration. finishRecording or onRecordFinished creates it on the first valid
   * recording and overwrites its file and duration after that.
   */
  FileBundle audioRecord;
  AudioRecorder recorder = null;
  FilePlayer player = null;
  private File recordFile = null;
  private File pendingFile = null;
  private Handler handler = null;
  /**
   * True only while startRecording launches its two threads; finishRecording polls it every 10 ms
   * before stopping the recorder.
   */
  boolean recordBusy = false;
  
  boolean recordingStarted = false;  
  /**
   * Compared with MIN_RECORD and stored as the clip duration; MeActivity's own methods read it but
   * do not write it.
   */
  int recordSeconds = 0;

  View.OnClickListener clickListener = new MoreDialogClickListener(this);

  /**
   * Path of the temp image handed to the chooser in takePhoto, read when result 101 arrives.
   */
  private String cameraImagePath = null;
  /**
   * Decides how a crop result (102) is applied: 1 replaces the avatar and 2 replaces the photo
   * list. It is also passed to openCropImage.
   */
  int photoType;
  public boolean busy = false;
  /**
   * Registered for ACTION_HIDE_LEFT in onCreate and unregistered in onDestroy.
   */
  private BroadcastReceiver hideLeftReceiver = new HideLeftReceiver(this);

  // Stops a running playback, otherwise plays the local recording or the uploaded one.
  final void toggleAudio() {
    FlurryAgent.logEvent("profile_voice");
    // The player's flag picks the branch, so a tap during playback stops it by clearing the static
    // PlaybackProgress flag and the player's flag; no stop method is called here.
    if (player.playing) {
      PlaybackProgress.playing = false;
      player.playing = false;
    }
    else if (audioRecord != null && audioRecord.getFile() != null) {
      // The progress view starts before play is tried, using the stored duration; if play returns
      // false a toast names the minimum length.
      new PlaybackProgress(this, audioButton, audioRecord.getDuration()).start();
      if (!player.play(audioRecord.getFile())) {
        AppUtils.showToastText(this, getString(R.string.audio_unrecord, MIN_RECORD));
      }
    }
    else if (profile != null && !TextUtils.isEmpty(profile.getRegion())) {
      // With no local clip, the profile's region string, page size and the player go to
      // AudioDownloadTask, which handles the uploaded clip.
      new AudioDownloadTask(this, audioButton, player, profile.getRegion(), profile.getPageSize()).execute();
    }
  }
	
	/**
	 * A null pr does nothing. Otherwise the chat session name, a gender byte and an age go to
	 * Flurry, and then the avatar, name line, mood, photos, status label and voice button are
	 * filled from pr.
	 */
	void bindProfile(final UserProfile3 pr) {
	    if (pr != null) {
	      if (GlobalApplication.chatSession != null && 
	          !TextUtils.isEmpty(GlobalApplication.chatSession.getName())) {
	        FlurryAgent.setUserId(GlobalApplication.chatSession.getName());
	      }
	      if (pr != null) {
	        String gender = pr.getLocation();
	        // The location value is matched against two literal strings, giving Flurry gender 1 or
	        // 0; any other value sends no gender.
	        if ("男".equals(gender)) {
	          FlurryAgent.setGender((byte) 1);  
	        }
	        else if ("女".equals(gender)) {
	          FlurryAgent.setGender((byte) 0);  
	        }
	        int age = 0;
	        // A birthday that fails to parse is printed and leaves age at 0, which the range check
	        // below drops.
	        try {
	          age = DateUtils.getAge(DateUtils.parseDate(pr.getBirthday()));
	        }
	        catch (Exception e) {
	          e.printStackTrace();
	        }
	        // Only ages 1 to 109 are sent, so 0 from a failed parse and 150 from a bad date are
	        // both ignored.
	        if (age > 0 && age < 110) {
	          FlurryAgent.setAge(age);
	        }
	      }	      
	      
	      if (!TextUtils.isEmpty(pr.getSignature())) {
	        loadAvatar(pr.getSignature());
	      }
	      bindNameDesc(pr);
	      bindMood(pr);
	      showPhotos(pr.getPhotos());
	      
	      // The title shows only for levels 1 and 3 with non-empty text; the avatar crop branch
	      // sets level 1 with a null title, which hides it.
	      if ((pr.getLevel() == 3 || pr.getLevel() == 1) && !TextUtils.isEmpty(pr.getTitle())) {
	        imgStatusView.setText(pr.getTitle());
	        imgStatusView.setVisibility(View.VISIBLE);
	      }
	      else {
	        imgStatusView.setVisibility(View.GONE);
	      }
	      
	      // Reads the profile field, not pr. With no region the voice button stays INVISIBLE,
	      // which startRecording checks before animating it in.
	      if (profile == null || TextUtils.isEmpty(profile.getRegion())) {
	        audioButton.setVisibility(View.INVISIBLE);	      
	      }
	      else if (profile != null) {
          // audio_format is filled with the profile's page size as the shown length.
          audioLengthView.setText(getString(R.string.audio_format, profile.getPageSize()));
          audioButton.setVisibility(View.VISIBLE);
        }
	    }
	  }

	/**
	 * Sets the default head drawable as the background first, then loads the normal-size image
	 * over it. The same key, at small size, updates HomeActivity's left image when that activity
	 * and view exist.
	 */
	private void loadAvatar(String avatar) {
	  avatarView.setBackgroundResource(R.drawable.head_default_180);
	  String avatarUrl = GenderTextUtils.toNormalSizeUrl(avatar);
	  imageLoader.displayImage(avatarUrl, avatarView);
	  
	  if (HomeActivity.instance != null && HomeActivity.instance.leftImage != null) {
	    String leftUrl = GenderTextUtils.toSmallSizeUrl(avatar);
	    imageLoader.displayImage(leftUrl, HomeActivity.instance.leftImage);
	  }
	}
	
	/**
	 * Rebuilds the row from scratch with one add button and MAX_PHOTOS slots. Slots past the
	 * list's end are still drawn, with a null URL passed through toSmallSizeUrl and checkNotEmpty.
	 */
	private void showPhotos(ArrayList photoList) {
	  photosLayout.removeAllViews();
	  
	  // Four equal cells share the screen width less 72 dp. At 720 px wide and density 2, (720 −
	  // 144) / 4 = 144 px per square cell.
	  int width = (AppConfig.screenWidth - AppUtils.dpToPx(this, 72.0F)) / 4;
	  LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
	  // One params object serves the add button and every slot but the last, giving each a 4 dp
	  // right gap.
	  lp.setMargins(0, AppUtils.dpToPx(this, 2.0F), AppUtils.dpToPx(this, 4.0F), AppUtils.dpToPx(this, 2.0F));
	  
	  ImageView addButton = new ImageView(this);
	  addButton.setBackgroundResource(R.drawable.selector_ico_takephoto);
	  addButton.setOnClickListener(new PhotoUploadClickListener(this));
	  photosLayout.addView(addButton, lp);
	  int i = 0; 

	  while (i < MAX_PHOTOS) {
	    String imageUrl = null;
	    if (photoList != null && i < photoList.size()) {
	      Photo photo = (Photo) photoList.get(i);
	      imageUrl = photo.getPath();
	    }

	    ImageView iv = new ImageView(this);
	    iv.setBackgroundResource(R.drawable.ico_picphoto);
      iv.setPadding(2, 2, 2, 2);
      // The slot index is stored as the tag, and the listener gets both the shared list and this
      // view.
      iv.setTag(i);
      iv.setOnClickListener(new PhotoClickListener(this, photoList, iv));
        
      // the last photo has no right margin
      if (i == MAX_PHOTOS - 1) {
        lp = new LinearLayout.LayoutParams(width, width);
        lp.setMargins(0, AppUtils.dpToPx(this, 2.0F), 0, AppUtils.dpToPx(this, 2.0F));
        photosLayout.addView(iv, lp); 
      }
      else {
        photosLayout.addView(iv, lp);	        
      }
      
      imageLoader.displayImage(AppUtils.checkNotEmpty(GenderTextUtils.toSmallSizeUrl(imageUrl)), iv);	      
      i++;
	  }
	  // The photos container is made visible on every call, even for an empty or null list.
	  findViewById(R.id.photos).setVisibility(View.VISIBLE);
	}
	
	private void bindNameDesc(UserProfile3 profile) {
    nameView.setText(profile.getNickname());

    String genderDesc = profile.getLocation();
    String cons = profile.getConstellation();
    // Location, age and constellation are joined with single spaces; a null part prints as "null"
    // under Java string concatenation.
    String desc = genderDesc + " " + profile.getAge() + " " + cons;
    descView.setText(desc);
  }

  /**
   * Shows the pressed button and a pulsing ring and reveals the voice button if it is hidden. It
   * then starts the record and timer threads and always returns true.
   */
  final boolean startRecording() {
    speakButton.setBackgroundResource(R.drawable.butn_record_p);
    // One twentieth of the ring bitmap's width, half the 10% growth of a 1.1 scale anchored at the
    // top-left corner; a 200 px bitmap gives 10 px.
    int offset = BitmapSaver.loadRawBitmap(this, R.drawable.butn_record_cricle).getWidth() / 10 / 2;
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f);
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
    TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -offset, 0.0f, -offset);
    scaleAnimation.setRepeatMode(Animation.RESTART);
    // With a 1000 ms duration the pulse runs about a thousand one-second cycles unless
    // finishRecording clears it first.
    scaleAnimation.setRepeatCount(1000);
    alphaAnimation.setRepeatMode(Animation.RESTART);
    alphaAnimation.setRepeatCount(1000);
    translateAnimation.setRepeatMode(Animation.RESTART);
    translateAnimation.setRepeatCount(1000);
    AnimationSet recordingSet = new AnimationSet(true);
    recordingSet.addAnimation(scaleAnimation);
    recordingSet.addAnimation(alphaAnimation);
    recordingSet.addAnimation(translateAnimation);
    recordingSet.setDuration(1000);
    recordingLayout.setVisibility(View.VISIBLE);
    recordingLayout.startAnimation(recordingSet);

    // The button is hidden only when no clip exists. It pops in from its centre with a 2.5
    // overshoot over 400 ms.
    if (audioButton.getVisibility() == View.INVISIBLE) {
      audioButton.setVisibility(View.VISIBLE);
      AnimationSet showSet = new AnimationSet(true);
      ScaleAnimation showScale = new ScaleAnimation(0, 1, 0, 1);
      TranslateAnimation showTranslate = new TranslateAnimation(
                      Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0,
                      Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
      showSet.setInterpolator(new OvershootInterpolator(2.5f));
      showSet.addAnimation(showScale);
      showSet.addAnimation(showTranslate);
      showSet.setDuration(400);
      audioButton.startAnimation(showSet);
    }

    // recordBusy brackets the thread starts so a finishRecording call waits for them.
    // player.playing is cleared so any playback is flagged as stopped.
    recordBusy = true;
    recordingStarted = true;
    player.playing = false;
    new RecordStartThread(this).start();
    new RecordTimerThread(this).start();
    recordBusy = false;
    return true;
  }
  
  private void bindMood(UserProfile3 profile) {
    // A null or empty introduction leaves the mood button's current text unchanged.
    if (profile.getIntroduction() != null && !TextUtils.isEmpty(profile.getIntroduction())) {
      moodButton.setText(profile.getIntroduction());
    }
  }
  
  /**
   * Returns whether the clip was kept, which needs a non-empty file and at least MIN_RECORD. A
   * 3-second attempt is deleted and a dialog names the minimum. The shown length then falls back
   * to the older clip or the uploaded clip; with neither, the button shrinks away.
   */
  final boolean finishRecording() {
    boolean validVoice = true;
    recordingLayout.clearAnimation();
    recordingLayout.setVisibility(View.INVISIBLE);
    speakButton.setBackgroundResource(R.drawable.butn_record);
    if (recorder != null) {
      // wait until startRecording has finished setting up
      while (recordBusy) {
        try {
          Thread.sleep(10);
        }
        catch (Exception e) {}
      }
      recordingStarted = false;
      // stopRecord gets the current count and returns the file, which may be null; recordFile is
      // replaced on each call.
      recordFile = recorder.stopRecord(recordSeconds);
    }

    if (recordFile != null && recordFile.length() > 0 && recordSeconds >= MIN_RECORD) {
      if (audioRecord == null) {
        audioRecord = new FileBundle();
      }
      audioRecord.setFile(recordFile);
      audioRecord.setDuration(recordSeconds);
      updateRecordTime(recordSeconds);
    }
    else {
      if (recordFile != null) {
        recordFile.delete();
        recordFile = null;
      }
      validVoice = false;
      
      String recordTip = getString(R.string.audio_min, MIN_RECORD);
      RecordInvalidDialog recordDialog = new RecordInvalidDialog(this);
      recordDialog.setContent(recordTip);
      recordDialog.show();
      
      // The fallback order for the shown length is a stored local clip of at least MIN_RECORD,
      // then the profile's uploaded clip by page size.
      if (audioRecord != null && audioRecord.getFile() != null && audioRecord.getDuration() >= MIN_RECORD) {
        updateRecordTime(audioRecord.getDuration());
      }
      else if (profile != null && !TextUtils.isEmpty(profile.getRegion())) {
        if (profile != null) {
          updateRecordTime(profile.getPageSize());          
        }
      }
      else {
        // With no clip anywhere, the voice button shrinks toward its centre with a 2.5 anticipate
        // over 400 ms.
        AnimationSet animationSet = new AnimationSet(true); 
        ScaleAnimation scaltAnimation = new ScaleAnimation(1, 0, 1, 0);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.setInterpolator(new AnticipateInterpolator(2.5f));
        animationSet.addAnimation(scaltAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(400);
        audioButton.startAnimation(animationSet);
        animationSet.setAnimationListener(new AvatarAnimationListener(this));
      }
    }
    return validVoice;
  }

  /**
   * Only the OK choice gets a listener, ExitClickListener; cancel passes null.
   */
  final void confirmLogout() {
    FlurryAgent.logEvent("profile_exit");
    DialogUtils.createDialog(this, new ExitClickListener(this), null, R.string.logout_title,
        R.string.logout_message, R.string.ok, R.string.cancel);
  }
	
  /**
   * Posts an "action" message to MeMessageHandler, which was made on the main thread in onCreate.
   * Before that point handler is null and the call does nothing.
   */
  public final void stopRecord() {
    if (handler != null) {
      Bundle bundle = new Bundle();
      bundle.putString("action", "EXTRA_STOP_RECORD");
      Message msg = new Message();
      msg.setData(bundle);
      handler.sendMessage(msg);  
    }
  }

  /**
   * Clamps and formats on the caller's thread and sets the text through runOnUiThread, so
   * background threads can call it.
   */
  public final void updateRecordTime(int second) {
    String seconds = String.valueOf(second > MAX_RECORD ? MAX_RECORD : second);
    runOnUiThread(new AudioLengthRunnable(this, seconds));
  }
  
  /**
   * The recorder calls this because onCreate sets recorder.listener to this activity. Clips under
   * MIN_RECORD are ignored. Longer ones replace audioRecord's file and go to RecordSaveTask, whose
   * result reaches MeUploadCallback.
   */
  @Override
  public final void onRecordFinished(File recordFile) {
    if (recordSeconds >= MIN_RECORD) {
      pendingFile = recordFile;
      if (audioRecord == null) {
        audioRecord = new FileBundle();
      }
      audioRecord.setFile(pendingFile);
      audioRecord.setDuration(recordSeconds);
      RecordSaveTask task = new RecordSaveTask(this, new MeUploadCallback(this));
      task.execute(audioRecord);      
    }
  }

  /**
   * Reloads the profile in the background and hands the result to MeSaveCallback.
   */
  public final void refresh() {
    LoadProfileTask task = new LoadProfileTask(this, new MeSaveCallback(this));
    task.execute();
  }
	
  /**
   * Without a mounted SD card only a toast shows. Otherwise it makes a temp file, keeps its path
   * for the camera result and opens the chooser with the caller's request code. A null temp file
   * opens nothing.
   */
  public final void takePhoto(int requestCode) {
    if (!FileUtils.isSdcardMounted()) {
      AppUtils.showToastResId(this, R.string.sdcard_not_available_image);        
    }
    else {
      File fileToUpload = FileUtils.createTempImageFile();        
      if (fileToUpload != null) {
        cameraImagePath = fileToUpload.getAbsolutePath();
        DialogUtils.showPhotoChooser(this, fileToUpload, requestCode);
      }
    }
  }
  
	  /**
	   * Each result goes first to the sharer's SSO handler, then to one branch chosen by request
	   * code, then to the superclass. The null-cursor branch returns early and skips the rest.
	   */
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if (sharer != null && sharer.weiboSsoHandler != null) {
        sharer.weiboSsoHandler.handleActivityResult(requestCode, resultCode, data);
      }

	    if (requestCode == 100 && data != null) {
	      Uri imageUri = data.getData();
	      if (imageUri != null) {
	        try {
	          String filePath = null;
	          // A URI with an authority is resolved to a file path through the MediaStore DATA
	          // column; one without is read as a plain path.
	          if (!TextUtils.isEmpty(imageUri.getAuthority())) {
	            Cursor cursor = getContentResolver().query(imageUri, new String[] { android.provider.MediaStore.Images.Media.DATA }, null, null, null);
	            if (null == cursor) {
	              AppUtils.showToastResId(this, R.string.crop_query_failed);
	              return;
	            }
	            try {
	              // Only the first row is read, and the cursor is closed even if reading throws.
	              cursor.moveToFirst();
	              filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
	            } finally {
	              cursor.close();
	            }
	          }
	          else {
	            filePath = imageUri.getPath();
	          }
	          
	          // The last argument marks the source: "2" for a picked image and "1" for the camera
	          // path below.
	          ActivityNavigator.openCropImage(this, photoType, filePath, "2");
	        }
	        catch (Exception e) {
	          AppUtils.logException(e);
	        }
	      }
	    }
	    else if (requestCode == 101 && resultCode == RESULT_OK && cameraImagePath != null) {
	      // 101 is the camera result. A taken picture is cropped from the saved path; a cancelled
	      // capture, or a path lost with the screen, opens nothing.
	      ActivityNavigator.openCropImage(this, photoType, cameraImagePath, "1");
      }
      else if (requestCode == 102 && data != null) {
        // The returned key is shown and stored as the signature with level 1 and no title; the
        // status label is hidden and the profile saved.
        if (photoType == 1) {
          String avatar = data.getStringExtra("EXTRA_CROP_IMAGE");
          loadAvatar(avatar);

          if (profile != null) {
            profile.setSignature(avatar);
            profile.setLevel(1);
            profile.setTitle(null);
            imgStatusView.setVisibility(View.GONE);
            GlobalApplication.saveProfile(this, profile);
          }
        }
        else if (photoType == 2) {
          // The returned list replaces the profile's photos, is saved and is drawn again.
          photoList = data.getParcelableArrayListExtra("EXTRA_CROP_IMAGE");
          if (photoList != null) {
            profile.setPhotos(photoList);
            GlobalApplication.saveProfile(this, profile);
            showPhotos(photoList);
          }
        }
      }
      else if (requestCode == 108) {
        // Re-reads the global profile and refreshes only the avatar and the name line.
        profile = GlobalApplication.profile;
        if (profile != null) {
          if (!TextUtils.isEmpty(profile.getSignature())) {
            loadAvatar(profile.getSignature());
          }            
          bindNameDesc(profile);
        }
      }
      else if (requestCode == 107 && data != null && profile != null) {
        // A non-empty list replaces the photos only when the current list exists and differs in
        // size; an empty or absent list clears them.
        ArrayList pl = data.getParcelableArrayListExtra("EXTRA_GALLERY_PHOTOS");
        photoList = profile.getPhotos();
        if (pl != null && pl.size() > 0) {
          if (photoList != null && photoList.size() != pl.size()) {
            profile.setPhotos(pl);
            GlobalApplication.saveProfile(this, profile);
            showPhotos(pl);
          }
        }
        else {
          profile.setPhotos(null);
          GlobalApplication.saveProfile(this, profile);
          showPhotos(null);
        }
      }
      else if (requestCode == 109) {
        // Re-reads the global profile and rebinds only the mood text.
        profile = GlobalApplication.profile;
        if (profile != null) {
          bindMood(profile);
        }
      }
	    super.onActivityResult(requestCode, resultCode, data);
	  }	  	  
	  
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_me);
	    instance = this;

	    avatarView = (ImageView) findViewById(R.id.image);
		  nameView = (TextView) findViewById(R.id.name);
		  descView = (TextView) findViewById(R.id.desc);
		  imgStatusView = (TextView) findViewById(R.id.imgStatus);
		  
		  fateView = (TextView) findViewById(R.id.fate);
      fateView.setOnClickListener(new ConstelFateClickListener(this));
      gameView = (TextView) findViewById(R.id.game);
      gameView.setOnClickListener(new FateBlessClickListener(this));

      shareLayout = (LinearLayout) findViewById(R.id.layoutShare);
      photosLayout = (LinearLayout) findViewById(R.id.LayoutPhotos);

      moodButton = (TextView) findViewById(R.id.btn_mood);
      moodButton.setOnClickListener(new MoodClickListener(this));

      charmView = (TextView) findViewById(R.id.charm);
      profileView = (TextView) findViewById(R.id.profile);
      moreView = (TextView) findViewById(R.id.more);     
      charmView.setOnClickListener(new CharmClickListener(this));
      profileView.setOnClickListener(new MyProfileClickListener(this));
      moreView.setOnClickListener(new MoreMenuClickListener(this));

	    ViewGroup.LayoutParams params = avatarView.getLayoutParams();
	    // Integer division runs first: a content width of 480 gives 480 / 20 * 19 = 456 for both
	    // sides, a square avatar.
	    params.width = AppConfig.contentWidth / 20 * 19;
	    params.height = AppConfig.contentWidth / 20 * 19;
	    avatarView.setLayoutParams(params);
	    avatarView.setOnClickListener(new AvatarUploadClickListener(this));
	    
	    recordingLayout = findViewById(R.id.layout_recording);
	    speakButton = findViewById(R.id.butn_speak);
	    audioButton = findViewById(R.id.audio);
	    audioLengthView = (TextView) findViewById(R.id.length);
	    audioButton.setOnClickListener(new MeAudioClickListener(this));
	    
	    recorder = new AudioRecorder();
	    player = new FilePlayer();
	    recorder.listener = this;
	    speakButton.setOnTouchListener(new RecordTouchListener(this));

	    // The background reload starts before the cached GlobalApplication profile is bound below,
	    // and the handler is created last of all.
	    refresh();
	    sharer = new ShareHelper();
	    sharer.addShareButtons(this, shareLayout, AdType.App, null);
	    
	    IntentFilter ipFilter = new IntentFilter();
	    ipFilter.addAction("ACTION_HIDE_LEFT");
	    registerReceiver(hideLeftReceiver, ipFilter);

	    profile = GlobalApplication.profile;
	    bindProfile(profile);
      handler = new MeMessageHandler(this);
	  }

	  /**
	   * The receiver is unregistered outside the try. The recorder's AudioRecord is then released
	   * and the buffer's running flag and both playback flags are cleared; any exception is
	   * printed, not thrown.
	   */
	  @Override
	  protected void onDestroy() {
	    super.onDestroy();
	    unregisterReceiver(hideLeftReceiver);
	    try {
        if (recorder != null) {
          if (recorder.audioRecord != null) {
            recorder.audioRecord.release();
          }
          recorder.buffer.running = false;
        }
        if (player != null) {
          PlaybackProgress.playing = false;
          player.playing = false;
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
	  }
	  
	  /**
	   * Returns false without calling the superclass, so no inherited key handling runs and every
	   * key is reported as unhandled.
	   */
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    return false;
	  }
}
