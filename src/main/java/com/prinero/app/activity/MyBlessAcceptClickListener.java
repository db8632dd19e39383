package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.model.Product;

final class MyBlessAcceptClickListener implements View.OnClickListener {
	final MyBlessActivity activity;
	final Product bless;
	
	MyBlessAcceptClickListener(MyBlessActivity activity, Product bless) {
		this.activity = activity;
		this.bless = bless;
	}

	@Override
	public final void onClick(View v) {
		// Accepts with the title and id of the bless bound here.
		this.activity.acceptBless(this.bless.getAccountId(), this.bless.getCid());
	}
}
