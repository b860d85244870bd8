/*
 * Static helpers for a call screen: answering and ending calls, dialing, switching the
 * speakerphone, looking up a caller's contact name and photo, and registering an audio file as a
 * ringtone. Answering on older SDKs and ending go through getTelephonyObject, which reflectively
 * fetches the telephony object from TelephonyManager; answering on newer SDKs is simulated with
 * headset-button broadcasts. openSpeaker and closeSpeaker share currVolume, so closeSpeaker only
 * restores a volume after openSpeaker has saved one. setRingtAudio chains deleteUriFromAudio,
 * queryUriforAudio and an insert to get a fresh media-store row before making it the default. Most
 * failures are printed and swallowed, so callers see null, false or no effect instead of an
 * exception.
 */
package com.mivaro.mm.plugin;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 手机基本操作
 */
public class PhoneUtil {
    /**
     * Voice-call stream volume saved by openSpeaker before it raises the volume; 0 means nothing
     * has been saved yet. Being static, one value is shared by every caller.
     */
    private static int currVolume = 0;

    /**
     * 接听电话
     */
    public static void answerRingingCall(Context context) {
        // On GINGERBREAD or later the call is answered by faking a headset hook key press; older
        // versions call answerRingingCall on the telephony object by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            answerRingingCallWithBroadcast(context);
        } else {
            answerRingingCallWithReflect(context);
        }
    }

    /**
     * Sends ordered MEDIA_BUTTON broadcasts carrying a KEYCODE_HEADSETHOOK event. With a wired
     * headset, or on ICE_CREAM_SANDWICH_MR1 and later, a single ACTION_UP event is sent; otherwise
     * a whole headset plug, press and unplug sequence is simulated.
     */
    private static void answerRingingCallWithBroadcast(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isWiredHeadsetOn()) {
            Intent buttonUpIntent = new Intent("android.intent.action.MEDIA_BUTTON");
            buttonUpIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            context.sendOrderedBroadcast(buttonUpIntent, null);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                Intent buttonUpIntent = new Intent("android.intent.action.MEDIA_BUTTON");
                buttonUpIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                context.sendOrderedBroadcast(buttonUpIntent, null);
            } else {
                // 模拟耳机插入、按键、拔出
                Intent plugIntent = new Intent("android.intent.action.HEADSET_PLUG");
                // FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at
                // runtime; state 1 reports the headset as plugged in and microphone 1 as having a
                // microphone.
                plugIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                plugIntent.putExtra("state", 1);
                plugIntent.putExtra("microphone", 1);
                plugIntent.putExtra("name", "Headset");
                // This and the next three broadcasts reach only receivers holding CALL_PRIVILEGED,
                // and go in order plug, key down, key up, unplug, so the key events arrive while a
                // headset is reported connected.
                context.sendOrderedBroadcast(plugIntent, "android.permission.CALL_PRIVILEGED");

                Intent buttonDownIntent = new Intent("android.intent.action.MEDIA_BUTTON");
                buttonDownIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                context.sendOrderedBroadcast(buttonDownIntent, "android.permission.CALL_PRIVILEGED");

                Intent buttonUpIntent = new Intent("android.intent.action.MEDIA_BUTTON");
                buttonUpIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                context.sendOrderedBroadcast(buttonUpIntent, "android.permission.CALL_PRIVILEGED");


                // Mirrors the plug broadcast with state 0, so the simulated headset is reported
                // removed again after the key press.
                Intent unplugIntent = new Intent("android.intent.action.HEADSET_PLUG");
                unplugIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                unplugIntent.putExtra("state", 0);
                unplugIntent.putExtra("microphone", 1);
                unplugIntent.putExtra("name", "Headset");
                context.sendOrderedBroadcast(unplugIntent, "android.permission.CALL_PRIVILEGED");
            }

        }
    }

    /**
     * Does nothing when getTelephonyObject returns null, and prints and swallows every reflection
     * failure, so an answer that fails leaves no trace for the caller.
     */
    private static void answerRingingCallWithReflect(Context context) {
        try {
            Object phone = getTelephonyObject(context);
            if (phone != null) {
                // getMethod only finds public methods of the object's runtime class.
                Method answerCallMethod = phone.getClass().getMethod("answerRingingCall");
                answerCallMethod.setAccessible(true);
                answerCallMethod.invoke(phone);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通话拨号
     */
    public static void callPhone(Context context, String phoneNum) {
        // Null or empty numbers are ignored. The number is appended as is to a tel: URI, and
        // ACTION_CALL places the call at once, so failures such as a missing call permission are
        // caught and only printed.
        if (!TextUtils.isEmpty(phoneNum)) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭扬声器
     */
    public static void closeSpeaker(Context context) {
        // Acts only while the speakerphone is on: turns it off and puts back the saved voice-call
        // volume, with flags 0 so no volume UI is shown.
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    // currVolume is 0 until openSpeaker saves the call volume
                    if (currVolume > 0) {
                        audioManager.setStreamVolume(
                                AudioManager.STREAM_VOICE_CALL, currVolume,
                                0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据音频文件表中删除自定义铃声
     */
    public static void deleteUriFromAudio(Context context, Uri uri, File file) {
        // Rows are matched on the DATA column equal to the file's absolute path, so every row for
        // that file in the given table is removed; the count is only logged.
        String dbStr = MediaStore.MediaColumns.DATA + "=?";
        int deleteNum = context.getContentResolver().delete(uri, dbStr, new String[]{file.getAbsolutePath()});
        Log.d("deleteUriFromAudio", "Delete The " + deleteNum + " ring db");
    }

    /**
     * 通话拨号
     */
    public static void dialPhone(Context context, String phoneNum) {
        // Same checks as callPhone, but ACTION_DIAL only opens the dialer with the number filled
        // in and places no call.
        if (!TextUtils.isEmpty(phoneNum)) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通话结束
     */
    public static void endCall(Context context) {
        // Same reflective route as answering; nothing happens when no telephony object is
        // returned, and failures are printed only.
        try {
            Object phone = getTelephonyObject(context);
            if (phone != null) {
                Method endCallMethod = phone.getClass().getMethod("endCall");
                endCallMethod.setAccessible(true);
                endCallMethod.invoke(phone);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统默认铃声
     */
    public static Uri getDefaultRingtoneUri(Context context, int type) {
        // type is a RingtoneManager TYPE_* value; the result is whatever the system stores for it
        // and can be null.
        return RingtoneManager.getActualDefaultRingtoneUri(context, type);
    }

    /**
     * 根据电话号码获取联系人信息
     */
    public static PhoneInfo getPhoneInfo(Context context, String number) {
        // Always returns a PhoneInfo holding the number; name and photo are filled only when the
        // PhoneLookup filter URI with the encoded number yields a row, and only the first row is
        // used.
        long contactId = 0;
        String contactName = "";
        Bitmap contactPhoto = null;
        Cursor cursor = null;
        //得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        Uri baseUri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI;
        Uri uri = Uri.withAppendedPath(baseUri, Uri.encode(number));
        String[] projection = {
                ContactsContract.PhoneLookup.DISPLAY_NAME
                , ContactsContract.CommonDataKinds.Photo.PHOTO_ID
                , ContactsContract.PhoneLookup._ID};
        PhoneInfo phoneInfo = new PhoneInfo();
        phoneInfo.setPhoneNum(number);
        try {
            //取得电话本中开始一项的光标
            cursor = cr.query(uri, projection, null, null, null);
            //如果有联系人
            if (cursor.moveToFirst()) {
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
                long photoId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_ID));
                // The photo is loaded only for a positive photo id: the contact URI is built from
                // _ID, its photo stream opened with preferHighres true, decoded, then closed.
                if (photoId > 0) {
                    Uri photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                    InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(cr, photoUri, true);
                    contactPhoto = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (contactPhoto != null) {
                        Log.d("PhoneUtil", "ContactPhoto Info:" + contactPhoto.getWidth() + " " + contactPhoto.getHeight());
                    }
                }
                contactName = cursor.getString(nameFieldColumnIndex);
                phoneInfo.setContactName(contactName);
                phoneInfo.setContactPhoto(contactPhoto);
                Log.d("PhoneUtil", "ContactName:" + contactName + " " + contactId);
            }
        } catch (Exception e) {
            // Any exception during lookup or decoding is printed, and the partly filled PhoneInfo
            // is still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return phoneInfo;
    }

    /**
     * Calls TelephonyManager's private getITelephony after setAccessible(true). getDeclaredMethod
     * only sees methods declared on the runtime class itself; any reflection failure yields null.
     */
    private static Object getTelephonyObject(Context context) {
        Object phone = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            Method getITelephonyMethod = telephonyManager.getClass()
                    .getDeclaredMethod("getITelephony");
            getITelephonyMethod.setAccessible(true);
            phone = getITelephonyMethod.invoke(telephonyManager);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return phone;
    }

    /**
     * Reads the current speakerphone state straight from AudioManager.
     */
    public static boolean isSpeakerphoneOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * 开启扬声器
     */
    public static void openSpeaker(Context context) {
        // Switches audio to MODE_IN_CALL, saves the current voice-call volume, and if the speaker
        // is off turns it on at the stream's maximum. Example: volume 3 of max 5 saves 3 and sets
        // 5; closeSpeaker later sets 3 again. A call while the speaker is already on still
        // overwrites the saved value.
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(
                        AudioManager.STREAM_VOICE_CALL,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据音频文件表中查询自定义铃声所在数据库位置
     */
    public static Uri queryUriforAudio(Context context, Uri uri, File file) {
        // Finds the row whose DATA equals the file path in the given table, reads column 0 of the
        // first row as its id, and builds the result under EXTERNAL_CONTENT_URI whatever table was
        // queried. Returns null if the cursor is null or empty.
        Uri dburi = null;
        String dbStr = MediaStore.MediaColumns.DATA + "=?";
        Cursor cursor = context.getContentResolver().query(uri, null, dbStr, new String[]{file.getAbsolutePath()}, null);
        if (cursor != null) {
            // -1 marks that no row was found.
            int dbid = -1;
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                dbid = cursor.getInt(0);
            }
            cursor.close();
            if (dbid != -1) {
                dburi = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(dbid));
            }
        }
        return dburi;
    }

    /**
     * 设置系统默认的铃声
     */
    public static void setDefaultRing(Context context, Uri uri) {
        // Always sets the phone ringtone type, whatever kind of audio the uri points to.
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
    }

    /**
     * 用户设置自定义音频文件铃声
     *
     * @param ringType 设置类型 1 来电铃声 2 通知铃声 4 闹钟铃声
     * @param ringFile 音频文件
     * @return 是否成功
     */
    public static boolean setRingtAudio(Context context, int ringType, File ringFile) {
        // ringType 1, 2 or 4 sets exactly one of the IS_RINGTONE, IS_NOTIFICATION and IS_ALARM
        // flags; for example 2 sets isNotification. Any other value leaves all three false, yet
        // the row is still written and ringType still passed to setActualDefaultRingtoneUri.
        boolean setStatus = false;
        boolean isRingtone = false;
        boolean isNotification = false;
        boolean isAlarm = false;
        switch (ringType) {
            case RingtoneManager.TYPE_RINGTONE:
                isRingtone = true;
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                isNotification = true;
                break;
            case RingtoneManager.TYPE_ALARM:
                isAlarm = true;
                break;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, ringFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, ringFile.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification);
        values.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // getContentUriForPath picks the media-store audio table that matches the file's path.
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(ringFile.getAbsolutePath());
        //替换文件
        deleteUriFromAudio(context, contentUri, ringFile);
        //查询之前是否存在
        Uri newUri = queryUriforAudio(context, contentUri, ringFile);
        //第一次添加的时候
        if (newUri == null) {
            // Rows for this path were just deleted, so the query normally finds nothing and a new
            // row is inserted from values; the method returns false only when the insert gives
            // back null.
            newUri = context.getContentResolver().insert(contentUri, values);
        }
        if (newUri != null) {
            // The fresh row becomes the default sound for ringType.
            RingtoneManager.setActualDefaultRingtoneUri(context, ringType, newUri);
            setStatus = true;
        }
        return setStatus;
    }
}
