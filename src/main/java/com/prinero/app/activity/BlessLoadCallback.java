package com.prinero.app.activity;

import com.prinero.app.LoadState;
import com.prinero.app.model.Catalog;
import com.prinero.app.task.TaskCallback;

/**
 * Drives the bless list's load state and keeps the activity's loading flag in step with the task.
 */
final class BlessLoadCallback extends TaskCallback {
	
	final BlessActivity blessActivity;
	
	BlessLoadCallback(BlessActivity blessActivity) {
		this.blessActivity = blessActivity;
	}

	@Override
	public final void onStart() {
		blessActivity.loading = true;
		BlessActivity.access$2100(blessActivity, LoadState.Loading);
	}

	@Override
	public final void onResult(Object result) {		
		// The flag is cleared before the result is checked, so even an empty result ends loading.
		blessActivity.loading = false;
		Catalog catalog = (Catalog)result;
		// A null catalog, null item list or zero items all show the NoMsg state rather than an
		// empty list.
		if (catalog == null || catalog.getItems() == null || catalog.getItems().size() <= 0)
			BlessActivity.access$2100(blessActivity, LoadState.NoMsg);
		else {					
			BlessActivity.access$2200(blessActivity, catalog);
			BlessActivity.access$2300(blessActivity, false);
			BlessActivity.access$2100(blessActivity, LoadState.Done);
		}
	}
	
	@Override
	public final void onError(Throwable error) {
		BlessActivity.access$2100(blessActivity, LoadState.Error);
		// The error state is shown before the flag is cleared, the reverse of the result path.
		blessActivity.loading = false;
	}

}
