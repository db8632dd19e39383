/*
 * Shows one Order as a detail card: title, image (blurred behind a lock overlay when the order has
 * lock text), name, description, optional audio clip, profile details and a row of action buttons
 * chosen by ChatRole. The listener classes read the package-private fields and call back into
 * requestFriend and updateFriendStatus, which report the outcome by broadcast. Call release() when
 * finished so the audio flags are cleared and the ViewHelper stops.
 */
package com.prinero.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.app.AppConfig;
import com.prinero.app.ChatRole;
import com.prinero.app.R;
import com.prinero.app.model.Order;
import com.prinero.app.task.FriendUpdateTask;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.GenderTextUtils;
import com.prinero.app.util.GiftListBuilder;
import com.prinero.app.util.ScreenUtils;
import com.prinero.app.util.ViewHelper;
import com.prinero.app.audio.FilePlayer;
import com.prinero.app.audio.PlaybackProgress;

public final class EncounterDialog extends Dialog {
    private TextView titleView;
    private View rightView;
    /**
     * Package-private so BlurImageLoadListener can put the loaded bitmap into it.
     */
    ImageView imageView;
    private LinearLayout imageLockLayout;
    private TextView imageLockText;

    private TextView nameView;
    private TextView descView;
    View audioView;
    private TextView lengthView;

    private View baseView;
    private View baseWindowView;

    /**
     * Filled by GiftListBuilder in onCreate and refreshed by GiftSendListener after a gift is
     * sent.
     */
    LinearLayout profileLayout;
    private LinearLayout buttonLayout;

    private View sendGiftsButton;
    private View ordealButton;
    private View blessButton;

    private View addFriendButton;
    private View rejectButton;

    /**
     * Started at the end of onCreate and stopped in release().
     */
    ViewHelper helper = new ViewHelper();
    /**
     * Its playing flag is the toggle that AudioClickListener checks; release() clears it.
     */
    FilePlayer audioPlayer = new FilePlayer();

    Activity activity;
    Order info;
    ChatRole role;

