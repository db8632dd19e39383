/*
 * Shows a pageable list of sent gifts and switches the screen among four state views: loading,
 * list, error and empty. The activity implements ListCallback and is handed to GiftListAdapter.
 * Its onRefresh, onLoadMore and onError callbacks pass each result to the MoreListView and choose
 * which state view to show. The static reload helper repeats the loading, prepare and refresh
 * steps that onCreate runs. A receiver for the send-gift-succeeded action is registered in
 * onCreate and released in onDestroy.
 */
package com.prinero.app.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.prinero.app.BaseActivity;
import com.prinero.app.ChatRole;
import com.prinero.app.GlobalApplication;
import com.prinero.app.LoadState;
import com.prinero.app.R;
import com.prinero.app.list.ListCallback;
import com.prinero.app.list.LoadType;
import com.prinero.app.list.MoreListView;
import com.prinero.app.list.adapter.GiftListAdapter;
import com.prinero.app.model.ItemList;

import java.util.Collection;

public class SentGiftsActivity extends BaseActivity implements ListCallback {
    /**
     * Package-visible, like adapter, so the static reload helper can reach both through the
     * activity it is given.
     */
    MoreListView listView;
    GiftListAdapter adapter;

    private TextView footerTextView;
    private View loadingView;
    private View errorView;
    private View noMsgView;
    /**
     * Records the last state passed to updateStateViews. onCreate does not call updateStateViews,
     * so the views start with whatever visibility the layout gives them.
     */
    private LoadState loadState = LoadState.Loading;

    SendGiftSucceedReceiver giftSucceedReceiver;

    /**
     * Each of the four known states makes exactly one of the loading, list, error and no-message
     * views visible and hides the other three. A value that matches none of them only updates the
     * field and leaves the views unchanged.
     */
    private void updateStateViews(LoadState loadState){
        this.loadState = loadState;
        if (this.loadState == LoadState.Done){
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            noMsgView.setVisibility(View.GONE);
        }
        if (this.loadState == LoadState.Loading){
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            noMsgView.setVisibility(View.GONE);
        }
        if (this.loadState == LoadState.Error){
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            noMsgView.setVisibility(View.GONE);
        }
        if (this.loadState == LoadState.NoMsg){
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            noMsgView.setVisibility(View.VISIBLE);
        }
    }

    // Shows the loading state and loads the list again
    static void reload(SentGiftsActivity activity) {
        // Uses the same order as onCreate: show the loading view, prepare the list for paging,
        // then refresh the adapter. The result arrives later through onRefresh or onError.
        activity.updateStateViews(LoadState.Loading);
        activity.listView.prepareForLoadMore();
        activity.adapter.refresh();
    }

    @Override
    public final void onError(String message, LoadType loadType) {
        // Only a failed refresh replaces the whole screen with the error view. A failed load-more
        // is reported to the list alone, so the rows already shown stay visible.
        if (loadType == LoadType.REFRESH) {
            listView.onRefreshComplete(false, null,
                    message, null);
            updateStateViews(LoadState.Error);
        } else {
            listView.onLoadMoreComplete(false, null,
                    message);
        }
    }

    @Override
    public final void onRefresh(Collection items) {
        // The list is always told the refresh succeeded. A null or empty collection then picks the
        // no-message view instead of the list, so 0 items shows the empty screen.
        listView.onRefreshComplete(true, items, null,
                getString(R.string.pull_to_loadmore_nomore_search));

        if (items != null && items.size() > 0){
            updateStateViews(LoadState.Done);
        } else {
            updateStateViews(LoadState.NoMsg);
        }

        // The footer text changes only when the result is a non-empty ItemList. Any other result
        // leaves the footer text from the previous refresh in place.
        if (items instanceof ItemList) {
            ItemList list = (ItemList)items;
            if(list != null && list.size() > 0){
                footerTextView.setText(list.getLabel());
            }
        }
    }

    @Override
    public final void onLoadMore(Collection items) {
        // Appended pages go straight to the list. The state views stay as the last refresh left
        // them.
        listView.onLoadMoreComplete(true, items, null);
    }

    private TextView titleView;
    private View rightView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sent_gifts);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);

        // Any exception here, for example an IndexOutOfBoundsException from get(0) on an empty
        // list, is ignored and the title keeps its layout text.
        try {
            titleView.setText(GlobalApplication.menuItems.get(0).getFirst());
        } catch (Exception e) {
            //do nothing
        }

        rightView = findViewById(R.id.right);

        rightView.setOnClickListener(new SentGiftsCloseClickListener(this));

        // Inflated with no parent and attached only through addFooterView below.
        View footerView = getLayoutInflater().inflate(
                R.layout.footer_text, null);

        footerTextView = (TextView) footerView.findViewById(R.id.text);

        loadingView = findViewById(R.id.layout_loading);
        errorView = findViewById(R.id.layout_error);
        noMsgView = findViewById(R.id.layout_no_msg);

        // The activity is passed twice, as the Context and as the ListCallback that receives the
        // load results.
        adapter = new GiftListAdapter(this, this);

        listView = (MoreListView) findViewById(R.id.listview);

        listView.setLoadMoreListener(new SentGiftsRefreshListener(this));
        // addFooterView is called before setAdapter. On older Android versions a ListView accepts
        // footers only before an adapter is set.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GiftContactItemListener(this, ChatRole.Sender));
        // The list is prepared for paging before the first refresh starts, the same order reload
        // uses.
        listView.prepareForLoadMore();

        adapter.refresh();

        findViewById(R.id.butn_reload).setOnClickListener(new SentGiftsReloadClickListener(this));

        // Starts the wave animation on the loading indicator once. It runs while the loading view
        // is visible.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.wave);
        findViewById(R.id.loading).startAnimation(animation);


        // Listens only for the custom "ACTION_SEND_GIFT_SUCCEED" action.
        giftSucceedReceiver = new SendGiftSucceedReceiver(this);
        //new一个IntentFilter对象，把自己感兴趣的广播动作action添加进去
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SEND_GIFT_SUCCEED");
        //注册自定义的广播接收器
        registerReceiver(giftSucceedReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check and the reset to null keep the receiver from being unregistered twice,
        // which would throw IllegalArgumentException.
        if (giftSucceedReceiver != null) {
            unregisterReceiver(giftSucceedReceiver);
            giftSucceedReceiver = null;
        }
    }
}
