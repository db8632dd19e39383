package com.prinero.app.activity;

import android.database.ContentObserver;
import android.database.Cursor;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.prinero.app.BaseActivity;
import com.prinero.app.PlayState;
import com.prinero.app.R;
import com.prinero.app.audio.FilePlayer;
import com.prinero.app.audio.PlaybackProgress;
import com.prinero.app.message.MessageProvider;
import com.prinero.app.model.Order;
import com.prinero.app.model.PagedList;
import com.prinero.app.task.AudioDownloadTask;
import com.prinero.app.task.MatchVoteSubmitTask;
import com.prinero.app.util.AppHelper;
import com.prinero.app.util.DialogUtils;
import com.prinero.app.util.LoginPrefs;
import com.prinero.app.view.VoteOption;
import com.prinero.app.yaxim.client.data.ChatProvider;

import java.util.ArrayList;

/**
 * 首页：服务器推荐的卡片，右滑或点“喜欢”表示喜欢，左滑或点“不喜欢”跳过。卡片用完后倒计时到下一批。
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	public static HomeActivity instance;

	Handler handler = new Handler();
	PagedList cardBatch;
	boolean busy = false;
	PlayState swipeState = PlayState.Finished;
	VoteOption pendingDirection = VoteOption.NoOperate;

	ImageView leftImage;
	FrameLayout cardContainer;
	/** 最上面一张卡片的用户 */
	Order topCard;
	TextView nameView;
	TextView descView;
	View counterLayout;
	View likeButton;
	View dislikeButton;
	View audioView;
	String audioUrl;
	View finderLayout;
	View errorLayout;
	View exhaustedLayout;
	View loadingLayout;

	Thread countdownTimer;
	boolean countdownRunning = false;
	Handler countdownTicker;

	private FilePlayer player = new FilePlayer();
	private ContentObserver chatObserver;
	private ContentObserver messageObserver;
	private HomeLocationListener locationListener;
	private float touchX;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		instance = this;

		// 标题栏
		leftImage = (ImageView) findViewById(R.id.left);
		leftImage.setOnClickListener(new SlidingPrevClickListener(this));
		findViewById(R.id.right).setOnClickListener(new SlidingNextClickListener(this));
		findViewById(R.id.bar_title).setOnClickListener(new SlidingToggleClickListener(this));
		findViewById(R.id.butn_constel).setOnClickListener(new ConstelClickListener(this));
		findViewById(R.id.butn_profile).setOnClickListener(new ProfileClickListener(this));

		finderLayout = findViewById(R.id.layout_image);
		errorLayout = findViewById(R.id.layout_error);
		exhaustedLayout = findViewById(R.id.layout_no_msg);
		loadingLayout = findViewById(R.id.layout_loading);
		loadingLayout.setOnClickListener(new HomeNoopClickListener(this));
		errorLayout.setOnClickListener(new HomeReloadClickListener(this));
		findViewById(R.id.butn_reload).setOnClickListener(new HomeRetryClickListener(this));
		findViewById(R.id.butn_refresh).setOnClickListener(new HomeRefreshClickListener(this));

		cardContainer = (FrameLayout) findViewById(R.id.layout_container);
		cardContainer.setOnTouchListener(this);
		nameView = (TextView) findViewById(R.id.name);
		descView = (TextView) findViewById(R.id.desc);
		counterLayout = findViewById(R.id.layout_counter);
		audioView = findViewById(R.id.audio);
		likeButton = findViewById(R.id.butn_like);
		likeButton.setOnClickListener(this);
		dislikeButton = findViewById(R.id.butn_ignore);
		dislikeButton.setOnClickListener(this);

		chatObserver = new ChatContentObserver(this);
		messageObserver = new MessageContentObserver(this);
		getContentResolver().registerContentObserver(ChatProvider.CONTENT_URI, true, chatObserver);
		getContentResolver().registerContentObserver(MessageProvider.CONTENT_URI, true, messageObserver);

		updateUnreadCount();
		loadCards();

		// 请求一次定位，定位到后刷新卡片
		locationListener = new HomeLocationListener(this);
		try {
			((LocationManager) getSystemService(LOCATION_SERVICE)).requestSingleUpdate(new Criteria(), locationListener, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopCountdown(this);
		getContentResolver().unregisterContentObserver(chatObserver);
		getContentResolver().unregisterContentObserver(messageObserver);
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.butn_like) {
			// 喜欢次数有限时先确认，确认后扣一次
			if (cardBatch != null && cardBatch.getIfLessLove() == 1) {
				DialogUtils.createDialog(this,
						new HomeLikeDialogListener(this, cardBatch, AppHelper.getInstance(this).profile), null,
						R.string.me_sex_warning, R.string.home_like_info, R.string.ok, R.string.cancel);
			} else {
				FlurryAgent.logEvent("click_like");
				animateButton(this, VoteOption.Like);
				swipeCard(VoteOption.Like, false);
			}
		} else if (v.getId() == R.id.butn_ignore) {
			// 第一次不喜欢时先确认
			if (LoginPrefs.popDislikeFlag(this)) {
				DialogUtils.createDialog(this, new HomeDislikeDialogClickListener(this), null,
						R.string.me_sex_warning, R.string.home_dislike_info, R.string.ok, R.string.cancel);
			} else {
				FlurryAgent.logEvent("click_dislike");
				animateButton(this, VoteOption.Dislike);
				swipeCard(VoteOption.Dislike, false);
			}
		}
	}

	// 卡片上右滑为喜欢，左滑为不喜欢，点一下看资料
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP && !hasNoCards()) {
			float dx = event.getX() - touchX;
			if (dx > v.getWidth() / 4) {
				onClick(likeButton);
			} else if (dx < -v.getWidth() / 4) {
				onClick(dislikeButton);
			} else {
				new ItemShareClickListener(this, topCard).onClick(v);
			}
		}
		return true;
	}

	final void loadCards() {
		handler.post(new ShowLoadingRunnable(this));
	}

	final boolean hasNoCards() {
		return cardContainer.getChildCount() == 0;
	}

	/**
	 * 最上面的卡片飞出；不喜欢立即投票，喜欢在动画结束后投票
	 */
	final void swipeCard(VoteOption option, boolean keepVisible) {
		if (hasNoCards() || swipeState == PlayState.Moving) {
			return;
		}
		swipeState = PlayState.Moving;
		View card = cardContainer.getChildAt(cardContainer.getChildCount() - 1);
		if (option != VoteOption.Like) {
			voteFromCard(this, option, topCard);
		}
		TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, option == VoteOption.Like ? 1.5f : -1.5f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		out.setDuration(300);
		out.setAnimationListener(new HideAnimationListener(this, option, card, keepVisible));
		AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
		fade.setDuration(300);
		fade.setFillAfter(true);
		nameView.startAnimation(fade);
		descView.startAnimation(fade);
		counterLayout.startAnimation(fade);
		card.startAnimation(out);
	}

	/** 未读聊天和右侧面板的未读消息数显示在右上角 */
	final void updateUnreadCount() {
		int count = countRows(ChatProvider.CONTENT_URI, "from_me = 0 AND read = 0")
				+ countRows(MessageProvider.CONTENT_URI, "category = 0 AND read=0");
		handler.post(new HomeMatchBadgeUpdater(this, count));
	}

	private int countRows(android.net.Uri uri, String selection) {
		int count = 0;
		Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	/** 侧边面板打开：停止播放卡片语音 */
	final void onSidePanelShown() {
		PlaybackProgress.playing = false;
		player.playing = false;
	}

	/** 回到首页：刷新未读数 */
	final void onSidePanelHidden() {
		updateUnreadCount();
	}

	static void onChatChanged(HomeActivity activity) {
		activity.updateUnreadCount();
	}

	static void populateCards(HomeActivity activity, ArrayList items) {
		activity.cardContainer.removeAllViews();
		// 倒序加入，第一位推荐在最上面
		for (int i = items.size() - 1; i >= 0; i--) {
			Order item = (Order) items.get(i);
			ImageView card = new ImageView(activity);
			card.setScaleType(ImageView.ScaleType.CENTER_CROP);
			card.setBackgroundResource(R.drawable.bg_default_pic);
			card.setTag(item);
			activity.cardContainer.addView(card, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			activity.imageLoader.displayImage(item.getBuyerId(), card, new HomeImageLoadListener(activity, card));
		}
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(300);
		fadeIn.setAnimationListener(new HomeCardAnimationEndListener(activity));
		activity.cardContainer.startAnimation(fadeIn);
	}

	static void updateCardStack(HomeActivity activity) {
		View top = activity.cardContainer.getChildAt(activity.cardContainer.getChildCount() - 1);
		activity.topCard = (Order) top.getTag();
		activity.nameView.setText(activity.topCard.getOrderNo());
		activity.descView.setText(activity.topCard.getAddress());
		activity.nameView.setVisibility(View.VISIBLE);
		activity.descView.setVisibility(View.VISIBLE);
		activity.counterLayout.setVisibility(View.VISIBLE);
		activity.audioUrl = activity.topCard.getBuyerName();
		activity.audioView.setOnClickListener(new ItemDetailClickListener(activity, activity.topCard));
		// 名字出现后再弹出语音按钮
		activity.audioView.setVisibility(View.VISIBLE);
		ScaleAnimation title = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f);
		title.setDuration(200);
		title.setAnimationListener(new TitleAnimationListener(activity));
		activity.audioView.startAnimation(title);
		updateCounterView(activity);
	}

	static void updateCounterView(HomeActivity activity) {
		((TextView) activity.counterLayout.findViewById(R.id.text)).setText(
				String.valueOf(activity.cardContainer.getChildCount()));
	}

	static void finishLoading(HomeActivity activity) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (!activity.hasNoCards()) {
			activity.finderLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 本批卡片已用完：显示提示和到下一批的倒计时 */
	static void showEmptyState(HomeActivity activity) {
		activity.finderLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.exhaustedLayout.setVisibility(View.VISIBLE);
		if (activity.cardBatch == null) {
			return;
		}
		((TextView) activity.findViewById(R.id.tip)).setText(activity.cardBatch.getRecommendMessage());
		long endTime = 0;
		try {
			endTime = Long.parseLong(activity.cardBatch.getNextRecommendTime());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		stopCountdown(activity);
		if (endTime > System.currentTimeMillis() / 1000) {
			activity.countdownTicker = new CountdownHandler(activity, endTime,
					(TextView) activity.findViewById(R.id.timestamp));
			activity.countdownRunning = true;
			activity.countdownTimer = new RefreshThread(activity);
			activity.countdownTimer.start();
		}
	}

	static void showErrorState(HomeActivity activity) {
		activity.finderLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.VISIBLE);
	}

	private static void stopCountdown(HomeActivity activity) {
		activity.countdownRunning = false;
		if (activity.countdownTimer != null) {
			activity.countdownTimer.interrupt();
			activity.countdownTimer = null;
		}
	}

	static void handleRefresh(HomeActivity activity) {
		stopCountdown(activity);
		activity.busy = false;
		activity.loadCards();
	}

	static void handleReload(HomeActivity activity) {
		activity.busy = false;
		activity.loadCards();
	}

	/** 投票：先记下，服务器确认后再从待发列表去掉 */
	static void voteFromCard(HomeActivity activity, VoteOption option, Order card) {
		if (card == null) {
			return;
		}
		new MatchVoteSubmitTask(activity, new ItemBindCallback(activity, option, card)).execute(option, card);
		// 对方也喜欢我：配对成功，提示去聊天
		if (option == VoteOption.Like && card.getPayType() == 1) {
			View banner = activity.findViewById(R.id.layout_match);
			banner.findViewById(R.id.butn_chat).setOnClickListener(
					new HomeChatBannerClickListener(activity, card, banner));
			banner.findViewById(R.id.butn_close).setOnClickListener(
					new HomeBannerDismissListener(activity, banner));
			banner.setVisibility(View.VISIBLE);
			activity.swipeState = PlayState.Moving;
			if (SlidingNewActivity.instance != null && SlidingNewActivity.instance.slidingMenu != null) {
				SlidingNewActivity.instance.slidingMenu.touchDisabled = true;
			}
		}
	}

	/** 一批卡片滑完后取下一批（待发的投票随请求一起提交）；喜欢次数用完时本批结束 */
	static void onSwipeFinished(HomeActivity activity) {
		if (activity.hasNoCards()) {
			activity.busy = false;
			activity.loadCards();
		} else {
			activity.cardContainer.removeAllViews();
			showEmptyState(activity);
		}
	}

	/** 播放或停止卡片用户的语音介绍 */
	static void toggleAudio(HomeActivity activity, String audioUrl, int seconds) {
		if (activity.player.playing) {
			PlaybackProgress.playing = false;
			activity.player.playing = false;
		} else if (!TextUtils.isEmpty(audioUrl)) {
			FlurryAgent.logEvent("home_voice_click");
			new AudioDownloadTask(activity, activity.audioView, activity.player, audioUrl, seconds).execute();
		}
	}

	/** 喜欢/不喜欢按钮点一下的动画 */
	static void animateButton(HomeActivity activity, VoteOption option) {
		ScaleAnimation press = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		press.setDuration(200);
		if (option == VoteOption.Like) {
			press.setAnimationListener(new HomeLeftAnimationEndListener(activity));
			activity.likeButton.startAnimation(press);
		} else {
			press.setAnimationListener(new HomeRightAnimationEndListener(activity));
			activity.dislikeButton.startAnimation(press);
		}
	}
}
