package cn.sharesdk.wechat.moments;

/**
 * Stand-in for ShareSDK's WeChat Moments platform (can't be had here): only its name.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
