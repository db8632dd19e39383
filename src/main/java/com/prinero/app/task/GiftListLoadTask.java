/*
 * No client is cached, so the list is fetched afresh each time doWork runs. It is written to the
 * static GlobalApplication.giftList, which is shared state, as well as to result.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.GlobalApplication;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.TaggedList;

/**
 * Loads the gift list and keeps it in {@link GlobalApplication}.
 */
public final class GiftListLoadTask extends BaseTask<Object> {

    private Context context;

    public GiftListLoadTask(Context context, TaskCallback callback) {
        super(callback);
        this.context = context;
    }

    @Override
    protected final Boolean doWork(Object... params) {
        boolean success = false;
        try {
            result = ApiClient2.getInstance(context).fetchGiftList();
            // If the reply is not a TaggedList, the cast throws after result is already set.
            // result then holds the reply, giftList is unchanged, and the task returns false.
            GlobalApplication.giftList = (TaggedList) result;
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
        return success;
    }

}