    public EncounterDialog(Context context, Order item, ChatRole chatRole) {
        super(context, R.style.NewDialog);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        activity = (Activity) context;
        info = item;
        role = chatRole;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The action "1" means add friend, and anything else is handled as a reject when the
     * result comes back.
     */
    void requestFriend(Order order, String action) {
        // The callback gets the same action and order so it can choose which status to report when
        // the task finishes.
        FriendUpdateTask task = new FriendUpdateTask(activity, new FriendRequestCallback(this, action, order));

        task.execute(action, order.getRelationId(), null, order.getOrderId());
    }

    /**
     * Status 1 (add succeeded) and 3 (reject succeeded) rewrite order fields with gendered
     * strings. Status 2 and 4, which FriendRequestCallback sends on failure, leave the order
     * unchanged but are still broadcast.
     */
    void updateFriendStatus(Order order, int status) {
        if (status == 1) {
            order.setScore(1);
            order.setExt(null);
            order.setImage(GenderTextUtils.getGenderedString(activity, R.string.accept_desc));
        } else if (status == 3) {
            order.setScore(0);
            order.setStock(2);
            order.setMaterial(GenderTextUtils.getGenderedString(activity, R.string.reject_desc));
            order.setOrigin(GenderTextUtils.getGenderedString(activity, R.string.reject_content));
            order.setImage(GenderTextUtils.getGenderedString(activity, R.string.reject_desc));
        }

        // Sent for every status, so receivers must read EXTRA_STATUS to tell success from failure;
        // the order carries the edits made above.
        Intent intent = new Intent("ACTION_OPERATE_FRIEND");
        intent.putExtra("EXTRA_ENCOUNTERS", order);
        intent.putExtra("EXTRA_STATUS", status);
        activity.sendBroadcast(intent);
    }

    public void release() {
        if (helper != null) {
            helper.stop();
        }
        if (audioPlayer != null) {
            PlaybackProgress.playing = false;
            audioPlayer.playing = false;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_encounter_common);

        // Checked after setContentView; the early return leaves every view field null and attaches
        // no listeners.
        if (info == null) {
            dismiss();
            return;
        }

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(info.getOrderNo());

        rightView = findViewById(R.id.right);
        rightView.setOnClickListener(new CloseClickListener(this));

        imageView = (ImageView) findViewById(R.id.image);
        imageLockLayout = (LinearLayout) findViewById(R.id.imageLock);
        imageLockText = (TextView) findViewById(R.id.imageLockText);

        nameView = (TextView) findViewById(R.id.name);
        descView = (TextView) findViewById(R.id.desc);
        audioView = findViewById(R.id.audio);
        lengthView = (TextView) findViewById(R.id.length);

        profileLayout = (LinearLayout) findViewById(R.id.layout_profile);
        buttonLayout = (LinearLayout) findViewById(R.id.layout_button);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // This encounter id gets neither the profile nor the action buttons.
        if ("05c50abefc15ebb18ba7b5b92b7cf23e".equals(info.getOrderId())) {
            profileLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
        } else if (role == ChatRole.Sender) {
            // Inflated without a parent, so the shared MATCH_PARENT/WRAP_CONTENT params are set by
            // hand before it is added to buttonLayout.
            View layout = activity.getLayoutInflater().inflate(R.layout.buttons_sent_gifts, null);
            layout.setLayoutParams(params);

            sendGiftsButton = layout.findViewById(R.id.butn_send_gifts);
            ordealButton = layout.findViewById(R.id.butn_ordeal);
            blessButton = layout.findViewById(R.id.butn_bless);

            buttonLayout.addView(layout);

            sendGiftsButton.setOnClickListener(new SendGiftClickListener(this));
            ordealButton.setOnClickListener(new OrdealClickListener(this));
            blessButton.setOnClickListener(new BlessClickListener(this));
        } else {
            // Every role other than Sender lands here, null included.
            View layout = activity.getLayoutInflater().inflate(R.layout.buttons_received_gifts, null);
            layout.setLayoutParams(params);

            addFriendButton = layout.findViewById(R.id.butn_add_friend);
            rejectButton = layout.findViewById(R.id.butn_reject);

            buttonLayout.addView(layout);

            addFriendButton.setOnClickListener(new AddFriendClickListener(this));
            rejectButton.setOnClickListener(new RejectClickListener(this));
        }

        ScreenUtils.setFixedSize(imageView);

        View titleBar = findViewById(R.id.title_bar);
        View line = findViewById(R.id.line);

        ViewGroup.LayoutParams titleParams = titleBar.getLayoutParams();
        // Width is the square image plus 10 dp on each side: with squareSize 900 and dpToPx
        // returning 30, it is 900 + 60 = 960 px.
        titleParams.width = AppConfig.squareSize + AppUtils.dpToPx(this.activity, 10.0F) * 2;
        titleBar.setLayoutParams(titleParams);

        ViewGroup.LayoutParams lineParams = line.getLayoutParams();
        lineParams.width = AppConfig.squareSize + AppUtils.dpToPx(this.activity, 10.0F) * 2;
        line.setLayoutParams(lineParams);

        baseView = findViewById(R.id.base);

        baseWindowView = findViewById(R.id.baseWindow);
        // The outer window dismisses while the inner base swallows its own clicks, so only taps
        // outside the card close the dialog.
        baseWindowView.setOnClickListener(new BaseWindowClickListener(this));
        baseView.setOnClickListener(new EmptyClickListener(this));

        nameView.setText(info.getOrderNo());
        descView.setText(info.getAddress());

        if (!TextUtils.isEmpty(info.getExt())) {
            imageLockLayout.setVisibility(View.VISIBLE);
            imageLockText.setText(info.getExt());
        } else {
            imageLockLayout.setVisibility(View.GONE);
        }

        // loadImage only hands the bitmap to the listener, so imageView stays empty until
        // BlurImageLoadListener runs, and stays empty if loading fails.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(info.getBuyerId(), new BlurImageLoadListener(this));

        // Audio depends on a non-empty URL; INVISIBLE rather than GONE keeps the audio view's
        // space in the layout.
        if (TextUtils.isEmpty(info.getBuyerName())) {
            audioView.setVisibility(View.INVISIBLE);
        } else {
            lengthView.setText(activity.getString(R.string.audio_format, info.getOrderStatus()));
            audioView.setVisibility(View.VISIBLE);
            audioView.setOnClickListener(new AudioClickListener(this));
        }

        GiftListBuilder.populateDetails(activity, profileLayout, info);

        // helper.start receives whatever this lookup by fixed numeric id returns, null included.
        TextView label = (TextView) findViewById(1000000002);
        helper.start(activity, label, info.getBrand());
    }
}
