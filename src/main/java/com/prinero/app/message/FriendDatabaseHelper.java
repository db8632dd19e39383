/*
 * Opens friend.db at version 1 and creates the friends table with three lookup indexes. A row is
 * unique per owner_id and account_id pair, so a second insert of the same pair hits the uc_key
 * constraint.
 */
package com.prinero.app.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class FriendDatabaseHelper extends SQLiteOpenHelper {

	public FriendDatabaseHelper(Context context) {
		super(context, "friend.db", null, 1);
	}

	public final void onCreate(SQLiteDatabase sqlitedatabase) {
		FriendProvider.log("creating new chat table");
		// The date column is part of the schema but not among the keys FriendColumns writes, so
		// those rows leave it null.
		sqlitedatabase
				.execSQL("CREATE TABLE friends "
						+ 
						"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+
						"owner_id TEXT,"
						+ 
						"account_id TEXT,"
						+ 
						"jid TEXT,"
						+ "nickname TEXT,"
						+ "avatar_url TEXT,"
						+ "gender TEXT,"
						+ 
						"age TEXT,"
						+ "detail TEXT,"
						+ 
						"meet_time INTEGER," + "date INTEGER,"
						+
						"record_url TEXT,"
						+ 
						"record_duration INTEGER,"
						+ "CONSTRAINT uc_key UNIQUE (" + 
						"owner_id,"
						+ 
						"account_id" + "));");
		sqlitedatabase
				.execSQL("CREATE INDEX idx_friends_owner ON friends (" + 
						"owner_id)");
		sqlitedatabase.execSQL("CREATE INDEX idx_friends_account ON friends ("
				+ "account_id)");
		sqlitedatabase.execSQL("CREATE INDEX idx_friends_jid ON friends ("
				+ "jid)");
	}

	public final void onUpgrade(
			SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion) {
		FriendProvider.log("onUpgrade: from " + oldVersion + " to "
				+ newVersion);
		// Any version change drops the table, so every stored friend row is lost and the table is
		// created empty.
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS friends");
		onCreate(sqlitedatabase);
	}
}
