/*
 * Moves BlessActivity through one catalog load. onStart raises the loading flag and shows the
 * loading state. onResult lowers the flag and shows either the no-message state or the bound
 * catalog. onError shows the error state and lowers the flag.
 */
package com.prinero.app.activity;

import com.prinero.app.LoadState;
import com.prinero.app.model.Catalog;
import com.prinero.app.task.TaskCallback;

final class BlessLoadCallback extends TaskCallback {
	
	final BlessActivity blessActivity;
	
	BlessLoadCallback(BlessActivity blessActivity) {
		this.blessActivity = blessActivity;
	}

	@Override
	public final void onStart() {
		blessActivity.loading = true;
		blessActivity.updateStateViews(LoadState.Loading);
	}

	@Override
	public final void onResult(Object result) {		
		blessActivity.loading = false;
		Catalog catalog = (Catalog)result;
		// A null catalog, a null item list and an empty list all count as no data; for example,
		// zero items gives LoadState.NoMsg.
		if (catalog == null || catalog.getItems() == null || catalog.getItems().size() <= 0)
			blessActivity.updateStateViews(LoadState.NoMsg);
		else {					
			// The catalog is bound and shown before the state switches to Done.
			blessActivity.bindBless(catalog);
			blessActivity.showBless(false);
			blessActivity.updateStateViews(LoadState.Done);
		}
	}
	
	@Override
	public final void onError(Throwable error) {
		blessActivity.updateStateViews(LoadState.Error);
		blessActivity.loading = false;
	}

}
