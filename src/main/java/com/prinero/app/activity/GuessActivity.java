/*
 * Runs a guessing game over candidate Order items. MatchingChooseLoadTask loads the candidates,
 * and showImages lays them out as a grid of avatars, each with a GuessClickListener holding its
 * item. showGuessDialog opens a GuessDialog for one item. showGuessResult shows the right or wrong
 * panel based on the item's pay type, removes the item from candidates, and submits it with the
 * remaining ids through MatchingSubmitTask. guessState, set only by showGuessResult, controls how
 * onKeyDown treats keys afterwards.
 */
package com.prinero.app.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.prinero.app.AppConfig;
import com.prinero.app.BaseActivity;
import com.prinero.app.GlobalApplication;
import com.prinero.app.GuessState;
import com.prinero.app.R;
import com.prinero.app.dialog.GuessDialog;
import com.prinero.app.message.MessageProvider;
import com.prinero.app.message.MessageService;
import com.prinero.app.model.Channel;
import com.prinero.app.model.Order;
import com.prinero.app.model.UserProfile3;
import com.prinero.app.task.MatchingChooseLoadTask;
import com.prinero.app.task.MatchingSubmitTask;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.SlideAnimationUtils;
import com.prinero.app.util.DialogUtils;
import com.prinero.app.util.GenderTextUtils;
import com.prinero.app.util.ProgressDialogHelper;
import com.prinero.app.view.AlbumView;

import java.util.ArrayList;

public class GuessActivity extends BaseActivity {
  /**
   * A raw list of Order items. It starts empty, so onCreate always loads it.
   */
  ArrayList candidates = new ArrayList();
  private int itemSize;
  private LinearLayout imageContainer = null;
  private TextView tipView;
  /**
   * Given in dp and converted to pixels in onCreate. The grid margins in showImages use their own
   * 1 dp value instead.
   */
  private int avatarMargin = 2;
  /**
   * Sets both the item width in onCreate and where rows break in showImages.
   */
  private int columns = 3;
  /**
   * Stays None until a result is shown. Right or Wrong then changes back-key handling.
   */
  GuessState guessState = GuessState.None;

  final void showImages() {
    // On an empty or null list nothing happens: no grid, no tip, and no messages marked read.
    if (candidates != null && candidates.size() > 0) {
      tipView.setVisibility(View.VISIBLE);
      // layout for each row
      LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      // layout for each avatar
      int margin = AppUtils.dpToPx(this, 1);
      LinearLayout.LayoutParams itemLayoutParams = null;
      LinearLayout currentRow = null;
      for (int i = 0; i < candidates.size(); i++) {
        Order item = (Order) candidates.get(i);

        if (item == null) {
          continue;
        }
        // A row is started at each index divisible by columns, so each row holds up to three
        // avatars.
        if (i % columns == 0) {
          // create a new row and add to body
          currentRow = new LinearLayout(this);
          currentRow.setLayoutParams(rowLayoutParams);
        }
        // create avatarview
        ImageView avatarView = new ImageView(this);
        // layout to avatarview in row
        itemLayoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        itemLayoutParams.leftMargin = margin;
        itemLayoutParams.topMargin = margin;
        itemLayoutParams.rightMargin = margin;
        itemLayoutParams.bottomMargin = margin;
        avatarView.setLayoutParams(itemLayoutParams);

        avatarView.setBackgroundResource(R.drawable.bg_header_mask_30);

        // The tag carries the item, and so does the click listener.
        avatarView.setTag(item);
        // load avatar
        imageLoader.displayImage(GenderTextUtils.toNormalSizeUrl(item.getBuyerId()),
            avatarView);
        // set tag and add onclick listener
        avatarView.setOnClickListener(new GuessClickListener(this, item));
        // add avatar to row
        currentRow.addView(avatarView);

        // A row is added when it is full or at the last index. Example with 7 items: rows start at
        // i = 0, 3 and 6 and are added at i = 2, 5 and 6.
        if (i % columns == columns - 1 || i == candidates.size() - 1) {
          imageContainer.addView(currentRow);
        }
      }
      // mark messages have been read
      Channel channel = new Channel();
      channel.setTotal(2);
      MessageService.cancelNotification(getApplicationContext(), channel);

      ContentValues values = new ContentValues();
      values.put("read", 1);
      // Marks unread rows with category 0 and type 2 as read. update returns the number of changed
      // rows, which is logged.
      int result = getContentResolver().update(MessageProvider.CONTENT_URI,
          values, "category = 0 AND type=2 AND read=0", null);
      Log.d("message.MessageProvider", "GuessActivity markMessageAsRead update="
          + result);
    }
  }

