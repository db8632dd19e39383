/*
 * Lists suggested question strings for the chat screen, loaded page by page through
 * QuestionDataLoader. refresh and loadMore record the kind of request and ask the loader. The
 * loader reports back through onLoaded or onError, where results replace or extend the items and
 * are passed on to the ListCallback. Tapping a row sends its text as a chat message.
 */
package com.prinero.app.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinero.app.R;
import com.prinero.app.activity.OrdealChatActivity;
import com.prinero.app.list.ListCallback;
import com.prinero.app.list.LoadType;
import com.prinero.app.list.loader.ListDataLoader;
import com.prinero.app.list.loader.QuestionDataLoader;
import com.prinero.app.model.NameHolder;
import com.prinero.app.util.AppUtils;

import java.util.Collection;

public final class ChatQuestionAdapter extends BaseListAdapter implements DataLoadCallback {

	private final int itemLayout = (R.layout.item_chat_question);

	private ListDataLoader dataLoader;

	OrdealChatActivity activity;

	private LayoutInflater inflater;

	private ListCallback callback;

	public ChatQuestionAdapter(OrdealChatActivity activity, ListCallback callback) {
		super(activity);
		this.activity = activity;
		this.callback = callback;
		this.dataLoader = new QuestionDataLoader(activity);
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only the latest request's kind is kept, and onLoaded and onError handle every result by it.
	 */
	private LoadType loadType;
	
	/**
	 * Last page received. refresh loads 0 and each loadMore asks for page + 1, so after a refresh
	 * the load-mores request pages 1, 2, 3 as each result arrives.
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
			// The page counts up even when the result is null.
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
		NameHolder holder;
		final String content = (String)getItem(position);
		// A row whose text is null or empty gets no binding, and the given view is returned as is.
		if(!TextUtils.isEmpty(content)){
			
			// Look up holder and recycle the view
			if (view == null) {
				view = this.inflater.inflate(itemLayout, null);
				holder = new NameHolder(view);
			} else {
				holder = (NameHolder) view.getTag();
			}
			view.setTag(holder);

			try{
				holder.nameView.setText(content);
				// A new listener on each bind keeps a recycled row tied to its current text.
				holder.nameView.setOnClickListener(new QuestionClickListener(this, content));
			} catch(Exception e){
				e.printStackTrace();
			}
			
			
		}
		return view;	
	}

	@Override
	public final void onMovedToScrapHeap(View view) {
		
	}


}
