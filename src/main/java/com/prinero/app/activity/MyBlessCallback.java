/*
 * Loads the user's bless for MyBlessActivity, showing a loading layout while the task runs and
 * hiding it once the task ends. A non-null Product is bound and the button layout is shown; a null
 * result or an error closes the activity, and an error first shows a toast.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.R;
import com.prinero.app.model.Product;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;

final class MyBlessCallback extends TaskCallback {
	final MyBlessActivity activity;

	MyBlessCallback(MyBlessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		this.activity.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onResult(Object data) {
		this.activity.loadingLayout.setVisibility(View.GONE);
		Product bless = (Product) data;
		// With no bless there is nothing for this screen to show, so it finishes without a
		// message.
		if(bless == null){
			this.activity.finish();
		}else{
			activity.bindBless(bless);
			this.activity.buttonLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onError(Throwable error) {
		this.activity.loadingLayout.setVisibility(View.GONE);
		String str = AppUtils.getErrorMessage(this.activity, error,
				R.string.load_my_bless_failed);
		AppUtils.showToastText(this.activity, str);
		this.activity.finish();
	}
}
