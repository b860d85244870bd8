/*
 * Holds the usedrecord table schema: a content URI, the column names and the create statement. Its
 * columns repeat StyleTable's names and types and add stylelastusetime, so a set of values keyed
 * by StyleTable's column names also fits this table.
 */
package com.mivaro.mm.callshow.core.db;

import android.net.Uri;

public class UsedRecordTable {

	public static final Uri contentUri = Uri.parse("content://com.mivaro.mm.callshow.core.db.provider/usedrecord");

	public static final String tableName = "usedrecord";

	/**
	 * The key column is styleid, so the table keeps at most one row per style id; a plain insert
	 * of an id already present violates the key.
	 */
	public static final String fid = "styleid";
	public static final String fname = "stylename";
	public static final String fsize = "stylesize";
	public static final String fprice = "styleprice";
    public static final String fdownCount = "styledowncount";
    public static final String fanswertype = "styleanwsertype";
    public static final String fcreatetime = "stylecreatetime";
    public static final String flastusetime = "stylelastusetime";
    public static final String fthumbnailurl = "stylethumbnailurl";

	public static String createTableSql() {

	    final StringBuffer sb = new StringBuffer();
        sb.append("create table if not exists ");

        sb.append(tableName);
        sb.append("(");
        sb.append(fid);
        sb.append(" varchar,");
        sb.append(fname);
        sb.append(" varchar,");
        sb.append(fsize);
        sb.append(" varchar,");

        sb.append(fprice);
        sb.append(" varchar,");
        sb.append(fdownCount);
        sb.append(" integer,");
        sb.append(fanswertype);
        sb.append(" varchar,");
        sb.append(fcreatetime);
        sb.append(" timestamp,");
        // Timestamp columns get numeric affinity in SQLite, so a number stored here stays a
        // number, while text that does not read as a number is kept as text.
        sb.append(flastusetime);
        sb.append(" timestamp,");
        sb.append(fthumbnailurl);
        sb.append(" nvarchar,");
        sb.append("primary key (");
        sb.append(fid);
        sb.append("))");

        return sb.toString();
	}
}
