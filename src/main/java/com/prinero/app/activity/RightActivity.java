package com.prinero.app.activity;

import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.prinero.app.BaseActivity;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.message.MessageProvider;
import com.prinero.app.model.ItemViewHolder;
import com.prinero.app.model.StringPair;
import com.prinero.app.task.MenuLoadTask;
import com.prinero.app.yaxim.client.data.ChatProvider;

/**
 * 右侧面板：送出的礼物、收到的礼物、好友，以及暗恋猜猜看的提示
 */
public class RightActivity extends BaseActivity {
	Handler handler = new Handler();

	/** 三行菜单，顺序与服务器返回的菜单项相同 */
	private ItemViewHolder[] holders = new ItemViewHolder[3];
	private int unreadChats = 0;

	private ContentObserver chatObserver;
	private ContentObserver messageObserver;
	private RightRefreshReceiver refreshReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_right);

		View sentRow = findViewById(R.id.row_sent);
		View receivedRow = findViewById(R.id.row_received);
		View friendsRow = findViewById(R.id.row_friends);
		sentRow.setOnClickListener(new OpenSentGiftsListener(this));
		receivedRow.setOnClickListener(new OpenReceivedGiftsListener(this));
		friendsRow.setOnClickListener(new OpenFriendsListener(this));
		holders[0] = new ItemViewHolder(sentRow);
		holders[1] = new ItemViewHolder(receivedRow);
		holders[2] = new ItemViewHolder(friendsRow);

		chatObserver = new RightChatObserver(this);
		messageObserver = new RightMessageObserver(this);
		getContentResolver().registerContentObserver(ChatProvider.CONTENT_URI, true, chatObserver);
		getContentResolver().registerContentObserver(MessageProvider.CONTENT_URI, true, messageObserver);

		refreshReceiver = new RightRefreshReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter("ACTION_SHOW_RIGHT"));

		if (GlobalApplication.menuItems != null) {
			bindItems();
		}
		loadItems();
		updateUnreadCount();
		updateMessageItem();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(chatObserver);
		getContentResolver().unregisterContentObserver(messageObserver);
		unregisterReceiver(refreshReceiver);
	}

	/** 从服务器取菜单项 */
	final void loadItems() {
		new MenuLoadTask(this, new RightGiftsCallback(this)).execute();
	}

	/** 面板打开后稍后刷新 */
	final void scheduleRefresh() {
		handler.postDelayed(new RightActivityUpdater(this), 300);
	}

	static void refresh(RightActivity activity) {
		activity.updateUnreadCount();
		activity.updateMessageItem();
	}

	final void bindItems() {
		for (int i = 0; i < holders.length && i < GlobalApplication.menuItems.size(); i++) {
			StringPair item = GlobalApplication.menuItems.get(i);
			holders[i].title.setText(item.getFirst());
			// 好友一行显示未读聊天
			handler.post(new RightBadgeUpdater(this, i == 2 ? unreadChats : 0, holders[i], item));
		}
	}

	/** 未读聊天消息数 */
	final void updateUnreadCount() {
		Cursor cursor = getContentResolver().query(ChatProvider.CONTENT_URI, new String[] { "jid" },
				"from_me = 0 AND read = 0", null, null);
		if (cursor != null) {
			unreadChats = cursor.getCount();
			cursor.close();
		}
		if (GlobalApplication.menuItems != null) {
			bindItems();
		}
	}

	/** 最新一条未读的暗恋消息（category 0, type 2）显示在 secretTas 上 */
	final void updateMessageItem() {
		Cursor cursor = getContentResolver().query(MessageProvider.CONTENT_URI,
				new String[] { "server_id", "title" }, "category = 0 AND type=2 AND read=0", null, "ctime DESC");
		int messageId = 0;
		String text = null;
		int visibility = View.GONE;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				messageId = cursor.getInt(0);
				text = cursor.getString(1);
				visibility = View.VISIBLE;
			}
			cursor.close();
		}
		handler.post(new SecretTasUpdater(this, text, visibility, messageId));
	}
}
