/*
 * Works out layout sizes from the display and stores them in AppConfig, then applies them to
 * views. initScreenSizes must run before setFixedSize or the slide animations read those fields.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.prinero.app.AppConfig;

public final class ScreenUtils {

	public static void initScreenSizes(Activity act) {
		final int width = act.getWindowManager().getDefaultDisplay().getWidth();
		final int height = act.getWindowManager().getDefaultDisplay().getHeight();

		AppConfig.screenWidth = width;
		AppConfig.screenHeight = height;
		// Subtracts 50 dp converted to pixels: a 720 px wide screen at density 2 gives 720 - 100 =
		// 620.
		AppConfig.contentWidth = width - AppUtils.dpToPx(act, 24 + 26);
		// The side panels take the content width; the home page keeps the 50 dp beside them.
		AppConfig.menuWidth = AppConfig.contentWidth;
		// Divides before multiplying, so the width is first truncated to a multiple of 5: both 721
		// and 720 give 576.
		AppConfig.squareSize = width / 5 * 4;
		AppConfig.squareSizeWithMargin = AppConfig.squareSize + AppUtils.dpToPx(act, 12);

		// the spacing is still in dp until converted once
		if (AppConfig.spacing == 3) {
			// The guard relies on 3 being the dp value. At density 2 it becomes 6 and later calls
			// skip; at density 1 it stays 3 and converts to the same value again.
			AppConfig.spacing = AppUtils.dpToPx(act, AppConfig.spacing);
		}
	}

	public static void setFixedSize(View view) {
		final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width = AppConfig.squareSize;
		layoutParams.height = AppConfig.squareSize;
		view.setLayoutParams(layoutParams);
	}

	public static void setScreenSize(View view) {
		final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width = AppConfig.getGridSize();
		layoutParams.height = AppConfig.getGridSize();
		view.setLayoutParams(layoutParams);
	}

	public static void enableHardwareLayer(View view) {
		// setLayerType exists only from Honeycomb on, so older devices keep their default layer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
	}

	public static void useSoftwareLayer(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

}
