/*
 * Maps each GifType constant, by its ordinal, to a case number from 1 to 4 for use in switch
 * statements. Each slot is filled in its own try block that swallows NoSuchFieldError, so a
 * constant missing at run time leaves its slot at 0 and does not stop the other slots from being
 * filled.
 */
package com.prinero.app.activity;

import com.prinero.app.view.gif.GifType;

class GifStyleSwitchMap {

	static final int $SwitchMap$com$yijian$app$view$gif$GifStyle[];

	static {
		$SwitchMap$com$yijian$app$view$gif$GifStyle = new int[GifType
				.values().length];
		try {
			$SwitchMap$com$yijian$app$view$gif$GifStyle[GifType.ImageView
					.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$yijian$app$view$gif$GifStyle[GifType.Movie
					.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$yijian$app$view$gif$GifStyle[GifType.WebView
					.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$yijian$app$view$gif$GifStyle[GifType.Decoder
					.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}
	}
}
