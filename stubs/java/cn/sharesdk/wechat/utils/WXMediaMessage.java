package cn.sharesdk.wechat.utils;

/**
 * Stand-in for WeChat's media message (can't be had here): only the media it carries.
 */
public class WXMediaMessage {
    public Object mediaObject;
}
