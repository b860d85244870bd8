/*
 * Holds the style table schema: a content URI, column names prefixed with style, and the create
 * statement built from those names.
 */
package com.mivaro.mm.callshow.core.db;

import android.net.Uri;

public final class StyleTable {

	public static final Uri contentUri = Uri.parse("content://com.mivaro.mm.callshow.core.db.provider/styles");

	public static final String tableName = "style";

	public static final String fid = "styleid";
	public static final String fname = "stylename";
	public static final String fsize = "stylesize";
	public static final String fprice = "styleprice";
    public static final String fdownCount = "styledowncount";
    public static final String fanswertype = "styleanwsertype";
    public static final String fcreatetime = "stylecreatetime";
    public static final String fthumbnailurl = "stylethumbnailurl";

	/**
	 * Produces create table if not exists style(styleid varchar,stylename varchar,stylesize
	 * varchar,styleprice varchar,styledowncount integer,styleanwsertype varchar,stylecreatetime
	 * timestamp,stylethumbnailurl nvarchar,primary key (styleid)).
	 */
	public static String createTableSql() {

	    StringBuffer sb = new StringBuffer();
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
        // Unlike BgTable, the download count is declared integer, so SQLite gives it integer
        // affinity and sorts stored numbers numerically rather than as text.
        sb.append(fdownCount);
        sb.append(" integer,");
        sb.append(fanswertype);
        sb.append(" varchar,");
        sb.append(fcreatetime);
        sb.append(" timestamp,");
        sb.append(fthumbnailurl);
        sb.append(" nvarchar,");
	    sb.append("primary key (");
	    sb.append(fid);
	    sb.append("))");

	    return sb.toString();
	}
}
