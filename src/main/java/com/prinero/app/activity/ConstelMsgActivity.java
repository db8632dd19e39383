/*
 * Shows one match target and lets the user either send it a first message, when its grade is 0, or
 * read its messages and accept it, when its grade is 1. The target arrives in the intent either as
 * a Commodity or only as an id; with only an id the main view stays hidden while
 * FortuneMsgLoadTask fetches it. The load, confirm and send tasks all identify the target by its
 * banner value. sendStatusBroadcast emits the ACTION_STATUS_CHANGED action that
 * ConstelMatchActivity listens for.
 */
package com.prinero.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.app.BaseActivity;
import com.prinero.app.R;
import com.prinero.app.model.ChatMessage;
import com.prinero.app.model.Commodity;
import com.prinero.app.model.Channel;
import com.prinero.app.model.MatchTexts;
import com.prinero.app.task.FortuneMsgConfirmTask;
import com.prinero.app.task.FortuneMsgLoadTask;
import com.prinero.app.task.FortuneMsgSendTask;
import com.prinero.app.util.AppHelper;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.DateUtils;
import com.prinero.app.util.DialogUtils;
import com.prinero.app.util.GenderTextUtils;
import com.prinero.app.util.ProgressDialogHelper;

import java.util.ArrayList;

public class ConstelMsgActivity extends BaseActivity {

	/**
	 * Id sent to the load task; when a Commodity is passed in, it is replaced by that target's
	 * banner.
	 */
	String targetId;
	Commodity target;
	
	View baseView;
	LinearLayout messageLayout;
	private TextView tipView;
	
	private TextView barTitle;
	private ImageView avatarView;
	private View sendButton;
	private View acceptButton;
	private View closeButton;
	
	EditText contentInput;
	/**
	 * True once a target is on hand, either passed in by the intent or set through markLoaded.
	 */
	boolean loaded = false;
	
	ProgressDialogHelper progressHelper = new ProgressDialogHelper(this);

	private void loadTarget() {
		new FortuneMsgLoadTask(this, new ConstelMsgLoadCallback(this)).execute(targetId);
	}

	/**
	 * Carries the new status as the EXTRA_STATUS int extra.
	 */
	static void sendStatusBroadcast(ConstelMsgActivity activity, int status) {
		Intent intent = new Intent("ACTION_STATUS_CHANGED");
		intent.putExtra("EXTRA_STATUS", status);
		activity.sendBroadcast(intent);
	}

