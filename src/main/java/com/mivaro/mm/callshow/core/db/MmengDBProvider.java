/*
 * Exposes the app's SQLite tables through a content provider. Each URI is matched to a table name,
 * and query, insert, update, delete and bulk insert then run on the database from the helper made
 * in onCreate. Writes that change rows notify observers of the URI, and query cursors register on
 * that same URI. A URI with no table is logged and yields null or zero instead of an exception.
 * applyBatch runs the framework's per-operation dispatch inside one transaction.
 */
package com.mivaro.mm.callshow.core.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.mivaro.mm.callshow.util.Logger;

import java.util.ArrayList;

/**
 * ContentProvider,暴漏本地库数据
 */
public class MmengDBProvider extends ContentProvider {
	/**
	 * Maps each provider path to a code that getTableName turns into a table name; an unmatched
	 * URI gives NO_MATCH and so a null table.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		URI_MATCHER.addURI("com.mivaro.mm.callshow.core.db.provider", "styles", 0);
		URI_MATCHER.addURI("com.mivaro.mm.callshow.core.db.provider", "usedrecord", 1);
		URI_MATCHER.addURI("com.mivaro.mm.callshow.core.db.provider", "bgs", 2);
		URI_MATCHER.addURI("com.mivaro.mm.callshow.core.db.provider", "answertypes", 3);
		URI_MATCHER.addURI("com.mivaro.mm.callshow.core.db.provider", "heads", 4);
		URI_MATCHER.addURI("com.mivaro.mm.callshow.core.db.provider", "callrecord", 5);

	}

	/**
	 * Created in onCreate; every data method uses it, so none can work before onCreate has run.
	 */
	private DbHelper dbHelper;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		String tableName = getTableName(uri);
		if (tableName == null) {
			Logger.logErrorWithTag("MmengDBProvider", "delete tableName is " + tableName);
		} else {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// The caller's selection goes straight to SQLite; a null selection deletes every row
			// of the table.
			count = db.delete(tableName, selection, selectionArgs);
			if (count > 0) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
			Logger.logDebugWithTag("MmengDBProvider", "delete tableName is " + tableName + " count is " + count);
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.item.suning.mmeng";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri insertedUri = null;
		String tableName = getTableName(uri);
		if (tableName == null) {
			Logger.logErrorWithTag("MmengDBProvider", "insert tableName is " + tableName);
		} else {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Replace-on-conflict overwrites a row that clashes on a unique key instead of
			// failing; the call returns -1 on error, which the check below treats as no insert.
			long rowId = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			Logger.logDebugWithTag("MmengDBProvider", "insert tableName " + tableName + " refect rowId is " + rowId);
			if (rowId > 0) {
				getContext().getContentResolver().notifyChange(uri, null);
				// Returns the table URI that was passed in, not one carrying the new row id; null
				// means the insert failed.
				insertedUri = uri;
			}
		}
		return insertedUri;
	}

	@Override
	public boolean onCreate() {
		dbHelper = new DbHelper(getContext());
		Logger.logDebugWithTag("MmengDBProvider", "SuningNetdiskDBProvider onCreate()");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		Cursor cursor = null;
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String tableName = getTableName(uri);
		if (tableName != null) {
			// 设置要查询的表名
			qb.setTables(tableName);
			Logger.logDebugWithTag("MmengDBProvider", "sortOrder " + sortOrder);

			// No grouping or having clause; a null sortOrder leaves rows in SQLite's own order.
			cursor = qb.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
			// Ties the cursor to this URI so the notifyChange calls in the write methods reach
			// observers registered on it.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			Logger.logDebugWithTag("MmengDBProvider", "query " + tableName);
		} else {
			Logger.logErrorWithTag("MmengDBProvider", "query tableName is " + tableName);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String tableName = getTableName(uri);
		int count = 0;
		if (tableName == null) {
			Logger.logErrorWithTag("MmengDBProvider", "update tableName is " + tableName);
		} else {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Only rows matched by selection change; a null selection updates the whole table.
			count = db.update(tableName, values, selection, selectionArgs);
			if (count > 0) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
			Logger.logDebugWithTag("MmengDBProvider", "update tableName is " + tableName + " refect rowNum is " + count);
		}
		return count;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int insertCount = 0;
		String tableName = getTableName(uri);
		if (tableName == null) {
			Logger.logErrorWithTag("MmengDBProvider", "bulkInsert tableName is " + tableName);
		} else {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Inserting every row in one transaction avoids a commit per row. If an insert throws,
			// setTransactionSuccessful is skipped, endTransaction rolls back the whole batch and
			// nothing is counted.
			db.beginTransaction();
			try {
				for (int i = 0; i < values.length; i++) {
					db.insertWithOnConflict(tableName, null, values[i], SQLiteDatabase.CONFLICT_REPLACE);
				}
				db.setTransactionSuccessful();
				// Counts every row handed in, including ones that replaced an existing row; an
				// empty array leaves this at 0, so no notification is sent.
				insertCount = values.length;
			} catch (Exception e) {
				// 插入失败时事务不提交
			} finally {
				db.endTransaction();
			}

			if (insertCount > 0) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
			Logger.logDebugWithTag("MmengDBProvider", "bulkInsert " + tableName + " insertCount is " + insertCount);
		}
		return insertCount;
	}

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		ContentProviderResult[] contentProviderResult = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Operations dispatched by super.applyBatch call this provider's insert, update and
		// delete, which reuse the same helper database on this thread and so join this
		// transaction.
		db.beginTransaction();

		try {
			contentProviderResult = super.applyBatch(operations);
			// Reached only when every operation succeeded; if one throws, this is skipped,
			// endTransaction rolls back the whole batch and the exception goes to the caller.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return contentProviderResult;
	}

	/**
	 * Paths and table names differ for several routes, for example styles maps to table style and
	 * heads to headphoto; a new route needs both an addURI entry and a case here.
	 */
	private String getTableName(Uri uri) {
		String tableName = null;
		switch (URI_MATCHER.match(uri)) {
		case 0:
			tableName = "style";
			break;
		case 1:
			tableName = "usedrecord";
			break;
		case 2:
			tableName = "bg";
			break;
		case 3:
			tableName = "answertype";
			break;
		case 4:
			tableName = "headphoto";
			break;
		case 5:
			tableName = "callrecord";
			break;
		}
		return tableName;
	}
}
