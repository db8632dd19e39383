package com.prinero.app.message;

import android.provider.BaseColumns;

import java.util.ArrayList;

/**
 * Column names for the messages table, which are written by MessageProvider.
 */
public final class MessageColumns implements BaseColumns {

	/**
	 * Lists the columns each insert must supply: those of MessageProvider.toContentValues plus
	 * "read".
	 */
	public static ArrayList getColumnNames() {
		ArrayList cols = new ArrayList();
		// Same order as the CREATE TABLE in MessageDbHelper, without _id.
		cols.add("owner_id");
		cols.add("server_id");
		cols.add("category");
		cols.add("type");
		cols.add("title");
		cols.add("content");
		cols.add("target_id");
		cols.add("url");
		cols.add("ctime");
		cols.add("read");

		return cols;
	}
}
