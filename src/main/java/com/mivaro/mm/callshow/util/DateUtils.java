/*
 * Formats and parses timestamps with one fixed pattern.
 */
package com.mivaro.mm.callshow.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间字符串按此格式保存，字符串顺序即时间顺序(数据库中按字符串比较)
 */
public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String format(Date date) {
        // Creates a new SimpleDateFormat on each call because the class is not thread-safe; it
        // uses the default time zone.
        return new SimpleDateFormat(PATTERN).format(date);
    }

    /**
     * @return 无法解析时返回null
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN).parse(text);
        } catch (ParseException e) {
            // Malformed text yields null, the same as null input.
            return null;
        }
    }
}
