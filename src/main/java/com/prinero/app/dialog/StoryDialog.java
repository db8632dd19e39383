/*
 * Shows a cancelable detail dialog for one Order. Its layout matches ConstelDialog's, but the
 * action buttons come from a separately inflated buttons_story view. That view is attached to
 * buttonLayout only when actions are shown. The Story* listeners read back through the
 * package-visible fields activity, encounter, audioState, audioView, profileLayout and listener.
 * The forget path runs from StoryForgetClickListener to a confirmation dialog, then
 * FriendForgetTask, then StoryForgetCallback, which dismisses this dialog and notifies listener.
 * As with ConstelDialog, the owner must call release() to stop the tracker and clear the playing
 * flags.
 */
package com.prinero.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinero.app.AppConfig;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.model.Order;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.GenderTextUtils;
import com.prinero.app.util.GiftListBuilder;
import com.prinero.app.util.ScreenUtils;
import com.prinero.app.util.ViewHelper;
import com.prinero.app.audio.FilePlayer;
import com.prinero.app.audio.PlaybackProgress;

public final class StoryDialog extends Dialog {

    private View sendGiftsButton;
    private View forgetButton;
    private View blessButton;
    private TextView titleView;
    private View rightView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView descView;
    View audioView;
    private TextView lengthView;
    LinearLayout profileLayout;
    private LinearLayout buttonLayout;
    private View baseView;
    private View baseWindowView;
    /**
     * When true, the action buttons are hidden even for ordinary accounts.
     */
    private boolean hideActions = false;

    ViewHelper viewTracker = new ViewHelper();
    FilePlayer audioState = new FilePlayer();

    Activity activity;
    Order encounter;

    /**
     * Set through setListener and read by StoryForgetCallback. It may stay null, and the callback
     * checks for that.
     */
    OnForgetListener listener;

    /**
     * The context is cast to Activity, so any other Context type throws ClassCastException here.
     */
    public StoryDialog(Context context, Order encounter, boolean hideActions) {
        super(context, R.style.NewDialog);

        this.activity = (Activity) context;
        this.encounter = encounter;
        this.hideActions = hideActions;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public final void release() {
        if (viewTracker != null) {
            viewTracker.stop();
        }

        if (audioState != null) {
            audioState.playing = false;
            PlaybackProgress.playing = false;
        }
    }

    public final void setListener(OnForgetListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_encounter_common);

        // A null order makes the dialog dismiss itself right after inflating, with nothing wired.
        if (encounter == null) {
            dismiss();
        } else {
            titleView = (TextView) findViewById(R.id.title);
            // The title and the name view both show getOrderNo().
            titleView.setText(encounter.getOrderNo());

            rightView = findViewById(R.id.right);
            rightView.setOnClickListener(new StoryCloseClickListener(this));

            avatarView = (ImageView) findViewById(R.id.image);
            nameView = (TextView) findViewById(R.id.name);
            descView = (TextView) findViewById(R.id.desc);
            audioView = findViewById(R.id.audio);
            lengthView = (TextView) findViewById(R.id.length);
            profileLayout = (LinearLayout) findViewById(R.id.layout_profile);
            buttonLayout = (LinearLayout) findViewById(R.id.layout_button);

            // buttonView is inflated without a parent, so it gets explicit full-width, wrap-height
            // params before it may be added.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View buttonView = activity.getLayoutInflater().inflate(R.layout.buttons_story, null);
            buttonView.setLayoutParams(buttonParams);

            sendGiftsButton = buttonView.findViewById(R.id.butn_send_gifts);
            forgetButton = buttonView.findViewById(R.id.butn_forget);
            blessButton = buttonView.findViewById(R.id.butn_bless);

            // The fixed system account and the current user's own account get neither profile nor actions
            if ("05c50abefc15ebb18ba7b5b92b7cf23e".equals(encounter.getOrderId())
                    || (GlobalApplication.chatSession != null && GlobalApplication.chatSession.getName().equals(encounter.getOrderId()))) {
                // On this branch buttonView is never attached and its buttons get no listeners.
                // When chatSession is null, only the fixed id can match.
                profileLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
            } else {
                if (hideActions) {
                    // Hidden actions leave buttonView unattached, so the forget, gift and bless
                    // handlers are never reachable.
                    buttonLayout.setVisibility(View.GONE);
                } else {
                    ((TextView) buttonView.findViewById(R.id.forget_text)).setText(GenderTextUtils.getGenderedString(activity, R.string.butn_forget));
                    forgetButton.setOnClickListener(new StoryForgetClickListener(this));
                    sendGiftsButton.setOnClickListener(new StorySendGiftClickListener(this));
                    blessButton.setOnClickListener(new StoryBlessClickListener(this));

                    // This is the only branch where the buttons get listeners and are put on
                    // screen.
                    buttonLayout.addView(buttonView);
                }
            }

            ScreenUtils.setFixedSize(avatarView);

            View layout_title = findViewById(R.id.title_bar);
            View line = findViewById(R.id.line);
            ViewGroup.LayoutParams layoutParams = layout_title.getLayoutParams();
            // Same widening as ConstelDialog: the content width plus 10dp on each side, for
            // example 600 plus 2 × 20 gives 640.
            layoutParams.width = AppConfig.contentWidth + AppUtils.dpToPx(activity, 10.0F) * 2;
            layout_title.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams lineParams = line.getLayoutParams();
            lineParams.width = AppConfig.contentWidth + AppUtils.dpToPx(activity, 10.0F) * 2;
            line.setLayoutParams(lineParams);
            baseView = findViewById(R.id.base);
            baseWindowView = findViewById(R.id.baseWindow);
            baseWindowView.setOnClickListener(new StoryDismissClickListener(this));
            baseView.setOnClickListener(new StoryBlankClickListener(this));

            // Set views
            nameView.setText(encounter.getOrderNo());
            descView.setText(encounter.getAddress());

            // Set image
            ImageLoader.getInstance().displayImage(encounter.getBuyerId(), avatarView);

            // Set audio
            if (TextUtils.isEmpty(encounter.getBuyerName())) {
                // INVISIBLE keeps the row's space, and no audio listener is attached.
                audioView.setVisibility(View.INVISIBLE);
            } else {
                lengthView.setText(activity.getString(R.string.audio_format, encounter.getOrderStatus()));
                audioView.setVisibility(View.VISIBLE);
                audioView.setOnClickListener(new StoryAudioClickListener(this));
            }

            // Fills the profile section from the order. StoryGiftCallback later refreshes the same
            // layout.
            GiftListBuilder.populateDetails(activity, profileLayout, encounter);

            // The view with this fixed numeric id is tracked with getBrand() until release() stops
            // it.
            TextView trackedView = (TextView) findViewById(1000000002);
            viewTracker.start(activity, trackedView, encounter.getBrand());
        }
    }
}
