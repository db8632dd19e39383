/*
 * Content provider for the messages table, limited to the signed-in user: every query, update and
 * delete adds an owner_id clause built from GlobalApplication.chatSession, and an item URI of the
 * form messages/<id> adds an _id clause. Inserts must carry every column that MessageColumns
 * lists. Each write calls scheduleNotify, which sends notifyChange for CONTENT_URI at once or
 * gathers a burst of writes into one delayed call on the main-thread handler. toContentValues
 * turns a Channel into a row for this table.
 */
package com.prinero.app.message;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.prinero.app.GlobalApplication;
import com.prinero.app.model.Channel;
import com.prinero.app.model.ChatSession;

import java.util.ArrayList;

public class MessageProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.prinero.app.message.provider.Messages/messages");

	/**
	 * Code 1 matches the whole collection and code 2 one row whose last segment is numeric; any
	 * other URI gives NO_MATCH and the methods throw.
	 */
	private static final UriMatcher uriMatcher;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.prinero.app.message.provider.Messages", "messages", 1);
		uriMatcher.addURI("com.prinero.app.message.provider.Messages", "messages/#", 2);
	}

	private Handler handler;

	private SQLiteOpenHelper dbHelper;

	private Runnable notifyRunnable;

	/**
	 * server_id takes channel.getId(), which dealMessage uses as the key when updating an existing
	 * row; read is not set here.
	 */
	public static ContentValues toContentValues(Channel channel) {
		ContentValues values = new ContentValues();

		values.put("owner_id", GlobalApplication.chatSession.getName());
		values.put("server_id", channel.getId());
		values.put("category", channel.getPageSize());
		values.put("type", channel.getTotal());
		values.put("title", channel.getLink());
		values.put("content", channel.getName());
		values.put("target_id", channel.getSummary());
		values.put("url", channel.getIcon());
		values.put("ctime", channel.getDesc());

		return values;
	}

	/**
	 * Time in milliseconds of the last scheduleNotify call, set whether that notification ran at
	 * once or was deferred.
	 */
	long lastNotifyTime;

	public MessageProvider() {
		// The main looper, as on Android; Robolectric creates a provider on the thread that first uses it.
		handler = new Handler(Looper.getMainLooper());
		notifyRunnable = new MessageChangeNotifier(this);
		lastNotifyTime = 0L;
	}

	/**
	 * Removing the pending runnable first keeps at most one deferred notification queued. Example:
	 * writes at t=1000 and t=1100 notify at once for the first and defer the second to 1300; a
	 * third at 1250 cancels that and defers to 1450. Immediate runs happen on the calling thread.
	 */
	private void scheduleNotify() {
		handler.removeCallbacks(notifyRunnable);
		long currentTime = System.currentTimeMillis();
		if (currentTime > lastNotifyTime + 500L)
			notifyRunnable.run();
		else
			handler.postDelayed(notifyRunnable, 200L);
		lastNotifyTime = currentTime;
	}

	static void log(String message) {
		Log.i("message.MessageProvider", message);
	}

	/** With no signed-in user (after a logout) the owner is empty and matches no row. */
	private static String ownerSelection() {
		// Builds owner_id='<name>' as literal SQL text, so a session named u1 gives owner_id='u1'.
		ChatSession session = GlobalApplication.chatSession;
		return (new StringBuilder("owner_id='")).append(
				session == null ? "" : session.getName()).append("'").toString();
	}

	public int delete(Uri uri, String selection, String selectionArgs[]) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The caller's selection goes in parentheses after the owner clause, so an OR inside it
		// cannot match rows of other owners.
		if (TextUtils.isEmpty(selection))
			selection = ownerSelection();
		else
			selection = (new StringBuilder()).append(ownerSelection()).append(" AND (")
					.append(selection).append(")").toString();
		switch (uriMatcher.match(uri)) {
		case 1:
			count = db.delete("messages", selection, selectionArgs);
			break;

		case 2:
			// Example: deleting messages/7 with selection read=1 runs with the where clause _id=7
			// AND (owner_id='u1' AND (read=1)).
			String rowId = uri.getPathSegments().get(1);
			String where;
			if (TextUtils.isEmpty(selection))
				where = (new StringBuilder("_id=")).append(rowId).toString();
			else
				where = (new StringBuilder("_id=")).append(rowId).append(" AND (")
						.append(selection).append(")").toString();
			count = db.delete("messages", where, selectionArgs);
			break;

		default:
			throw new IllegalArgumentException((new StringBuilder("Cannot delete from URL: "))
					.append(uri).toString());
		}
		// Notifies even when no row was deleted.
		scheduleNotify();
		return count;
	}

	/**
	 * Returns the dir type for the collection and the item type for a single row.
	 */
	public String getType(Uri uri) {
		String str;
		switch (uriMatcher.match(uri)) {
		case 1:
			str = "vnd.android.cursor.dir/vnd.yijian.message";
			break;

		case 2:
			str = "vnd.android.cursor.item/vnd.yijian.message";
			break;

		default:
			throw new IllegalArgumentException("Unknown URL");
		}
		return str;
	}

	public Uri insert(Uri uri, ContentValues initialValues) {
		// Only the collection URI accepts inserts.
		if (uriMatcher.match(uri) != 1)
			throw new IllegalArgumentException((new StringBuilder("Cannot insert into URL: "))
					.append(uri).toString());
		ContentValues values;
		// Copying leaves the caller's ContentValues unchanged; a null argument becomes an empty
		// set, which then fails the column check.
		if (initialValues != null)
			values = new ContentValues(initialValues);
		else
			values = new ContentValues();
		ArrayList<String> columnNames = (ArrayList<String>) MessageColumns.getColumnNames();
		// Every listed column must be present, even with a null value, or the insert is refused
		// before the database is touched.
		for (String column : columnNames) {
			if (!values.containsKey(column))
				throw new IllegalArgumentException((new StringBuilder("Missing column: "))
						.append(column).toString());
		}

		SQLiteDatabase sqldb = dbHelper.getWritableDatabase();
		// ctime is the null-column hack for an empty row; a failed insert returns -1 and is turned
		// into an SQLException.
		long rowID = sqldb.insert("messages", "ctime", values);
		if (rowID < 0L) {
			throw new SQLException((new StringBuilder("Failed to insert row into ")).append(uri)
					.toString());
		} else {
			Uri rowUri = ContentUris.withAppendedId(CONTENT_URI, rowID);
			scheduleNotify();
			return rowUri;
		}
	}

	public boolean onCreate() {
		// The helper opens the database lazily; each operation's getWritableDatabase or
		// getReadableDatabase creates or opens it.
		dbHelper = new MessageDbHelper(getContext());
		return true;
	}

	public Cursor query(Uri uri, String projection[], String selection, String selectionArgs[],
			String sortOrder) {
		Cursor cursor = null;
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// Strict mode has the builder check that the caller's selection stays inside its own
		// parentheses next to the owner clause.
		qb.setStrict(true);
		qb.appendWhere(ownerSelection());

		switch (uriMatcher.match(uri)) {
		case 1:
			qb.setTables("messages");
			break;

		case 2:
			qb.setTables("messages");
			// The id is appended as raw text; the # pattern in the matcher limits it to digits.
			qb.appendWhere(" AND _id=");
			qb.appendWhere(uri.getPathSegments().get(1));
			break;

		default:
			throw new IllegalArgumentException((new StringBuilder("Unknown URL ")).append(uri)
					.toString());
		}

		// Without a sort order, rows come back by ascending _id.
		if (TextUtils.isEmpty(sortOrder)) {
			sortOrder = "_id ASC";
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

		if (null == cursor) {
			Log.i("message.MessageProvider", "MessageProvider.query: failed");
		} else {
			// Registers the cursor on the request URI, so the notifyChange calls made by
			// scheduleNotify can reach it.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}

		return cursor;
	}

	public int update(Uri uri, ContentValues initialValues, String selection,
			String selectionArgs[]) {
		int count = 0;
		// rowId stays 0 for collection updates and then appears only in the log line.
		long rowId = 0L;
		String rowIdString = null;

		int match = uriMatcher.match(uri);
		SQLiteDatabase sqldb = dbHelper.getWritableDatabase();
		if (TextUtils.isEmpty(selection))
			selection = ownerSelection();
		else
			selection = (new StringBuilder()).append(ownerSelection()).append(" AND (")
					.append(selection).append(")").toString();

		switch (match) {
		case 1:
			break;

		case 2:
			rowIdString = uri.getPathSegments().get(1);
			// The # pattern admits only digits, so parsing fails only for an id beyond the long
			// range.
			rowId = Long.parseLong(rowIdString);
			break;

		default:
			throw new UnsupportedOperationException((new StringBuilder(
					"Cannot update URL: ")).append(uri).toString());
		}

		switch (match) {
		case 1:
			// Updates every owner row that matches the caller's selection; dealMessage treats a
			// returned count of 0 as a new message.
			count = sqldb.update("messages", initialValues, selection, selectionArgs);
			break;

		case 2:
			// For a single row, the id is ANDed with the owner and caller selection.
			selection = (new StringBuilder("_id=")).append(rowId).append(" AND (")
					.append(selection).append(")").toString();
			count = sqldb.update("messages", initialValues, selection, selectionArgs);
			break;

		default:
			throw new UnsupportedOperationException((new StringBuilder(
					"Cannot update URL: ")).append(uri).toString());
		}

		Log.i("message.MessageProvider", (new StringBuilder(
				"*** notifyChange() rowId: ")).append(rowId).append(" url ").append(uri)
				.toString());
		scheduleNotify();
		return count;
	}

}
