/*
 * Shows the user's relation entries, held as Order objects and loaded in pages by FriendDataLoader
 * with the same refresh and loadMore page tracking as the other list adapters. Each row's score,
 * stock, ext and size fields choose the lock icon, the avatar blur, the badge and which click
 * handler opens: profile, request dialog, info dialog or chat. Accepting or rejecting a request
 * goes through sendFriendAction to a FriendUpdateTask. updateFriendStatus rewrites the entry's
 * fields so getView routes it differently, then broadcasts the change.
 */
package com.prinero.app.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinero.app.R;
import com.prinero.app.list.ListCallback;
import com.prinero.app.list.LoadType;
import com.prinero.app.list.loader.FriendDataLoader;
import com.prinero.app.list.loader.ListDataLoader;
import com.prinero.app.model.ItemViewHolder;
import com.prinero.app.model.Order;
import com.prinero.app.task.FriendUpdateTask;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.GenderTextUtils;
import com.prinero.app.util.ImageOptions;

import java.util.Collection;

public final class FriendListAdapter extends BaseListAdapter implements DataLoadCallback {


	private final int itemLayout = (R.layout.item_common);

	private ListDataLoader dataLoader;

	Activity activity;

	private LayoutInflater inflater;

	private ListCallback callback;

	public FriendListAdapter(Activity activity, ListCallback callback) {
		super(activity);
		this.activity = activity;
		this.callback = callback;
		this.dataLoader = new FriendDataLoader(activity);
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Updates the friend after the request was answered and broadcasts the change.
	void updateFriendStatus(Order friend, int status) {
		if (status == 1) {
			friend.setScore(1);
			friend.setExt(null);
			friend.setImage(GenderTextUtils.getGenderedString(activity, R.string.accept_desc));
		} else if (status == 3) {
			friend.setScore(0);
			friend.setStock(2);
			friend.setMaterial(GenderTextUtils.getGenderedString(activity, R.string.reject_desc));
			friend.setOrigin(GenderTextUtils.getGenderedString(activity, R.string.reject_content));
			friend.setImage(GenderTextUtils.getGenderedString(activity, R.string.reject_desc));
		}
		Intent intent = new Intent("ACTION_OPERATE_FRIEND");
		intent.putExtra("EXTRA_ENCOUNTERS", friend);
		intent.putExtra("EXTRA_STATUS", status);
		activity.sendBroadcast(intent);
	}

	/**
	 * The accept dialog passes "1" and the reject dialog passes "2". The task receives the status,
	 * relation id, null and order id in that order, and FriendActionCallback gets the status and
	 * the entry to act on the reply.
	 */
	final void sendFriendAction(final Order friend, final String status) {
		
		final FriendUpdateTask task = new FriendUpdateTask(activity, new FriendActionCallback(this, status, friend));
		
		task.execute(status, friend.getRelationId(), null, friend.getOrderId());
	}

	private LoadType loadType;
	
	/**
	 * Last page loaded. refresh loads page 0, and each loadMore asks for page + 1 and increments
	 * the page when the result arrives.
	 */
	private int page = 0;
	
	@Override
	public final void refresh() {
		loadType = LoadType.REFRESH;
		this.dataLoader.refresh(this, 0);
	}
	
	@Override
	public final void onError(Throwable exception) {
		String errorMessage = AppUtils.getErrorMessage(activity, exception, R.string.CommonError);
		callback.onError(errorMessage, loadType);
	}
	
	@Override
	public final void onLoaded(Collection result) {
		if (loadType == LoadType.REFRESH) {
			this.page = 0;
			this.clearItems();
			if (result != null) {
				this.addItems(result);
			}
			callback.onRefresh(result);
		} else if (loadType == LoadType.LOADMORE) {
			this.page++;
			if (result != null) {
				this.addItems(result);
			}
			callback.onLoadMore(result);
		}
	}
	
	@Override
	public final void loadMore() {
		loadType = LoadType.LOADMORE;
		this.dataLoader.loadMore(this, this.page + 1);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ItemViewHolder holder;
		final Order friend = (Order)getItem(position);
		// A null item gets no binding, and the given view is returned as is.
		if(friend != null){

			// Look up holder and recycle the view
			if (view == null) {
				view = inflater.inflate(itemLayout, null);
				holder = new ItemViewHolder(view);
			} else {
				holder = (ItemViewHolder) view.getTag();
			}
			view.setTag(holder);

			try{
				
				// AvatarLoadListener uses the same test to decide on blurring, so a locked entry
				// shows both the lock and a blurred avatar.
				if (!TextUtils.isEmpty(friend.getExt())) {
					holder.lockImage.setVisibility(View.VISIBLE);
				} else {
					holder.lockImage.setVisibility(View.GONE);
				}
				
				// loadImage only fetches the bitmap; AvatarLoadListener then puts it into
				// holder.image itself.
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(GenderTextUtils.toSmallSizeUrl(friend.getBuyerId()), ImageOptions.headOptions(), new AvatarLoadListener(this, friend, holder));
				
				holder.title.setText(friend.getOrderNo());
				holder.content.setText(friend.getImage());	
				
				// A non-empty size shows as a red badge in place of the arrow.
				if (TextUtils.isEmpty(friend.getSize())) {
					holder.arrow.setVisibility(View.VISIBLE);
					holder.icon.setVisibility(View.GONE);
				} else {
					holder.arrow.setVisibility(View.GONE);
					holder.icon.setVisibility(View.VISIBLE);
					holder.icon.setBackgroundResource(R.drawable.tip_ico_red);
					holder.icon.setText(friend.getSize());
				}
				
				
				// The checks run in order, so an entry with score 1 opens the profile whatever its
				// stock. For example, score 0 with stock 3 opens the info dialog, and score 0 with
				// stock 0 opens the chat.
				if (friend.getScore() == 1) {
					holder.arrow.setBackgroundResource(R.drawable.ico_arrow);
					holder.itemLayout.setOnClickListener(new ProfileClickListener(this, friend));
				} else if (friend.getStock() == 1) {
					holder.arrow.setBackgroundResource(R.drawable.tip_ico_new);
					holder.itemLayout.setOnClickListener(new FriendRequestClickListener(this, friend));
				} else if (friend.getStock() == 2 || friend.getStock() == 3) {
					holder.arrow.setBackgroundResource(R.drawable.ico_arrow);
					holder.itemLayout.setOnClickListener(new InfoClickListener(this, friend));
				} else {
					holder.arrow.setBackgroundResource(R.drawable.ico_arrow);
					holder.itemLayout.setOnClickListener(new ChatClickListener(this, friend));			
				}
				
			} catch(Exception e){
				// A failure partway through leaves the row partly bound, but it is still returned.
				e.printStackTrace();
			}
		}
		return view;	
	}

	@Override
	public final void onMovedToScrapHeap(View view) {
	
	}
	
}
