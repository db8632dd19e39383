package com.prinero.app.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens "message.db" at schema version 1.
 */
final class MessageDbHelper extends SQLiteOpenHelper {

	public MessageDbHelper(Context context) {
		// Raising the version runs onUpgrade, which drops every stored message.
		super(context, "message.db", null, 1);
	}

	public final void onCreate(SQLiteDatabase sqlitedatabase) {
		MessageProvider.log("creating new message table");
		sqlitedatabase.execSQL("CREATE TABLE messages "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "owner_id TEXT,"
				+ "server_id TEXT,"
				+ "category INTEGER,"
				+ "type INTEGER,"
				+ "title TEXT,"
				+ "content TEXT,"
				+ "target_id TEXT,"
				+ "url TEXT,"
				+ "ctime TEXT,"
				+ "read INTEGER);");
		// Index for lookups by owner_id.
		sqlitedatabase.execSQL("CREATE INDEX idx_messages_owner ON messages (owner_id)");
	}

	public final void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion) {
		MessageProvider.log("onUpgrade: from " + oldVersion + " to " + newVersion);
		// Upgrades keep no data: the table is dropped and made again.
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS messages");
		onCreate(sqlitedatabase);
	}
}
