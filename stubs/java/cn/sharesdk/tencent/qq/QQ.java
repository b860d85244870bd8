package cn.sharesdk.tencent.qq;

/**
 * Stand-in for ShareSDK's QQ platform (can't be had here): only its name.
 */
public class QQ {
    public static final String NAME = "QQ";
}
