package com.prinero.app.activity;

import android.view.View;

final class GuessNoopClickListener implements android.view.View.OnClickListener {

	public final void onClick(View view)
	{
	}

	GuessNoopClickListener(GuessActivity activity1) {
		super();
		activity = activity1;
	}

	final GuessActivity activity;
}
