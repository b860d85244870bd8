/*
 * Static helpers behind the number lookup: extracting and opening the bundled location database,
 * checking whether a table exists, screening numbers, and reading the dialling prefix and locale.
 * openLocationDatabase calls unZipFolder when the file is missing. deleteLocationDatabase deletes
 * the file and calls openLocationDatabase to extract a fresh copy. getIddCode reads the prefix
 * through a content provider keyed by getDefaultCountry, which always returns cn.
 */
package com.mivaro.mm.callshow.core.location;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.mm.callshow.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class NumberLocationUtils {

    private static GZIPInputStream gzipStream = null;

    /**
     * Writes each entry under outPutPath. Extraction stops at the first file that already exists,
     * so existing files are not overwritten.
     */
    public static void unZipFolder(InputStream zipFileStream, String outPutPath) {
        Log.v("XZip", "UnZipFolder(String, String)");
        if (!(zipFileStream == null || TextUtils.isEmpty(outPutPath))) {
            File unzipFile = null;
            try {
                ZipInputStream inZip = new ZipInputStream(zipFileStream);
                if (inZip != null) {
                    while (true) {
                        ZipEntry zipEntry = inZip.getNextEntry();
                        if (zipEntry == null) {
                            break;
                        }
                        String szName = zipEntry.getName();
                        if (zipEntry.isDirectory()) {
                            // Directory entry names end in a separator, which substring drops
                            // before mkdirs; mkdirs also returns false for an existing directory,
                            // which ends extraction.
                            if (!new File(outPutPath + File.separator + szName.substring(0, szName.length() - 1)).mkdirs()) {
                                break;
                            }
                        } else {
                            unzipFile = new File(outPutPath + File.separator + szName);
                            if (!unzipFile.createNewFile()) {
                                break;
                            }
                            FileOutputStream fOutputStream = new FileOutputStream(unzipFile);
                            // Copies file contents in 1 MiB chunks.
                            byte[] buffer = new byte[1048576];
                            while (true) {
                                int len = inZip.read(buffer);
                                if (len == -1) {
                                    break;
                                }
                                fOutputStream.write(buffer, 0, len);
                                fOutputStream.flush();
                            }
                            fOutputStream.close();
                        }
                    }
                    inZip.close();
                }
            } catch (Exception e) {
                Log.e("NumberLocationUtilities", "Error in unzip file");
                e.printStackTrace();
                // a partly written file would be opened as the database from then on
                if (unzipFile != null) {
                    unzipFile.delete();
                }
            }
        }
    }

    /**
     * Counts sqlite_master rows with that name, bound as a parameter, so any schema object of that
     * name counts; a missing or empty result gives false.
     */
    public static boolean hasTable(SQLiteDatabase database, String tableName) {
        boolean ret = false;
        Cursor cursor = database.rawQuery("select count(*) from sqlite_master where name=?", new String[]{tableName});
        if (cursor == null || !cursor.moveToFirst()) {
            Log.d("NumberLocationUtilities", "Couldn't find table name record in sqlite_master table");
        } else if (cursor.getCount() > 0) {
            int tableCount = cursor.getInt(cursor.getColumnIndex("count(*)"));
            if (tableCount > 0) {
                ret = true;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return ret;
    }

    /**
     * Screens numbers for resolveChinaNumber. A 00 prefix must be followed by a string matching
     * the local pattern. Otherwise the number must start with 0 plus a 10, 2x or three-digit area
     * code, or with 1 and six more digits. E.g. 075512345678 and 1381234 pass, while 2345678 and
     * 0112345 fail.
     */
    public static boolean isValidNumber(String phoneNumber) {
        String localNumberPattern = "(1|7|(([2-6][0-9]|[8-9][0-9])[0-9]*)).*";
        String localPhonestartNumberPattern = "(0(10|[2][0-9]|[3-9][0-9][0-9])|([1][0-9]{6})).*";
        boolean ret = false;
        Log.d("NumberLocationUtilities", "check number validness, input: " + phoneNumber);
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        if (phoneNumber.matches("(\\+0+|[2-9]|(00)0+|[a-z]|[A-Z]|\\*|#).*")) {
            System.out.println("false");
            return false;
        } else if (phoneNumber.startsWith("00")) {
            String strToQuery = phoneNumber.substring(2);
            if (strToQuery.matches(localNumberPattern)) {
                ret = true;
            }
        } else {
            if (phoneNumber.matches(localPhonestartNumberPattern)) {
                ret = true;
            }
        }
        return ret;
    }

    public static String getDefaultCountry() {
        return "cn";
    }

    /**
     * Falls back to 00 when the provider returns no cursor or no row; otherwise takes the first
     * row's idd column.
     */
    public static String getIddCode(Context context) {
        String country = getDefaultCountry();
        String retString = "00";
        Cursor cursor = context.getContentResolver().query(NumberLocationUris.IDD_ISO_URI, new String[]{"idd"}, "iso_country2=?", new String[]{country}, null);
        if (cursor == null || cursor.getCount() <= 0) {
            retString = retString.trim();
        } else {
            cursor.moveToFirst();
            retString = cursor.getString(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return retString;
    }

    /**
     * Unzips the bundled copy only when the file is missing, then opens it. If extraction produced
     * nothing (a failed one removes its partial file), it returns null, every lookup returns "" and
     * the next call unzips again. Returns null on any exception.
     */
    public static SQLiteDatabase openLocationDatabase(Context context) {
        SQLiteDatabase database = null;
        try {
            String databaseDir = context.getApplicationContext().getDatabasePath("number_location.db").getParent();
            if (TextUtils.isEmpty(databaseDir)) {
                databaseDir = "/data/data/com.mivaro.callshow.fullscreen/databases";
            }
            String databaseFileName = databaseDir + "/" + "number_location.db";
            File databaseDirFile = null;
            if (!TextUtils.isEmpty(databaseDir)) {
                databaseDirFile = new File(databaseDir);
            }
            // The directory is created if absent; if that fails, nothing is extracted and null is
            // returned.
            if (databaseDirFile != null && (databaseDirFile.exists() || databaseDirFile.mkdir())) {
                File databaseFile = new File(databaseFileName);
                if (!databaseFile.exists()) {
                    // The bundled database ships zipped as a raw resource
                    InputStream zipFileStream = context.getResources().openRawResource(R.raw.number_location);
                    unZipFolder(zipFileStream, databaseDir);
                    if (zipFileStream != null) {
                        zipFileStream.close();
                    }
                }
                if (databaseFile.exists()) {
                    // Reached only once the file exists, so an empty database is never created in
                    // place of the bundled one.
                    database = SQLiteDatabase.openOrCreateDatabase(databaseFileName, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return database;
    }

    /**
     * Deleting and then reopening forces a fresh extraction of the bundled copy, whose schema
     * version is set to 20 before it is closed; if the delete fails, the existing file is kept.
     */
    public static void deleteLocationDatabase(Context context) {
        try {
            if (context.deleteDatabase("number_location.db")) {
                Log.d("NumberLocationUtilities", "del database file successfully");
                SQLiteDatabase newDB = openLocationDatabase(context);
                if (newDB != null) {
                    newDB.setVersion(20);
                    newDB.close();
                }
            } else {
                Log.d("NumberLocationUtilities", "del database file failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for the exact default-locale country code CN.
     */
    public static boolean isChinaLocale() {
        String country = Locale.getDefault().getCountry();
        if (country == null || !country.equals("CN")) {
            return false;
        }
        return true;
    }
}
