package com.prinero.app.activity;

import android.view.View;

final class GuessRightNoopClickListener implements android.view.View.OnClickListener {

	public final void onClick(View view)
	{
	}

	GuessRightNoopClickListener(GuessActivity activity1) {
		super();
		activity = activity1;
	}

	final GuessActivity activity;
}
