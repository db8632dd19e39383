package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.model.Product;

final class MyBlessRejectClickListener implements View.OnClickListener {
	final MyBlessActivity activity;
	final Product bless;
	
	MyBlessRejectClickListener(MyBlessActivity activity, Product bless) {
		this.activity = activity;
		this.bless = bless;
	}

	@Override
	public final void onClick(View v) {
		// Rejects with the title and id of the bless bound here.
		this.activity.rejectBless(this.bless.getAccountId(), this.bless.getCid());
	}
}
