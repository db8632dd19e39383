/*
 * Loaders report a page of results, or the failure, through this.
 */
package com.prinero.app.list.adapter;

import java.util.Collection;

public interface DataLoadCallback {

	public void onLoaded(Collection result);
	
	public void onError(Throwable exception);

}
