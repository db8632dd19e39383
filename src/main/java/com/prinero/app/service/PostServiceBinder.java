/*
 * Binder that PostService.onBind returns so that local clients can get the service instance.
 */
package com.prinero.app.service;

import android.os.Binder;

public final class PostServiceBinder extends Binder {

	final PostService service;

	public PostServiceBinder(PostService service) {
		this.service = service;
	}

	public final PostService getService() {
		return service;
	}
}
