/*
 * Shows one Order as a guess card with an image, name, description, optional audio and a like
 * button with gendered text. A base-view click dismisses the dialog, and a like click reports to a
 * DialogInterface.OnClickListener with 0. Call order picks the like handler: LikeClickListener,
 * set in onCreate, keeps the dialog open, while setLikeClickListener called after onCreate swaps
 * in GuessConfirmClickListener, which dismisses first. release() clears the audio flags.
 */
package com.prinero.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.app.AppConfig;
import com.prinero.app.R;
import com.prinero.app.model.Order;
import com.prinero.app.util.GenderTextUtils;
import com.prinero.app.util.ScreenUtils;
import com.prinero.app.audio.FilePlayer;
import com.prinero.app.audio.PlaybackProgress;

public final class GuessDialog extends Dialog {
    private ImageView imageView;
    private TextView nameView;
    private TextView descView;

    View audioView;
    private TextView lengthView;

    private TextView likeButton;

    /**
     * Null until setLikeClickListener is called; both like handlers skip the call while it is
     * null.
     */
    DialogInterface.OnClickListener clickListener;
    FilePlayer playState = new FilePlayer();

    Activity activity;
    Order info;

    public GuessDialog(Context context, Order item) {
        super(context, R.style.NewDialog);

        // Requires an Activity context; the cast throws ClassCastException otherwise.
        activity = (Activity) context;
        info = item;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void release() {
        if (playState != null) {
            PlaybackProgress.playing = false;
            playState.playing = false;
        }
    }

    /**
     * Before the first show() likeButton is null, so only the listener is stored and onCreate's
     * LikeClickListener will use it.
     */
    public void setLikeClickListener(DialogInterface.OnClickListener onclicklistener) {
        clickListener = onclicklistener;
        if (likeButton != null) {
            likeButton.setOnClickListener(new GuessConfirmClickListener(this));
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_guess);

        imageView = (ImageView) findViewById(R.id.image);
        nameView = (TextView) findViewById(R.id.name);
        descView = (TextView) findViewById(R.id.desc);
        likeButton = (TextView) findViewById(R.id.butn_like);
        audioView = findViewById(R.id.audio);
        lengthView = (TextView) findViewById(R.id.length);

        ScreenUtils.setFixedSize(imageView);

        likeButton.setText(GenderTextUtils.getGenderedString(activity, R.string.guess_secret_love));
        nameView.setText(info.getOrderNo());
        descView.setText(info.getAddress());

        // Unlike EncounterDialog, the image goes straight into the view with no blur or lock step.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(info.getBuyerId(), imageView);

        likeButton.setOnClickListener(new LikeClickListener(this));

        findViewById(R.id.base).setOnClickListener(new DismissClickListener(this));

        if (TextUtils.isEmpty(info.getBuyerName())) {
            audioView.setVisibility(View.INVISIBLE);
        } else {
            lengthView.setText(activity.getString(R.string.audio_format, info.getOrderStatus()));
            audioView.setVisibility(View.VISIBLE);
            audioView.setOnClickListener(new GuessAudioClickListener(this));
        }

        // The notify icon is drawn right of the text only when notifications are enabled globally
        // and the order's pay type is 1; the padding is 5 px.
        if (AppConfig.notifyEnabled && info.getPayType() == 1) {
        	likeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.notify, 0);
        	likeButton.setCompoundDrawablePadding(5);
        }
    }
}
