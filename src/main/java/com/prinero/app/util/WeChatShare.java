/*
 * Shares a web page to WeChat. It builds a WXMediaMessage around a WXWebpageObject with the given
 * title, an optional description and the app icon as thumbnail. The message is sent through a
 * client kept in the static wxApi, which is created on first use.
 */
package com.prinero.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.prinero.app.R;

public final class WeChatShare {

	public static com.tencent.mm.sdk.openapi.b wxApi = null;

	public static void shareWebpage(final Context activity, final String url,
			final String titleString, final String descString) {
		try {

			// If creating the client fails, wxApi stays null and the send throws; the outer catch
			// then ends the call without sharing, and the next call tries creating the client
			// again.
			if (wxApi == null) {
				try {
					wxApi = com.tencent.mm.sdk.openapi.e.a(activity, "YOUR_WECHAT_APP_ID");
					wxApi.a("YOUR_WECHAT_APP_ID");
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}

			final Bitmap appicon = BitmapSaver.loadRawBitmap(activity, R.drawable.icon);

			// 用WXWebpageObject对象初始化一个WXMediaMessage
			final WXWebpageObject webpage = new WXWebpageObject(url);
			final WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = titleString;
			// A null or empty description is left unset on the message.
			if (!TextUtils.isEmpty(descString)) {
				msg.description = descString;
			}
			msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(appicon);

			final com.tencent.mm.sdk.openapi.d req = new com.tencent.mm.sdk.openapi.d();
			req.a = String.valueOf(System.currentTimeMillis());
			req.b = msg;

			wxApi.a(req);

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

}
