package com.prinero.app.yaxim.client.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.prinero.app.model.ChatMessage;

/**
 * Chat messages sent and received, one row each (table "chats"). Path chats is the collection,
 * chats/# one row. Every change notifies observers of CONTENT_URI.
 */
public class ChatProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.prinero.app.yaxim.provider.Chats/chats");

	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		uriMatcher.addURI("com.prinero.app.yaxim.provider.Chats", "chats", 1);
		uriMatcher.addURI("com.prinero.app.yaxim.provider.Chats", "chats/#", 2);
	}

	private SQLiteOpenHelper dbHelper;

	/**
	 * Reads the cursor's current row: from_me is the category (1 mine), read the status, subid
	 * ext1 (face code, gift id) and suburl ext2 and ext3 (picture or gift url).
	 */
	public static ChatMessage toChatMessage(Cursor cursor) {
		ChatMessage message = new ChatMessage();
		// getColumnIndexOrThrow throws if a column is missing, so the cursor must hold all these
		// columns, as a null projection does.
		message.setLocalId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
		message.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("date")));
		message.setCategory(cursor.getInt(cursor.getColumnIndexOrThrow("from_me")));
		message.setTargetId(cursor.getString(cursor.getColumnIndexOrThrow("jid")));
		message.setContent(cursor.getString(cursor.getColumnIndexOrThrow("message")));
		message.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("read")));
		message.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
		message.setExt1(cursor.getString(cursor.getColumnIndexOrThrow("subid")));
		message.setExt2(cursor.getString(cursor.getColumnIndexOrThrow("suburl")));
		// suburl is the only column for both, so ext3 always equals ext2 when read back.
		message.setExt3(message.getExt2());
		return message;
	}

	private static String selection(Uri uri, String selection) {
		switch (uriMatcher.match(uri)) {
		case 1:
			return selection;
		case 2:
			// The row id is ANDed with the caller's selection. Its value is appended after the
			// caller's args so the placeholders line up. For example, chats/42 with "read = ?" and
			// ["0"] becomes "(read = ?) AND (_id=?)" with ["0", "42"].
			return DatabaseUtils.concatenateWhere(selection, "_id=?");
		default:
			throw new IllegalArgumentException("Unknown URL " + uri);
		}
	}

	private static String[] selectionArgs(Uri uri, String[] selectionArgs) {
		if (uriMatcher.match(uri) != 2) {
			return selectionArgs;
		}
		return DatabaseUtils.appendSelectionArgs(selectionArgs,
				new String[] { uri.getLastPathSegment() });
	}

	private void notifyChange() {
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
	}

	public boolean onCreate() {
		dbHelper = new ChatDatabaseHelper(getContext());
		return true;
	}

	public String getType(Uri uri) {
		// Single-row uris get the item type, and every other uri gets the collection type.
		return uriMatcher.match(uri) == 2 ? "vnd.android.cursor.item/vnd.yijian.chat"
				: "vnd.android.cursor.dir/vnd.yijian.chat";
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = dbHelper.getReadableDatabase().query("chats", projection,
				selection(uri, selection), selectionArgs(uri, selectionArgs), null, null, sortOrder);
		// The notification uri is the collection, so even a single-row cursor refreshes on any
		// change to chats.
		cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
		return cursor;
	}

	public Uri insert(Uri uri, ContentValues values) {
		// Rows can be inserted only through the collection. chats/# throws.
		if (uriMatcher.match(uri) != 1) {
			throw new IllegalArgumentException("Cannot insert into URL: " + uri);
		}
		// insertOrThrow throws on failure instead of returning -1, so no uri is returned and no
		// change is notified.
		long rowId = dbHelper.getWritableDatabase().insertOrThrow("chats", null, values);
		notifyChange();
		return ContentUris.withAppendedId(CONTENT_URI, rowId);
	}

	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = dbHelper.getWritableDatabase().update("chats", values,
				selection(uri, selection), selectionArgs(uri, selectionArgs));
		// Observers are notified even when no row matched.
		notifyChange();
		return count;
	}

	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = dbHelper.getWritableDatabase().delete("chats", selection(uri, selection),
				selectionArgs(uri, selectionArgs));
		notifyChange();
		return count;
	}
}
