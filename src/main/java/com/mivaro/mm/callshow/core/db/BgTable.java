/*
 * Holds the bg table schema: a content URI, the column names and the create statement, which is
 * built from the same constants that callers use to name columns.
 */
package com.mivaro.mm.callshow.core.db;

import android.net.Uri;

public final class BgTable {

    public static final Uri contentUri = Uri.parse("content://com.mivaro.mm.callshow.core.db.provider/bgs");

    public static final String tableName = "bg";

    public static final String fid = "id";
    public static final String fname = "name";
    public static final String fsize = "size";
    public static final String fprice = "price";
    public static final String fdownCount = "downCount";
    public static final String fcreatetime = "createtime";
    public static final String fthumbnailurl = "thumb";

    /**
     * Builds create table if not exists bg(id varchar,name varchar,size varchar,price
     * varchar,downCount varchar,createtime timestamp,thumb nvarchar,primary key (id)); if not
     * exists makes a second run a no-op, and the key rejects a second row with the same id.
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
