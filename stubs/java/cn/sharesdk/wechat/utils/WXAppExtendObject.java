package cn.sharesdk.wechat.utils;

/**
 * Stand-in for WeChat's app-extend media (can't be had here): only its extra info.
 */
public class WXAppExtendObject {
    public String extInfo;
}
