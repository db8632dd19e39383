/*
 * Background task that downloads the user's friends, parses them and saves them through
 * FriendProvider. Its result is not acted on, because onPostExecute and onCancelled are empty.
 */
package com.prinero.app.activity;

import android.os.AsyncTask;

import com.prinero.app.api.ApiClient2;
import com.prinero.app.message.FriendProvider;
import com.prinero.app.model.TaggedList;
import com.prinero.app.util.JsonParser;

import org.json.JSONObject;

final class FriendSyncTask extends AsyncTask {

    /**
     * Reads the data object, then the optional myfriends object inside it. Any exception from the
     * request, the parsing or the save makes the result false instead of propagating.
     */
    private Boolean loadFriends() {
        try {
            String json = ApiClient2.getInstance(activity).fetchMyFriends();
            JSONObject data  = new JSONObject(json).getJSONObject("data");
            JSONObject myfriends = data.optJSONObject("myfriends");
            TaggedList friends = JsonParser.parseUserList(myfriends);
            FriendProvider.saveFriends(activity.getContentResolver(), friends);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected final Boolean doInBackground(Object aobj[])
    {
        return loadFriends();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
    }

    @Override
    protected final void onCancelled(Object result)
    {
    }

    FriendSyncTask(FriendActivity activity) {
        this.activity = activity;
    }

    final FriendActivity activity;
}
