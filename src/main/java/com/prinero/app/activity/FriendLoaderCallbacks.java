/*
 * Loader callbacks that query every friend from FriendProvider with the activity's friendColumns
 * projection, newest date first, and pass the cursor to the activity's adapter.
 */
package com.prinero.app.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.prinero.app.message.FriendProvider;

final class FriendLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    public final Loader<Cursor> onCreateLoader(int i, Bundle bundle)
    {
        return new CursorLoader(activity, FriendProvider.CONTENT_URI, FriendActivity.friendColumns, null, null, "date DESC");
    }

    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        // After swapping in the new cursor, this scrolls to the top and refreshes the empty-state
        // view.
        activity.adapter.swapCursor(cursor);
        activity.listView.setSelection(0);
        FriendActivity.notifyListView(activity);
    }

    public final void onLoaderReset(Loader<Cursor> loader)
    {
        // Clears the adapter's cursor so it stops using the one the loader is releasing.
        activity.adapter.swapCursor(null);
    }

    FriendLoaderCallbacks(FriendActivity activity) {
        this.activity = activity;
    }

    private final FriendActivity activity;

}
