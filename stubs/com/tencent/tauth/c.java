package com.tencent.tauth;

import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's UI listener (the SDK is not served by any registry): cancel, error,
 * complete.
 */
public interface c {

	void a();

	void a(e error);

	void a(JSONObject response);
}
