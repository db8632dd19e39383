package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's auth listener (the SDK is not served by any registry): cancel,
 * complete, dialog error, Weibo error.
 */
public interface g {

	void a();

	void a(Bundle values);

	void a(k error);

	void a(l error);
}
