/*
 * Shows a three-by-three grid of matched users plus one highlighted best match, both filled from
 * matchData, which the LoveFortuneLoadTask callback supplies for the current page. setLoadState
 * switches between the loading, content and error panels; showMatchData fills the best-match card
 * and then calls showMatches to fill the grid. The activity is passed to ShakeDetector as its
 * MediaPlayer completion listener, and onCompletion logs an event and requests another page.
 * Detection is paused while a match dialog is open, the sensor is registered in onResume and
 * released in onPause, and the two broadcast receivers live from onCreate to onDestroy.
 */
package com.prinero.app.activity;

import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.prinero.app.AppConfig;
import com.prinero.app.BaseActivity;
import com.prinero.app.LoadState;
import com.prinero.app.R;
import com.prinero.app.dialog.ConstelDialog;
import com.prinero.app.model.Commodity;
import com.prinero.app.model.CommodityBundle;
import com.prinero.app.model.KeyValue;
import com.prinero.app.model.MatchTexts;
import com.prinero.app.task.LoveFortuneLoadTask;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppHelper;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.GenderTextUtils;
import com.prinero.app.util.ShakeDetector;

import java.util.ArrayList;

public class ConstelMatchActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {

	/**
	 * Raw list of grid items taken from matchData; showMatches replaces a null list with an empty
	 * one so the loop below can size against it.
	 */
	ArrayList matches;
	Commodity bestMatch;
	CommodityBundle matchData;

	/**
	 * Starts as Loading, which matches the loading panel the layout shows before the first result
	 * arrives.
	 */
	LoadState state = LoadState.Loading;
	ConstelMatchStatusReceiver statusReceiver;
	ConstelMatchGiftReceiver giftReceiver;
	
	/**
	 * Created once in onCreate; detection is toggled by startShake and stopShake, while the sensor
	 * itself follows the resume and pause lifecycle.
	 */
	ShakeDetector shakeHelper;

	View loadingView;
	View containerView;
	View errorView;

	View bestLayout;
	View bestInfo;
	ImageView bestAvatar;
	TextView bestTitle;
	TextView bestIntro;
	LinearLayout itemLayout;

	private View refreshButton;
	private TextView titleView;
	TextView tipsView;

	/**
	 * Full screen width minus 20dp, used as the square size of the best-match avatar; itemSize is
	 * a third of it.
	 */
	private int imageSize;
	private int itemSize;
	/**
	 * Holds dp until onCreate converts it in place to pixels, so it must not be converted twice.
	 */
	private int spacing = 2;
	/**
	 * Column count used both to build the rows in onCreate and to map a grid index to row and
	 * column in showMatches.
	 */
	private int columns = 3;

	/**
	 * While true, loadMatches starts no new task.
	 */
	boolean requesting = false;
	/**
	 * Page number sent to the load task and handed to each avatar listener; resetPage sets it back
	 * to 0.
	 */
	int page = 0;

	ConstelDialog dialog = null;
	TaskCallback callback = new ConstelMatchLoadCallback(this);

	private LinearLayout imageLayout = null;

	private View rightButton;

	/**
	 * Starts one asynchronous load for the current page, always reporting to the same shared
	 * callback instance.
	 */
	final void loadMatches() {
		if (!requesting) {
			new LoveFortuneLoadTask(this, callback).execute(page);
		}
	}

