package com.prinero.app.message;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.prinero.app.GlobalApplication;
import com.prinero.app.model.Order;
import com.prinero.app.model.TaggedList;

import java.util.Collections;

/**
 * Content provider for the current user's friends (table "friends"). Every query, update and
 * delete is limited to the user's owner_id. "date" orders the list: the last chat first.
 */
public class FriendProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.prinero.app.message.provider.Friends/friends");

	private SQLiteOpenHelper dbHelper;

	private Runnable notifyRunnable;

	static void log(String message) {
		Log.i("message.FriendProvider", message);
	}

	/**
	 * Stores the friend list from the server; a known friend is updated and keeps its date, and a
	 * friend the server no longer lists is removed.
	 */
	public static void saveFriends(ContentResolver resolver, TaggedList friends) {
		String[] ids = new String[friends.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((Order) friends.get(i)).getOrderId();
			saveFriend(resolver, (Order) friends.get(i), false);
		}
		// Goes through delete, so only this owner's rows go; each id is bound to its own "?".
		resolver.delete(CONTENT_URI, "account_id NOT IN (" + TextUtils.join(",", Collections.nCopies(ids.length, "?")) + ")", ids);
	}

	// Called when a chat with the friend opens, so the friend moves to the top of the list.
	public static void syncFriend(ContentResolver resolver, Order friend) {
		saveFriend(resolver, friend, true);
	}

	public static void deleteFriend(ContentResolver resolver, Order friend) {
		resolver.delete(CONTENT_URI, "account_id=?", new String[] { friend.getOrderId() });
	}

	/**
	 * Updates first and inserts only when no row matched, always with a fresh date; touch false
	 * leaves a known friend's date alone.
	 */
	private static void saveFriend(ContentResolver resolver, Order friend, boolean touch) {
		ContentValues values = FriendColumns.toContentValues(friend);
		if (touch) {
			values.put("date", System.currentTimeMillis());
		}
		// The count comes from the owner-limited update, so a row of another owner with the same
		// account_id does not count.
		if (resolver.update(CONTENT_URI, values, "account_id=?",
				new String[] { friend.getOrderId() }) == 0) {
			values.put("date", System.currentTimeMillis());
			resolver.insert(CONTENT_URI, values);
		}
	}

	private static String ownerSelection(String selection) {
		// "owner_id=?" comes first, which is why ownerArgs puts the owner before the caller's
		// arguments.
		return DatabaseUtils.concatenateWhere("owner_id=?", selection);
	}

	private static String[] ownerArgs(String[] selectionArgs) {
		// Read on every call, so rows follow whichever chat session is current.
		String[] owner = new String[] { GlobalApplication.chatSession.getName() };
		return selectionArgs == null ? owner : DatabaseUtils.appendSelectionArgs(owner, selectionArgs);
	}

	public boolean onCreate() {
		dbHelper = new FriendDatabaseHelper(getContext());
		notifyRunnable = new FriendChangeNotifier(this);
		return true;
	}

	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.yijian.friend";
	}

	/**
	 * The uri is not read: every method works on the "friends" table.
	 */
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = dbHelper.getReadableDatabase().query("friends", projection,
				ownerSelection(selection), ownerArgs(selectionArgs), null, null, sortOrder);
		// Cursors listen on CONTENT_URI whatever uri was queried.
		cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
		return cursor;
	}

	public Uri insert(Uri uri, ContentValues values) {
		// Not owner-limited: owner_id comes from the values. A failed insert throws instead of
		// returning -1.
		long rowId = dbHelper.getWritableDatabase().insertOrThrow("friends", null, values);
		// Runs after every write, even one that changed no rows.
		notifyRunnable.run();
		return ContentUris.withAppendedId(CONTENT_URI, rowId);
	}

	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = dbHelper.getWritableDatabase().update("friends", values,
				ownerSelection(selection), ownerArgs(selectionArgs));
		notifyRunnable.run();
		return count;
	}

	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = dbHelper.getWritableDatabase().delete("friends", ownerSelection(selection),
				ownerArgs(selectionArgs));
		notifyRunnable.run();
		return count;
	}
}
