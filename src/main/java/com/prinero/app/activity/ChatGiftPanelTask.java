/*
 * Rebuilds the gift panel from the cached gift list. It copies the list, puts a back entry first,
 * splits the entries into pages, and shows them in a freshly inflated pager with a circle
 * indicator inside the gift view. An empty cache hides the panel instead.
 */
package com.prinero.app.activity;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.view.pagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成礼物面板，首项为返回按钮
 */
final class ChatGiftPanelTask implements Runnable {

    final ChatActivity activity;

    ChatGiftPanelTask(ChatActivity chatactivity) {
        activity = chatactivity;
    }

    @Override
    public final void run() {
        // Copying keeps the back entry out of the shared cached list.
        ArrayList arraylist = new ArrayList(GlobalApplication.giftList);
        // With 5 cached gifts the panel gets 6 entries; with 0 it is hidden.
        if (arraylist.size() > 0) {
            arraylist.add(0, new GiftInfo(R.drawable.selector_chat_back, "", activity.getString(R.string.back)));
            ViewGroup viewgroup = (ViewGroup) activity.findViewById(R.id.gift);
            // Old content is removed first so repeated runs do not stack pagers.
            viewgroup.removeAllViews();
            final List pages = ChatActivity.toPages(arraylist);
            LayoutInflater inflater = activity.getLayoutInflater();
            final View pagerView = inflater.inflate(R.layout.item_viewpager, null);
            final ViewPager viewpager = (ViewPager) pagerView.findViewById(R.id.pager);
            final CirclePageIndicator indicator = (CirclePageIndicator) pagerView.findViewById(R.id.page_indicator);
            final ChatActivity.FacePagerAdapter adapter = activity.new FacePagerAdapter(activity.getApplicationContext());
            viewpager.setAdapter(adapter);
            adapter.setData(pages);
            adapter.notifyDataSetChanged();
            // The indicator is bound and refreshed only after the adapter holds the pages.
            indicator.setViewPager(viewpager);
            indicator.notifyDataSetChanged();
            viewgroup.addView(pagerView, ChatActivity.fillLayoutParams);
        } else {
            activity.hideGiftPanel();
        }
    }

}