	/**
	 * Exactly one of the three panels ends up visible for Done, Loading or Error; any other state
	 * value leaves the panels as they were.
	 */
	static void setLoadState(ConstelMatchActivity activity, LoadState state) {
		activity.state = state;
		if (activity.state == LoadState.Done) {
			activity.containerView.setVisibility(View.VISIBLE);
			activity.loadingView.setVisibility(View.GONE);
			activity.errorView.setVisibility(View.GONE);
		}
		if (activity.state == LoadState.Loading) {
			activity.containerView.setVisibility(View.GONE);
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.errorView.setVisibility(View.GONE);
		}
		if (activity.state == LoadState.Error) {
			activity.containerView.setVisibility(View.GONE);
			activity.loadingView.setVisibility(View.GONE);
			activity.errorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A null match does nothing. Shake detection is stopped before the dialog opens so a shake
	 * behind the dialog does not start a reload.
	 */
	static void showMatchDialog(ConstelMatchActivity activity, Commodity match, boolean showActions) {
		if (match != null) {
			activity.stopShake();
			activity.dialog = new ConstelDialog(activity, match, showActions);
			activity.dialog.setOnDismissListener(new ConstelMatchDismissListener(activity));
			activity.dialog.show();
		}
	}

	/**
	 * Index i goes to row i / 3 and column i % 3, so i = 7 lands in row 2, column 1. The loop runs
	 * at least nine times so every prebuilt slot is visited and slots past the end of the list are
	 * hidden. Items past the ninth find no row, because getChildAt returns null there, and are
	 * skipped; a null item leaves its slot unchanged.
	 */
	final void showMatches() {
		matches = matchData.getItems();

		if (matches == null) {
			matches = new ArrayList();
		}

		int max = Math.max(9, matches.size());
		for (int i = 0; i < max; i++) {
			int k = i / columns;
			int j = i % columns;

			LinearLayout rowLayout = (LinearLayout) imageLayout.getChildAt(k);
			if (rowLayout == null) {
				continue;
			}

			ImageView imageView = (ImageView) rowLayout.getChildAt(j);
			if (imageView == null) {
				continue;
			}

			if (i >= matches.size()) {
				imageView.setVisibility(View.GONE);
			} else {
				Commodity item = (Commodity) matches.get(i);
				if (item != null) {
					imageView.setVisibility(View.VISIBLE);

					// The current page is passed to the listener together with the slot and its
					// item.
					int position = page;
					String imageUrl = GenderTextUtils.toNormalSizeUrl(item.getBuyerId());
					imageLoader.loadImage(imageUrl, new MatchAvatarLoadListener(this, position, imageView, item));
				}
			}
		}
	}

	final void stopShake() {
		if (shakeHelper != null) {
			shakeHelper.disableDetection();
		}
	}

	static void startShake(ConstelMatchActivity activity) {
		if (activity.shakeHelper != null) {
			activity.shakeHelper.enableDetection();
		}
	}

	/**
	 * Does nothing until matchData is set. The best-match card is rebuilt only when its buyer id
	 * is empty, the title has no tag yet, or the tag differs from buyer id plus grade; buyer "u1"
	 * with grade 2 gives the tag "u12", so a repeated result with the same values skips the
	 * rebuild. The grid is refreshed in every case.
	 */
	static void showMatchData(ConstelMatchActivity activity) {
		if (activity.matchData != null) {
			MatchTexts profile = AppHelper.getInstance(activity).profile;
			String tips = GenderTextUtils.chooseGenderText(activity, profile.getConstelTip(), profile.getConstelTipAlt());
			if (profile != null && !TextUtils.isEmpty(tips)) {
				activity.tipsView.setText(tips);
			}

			activity.bestMatch = activity.matchData.getBestMatch();
			// the title's tag remembers which best match is shown, so an unchanged one is not rebuilt
			if (activity.bestMatch != null && (TextUtils.isEmpty(activity.bestMatch.getBuyerId()) || activity.bestTitle.getTag() == null
					|| !activity.bestTitle.getTag().equals(activity.bestMatch.getBuyerId() + activity.bestMatch.getGrade()))) {
				if (!TextUtils.isEmpty(activity.bestMatch.getMatchTitle())) {
					activity.bestTitle.setText(activity.bestMatch.getMatchTitle());
				}
				if (!TextUtils.isEmpty(activity.bestMatch.getMatchIntro())) {
					activity.bestIntro.setText(activity.bestMatch.getMatchIntro());
				}
				activity.bestInfo.setVisibility(View.VISIBLE);
				// Clearing first keeps repeated rebuilds from stacking duplicate rows.
				activity.itemLayout.removeAllViews();

				ArrayList list = activity.bestMatch.getMagicItems();
				if (list != null) {
					for (KeyValue item : (ArrayList<KeyValue>) list) {
						// Only pairs whose key and value are both non-empty become rows, with both
						// texts trimmed.
						if (item != null && !TextUtils.isEmpty(item.getKey()) && !TextUtils.isEmpty(item.getValue())) {
							View view = activity.getLayoutInflater().inflate(R.layout.item_constel_magic, null);
							TextView titleText = (TextView) view.findViewById(R.id.title);
							TextView contentText = (TextView) view.findViewById(R.id.content);
							titleText.setText(item.getKey().trim());
							contentText.setText(item.getValue().trim());
							activity.itemLayout.addView(view);
						}
					}
				}

				// Grade -1 shows the no-lucky-user image and opens a dialog on tap; the tag set
				// here is replaced below whenever a buyer id is present.
				if (activity.bestMatch.getGrade() == -1) {
					activity.bestLayout.setOnClickListener(new ConstelMatchDialogClickListener(activity));
					activity.bestAvatar.setImageResource(R.drawable.bg_no_luckyuser);
					activity.bestTitle.setTag(String.valueOf(R.drawable.bg_no_luckyuser));
				} else {
					activity.bestLayout.setOnClickListener(new ConstelMatchEncounterClickListener(activity, activity.bestMatch, (byte) 0));
				}

				// Only grades 1 and 2 get the message icon at the right of the title; every other
				// grade has it cleared.
				if (activity.bestMatch.getGrade() != 1 && activity.bestMatch.getGrade() != 2) {
					activity.bestTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				} else {
					activity.bestTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_smallmessage_tip, 0);
				}

				// The tag is stored after the avatar request so the next call can detect an
				// unchanged best match.
				if (!TextUtils.isEmpty(activity.bestMatch.getBuyerId())) {
					activity.imageLoader.displayImage(GenderTextUtils.toNormalSizeUrl(activity.bestMatch.getBuyerId()), activity.bestAvatar);
					activity.bestTitle.setTag(activity.bestMatch.getBuyerId() + activity.bestMatch.getGrade());
				}
			}
			activity.showMatches();
		}
	}

	/**
	 * Returns the new page value, 0, so callers can use the reset inside an expression.
	 */
	static int resetPage(ConstelMatchActivity activity) {
		activity.page = 0;
		return 0;
	}

	/**
	 * Reached when the shake sound finishes playing; it asks for more matches.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		FlurryAgent.logEvent("constel_more_shake");
		loadMatches();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.constel_match);

		shakeHelper = new ShakeDetector(this, this);
		spacing = AppUtils.dpToPx(this, spacing);
		// For example, a 1080px screen at 3x density gives 1080 - 60 = 1020px, and items of 340px
		// each.
		imageSize = AppConfig.screenWidth - AppUtils.dpToPx(this, 20);
		itemSize = imageSize / columns;

		String title = AppHelper.getInstance(this).profile.getConstelTitle();

		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		} else {
			titleView.setText(R.string.me_constelfate);
		}

		rightButton = findViewById(R.id.right);
		rightButton.setOnClickListener(new ConstelMatchFinishListener(this));

		loadingView = findViewById(R.id.layout_loading);
		containerView = findViewById(R.id.layout_container);
		errorView = findViewById(R.id.layout_error);

		bestLayout = findViewById(R.id.layout_bester);
		bestAvatar = (ImageView) findViewById(R.id.bester_avatar);
		bestInfo = findViewById(R.id.bester_info);
		bestTitle = (TextView) findViewById(R.id.bester_title);
		bestIntro = (TextView) findViewById(R.id.bester_intro);
		itemLayout = (LinearLayout) findViewById(R.id.layout_item);

		refreshButton = findViewById(R.id.butn_refresh);
		tipsView = (TextView) findViewById(R.id.constel_tips);
		imageLayout = (LinearLayout) findViewById(R.id.layout_image);

		View loading = findViewById(R.id.loading);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.wave);
		loading.startAnimation(animation);

		LinearLayout.LayoutParams layoutParams = null;
		// The best-match avatar is forced to a square of imageSize pixels.
		ViewGroup.LayoutParams tmpParams = bestAvatar.getLayoutParams();
		tmpParams.width = imageSize;
		tmpParams.height = imageSize;
		bestAvatar.setLayoutParams(tmpParams);

		LinearLayout rowLayout = null;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int padding = AppUtils.dpToPx(this, 1);
		// Builds the nine grid slots: a new row starts at every third index, each image gets a 1dp
		// margin on all sides and a default placeholder, and a row is attached after its third
		// image.
		for (int i = 0; i < 9; i++) {
			if (i % columns == 0) {
				rowLayout = new LinearLayout(this);
				rowLayout.setLayoutParams(params);
			}

			ImageView imageView = new ImageView(this);

			layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
			layoutParams.leftMargin = padding;
			layoutParams.topMargin = padding;
			layoutParams.rightMargin = padding;
			layoutParams.bottomMargin = padding;
			imageView.setLayoutParams(layoutParams);

			imageView.setImageResource(R.drawable.head_default_90);
			imageView.setBackgroundResource(R.drawable.bg_header_mask_30);
			rowLayout.addView(imageView);

			if (i % columns == 2 || i == 8) {
				imageLayout.addView(rowLayout);
			}
		}

		refreshButton.setOnClickListener(new ConstelMatchMoreListener(this));
		findViewById(R.id.butn_reload).setOnClickListener(new ConstelMatchRetryListener(this));

		// The first load starts before the receivers are registered below.
		loadMatches();

		// ConstelMsgActivity sends ACTION_STATUS_CHANGED; the gift receiver listens for
		// ACTION_SEND_GIFT_SUCCEED.
		statusReceiver = new ConstelMatchStatusReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_STATUS_CHANGED");
		registerReceiver(statusReceiver, filter);

		giftReceiver = new ConstelMatchGiftReceiver(this);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("ACTION_SEND_GIFT_SUCCEED");
		registerReceiver(giftReceiver, filter2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each field is nulled after unregistering so the receiver is unregistered once only.
		if (statusReceiver != null) {
			unregisterReceiver(statusReceiver);
			statusReceiver = null;
		}

		if (giftReceiver != null) {
			unregisterReceiver(giftReceiver);
			giftReceiver = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The sensor is released on pause and registered again in onResume, so no sensor listener
		// is held while the screen is in the background.
		if (shakeHelper != null) {
			shakeHelper.release();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (shakeHelper != null) {
			shakeHelper.registerSensor();
		}
	}
}
