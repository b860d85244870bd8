package cn.sharesdk.douban;

/**
 * Stand-in for ShareSDK's Douban platform (can't be had here): only its name.
 */
public class Douban {
    public static final String NAME = "Douban";
}
