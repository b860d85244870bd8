package cn.sharesdk.wechat.friends;

/**
 * Stand-in for ShareSDK's WeChat platform (can't be had here): only its name.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
