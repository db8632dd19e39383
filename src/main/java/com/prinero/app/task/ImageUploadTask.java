/*
 * Shares an image to a third-party platform. The params must be, in order, a SharePlatform, an
 * AdType, a String and a Bitmap, and they are passed straight to ApiClient2.shareToThirdParty. The
 * reply becomes result for onResult; a wrong type or order fails the cast and reaches onError.
 */
package com.prinero.app.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.prinero.app.api.ApiClient2;
import com.prinero.app.util.AdType;
import com.prinero.app.util.SharePlatform;

public final class ImageUploadTask extends BaseTask {
	private Context context;
	private ApiClient2 helper;

	public ImageUploadTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			result = helper.shareToThirdParty((SharePlatform) params[0],
					(AdType) params[1], (String) params[2],
					(Bitmap) params[3]);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
