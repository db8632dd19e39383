/*
 * Shows a cancelable detail dialog for one Commodity. onCreate inflates dialog_constel and fills
 * the title, name, description, avatar, audio row, key/value items, intro and profile section from
 * the commodity. It binds each view to one of the Constel* listener classes. Those listeners reach
 * back through the package-visible fields activity, constel, audioState, audioView, constelLayout
 * and profileLayout, so those fields must stay non-private. Nothing in the class calls release():
 * the owner must call it to stop the tracker that onCreate starts and to clear the playback flags.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinero.app.AppConfig;
import com.prinero.app.R;
import com.prinero.app.model.Commodity;
import com.prinero.app.model.KeyValue;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.GenderTextUtils;
import com.prinero.app.util.GiftListBuilder;
import com.prinero.app.util.ScreenUtils;
import com.prinero.app.util.ViewHelper;
import com.prinero.app.audio.FilePlayer;
import com.prinero.app.audio.PlaybackProgress;

import java.util.ArrayList;

public final class ConstelDialog extends Dialog {

    private TextView titleView;
    private View rightView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView descView;
    /**
     * Package-visible because ConstelAudioClickListener and ConstelTabCheckedListener read these
     * views.
     */
    View audioView, constelLayout;
    private TextView lengthView;
    private RadioGroup tabs;
    private RadioButton constelRadio, profileRadio;
    /**
     * profileLayout is also handed to GiftListBuilder twice: once when the dialog is built, and
     * again by ConstelGiftCallback after a gift is chosen.
     */
    LinearLayout profileLayout, itemsLayout;

    private View baseView;
    private View baseWindowView;
    private View sendGiftsButton, likeButton, showMsgButton, chatButton;
    private TextView introView;

    /**
     * Only when this is true do the relation-dependent action buttons get made visible.
     */
    private boolean showActions = false;

    /**
     * Started at the end of onCreate and stopped only by release().
     */
    ViewHelper viewTracker = new ViewHelper();
    /**
     * This per-dialog FilePlayer's playing flag is what the audio listener checks. The same object
     * is passed into AudioDownloadTask.
     */
    FilePlayer audioState = new FilePlayer();

    Activity activity;
    Commodity constel;

    /**
     * The context is cast to Activity, so any other Context type throws ClassCastException here. A
     * null constel is accepted and handled in onCreate.
     */
    public ConstelDialog(Context context, Commodity constel, boolean showActions) {
        super(context, R.style.NewDialog);

        this.activity = (Activity) context;
        this.constel = constel;
        this.showActions = showActions;

        // Both back press and a touch outside the window close the dialog, on top of the close and
        // baseWindow listeners set in onCreate.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Clears both the instance and the shared static playing flags. It does not dismiss the
     * dialog.
     */
    public final void release() {
        if (viewTracker != null) {
            viewTracker.stop();
        }

        if (audioState != null) {
            audioState.playing = false;
            PlaybackProgress.playing = false;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_constel);

        // With no commodity, the dialog dismisses itself straight after inflating its layout, and
        // none of the views below are looked up or wired.
        if (constel == null) {
            dismiss();
        } else {
            titleView = (TextView) findViewById(R.id.title);
            // When getMatchTitle() is empty, the title keeps whatever text the layout gives it.
            if (constel != null && !TextUtils.isEmpty(constel.getMatchTitle())) {
                titleView.setText(constel.getMatchTitle());
            }

            rightView = findViewById(R.id.right);
            rightView.setOnClickListener(new ConstelCloseClickListener(this));

            avatarView = (ImageView) findViewById(R.id.image);
            nameView = (TextView) findViewById(R.id.name);
            descView = (TextView) findViewById(R.id.desc);
            audioView = findViewById(R.id.audio);
            lengthView = (TextView) findViewById(R.id.length);
            itemsLayout = (LinearLayout) findViewById(R.id.layout_item);
            sendGiftsButton = findViewById(R.id.butn_send_gifts);
            likeButton = findViewById(R.id.butn_like);
            showMsgButton = findViewById(R.id.butn_show_msg);
            chatButton = findViewById(R.id.butn_chat);
            introView = (TextView) findViewById(R.id.intro);
            tabs = (RadioGroup) findViewById(R.id.tabs);
            constelRadio = (RadioButton) findViewById(R.id.butn_constel);
            profileRadio = (RadioButton) findViewById(R.id.butn_profile);
            constelLayout = findViewById(R.id.layout_constel);
            profileLayout = (LinearLayout) findViewById(R.id.layout_profile);

            // Listeners are attached to all four buttons even when a button stays hidden. Note
            // that likeButton opens ConstelLikeClickListener and showMsgButton opens
            // ConstelShowMsgClickListener; both start the greet screen.
            sendGiftsButton.setOnClickListener(new ConstelGiftClickListener(this));
            likeButton.setOnClickListener(new ConstelLikeClickListener(this));
            showMsgButton.setOnClickListener(new ConstelShowMsgClickListener(this));
            chatButton.setOnClickListener(new ConstelChatClickListener(this));

            // 赠送礼物
            sendGiftsButton.setVisibility(View.VISIBLE);
            // Relation 0 shows likeButton, 2 shows chatButton and 1 shows showMsgButton. Any other
            // relation, or showActions false, leaves those three at their layout visibility.
            if (showActions) {
                if (constel.getRelation() == 0) {
                    likeButton.setVisibility(View.VISIBLE);
                } else if (constel.getRelation() == 2) {
                    chatButton.setVisibility(View.VISIBLE);
                } else if (constel.getRelation() == 1) {
                    showMsgButton.setVisibility(View.VISIBLE);
                }
            }

            ScreenUtils.setFixedSize(avatarView);

            View layout_title = findViewById(R.id.title_bar);
            View line = findViewById(R.id.line);
            ViewGroup.LayoutParams layoutParams = layout_title.getLayoutParams();
            // The title bar and the divider line are both widened to the content width plus 10dp
            // on each side. For example, a contentWidth of 600 with dpToPx(10) returning 20 gives
            // 640.
            layoutParams.width = AppConfig.contentWidth + AppUtils.dpToPx(activity, 10.0F) * 2;
            layout_title.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams lineParams = line.getLayoutParams();
            lineParams.width = AppConfig.contentWidth + AppUtils.dpToPx(activity, 10.0F) * 2;
            line.setLayoutParams(lineParams);
            baseView = findViewById(R.id.base);
            baseWindowView = findViewById(R.id.baseWindow);
            // A tap on the outer window closes the dialog. base gets a no-op listener so taps on
            // it are consumed instead.
            baseWindowView.setOnClickListener(new ConstelDismissClickListener(this));
            baseView.setOnClickListener(new ConstelBlankClickListener(this));

            // The listener is attached before constelRadio is checked. If that check changes the
            // selection, the callback runs at once and shows constelLayout while hiding
            // profileLayout.
            tabs.setOnCheckedChangeListener(new ConstelTabCheckedListener(this));
            profileRadio.setText(GenderTextUtils.getGenderedString(activity, R.string.butn_profile));
            constelRadio.setChecked(true);

            // Set views
            nameView.setText(constel.getOrderNo());
            descView.setText(constel.getAddress());

            // Set image
            ImageLoader.getInstance().displayImage(constel.getBuyerId(), avatarView);

            // Set audio
            if (TextUtils.isEmpty(constel.getBuyerName())) {
                audioView.setVisibility(View.INVISIBLE);
            } else {
                // getOrderStatus() is formatted through the audio_format string into the length
                // label.
                lengthView.setText(activity.getString(R.string.audio_format, constel.getOrderStatus()));
                audioView.setVisibility(View.VISIBLE);
                audioView.setOnClickListener(new ConstelAudioClickListener(this));
            }

            ArrayList<KeyValue> items = constel.getConstelItems();
            if (items != null) {
                // Null items and items with an empty key or value are skipped. Keys and values are
                // trimmed before display.
                for (KeyValue item : items) {
                    if (item != null && !TextUtils.isEmpty(item.getKey()) && !TextUtils.isEmpty(item.getValue())) {
                        // With a null parent, the inflated root's layout_* attributes are not
                        // applied, and addView gives it the container's default params.
                        View itemView = getLayoutInflater().inflate(R.layout.item_constel, null);
                        TextView titleView = (TextView) itemView.findViewById(R.id.title);
                        TextView contentView = (TextView) itemView.findViewById(R.id.content);
                        titleView.setText(item.getKey().trim());
                        contentView.setText(item.getValue().trim());
                        itemsLayout.addView(itemView);
                        // itemsLayout becomes visible only once at least one item has passed the
                        // checks. If every item is skipped, its layout visibility is kept.
                        itemsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The intro view is shown only when getExtraInfo() is non-empty.
            if (!TextUtils.isEmpty(constel.getExtraInfo())) {
                introView.setText(constel.getExtraInfo());
                introView.setVisibility(View.VISIBLE);
            }

            if (AppConfig.debug) {
                TextView debugView = (TextView) findViewById(R.id.debug);
                String debugText = "";
                // Lists getShopId(), getOrderId() and getBuyerId() under the labels gender,
                // account and image. The 150 alpha makes the background partly transparent.
                debugText += String.format("gender:%s", constel.getShopId());
                debugText += "\n" + String.format("account:%s", constel.getOrderId());
                debugText += "\n" + String.format("image:%s", constel.getBuyerId());
                debugView.setTextColor(activity.getResources().getColor(R.color.black));
                debugView.setText(debugText);
                debugView.setBackgroundResource(R.drawable.bg_drawer_left);
                debugView.getBackground().setAlpha(150);
                debugView.setVisibility(View.VISIBLE);
                debugView.setOnClickListener(new ConstelDebugClickListener(this, debugView));
            }

            GiftListBuilder.populateDetails(activity, profileLayout, constel);

            // A view with this fixed numeric id is handed, with getBrand(), to viewTracker.
            // release() is the only place it is stopped.
            TextView trackedView = (TextView) findViewById(1000000002);
            viewTracker.start(activity, trackedView, constel.getBrand());
        }
    }
}
