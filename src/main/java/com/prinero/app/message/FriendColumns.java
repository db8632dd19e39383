/*
 * Converts an Order into a friends-table row for the current chat user and lists the column names
 * such a row carries.
 */
package com.prinero.app.message;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.prinero.app.GlobalApplication;
import com.prinero.app.model.Order;

import java.util.ArrayList;

public final class FriendColumns implements BaseColumns {

	/**
	 * Each Order getter fills one friend column, for example account_id from getOrderId; owner_id
	 * comes from the current chat session's name.
	 */
	public static ContentValues toContentValues(Order order) {
		ContentValues values = new ContentValues();

		values.put("owner_id", GlobalApplication.chatSession.getName());
		values.put("account_id", order.getOrderId());
		values.put("jid", order.getCouponCode());
		values.put("meet_time", order.getUpdatedAt());
		values.put("nickname", order.getOrderNo());
		values.put("avatar_url", order.getBuyerId());
		values.put("gender", order.getShopId());		
		values.put("age", order.getShopName());
		values.put("detail", order.getNote());
		values.put("record_url", order.getBuyerName());
		values.put("record_duration", order.getOrderStatus());

		return values;
	}

	/**
	 * Lists the same eleven keys that toContentValues puts, in the same order.
	 */
	public static ArrayList getColumnNames() {
		ArrayList cols = new ArrayList();
		cols.add("owner_id");
		cols.add("account_id");
		cols.add("jid");
		cols.add("meet_time");
		cols.add("nickname");
		cols.add("avatar_url");
		cols.add("gender");
		cols.add("age");
		cols.add("detail");
		cols.add("record_url");
		cols.add("record_duration");

		return cols;
	}
}
