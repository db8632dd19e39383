package com.prinero.app.list.adapter;

import com.prinero.app.R;
import com.prinero.app.model.Order;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;

/**
 * Records the answered friend request on the order: action "1" (accept) as status 1, any other
 * (reject) as status 3. A failure only shows a toast.
 */
final class FriendActionCallback extends TaskCallback {
	final FriendListAdapter adapter;
	final String action;
	final Order friend;

	FriendActionCallback(FriendListAdapter adapter, String action, Order friend) {
		this.adapter = adapter;
		this.action = action;
		this.friend = friend;
	}

	@Override
	public final void onResult(Object result) {
		adapter.updateFriendStatus(friend, action.equals("1") ? 1 : 3);
		// The status lives in the adapter's data, so the list is redrawn to show it.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onError(Throwable error) {
		// The fallback string names the action that failed: adding for "1", rejecting for anything
		// else.
		int fallback = action.equals("1") ? R.string.add_failed : R.string.reject_failed;
		AppUtils.showToastText(adapter.activity, AppUtils.getErrorMessage(adapter.activity, error, fallback));
	}
}
