/*
 * Holds the headphoto table schema: a content URI, the column names and the create statement; its
 * columns match BgTable's exactly, and only the table name and URI differ.
 */
package com.mivaro.mm.callshow.core.db;

import android.net.Uri;

public final class HeadPhotoTable {

    public static final Uri contentUri = Uri.parse("content://com.mivaro.mm.callshow.core.db.provider/heads");

    public static final String tableName = "headphoto";

    public static final String fid = "id";
    public static final String fname = "name";
    public static final String fsize = "size";
    public static final String fprice = "price";
    public static final String fdownCount = "downCount";
    public static final String fcreatetime = "createtime";
    public static final String fthumbnailurl = "thumb";

    /**
     * Yields create table if not exists headphoto(id varchar,...,createtime timestamp,thumb
     * nvarchar,primary key (id)); in SQLite varchar and nvarchar both take text affinity, and the
     * id key rejects a duplicate id.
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
        sb.append(fdownCount);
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