	/**
	 * The dialog can be closed neither by back nor by an outside touch, so only its OK button
	 * dismisses it and triggers the dismiss listener.
	 */
	static void showResultDialog(ConstelMsgActivity activity, String title, String message) {
		Dialog dialog = DialogUtils.createDialog(activity, null, null, title, message, activity.getString(R.string.ok), null);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new ConstelMsgDismissListener(activity));
	}

	/**
	 * Each non-null Channel becomes one incoming chat row: its desc is parsed as the time and its
	 * name is the text. The read flag is reused to decide whether the date row shows; for example,
	 * messages at 10:00 on one day and 09:00 the next are 23 hours apart, so the second shows no
	 * date. Rows are appended without clearing earlier ones.
	 */
	static void showMessages(ConstelMsgActivity activity, ArrayList list) {
		if (list != null && list.size() > 0) {
			long lastDate = 0;
			for (Channel item : (ArrayList<Channel>) list) {
				if (item != null) {
					View view;
					if (item == null) {
						view = null;
					} else {
						view = activity.getLayoutInflater().inflate(R.layout.item_chat_from, null);
						ChatMessageViewHolder holder = new ChatMessageViewHolder(view);
						ChatMessage message = new ChatMessage();
						message.setCategory(0);
						message.setTime(DateUtils.parseDate(item.getDesc()).getTime());
						// 与上条消息相隔超过一天时显示日期，第一条总是显示
						message.setRead(message.getTime() - lastDate > android.text.format.DateUtils.DAY_IN_MILLIS);
						lastDate = message.getTime();
						// The target's order number serves as the sender label on every row.
						message.setTargetId(activity.target.getOrderNo());
						message.setContent(item.getName());
						message.setType(3);
						holder.pictureLayout.setVisibility(View.GONE);
						holder.giftLayout.setVisibility(View.GONE);
						holder.faceLayout.setVisibility(View.GONE);
						holder.messageText.setVisibility(View.VISIBLE);
						holder.statusIcon.setVisibility(View.GONE);
						if (message.isRead()) {
							holder.dateRow.setVisibility(View.VISIBLE);
							holder.dateText.setText(ChatActivity.formatTime(message.getTime()));
						} else {
							holder.dateRow.setVisibility(View.GONE);
						}
						holder.fromText.setText(message.getTargetId());
						holder.messageText.setText(message.getContent());
					}
					if (view != null) {
						activity.messageLayout.addView(view);
					}
				}
			}
		}
	}
	
	/**
	 * Uses the order number as the bar title and loads the small avatar for the buyer id.
	 */
	final void showTarget() {
		if (target != null) {
			barTitle.setText(target.getOrderNo());
			imageLoader.displayImage(GenderTextUtils.toSmallSizeUrl(target.getBuyerId()), avatarView);
		}
	}
	
	/**
	 * Accept mode applies only to grade 1: the input and send button are hidden and the message
	 * list and accept button are shown. onCreate calls both mode methods, and their grade checks
	 * let at most one of them act.
	 */
	final void showAcceptMode() {
		if (target.getGrade() == 1) {
			MatchTexts me = AppHelper.getInstance(this).profile;
			if (me != null) {
				String text = GenderTextUtils.chooseGenderText(this, me.getAcceptTip(), me.getAcceptTipAlt());
				tipView.setText(text);
			}
			acceptButton.setOnClickListener(new ConstelMsgAcceptListener(this));
			contentInput.setVisibility(View.GONE);
			sendButton.setVisibility(View.GONE);
			messageLayout.setVisibility(View.VISIBLE);
			acceptButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Send mode applies only to grade 0 and is the reverse of accept mode: input and send button
	 * shown, message list and accept button hidden.
	 */
	final void showSendMode() {
		if (target.getGrade() == 0) {
			MatchTexts me = AppHelper.getInstance(this).profile;
			if (me != null) {
				String text = GenderTextUtils.chooseGenderText(this, me.getSendTip(), me.getSendTipAlt());
				tipView.setText(text);
			}
			sendButton.setOnClickListener(new ConstelMsgSendListener(this));
			contentInput.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.GONE);
			acceptButton.setVisibility(View.GONE);
		}
	}

	static boolean markLoaded(ConstelMsgActivity activity) {
		activity.loaded = true;
		return true;
	}

	/**
	 * Confirms the target identified by its banner; the outcome goes to the accept callback.
	 */
	static void acceptTarget(ConstelMsgActivity activity) {
		new FortuneMsgConfirmTask(activity, new ConstelMsgAcceptCallback(activity)).execute(activity.target.getBanner());
	}

	/**
	 * Empty input shows a toast and starts no task; otherwise the callback is given the task it
	 * reports on.
	 */
	static void sendMessage(ConstelMsgActivity activity) {
		String content = activity.contentInput.getText().toString();
		if (TextUtils.isEmpty(content)) {
			AppUtils.showToastResId(activity, R.string.input_content);
		} else {
			FortuneMsgSendTask task = new FortuneMsgSendTask(activity);
			task.setCallback(new ConstelMsgSendCallback(activity, task));
			task.execute(activity.target.getBanner(), content);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.constel_msg);

		// Having neither a target nor an id closes the screen before any view is looked up.
		target = (Commodity) this.getIntent().getSerializableExtra("EXTRA_ENCOUNTERS");
		targetId = this.getIntent().getStringExtra("EXTRA_TARGET_ID");
		if (TextUtils.isEmpty(targetId) && target == null) {
			this.finish();
			return;
		} else if (target != null) {
			targetId = target.getBanner();
		}
		
		closeButton = this.findViewById(R.id.close);
		closeButton.setOnClickListener(new ConstelMsgFinishListener(this));
		
		baseView = findViewById(R.id.base);
		avatarView = (ImageView) this.findViewById(R.id.avatar);
		barTitle = (TextView) findViewById(R.id.bar_title);
		barTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		
		tipView = (TextView) findViewById(R.id.tip);
		contentInput = (EditText) findViewById(R.id.content);
		messageLayout = (LinearLayout) findViewById(R.id.layout_msg);
		sendButton = this.findViewById(R.id.butn_send);
		acceptButton = this.findViewById(R.id.butn_accept);
		
		if (target == null) {
			baseView.setVisibility(View.GONE);
			loadTarget();
		} else {
			baseView.setVisibility(View.VISIBLE);
			loaded = true;
			showTarget();
			showAcceptMode();
			showSendMode();
			
			// A grade-1 target is fetched again even though it was passed in.
			if (target.getGrade() == 1) {
				loadTarget();
			}
		}
	}
}
