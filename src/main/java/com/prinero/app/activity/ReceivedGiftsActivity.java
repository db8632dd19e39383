package com.prinero.app.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.prinero.app.BaseActivity;
import com.prinero.app.ChatRole;
import com.prinero.app.LoadState;
import com.prinero.app.R;
import com.prinero.app.list.MoreListView;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.ItemViewHolder;
import com.prinero.app.model.Order;
import com.prinero.app.task.GiftSendersLoadTask;
import com.prinero.app.util.GenderTextUtils;

import java.util.ArrayList;

/**
 * 收到的礼物：按页列出给我送礼物的人，点击一行可加好友或拒绝。
 */
public class ReceivedGiftsActivity extends BaseActivity {
    MoreListView listView;
    GiftAdapter adapter;
    int page = 0;
    boolean loading = false;
    GiftFriendReceiver friendReceiver;

    private View loadingView;
    private View errorView;
    private View noMsgView;

    /**
     * Shows the panel of the state; the list shows only when Done.
     */
    final void updateStateViews(LoadState state) {
        loadingView.setVisibility(state == LoadState.Loading ? View.VISIBLE : View.GONE);
        listView.setVisibility(state == LoadState.Done ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == LoadState.Error ? View.VISIBLE : View.GONE);
        noMsgView.setVisibility(state == LoadState.NoMsg ? View.VISIBLE : View.GONE);
    }

    final void loadGifts() {
        if (!loading) {
            new GiftSendersLoadTask(this, new ReceivedGiftsCallback(this)).execute(page);
        }
    }

    // 重新从第一页加载
    final void reload() {
        page = 0;
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        listView.prepareForLoadMore();
        loadGifts();
    }

    final void addGifts(ArrayList gifts) {
        adapter.items.addAll(gifts);
        adapter.notifyDataSetChanged();
        listView.onLoadMoreComplete(true, gifts, null);
    }

    // 没有更多页
    final void setNoMore() {
        listView.onLoadMoreComplete(true, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sent_gifts);

        findViewById(R.id.title).setVisibility(View.VISIBLE);
        findViewById(R.id.right).setOnClickListener(new ReceivedGiftsBackListener(this));

        loadingView = findViewById(R.id.layout_loading);
        errorView = findViewById(R.id.layout_error);
        noMsgView = findViewById(R.id.layout_no_msg);
        findViewById(R.id.butn_reload).setOnClickListener(new ReceivedGiftsRetryListener(this));
        findViewById(R.id.loading).startAnimation(AnimationUtils.loadAnimation(this, R.anim.wave));

        adapter = new GiftAdapter();
        listView = (MoreListView) findViewById(R.id.listview);
        listView.setLoadMoreListener(new ReceivedGiftsLoadMoreListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GiftContactItemListener(this, ChatRole.Receiver));
        listView.prepareForLoadMore();
        loadGifts();

        friendReceiver = new GiftFriendReceiver(this);
        registerReceiver(friendReceiver, new IntentFilter("ACTION_OPERATE_FRIEND"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (friendReceiver != null) {
            unregisterReceiver(friendReceiver);
            friendReceiver = null;
        }
    }

    /**
     * Rows of gift senders: avatar, name, friend state and the first gift.
     */
    final class GiftAdapter extends BaseAdapter {
        final ArrayList items = new ArrayList();

        final void loadMore() {
            loadGifts();
        }

        // 用广播里的新对象替换相等的一行
        final void updateOrder(Order order) {
            int index = items.indexOf(order);
            if (index >= 0) {
                items.set(index, order);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ItemViewHolder holder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_common, null);
                holder = new ItemViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }
            Order order = (Order) items.get(position);
            holder.title.setText(order.getOrderNo());
            // 服务器给出的好友状态，文字与 EncounterDialog.updateFriendStatus 相同
            holder.content.setText(order.getScore() == 1 ? GenderTextUtils.getGenderedString(ReceivedGiftsActivity.this, R.string.accept_desc)
                    : order.getStock() == 2 ? GenderTextUtils.getGenderedString(ReceivedGiftsActivity.this, R.string.reject_desc) : order.getImage());
            imageLoader.displayImage(GenderTextUtils.toSmallSizeUrl(order.getBuyerId()), holder.image);
            ArrayList gifts = order.getReviews(); // the gifts received from this sender
            if (gifts != null && gifts.size() > 0) {
                GiftInfo gift = (GiftInfo) gifts.get(0);
                holder.icon.setText(gift.getTitle());
                holder.icon.setOnClickListener(new ReceivedGiftClickListener(ReceivedGiftsActivity.this, gift));
            }
            return view;
        }
    }
}
