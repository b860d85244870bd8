/*
 * Describes the answer-type table: its content URI, its column and table names, and the SQL that
 * creates it. CallShowDao reads and writes answer types through this URI and uses these column
 * names as keys, so they must match the columns in the generated statement.
 */
package com.mivaro.mm.callshow.core.db;

import android.net.Uri;

/**
 * 接听类型数据库表
 * 
 * @ClassName AnswerTypeTable
 */
public class AnswerTypeTable
{
	public AnswerTypeTable()
	{
	}

	// 接听类型的内容URI
	public static final Uri answerTypesUri = Uri
			.parse("content://com.mivaro.mm.callshow.core.db.provider/answertypes");
	// 列
	public static final String ANSWERTYPES_ID = "id";
	public static final String ANSWERTYPES_NAME = "name";
	public static final String ANSWERTYPES_SIZE = "size";
	public static final String ANSWERTYPES_PRICE = "price";
	public static final String ANSWERTYPES_DOWNCOUNT = "downCount";
	public static final String ANSWERTYPES_CREATE_TIME = "createtime";
	public static final String ANSWERTYPES_THUMB = "thumb";
	/**
	 * 数据库表名
	 */
	public static final String TABLE_NAME = "answertype";

	/**
	 * 创建表
	 * 
	 * @return 建表语句
	 */
	public static String getCreateTableSql()
	{
		// The builder yields the single statement "create table if not exists answertype(id
		// varchar,name varchar,size varchar,price varchar,downCount varchar,createtime
		// timestamp,thumb nvarchar,primary key (id))", so running it again against an existing
		// table does nothing.
		StringBuffer sqlBuf = new StringBuffer();
		sqlBuf.append("create").append(" ").append("table").append(" ")
				.append("if not exists").append(" ").append(TABLE_NAME)
				.append("(");
		sqlBuf.append(ANSWERTYPES_ID).append(" ").append("varchar").append(",");
		sqlBuf.append(ANSWERTYPES_NAME).append(" ").append("varchar")
				.append(",");
		sqlBuf.append(ANSWERTYPES_SIZE).append(" ").append("varchar")
				.append(",");
		sqlBuf.append(ANSWERTYPES_PRICE).append(" ").append("varchar")
				.append(",");
		sqlBuf.append(ANSWERTYPES_DOWNCOUNT).append(" ").append("varchar")
				.append(",");
		sqlBuf.append(ANSWERTYPES_CREATE_TIME).append(" ").append("timestamp")
				.append(",");
		sqlBuf.append(ANSWERTYPES_THUMB).append(" ").append("nvarchar")
				.append(",");

		// Each column ends with a comma because the primary key clause is the last item in the
		// list; the closing "))" ends both the key list and the column list.
		sqlBuf.append("primary").append(" key ").append("(").append(ANSWERTYPES_ID).append("))");
		return sqlBuf.toString();
	}
}
