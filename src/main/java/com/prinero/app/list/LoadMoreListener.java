/*
 * MoreListView calls this when the user asks for the next page.
 */
package com.prinero.app.list;

public interface LoadMoreListener {

	public abstract void onLoadMore();
}
