/*
 * Submits a province id and a city id through ApiClient2.submitMatching and stores the reply in
 * result.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class MatchingSubmitTask extends BaseTask<Object> {

    private Context context;
    private ApiClient2 helper;

    public MatchingSubmitTask(Context context, TaskCallback callback) {
        super(callback);
        this.context = context;
    }

    @Override
    protected final Boolean doWork(Object... params) {
        boolean success = false;
        try {
            if (helper == null) helper = ApiClient2
                    .getInstance(context);
            // The ids are cast, not converted, so both must be Strings or null. An Integer here
            // throws ClassCastException, which is caught and makes the task return false.
            String provinceId = (String) params[0];
            String cityId = (String) params[1];
            result = helper.submitMatching(provinceId, cityId);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
        return success;
    }

}
