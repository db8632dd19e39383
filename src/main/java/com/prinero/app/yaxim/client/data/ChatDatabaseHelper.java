package com.prinero.app.yaxim.client.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens "chat.db" at schema version 1. read holds the delivery state of a row: 0 new or queued,
 * 1 read or sent, 2 delivered, 8 sending, 16 failed; pid is the stanza id of a sent message.
 */
final class ChatDatabaseHelper extends SQLiteOpenHelper {

	ChatDatabaseHelper(Context context) {
		super(context, "chat.db", null, 1);
	}

	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE chats (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER,"
				+ " from_me INTEGER, jid TEXT, message TEXT, read INTEGER, type INTEGER,"
				+ " subid TEXT, suburl TEXT, pid TEXT)");
		// Indexes jid so queries filtered by contact need not scan the whole table.
		db.execSQL("CREATE INDEX idx_chats_jid ON chats (jid)");
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops every stored message and recreates the table empty.
		db.execSQL("DROP TABLE IF EXISTS chats");
		onCreate(db);
	}
}
