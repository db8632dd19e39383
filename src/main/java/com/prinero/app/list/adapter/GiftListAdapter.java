package com.prinero.app.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinero.app.R;
import com.prinero.app.list.ListCallback;
import com.prinero.app.list.LoadType;
import com.prinero.app.list.loader.GiftDataLoader;
import com.prinero.app.list.loader.ListDataLoader;
import com.prinero.app.model.ItemViewHolder;
import com.prinero.app.model.Order;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.GenderTextUtils;
import com.prinero.app.util.ImageOptions;

import java.util.Collection;

/**
 * Paged list of the people I sent gifts to; a gift sent meanwhile puts its receiver on top.
 */
public final class GiftListAdapter extends BaseListAdapter implements DataLoadCallback {

	private final int itemLayout = (R.layout.item_common);

	private ListDataLoader dataLoader;

	Activity activity;

	private LayoutInflater inflater;

	private ListCallback callback;

	private LoadType loadType;

	/**
	 * Last page loaded: refresh asks for page 0 and loadMore for the page after this one.
	 */
	private int page = 0;

	public GiftListAdapter(Activity activity, ListCallback callback) {
		super(activity);
		this.activity = activity;
		this.callback = callback;
		this.dataLoader = new GiftDataLoader(activity);
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final void addOrder(Order order) {
		// Put on top without a reload, so the page count is unchanged.
		insert(order, 0);
	}

	@Override
	public final void refresh() {
		loadType = LoadType.REFRESH;
		this.dataLoader.refresh(this, 0);
	}

	@Override
	public final void loadMore() {
		loadType = LoadType.LOADMORE;
		// page only moves on in onLoaded, so after a failed loadMore the next one asks for the
		// same page again.
		this.dataLoader.loadMore(this, this.page + 1);
	}

	@Override
	public final void onError(Throwable exception) {
		// Passed on with the type of the failed request, so the caller can tell a failed refresh
		// from a failed load-more.
		String errorMessage = AppUtils.getErrorMessage(activity, exception, R.string.CommonError);
		callback.onError(errorMessage, loadType);
	}

	@Override
	public final void onLoaded(Collection result) {
		if (loadType == LoadType.REFRESH) {
			// A refresh replaces the whole list, so page counting starts over at 0.
			this.page = 0;
			this.clearItems();
			// A null page leaves the list empty, and the refresh is still reported, with null.
			if (result != null) {
				this.addItems(result);
			}
			callback.onRefresh(result);
		} else if (loadType == LoadType.LOADMORE) {
			// Counts up even when the page is null or empty.
			this.page++;
			if (result != null) {
				this.addItems(result);
			}
			callback.onLoadMore(result);
		}
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ItemViewHolder holder;
		final Order friend = (Order) getItem(position);
		if (view == null) {
			view = inflater.inflate(itemLayout, null);
			holder = new ItemViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) view.getTag();
		}
		// A null item leaves a recycled row showing what it showed before.
		if (friend != null) {
			holder.title.setText(friend.getOrderNo());
			holder.content.setText(friend.getImage());
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
					GenderTextUtils.toSmallSizeUrl(friend.getBuyerId()), holder.image, ImageOptions.headOptions());
		}
		return view;
	}

	@Override
	public final void onMovedToScrapHeap(View view) {

	}
}
