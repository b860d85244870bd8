/*
 * Process-wide flags that start false; BgResponseCallback sets bgLoaded when a fetch succeeds.
 */
package com.mivaro.mm.callshow.common;

/**
 * 本次运行中各列表是否已从服务器取过
 */
public class AppState {
    public static boolean themesLoaded;
    public static boolean bgLoaded;
    public static boolean answerLoaded;
    public static boolean headPhotosFetched;
}
