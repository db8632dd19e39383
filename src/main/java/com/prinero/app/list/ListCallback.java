/*
 * Adapters report load failures tagged with their kind, and refreshed or appended results.
 */
package com.prinero.app.list;

import java.util.Collection;

public interface ListCallback {
	
	public void onError(String error, LoadType type);
	
	public void onRefresh(Collection result);
	
	public void onLoadMore(Collection result);

}
