/*
 * Opens the SQLite database file mmengdb.db at schema version 1 and, when it is first created,
 * makes all six tables in one transaction by running each table class's create statement in turn.
 */
package com.mivaro.mm.callshow.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.mivaro.mm.callshow.util.Logger;

public class DbHelper extends SQLiteOpenHelper {
    private Context context;

    private String tag = "MmengDBHelper";

    public DbHelper(Context context) {
        super(context, "mmengdb.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The transaction makes creation all-or-nothing: if any statement throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every table made so
        // far, leaving only the logged error.
        db.beginTransaction();
        try {
            Logger.logDebugWithTag(tag, "onCreate");
         
            db.execSQL(StyleTable.createTableSql());
            db.execSQL(UsedRecordTable.createTableSql());
            db.execSQL(BgTable.createTableSql());
            db.execSQL(AnswerTypeTable.getCreateTableSql());
            db.execSQL(HeadPhotoTable.createTableSql());
            db.execSQL(CallRecordTable.createTableSql());

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithTag(tag, "create table fail");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Called when the stored version is below the version passed to super; here it only logs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.logDebugWithTag(tag, "onUpgrade");
       
    }

}
