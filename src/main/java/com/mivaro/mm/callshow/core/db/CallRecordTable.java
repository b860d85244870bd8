/*
 * Holds the call record table's content URI, which the provider routes through its callrecord
 * path, and the SQL that creates the table.
 */
package com.mivaro.mm.callshow.core.db;

import android.net.Uri;

/**
 * 拨打电话记录表
 */
public final class CallRecordTable {

	public static final Uri CONTENT_URI = Uri.parse("content://com.mivaro.mm.callshow.core.db.provider/callrecord");
	

	/**
	 * Builds SQL with four varchar columns and no key, so the provider's replace-on-conflict
	 * inserts into this table always add a new row.
	 */
	public static String createTableSql() {
		StringBuffer createSql = new StringBuffer();
		createSql.append("create table if not exists ").append("callrecord").append("(").append("uid").append(" varchar,")
				.append("time").append(" varchar,").append("locother").append(" varchar,").append("locown").append(" varchar)");

		return createSql.toString();
	}
}
