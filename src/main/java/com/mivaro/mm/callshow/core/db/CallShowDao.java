/*
 * Static helpers that move style, background, answer-type, head-photo and call-record data between
 * model objects and the ContentResolver, each through its table's content URI. Each query walks a
 * Cursor into a fresh list and closes the cursor in finally; when an exception occurs, the caught
 * exception ends the loop and the rows read so far are returned. For styles, backgrounds, answer
 * types and head photos, insert methods bulk-insert a list, clear methods delete every row at the
 * URI, and count methods count rows newer than a time. getLatestStyleTime and the other
 * getLatest*Time methods return the newest creation time, or a fixed fallback date if none is
 * read.
 */
package com.mivaro.mm.callshow.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mivaro.mm.callshow.core.model.AnswerType;
import com.mivaro.mm.callshow.core.model.CallRecord;
import com.mivaro.mm.callshow.core.model.HeadPhoto;
import com.mivaro.mm.callshow.core.model.MmengBg;
import com.mivaro.mm.callshow.core.model.MmengStyle;
import com.mivaro.mm.callshow.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallShowDao
{

    /**
     * 将风格转成ContentValue
     *
     * @param mmengStyle
     *            风格
     * @return ContentValue
     */
    public static ContentValues styleToValues(MmengStyle mmengStyle)
    {
        // The keys are the column names that queryStyles and queryRecentStyles read back,
        // including the spelling "styleanwsertype". Both insertStyles and insertRecentStyle build
        // rows here; insertRecentStyle then adds a last-use time.
        ContentValues values = new ContentValues();
        values.put("styleid", mmengStyle.getStyleId());
        values.put("stylename", mmengStyle.getStyleName());
        values.put("stylesize", mmengStyle.getStyleSize());

        values.put("styledowncount", mmengStyle.getStyleDownCount());
        values.put("styleprice", mmengStyle.getStylePrice());
        values.put("styleanwsertype",
                mmengStyle.getStyleAnswerType());

        values.put("stylecreatetime",
                mmengStyle.getStyleCreateTime());
        values.put("stylethumbnailurl",
                mmengStyle.getStyleThumbUrl());
        return values;
    }

    /**
     * 查询风格
     *
     * @param context
     *            上下文
     * @return List<MmengStyle>
     */
    public static List<MmengStyle> queryStyles(Context context)
    {
        // The list is created before the query, so a failed query yields an empty list rather than
        // null.
        List<MmengStyle> list = new ArrayList<MmengStyle>();
        Cursor cur = null;
        try
        {
            // A null projection and null sort order return every column in the provider's default
            // order.
            cur = context.getContentResolver().query(
                    StyleTable.contentUri, null, null, null, null);

            while (cur.moveToNext())
            {
                MmengStyle mmengStyle = new MmengStyle();
                mmengStyle.setStyleId(cur.getString(cur
                        .getColumnIndex("styleid")));
                mmengStyle.setStyleName(cur.getString(cur
                        .getColumnIndex("stylename")));
                mmengStyle.setStyleSize(cur.getString(cur
                        .getColumnIndex("stylesize")));
                mmengStyle.setStylePrice(cur.getString(cur
                        .getColumnIndex("styleprice")));
                mmengStyle.setStyleDownCount(cur.getString(cur
                        .getColumnIndex("styledowncount")));
                mmengStyle.setStyleAnswerType(cur.getString(cur
                        .getColumnIndex("styleanwsertype")));
                mmengStyle.setStyleCreateTime(cur.getString(cur
                        .getColumnIndex("stylecreatetime")));
                mmengStyle.setStyleThumbUrl(cur.getString(cur
                        .getColumnIndex("stylethumbnailurl")));
                list.add(mmengStyle);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closing in finally releases the cursor whether the loop finishes or the catch runs.
            if (cur != null)
            {
                cur.close();
            }
        }
        return list;
    }

    /**
     * 查询最后一条风格的时间
     *
     * @param context
     *            上下文
     * @return 最后一条时间
     */
    public static String getLatestStyleTime(Context context)
    {
        String latestStyleTime = null;
        Cursor cur = null;
        try
        {
            // Sorting by creation time descending puts the newest row first, and only that one
            // column is fetched because nothing else is read.
            cur = context.getContentResolver().query(
                    StyleTable.contentUri,
                    new String[]
                    { "stylecreatetime" }, null, null,
                    "stylecreatetime" + " DESC");
            // moveToFirst is false on an empty result, which leaves latestStyleTime null and leads
            // to the fallback below.
            if (cur.moveToFirst())
            {
                latestStyleTime = cur.getString(cur
                        .getColumnIndex("stylecreatetime"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
        if (latestStyleTime == null)
        {
            // With the deprecated Date(int, int, int) constructor, the year is offset from 1900
            // and the month counts from zero, so this is 1 November 1910. The fallback therefore
            // predates any realistic creation time when passed to countStyles.
            latestStyleTime = DateUtils.format(new Date(10, 10, 1));
        }
        return latestStyleTime;
    }

    /**
     * 查询最近使用的风格
     *
     * @param context
     *            上下文
     * @return List<MmengStyle>
     */
    public static List<MmengStyle> queryRecentStyles(Context context)
    {
        List<MmengStyle> list = new ArrayList<MmengStyle>();
        Cursor cur = null;
        try
        {
            // Sorting by stylelastusetime descending puts the most recently used style first; that
            // column is written by insertRecentStyle.
            cur = context.getContentResolver().query(
                    UsedRecordTable.contentUri,
                    null,
                    null,
                    null,
                    "stylelastusetime"
                            + " DESC");

            while (cur.moveToNext())
            {
                MmengStyle mmengStyle = new MmengStyle();
                mmengStyle.setStyleId(cur.getString(cur
                        .getColumnIndex("styleid")));
                mmengStyle.setStyleName(cur.getString(cur
                        .getColumnIndex("stylename")));
                mmengStyle.setStyleSize(cur.getString(cur
                        .getColumnIndex("stylesize")));

                mmengStyle.setStylePrice(cur.getString(cur
                        .getColumnIndex("styleprice")));
                // The download count is read as an int and turned back into a decimal string, for
                // example 12 becomes "12". queryStyles, by contrast, keeps the stored text as is.
                mmengStyle.setStyleDownCount(""
                        + cur.getInt(cur
                                .getColumnIndex("styledowncount")));
                mmengStyle.setStyleAnswerType(cur.getString(cur
                        .getColumnIndex("styleanwsertype")));

                mmengStyle.setStyleCreateTime(cur.getString(cur
                        .getColumnIndex("stylecreatetime")));
                mmengStyle.setStyleThumbUrl(cur.getString(cur
                        .getColumnIndex("stylethumbnailurl")));
                list.add(mmengStyle);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
        return list;
    }

    /**
     * 添加风格信息到数据库
     *
     * @param context
     *            上下文
     * @param list
     *            风格列表
     */
    public static void insertStyles(Context context, List<MmengStyle> list)
    {
        // The array has one slot per list element, so an empty list sends a zero-length array to
        // bulkInsert.
        ContentValues values[] = new ContentValues[list.size()];
        for (int i = 0; i < values.length; i++)
        {
            values[i] = styleToValues(list.get(i));
        }
        context.getContentResolver().bulkInsert(
                StyleTable.contentUri, values);
    }

    /**
     * 添加最近使用的风格
     *
     * @param context
     *            上下文
     * @param mmengStyle
     *            风格
     */
    public static void insertRecentStyle(Context context,
                                                   MmengStyle mmengStyle)
    {
        ContentValues values = styleToValues(mmengStyle);
        // The current time, formatted by DateUtils, is what queryRecentStyles sorts on, so each
        // call moves this style to the front of the recent list.
        values.put("stylelastusetime",
                DateUtils.format(new Date()));
        context.getContentResolver().insert(
                UsedRecordTable.contentUri, values);
    }

    /**
     * 计算指定时间之后创建的风格数量
     *
     * @param context
     *            上下文
     * @param time
     *            时间
     * @return 风格数量
     */
    public static int countStyles(Context context, String time)
    {
        Cursor cur = null;
        try
        {
            // The time is bound as a string argument, so the comparison only makes sense when it
            // uses the same format as the stored values, such as a value returned by
            // getLatestStyleTime. The sort order does not change the count.
            cur = context
                    .getContentResolver()
                    .query(StyleTable.contentUri,
                            new String[]
                            { "stylecreatetime" },
                            "stylecreatetime" + " > ?",
                            new String[]
                            { time },
                            "stylecreatetime" + " DESC");

            if (cur != null)
            {
                // getCount gives the number of matching rows; 0 is returned after the finally
                // block if the cursor is null or the query throws.
                return cur.getCount();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
        return 0;
    }

    /**
     * 清除风格信息
     *
     * @param context
     *            上下文
     */
    public static void clearStyles(Context context)
    {
        // A null selection deletes every row the provider serves at this URI.
        context.getContentResolver().delete(
                StyleTable.contentUri, null, null);
    }

    /**
     * 查询背景信息
     *
     * @param context
     *            上下文
     * @return 背景信息
     */
    public static List<MmengBg> queryBackgrounds(Context context)
    {
        List<MmengBg> list = new ArrayList<MmengBg>();
        Cursor cur = null;
        try
        {
            // The column names here ("id", "name", "createtime" and so on) must match the keys
            // that insertBackgrounds writes.
            cur = context.getContentResolver().query(
                    BgTable.contentUri, null, null, null, null);

            while (cur.moveToNext())
            {
                MmengBg bg = new MmengBg();
                bg.setBgId(cur.getString(cur
                        .getColumnIndex("id")));
                bg.setBgName(cur.getString(cur
                        .getColumnIndex("name")));
                bg.setBgSize(cur.getString(cur
                        .getColumnIndex("size")));

                bg.setBgPrice(cur.getString(cur
                        .getColumnIndex("price")));
                bg.setBgThumb(cur.getString(cur
                        .getColumnIndex("thumb")));
                bg.setBgDownCount(cur.getString(cur
                        .getColumnIndex("downCount")));

                bg.setBgCreatetime(cur.getString(cur
                        .getColumnIndex("createtime")));
                list.add(bg);
            }
        }
        catch (Exception e)
        {
            // 查询失败时返回已读取的数据
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
        return list;
    }

    /**
     * 增加背景信息
     *
     * @param list
     *            背景信息列表
     */
    public static void insertBackgrounds(Context context, List<MmengBg> list)
    {
        ContentValues values[] = new ContentValues[list.size()];
        for (int i = 0; i < values.length; i++)
        {
            // Each element is copied field by field into its own ContentValues, using the same
            // column names that queryBackgrounds reads.
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", list.get(i)
                    .getBgId());
            contentValues.put("name", list.get(i)
                    .getBgName());
            contentValues.put("size", list.get(i)
                    .getBgSize());

            contentValues.put("thumb", list.get(i)
                    .getBgThumb());
            contentValues.put("price", list.get(i)
                    .getBgPrice());
            contentValues.put("downCount",
                    list.get(i).getBgDownCount());

            contentValues.put("createtime",
                    list.get(i).getBgCreatetime());
            values[i] = contentValues;
        }
        // All rows go to the provider in a single bulkInsert call.
        context.getContentResolver().bulkInsert(
                BgTable.contentUri, values);
    }

    /**
     * 计算指定时间之后创建的背景数量
     *
     * @param context
     *            上下文
     * @param createtime
     *            创建时间
     * @return 背景数量
     */
    public static int countBackgrounds(Context context, String createtime)
    {
        Cursor cur = null;
        try
        {
            // Counts backgrounds whose createtime is strictly greater than the argument. For
            // example, passing the value from getLatestBackgroundTime counts none of the stored
            // rows, because none is newer than the newest.
            cur = context
                    .getContentResolver()
                    .query(BgTable.contentUri,
                            new String[]
                            { "createtime" },
                            "createtime" + " > ?",
                            new String[]
                            { createtime },
                            "createtime"
                                    + " DESC");
            if (cur != null)
            {
                return cur.getCount();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
        return 0;
    }

    /**
     * 清除背景信息
     *
     * @param context
     *            上下文
     */
    public static void clearBackgrounds(Context context)
    {
        // A null selection removes every background row at this URI.
        context.getContentResolver().delete(
                BgTable.contentUri, null, null);
    }

    /**
     * 查询接听类型
     *
     * @param context
     *            上下文
     * @return 接听类型
     */
    public static List<AnswerType> queryAnswerTypes(Context context)
    {
        List<AnswerType> list = new ArrayList<AnswerType>();
        Cursor cur = null;
        try
        {
            // The literal column names read here are the same strings as the AnswerTypeTable
            // column constants used by insertAnswerTypes, so both sides refer to the same columns.
            cur = context.getContentResolver().query(
                    AnswerTypeTable.answerTypesUri, null, null, null, null);

            while (cur.moveToNext())
            {
                AnswerType answerType = new AnswerType();
                answerType.setAnswerId(cur.getString(cur.getColumnIndex("id")));
                answerType.setAnswerName(cur.getString(cur.getColumnIndex("name")));
                answerType.setAnswerSize(cur.getString(cur.getColumnIndex("size")));

                answerType.setAnswerPrice(cur.getString(cur.getColumnIndex("price")));
                answerType.setAnswerThumb(cur.getString(cur.getColumnIndex("thumb")));
                answerType.setAnswerDownCount(cur.getString(cur
                        .getColumnIndex("downCount")));

                answerType.setAnswerCreateTime(cur.getString(cur
                        .getColumnIndex("createtime")));
                list.add(answerType);
            }
        }
        catch (Exception e)
        {
            // 查询失败时返回已读取的数据
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
        return list;
    }

    /**
     * 增加接听类型
     *
     * @param list
     *            接听类型列表
     */
    public static void insertAnswerTypes(Context context, List<AnswerType> list)
    {
        ContentValues values[] = new ContentValues[list.size()];
        for (int i = 0; i < values.length; i++)
        {
            ContentValues contentValues = new ContentValues();
            // The keys come from the AnswerTypeTable constants, so renaming a column there also
            // changes what is written here, but not the literals in queryAnswerTypes.
            contentValues.put(
                    AnswerTypeTable.ANSWERTYPES_ID, list.get(i).getAnswerId());
            contentValues.put(
                    AnswerTypeTable.ANSWERTYPES_NAME, list.get(i)
                            .getAnswerName());
            contentValues.put(
                    AnswerTypeTable.ANSWERTYPES_SIZE, list.get(i)
                            .getAnswerSize());

            contentValues.put(
                    AnswerTypeTable.ANSWERTYPES_THUMB, list.get(i)
                            .getAnswerThumb());
            contentValues.put(
                    AnswerTypeTable.ANSWERTYPES_PRICE, list.get(i)
                            .getAnswerPrice());
            contentValues.put(
                    AnswerTypeTable.ANSWERTYPES_DOWNCOUNT,
                    list.get(i).getAnswerDownCount());

            contentValues.put(
                    AnswerTypeTable.ANSWERTYPES_CREATE_TIME,
                    list.get(i).getAnswerCreateTime());
            values[i] = contentValues;
        }
        context.getContentResolver().bulkInsert(
                AnswerTypeTable.answerTypesUri, values);
    }

    /**
     * 计算接听类型数量
     *
     * @param context
     *            上下文
     * @param createtime
     *            创建时间
     * @return 接听类型数量
     */
    public static int countAnswerTypes(Context context, String createtime)
    {
        Cursor cur = null;
        try
        {
            // Unlike the style and background counts, a failure here is swallowed without
            // printing, and the method falls through to return 0.
            cur = context
                    .getContentResolver()
                    .query(AnswerTypeTable.answerTypesUri,
                            new String[]
                            { AnswerTypeTable.ANSWERTYPES_CREATE_TIME },
                            AnswerTypeTable.ANSWERTYPES_CREATE_TIME + " > ?",
                            new String[]
                            { createtime },
                            AnswerTypeTable.ANSWERTYPES_CREATE_TIME
                                    + " DESC");
            if (cur != null)
            {
                return cur.getCount();
            }
        }
        catch (Exception e)
        {
            // 查询失败时返回0
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
        return 0;
    }

    /**
     * 清除接听类型
     *
     * @param context
     *            上下文
     */
    public static void clearAnswerTypes(Context context)
    {
        // A null selection deletes every answer-type row at this URI.
        context.getContentResolver().delete(
                AnswerTypeTable.answerTypesUri, null, null);
    }

    /**
     * 查询头像信息
     *
     * @param context
     *            上下文
     * @return 头像信息
     */
    public static List<HeadPhoto> queryHeadPhotos(Context context)
    {
        List<HeadPhoto> list = new ArrayList<HeadPhoto>();
        Cursor cur = null;
        try
        {
            // The columns read here must match the keys that insertHeadPhotos writes; if the query
            // throws, the head photos read so far are returned.
            cur = context.getContentResolver().query(HeadPhotoTable.contentUri,
                    null, null, null, null);

            while (cur.moveToNext())
            {
                HeadPhoto headPhoto = new HeadPhoto();
                headPhoto.setPhotoId(cur.getString(cur.getColumnIndex("id")));
                headPhoto.setPhotoName(cur.getString(cur.getColumnIndex("name")));
                headPhoto.setPhotoSize(cur.getString(cur.getColumnIndex("size")));

                headPhoto.setPhotoPrice(cur.getString(cur.getColumnIndex("price")));
                headPhoto.setPhotoThumb(cur.getString(cur.getColumnIndex("thumb")));
                headPhoto.setPhotoDownCount(cur.getString(cur
                        .getColumnIndex("downCount")));

                headPhoto.setPhotoCreateTime(cur.getString(cur
                        .getColumnIndex("createtime")));
                list.add(headPhoto);
            }
        }
        catch (Exception e)
        {
            // 查询失败时返回已读取的数据
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
        return list;
    }

    /**
     * 增加头像信息
     *
     * @param context
     *            上下文
     * @param list
     *            头像信息列表
     */
    public static void insertHeadPhotos(Context context, List<HeadPhoto> list)
    {
        ContentValues values[] = new ContentValues[list.size()];
        for (int i = 0; i < values.length; i++)
        {
            ContentValues contentValues = new ContentValues();
            // Head photos use the same column names as backgrounds ("id", "name", "size", "thumb",
            // "price", "downCount", "createtime"), but they go to HeadPhotoTable's URI.
            contentValues.put("id", list.get(i)
                    .getPhotoId());
            contentValues.put("name", list.get(i)
                    .getPhotoName());
            contentValues.put("size", list.get(i)
                    .getPhotoSize());

            contentValues.put("thumb", list.get(i)
                    .getPhotoThumb());
            contentValues.put("price", list.get(i)
                    .getPhotoPrice());
            contentValues.put("downCount",
                    list.get(i).getPhotoDownCount());

            contentValues.put("createtime",
                    list.get(i).getPhotoCreateTime());
            values[i] = contentValues;
        }
        context.getContentResolver().bulkInsert(
                HeadPhotoTable.contentUri, values);
    }

    /**
     * 计算头像数量
     *
     * @param context
     *            上下文
     * @param createtime
     *            创建时间
     * @return 头像数量
     */
    public static int countHeadPhotos(Context context, String createtime)
    {
        Cursor cur = null;
        try
        {
            // Counts head photos whose createtime is strictly greater than the given string;
            // matching rows only need counting, so just that one column is projected.
            cur = context.getContentResolver().query(
                    HeadPhotoTable.contentUri,
                    new String[]
                    { "createtime" },
                    "createtime" + " > ?",
                    new String[]
                    { createtime },
                    "createtime" + " DESC");
            if (cur != null)
            {
                return cur.getCount();
            }
        }
        catch (Exception e)
        {
            // 查询失败时返回0
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
        return 0;
    }

    /**
     * 清除头像信息
     *
     * @param context
     *            上下文
     */
    public static void clearHeadPhotos(Context context)
    {
        // A null selection removes every head-photo row at this URI.
        context.getContentResolver().delete(
                HeadPhotoTable.contentUri, null, null);
    }

    /**
     * 获取最新头像时间
     *
     * @param context
     *            上下文
     * @return 最新头像时间
     */
    public static String getLatestHeadPhotoTime(Context context)
    {
        String latestHeadPhotoTime = null;
        Cursor cur = null;
        try
        {
            // The descending sort on createtime puts the newest head photo first, so only the
            // first row is read.
            cur = context.getContentResolver().query(HeadPhotoTable.contentUri,
                    new String[]
                    { "createtime" }, null, null,
                    "createtime" + " DESC");
            if (cur.moveToFirst())
            {
                latestHeadPhotoTime = cur.getString(cur
                        .getColumnIndex("createtime"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
        if (latestHeadPhotoTime == null)
        {
            // Uses the same 1 November 1910 fallback as the other latest-time methods when no row
            // or no value is found.
            latestHeadPhotoTime = DateUtils.format(new Date(10, 10, 1));
        }
        return latestHeadPhotoTime;
    }

    /**
     * 获取最新背景类型时间
     *
     * @param context
     *            上下文
     * @return 最新背景类型时间
     */
    public static String getLatestBackgroundTime(Context context)
    {
        String latestBgTime = null;
        Cursor cur = null;
        try
        {
            // Returns the newest background createtime the same way as getLatestHeadPhotoTime, but
            // against BgTable's URI.
            cur = context
                    .getContentResolver()
                    .query(BgTable.contentUri,
                            new String[]
                            { "createtime" }, null, null,
                            "createtime" + " DESC");
            if (cur.moveToFirst())
            {
                latestBgTime = cur.getString(cur
                        .getColumnIndex("createtime"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
        if (latestBgTime == null)
        {
            latestBgTime = DateUtils.format(new Date(10, 10, 1));
        }
        return latestBgTime;
    }

    /**
     * 获取最新接听类型时间
     *
     * @param context
     *            上下文
     * @return 最新接听类型时间
     */
    public static String getLatestAnswerTypeTime(Context context)
    {
        String latestTime = null;
        Cursor cur = null;
        try
        {
            // The column is named through AnswerTypeTable.ANSWERTYPES_CREATE_TIME, which is the
            // same "createtime" string used as a literal elsewhere.
            cur = context
                    .getContentResolver()
                    .query(AnswerTypeTable.answerTypesUri,
                            new String[]
                            { AnswerTypeTable.ANSWERTYPES_CREATE_TIME }, null,
                            null,
                            AnswerTypeTable.ANSWERTYPES_CREATE_TIME + " DESC");
            if (cur.moveToFirst())
            {
                latestTime = cur.getString(cur
                        .getColumnIndex(AnswerTypeTable.ANSWERTYPES_CREATE_TIME));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
        if (latestTime == null)
        {
            // The fallback is formatted by DateUtils, so it uses the same string format as the
            // times formatted elsewhere in this class.
            latestTime = DateUtils.format(new Date(10, 10, 1));
        }
        return latestTime;
    }

    /**
     * 查询通话记录
     *
     * @param context
     *            上下文
     * @return 通话记录
     */
    public static List<CallRecord> queryCallRecords(Context context)
    {
        List<CallRecord> list = new ArrayList<CallRecord>();
        Cursor cur = null;
        try
        {
            // No sort order is given, so records come back in the provider's default order; only
            // the four mapped columns are read from each row.
            cur = context.getContentResolver().query(
                    CallRecordTable.CONTENT_URI, null, null, null, null);

            while (cur.moveToNext())
            {
                CallRecord callRecord = new CallRecord();
                callRecord.setUid(cur.getString(cur
                        .getColumnIndex("uid")));
                callRecord.setTime(cur.getString(cur
                        .getColumnIndex("time")));
                callRecord.setLocOwn(cur.getString(cur
                        .getColumnIndex("locown")));
                callRecord.setLocOther(cur.getString(cur
                        .getColumnIndex("locother")));

                list.add(callRecord);
            }
        }
        catch (Exception e)
        {
            // 查询失败时返回已读取的记录
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
        return list;
    }

    /**
     * 插入通话记录
     *
     * @param context
     *            上下文
     * @param callRecord
     *            通话记录
     */
    public static void insertCallRecord(Context context, CallRecord callRecord)
    {
        // The keys "uid", "time", "locown" and "locother" are the ones queryCallRecords reads
        // back.
        ContentValues values = new ContentValues();
        values.put("uid", callRecord.getUid());
        values.put("time", callRecord.getTime());
        values.put("locown", callRecord.getLocOwn());

        values.put("locother",
                callRecord.getLocOther());
        // Each call inserts one row through CallRecordTable.CONTENT_URI; nothing here checks for
        // an existing uid.
        context.getContentResolver().insert(CallRecordTable.CONTENT_URI, values);
    }
}