  /**
   * A null item does nothing.
   */
  static void showGuessDialog(GuessActivity activity, Order item) {
    if (item != null) {
      GuessDialog dialog = new GuessDialog(activity, item);
      // Both listeners hold the activity and the item or dialog, so the dialog's outcome can act
      // on this screen.
      dialog.setLikeClickListener(new GuessDismissDialogListener(activity, item));
      dialog.setOnDismissListener(new GuessDismissListener(activity,
          dialog));
      dialog.show();
    }
  }

  final void showExitDialog() {
    // Confirmation is handled by GuessExitDialogListener. The dialog text is chosen through
    // GenderTextUtils.
    DialogUtils.createDialog(this, new GuessExitDialogListener(this), null,
        getString(R.string.dialog_guess_title),
        GenderTextUtils.getGenderedString(this, R.string.dialog_guess_content),
        getString(R.string.ok), getString(R.string.cancel));
  }

  // Shows the right or wrong result for the chosen candidate and submits the guess
  static void showGuessResult(GuessActivity activity, Order item) {
    if (item != null) {
      // A pay type of 1 takes the right branch. Every other value takes the wrong branch.
      if (item.getPayType() == 1) {
        activity.guessState = GuessState.Right;
        FlurryAgent.logEvent("guess_right");
        activity.findViewById(R.id.layout_guess_right).setVisibility(
            View.VISIBLE);
        activity.findViewById(R.id.guess_right).setOnClickListener(
            new GuessRightNoopClickListener(activity));
        AlbumView leftImage = (AlbumView) activity.findViewById(R.id.image_left);
        AlbumView rightImage = (AlbumView) activity
            .findViewById(R.id.image_right);
        // Both album views are reset and set up again before tilting, so a view shown earlier
        // starts fresh. The tilts are -5 and 5, and the left view is brought to the front so it
        // overlaps the right.
        leftImage.reset();
        rightImage.reset();
        leftImage.setupAlbum();
        rightImage.setupAlbum();
        leftImage.setTilt(-5.0F);
        rightImage.setTilt(5.0F);
        leftImage.bringToFront();
        leftImage.showMask();
        rightImage.showMask();
        // If there is no profile or its signature is empty, no image is loaded into the left view.
        UserProfile3 currentUser = GlobalApplication.profile;
        if (currentUser != null
            && !TextUtils.isEmpty(currentUser.getSignature())) {
          activity.imageLoader.displayImage(
              GenderTextUtils.toNormalSizeUrl(currentUser.getSignature()),
              leftImage);
        }
        activity.imageLoader.displayImage(
            GenderTextUtils.toNormalSizeUrl(item.getBuyerId()), rightImage);
        activity.findViewById(R.id.butn_chat).setOnClickListener(
            new GuessRightChatListener(activity, item));
        activity.findViewById(R.id.butn_ignore).setOnClickListener(
            new GuessRightIgnoreListener(activity));
        SlideAnimationUtils.slideInWithListener(leftImage, null);
        SlideAnimationUtils.slideIn(rightImage);
        TextView rightTip2 = (TextView) activity.findViewById(R.id.right_tip2);
        TextView rightTip3 = (TextView) activity.findViewById(R.id.right_tip3);
        // The order number is formatted into the right-answer tip.
        rightTip2.setText(activity.getString(R.string.guess_right_tip2,
            item.getOrderNo()));
        rightTip3.setText(GenderTextUtils.getGenderedString(activity,
            R.string.guess_right_tip3));
        ((TextView) activity.findViewById(R.id.butn_chat))
            .setText(GenderTextUtils.getGenderedString(activity,
                R.string.right_butn_chat));
      } else {
        activity.guessState = GuessState.Wrong;
        FlurryAgent.logEvent("guess_wrong");
        activity.findViewById(R.id.layout_guess_wrong).setVisibility(
            View.VISIBLE);
        activity.findViewById(R.id.guess_wrong).setOnClickListener(
            new GuessWrongNoopClickListener(activity));
        AlbumView leftImage = (AlbumView) activity.findViewById(R.id.image_left);
        AlbumView rightImage = (AlbumView) activity
            .findViewById(R.id.image_right);
        leftImage.reset();
        rightImage.reset();
        leftImage.setupAlbum();
        rightImage.setupAlbum();
        leftImage.setTilt(-5.0F);
        rightImage.setTilt(5.0F);
        leftImage.bringToFront();
        // Only the wrong branch marks the right image before the masks are shown.
        rightImage.markWrong();
        leftImage.showMask();
        rightImage.showMask();
        UserProfile3 currentUser = GlobalApplication.profile;
        if (currentUser != null
            && !TextUtils.isEmpty(currentUser.getSignature())) {
          activity.imageLoader.displayImage(
              GenderTextUtils.toNormalSizeUrl(currentUser.getSignature()),
              leftImage);
        }
        activity.imageLoader.displayImage(
            GenderTextUtils.toNormalSizeUrl(item.getBuyerId()), rightImage);
        TextView ignoreButton = (TextView) activity
            .findViewById(R.id.butn_ignore);
        ignoreButton.setText(GenderTextUtils.getGenderedString(activity,
            R.string.wrong_butn_back));
        ignoreButton.setOnClickListener(new GuessWrongIgnoreListener(activity));
        SlideAnimationUtils.slideInWithListener(leftImage, null);
        SlideAnimationUtils.slideIn(rightImage);
        ((TextView) activity.findViewById(R.id.wrong_tip3))
            .setText(GenderTextUtils.getGenderedString(activity,
                R.string.guess_wrong_tip3));
      }
      // The item is removed before the id string is built, so remainingIds excludes it. Example:
      // with candidates A, B and C, guessing B submits B's order id plus the id string built from
      // A and C.
      activity.candidates.remove(item);
      String itemId = item.getOrderId();
      String remainingIds = GlobalApplication.toIdString(activity.candidates);
      new MatchingSubmitTask(activity, new GuessErrorCallback(activity))
          .execute(itemId, remainingIds);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guess);

    FlurryAgent.logEvent("guess_show");
    // Overwrites the dp value with its pixel size.
    avatarMargin = AppUtils.dpToPx(this, avatarMargin);
    int width = AppConfig.screenWidth;
    int padding = AppUtils.dpToPx(this, 20.0F);
    // Example: a screen width of 1080, with dpToPx(20) giving 60, results in (1080 - 60) / 3 = 340
    // px per avatar.
    itemSize = (width - padding) / columns;
    findViewById(R.id.butn_left).setVisibility(View.INVISIBLE);
    findViewById(R.id.layout_counter).setVisibility(View.GONE);
    TextView titleView = (TextView) findViewById(R.id.title);
    titleView.setText(GenderTextUtils.getGenderedString(this,
        R.string.header_title_guess));
    titleView.setVisibility(View.VISIBLE);

    ImageView rightButton = (ImageView) findViewById(R.id.right);
    rightButton.setImageResource(R.drawable.selector_close);
    rightButton.setOnClickListener(new GuessCloseClickListener(this));

    imageContainer = (LinearLayout) findViewById(R.id.layout_image);
    tipView = (TextView) findViewById(R.id.guess_tip1);
    tipView.setText(GenderTextUtils.getGenderedString(this, R.string.guess_tip1));
    // The list starts empty, so this always loads through MatchingChooseLoadTask here.
    if (candidates != null && candidates.size() > 0) {
      showImages();
    } else {
      // The helper is handed to the load callback, not shown here.
      ProgressDialogHelper dialogHelper = new ProgressDialogHelper(this);

      new MatchingChooseLoadTask(this, new GuessLoadCallback(this, dialogHelper))
          .execute();
    }
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = false;
    GuessState state = guessState;
    // Once a result is shown, every key returns false without calling the superclass. Before that,
    // back opens the exit dialog and is consumed, and other keys go to the superclass.
    if ((state == GuessState.Right) || (state == GuessState.Wrong)) {
      result = false;
    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
      showExitDialog();
      result = true;
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }
}
