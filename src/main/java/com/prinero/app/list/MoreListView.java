/*
 * Adds a tap-to-load-more footer to a ListView and tracks paging state. Setup adds the footer. A
 * footer tap runs onLoadMore, which switches the footer to its loading look and calls the
 * LoadMoreListener. The owner must then report back through onLoadMoreComplete or
 * onRefreshComplete, which reset loadState to idle and compare the result size with pageSize to
 * decide whether the footer stays. loadState is public and shared with MoreListViewClickListener,
 * which reads it to ignore taps while a load runs.
 */
package com.prinero.app.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.prinero.app.AppConfig;
import com.prinero.app.R;

import java.util.Collection;

public class MoreListView extends ListView {

	// loadState values
	public final int STATE_LOADING = 4;
	public final int STATE_NO_MORE = 5;
	
	private Context context;

	private LoadMoreFooter footer;


	/**
	 * Only 0 and STATE_LOADING are written here, and the click listener compares against
	 * STATE_LOADING, so taps count again only after a complete method sets 0.
	 */
	public int loadState = 0; // 0 idle, 4 loading

	public boolean hasMore = true;

	// Extra variables
	protected int pageSize = 10;


	private LoadMoreListener loadMoreListener;

	public MoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupFooter(context);
	}

	public MoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupFooter(context);
	}

	public MoreListView(Context context) {
		super(context);
		setupFooter(context);
	}
	
	private final String TAG = "MoreListView";

	/** Setup the footer */
	private void setupFooter(Context context) {
		// Setup footer
		this.context = context;
		footer = new LoadMoreFooter(context);
		// The click target is the footer's inner layout, which is also what
		// LoadMoreFooter.setVisibility toggles.
		footer.baseLayout.setOnClickListener(new MoreListViewClickListener(this));
		Log.d(TAG, "resetFooter");
        loadState = 0;

        footer.setVisibility(View.VISIBLE);
        footer.setText(this.context.getString(R.string.pull_to_loadmore_more));
        footer.setLoading(false);

        footer.setClickable(true);
		this.addFooterView(footer);
		hasMore = true;
	}

	/** Prepare for load more */
	public final void prepareForLoadMore() {
		Log.d(TAG, "prepareForLoadMore");
        loadState = STATE_LOADING;

		hasMore = true;
		
        footer.setVisibility(View.VISIBLE);
        footer.setText(this.context.getString(R.string.pull_to_loadmore_moring));
        footer.setLoading(true);

	}

	/** Set listener. */
	public final void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;

	}

	/**
	 * A page shorter than pageSize means the end. With pageSize 10, a result of 7 items sets the
	 * no-more text, removes the footer and clears hasMore. A result of 10 items keeps the footer
	 * and adds it back if the list holds no footer views. On failure the footer stays, and a
	 * non-empty message is toasted only when AppConfig.showToast is set.
	 */
	public final void onLoadMoreComplete(boolean success, Collection items, String message) {
		Log.d(TAG, "onLoadMoreComplete");
        loadState = 0;

        footer.setVisibility(View.VISIBLE);
        footer.setLoading(false);
        footer.setClickable(true);

        if (success) {
			if ((items == null) || (items.size() < pageSize)) {
	            footer.setText(this.context.getString(R.string.pull_to_loadmore_nomore));
	            this.removeFooterView(footer);
				hasMore = false;
			} else {
				// The removal above can leave the list without the footer, so a full page puts it
				// back.
				if (getFooterViewsCount() <= 0) {
					this.addFooterView(footer);
				}
	            footer.setText(this.context.getString(R.string.pull_to_loadmore_more));
			}
		} else {
            footer.setText(this.context.getString(R.string.pull_to_loadmore_more));
			if (!TextUtils.isEmpty(message) && AppConfig.showToast) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Invoked when the refresh is completed.
	 * 
	 * @param message the message to show when loading failed
	 * @param emptyMessage the message to show when nothing was loaded
	 */
	public final void onRefreshComplete(boolean success, Collection items, String message, String emptyMessage) {
		// Follows the same rules as onLoadMoreComplete, but a null or empty result also toasts
		// emptyMessage when one is given.
		Log.d(TAG, "onRefreshComplete");
        loadState = 0;

        footer.setVisibility(View.VISIBLE);
        footer.setLoading(false);
        footer.setClickable(true);

        if (success) {
			if (items == null || items.size() == 0) {
	            footer.setText(this.context.getString(R.string.pull_to_loadmore_nomore));
	            this.removeFooterView(footer);
				hasMore = false;
				if (!TextUtils.isEmpty(emptyMessage) && AppConfig.showToast) {
					Toast.makeText(context, emptyMessage, Toast.LENGTH_SHORT).show();
				}
			} else {
				if (items.size() < pageSize) {
		            footer.setText(this.context.getString(R.string.pull_to_loadmore_nomore));

		            this.removeFooterView(footer);

					hasMore = false;
				} else {
		            footer.setText(this.context.getString(R.string.pull_to_loadmore_more));

					if (getFooterViewsCount() <= 0) {
						this.addFooterView(footer);
					}
				
				}
			}
		} else {
            footer.setText(this.context.getString(R.string.pull_to_loadmore_more));
			if (!TextUtils.isEmpty(message) && AppConfig.showToast) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}
		// Runs after every outcome, failures included, so the list jumps back to its first row.
		setSelection(0); //always select the first item.
	}

	/** Invoke the load more listener. Can be used by your own code */
	public final void onLoadMore() {
		Log.d(TAG, "onLoadMore");
		// Runs before the listener, so a listener that reports back synchronously gets its idle
		// state set last instead of overwritten with STATE_LOADING. Nothing here leaves the
		// loading state until a complete method is called.
		prepareForLoadMore();
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}
}
