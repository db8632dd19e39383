/*
 * Wraps a ProfileLoadTask with a progress dialog and shows the loaded order in a StoryDialog.
 * onStart takes a fresh id from the shared GiftListBuilder.requestCounter. Each result or error
 * dismisses the progress dialog.
 */
package com.prinero.app.util;

import android.app.Activity;

import com.prinero.app.R;
import com.prinero.app.dialog.StoryDialog;
import com.prinero.app.model.Order;
import com.prinero.app.task.TaskCallback;

final class LoadDetailCallback extends TaskCallback {
    LoadDetailCallback(GiftListBuilder outer, Activity activity, boolean useLatest)
    {
        super();
        this.outer = outer;
        this.activity = activity;
        this.useLatest = useLatest;
        loading = new ProgressDialogHelper(activity);
    }

    final GiftListBuilder outer;
    final Activity activity;
    final boolean useLatest;
    ProgressDialogHelper loading;
    int requestId;

    @Override
    public final void onStart()
    {
        // The pre-increment gives the first request id 1. If a second load starts before the first
        // returns, the counter becomes 2, and the first request's result is dropped.
        requestId = ++GiftListBuilder.requestCounter;
        loading.showDialogById(R.string.loading);
    }

    @Override
    public final void onResult(Object obj)
    {
        loading.dismissDialog();
        // Ignore results of requests superseded by a newer one
        if(requestId == GiftListBuilder.requestCounter)
        {
            // The task result is cast straight to Order, so any other type throws
            // ClassCastException here.
            Order order = (Order)obj;
            StoryDialog dialog = new StoryDialog(activity, order, useLatest);
            dialog.setListener(new FriendDeleteCallback(outer, activity));
            dialog.setOnDismissListener(new DialogDismissListener(outer, dialog));
            dialog.show();
        }
    }

    @Override
    public final void onError(Throwable throwable)
    {
        loading.dismissDialog();
    }
}
