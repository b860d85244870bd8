package cn.sharesdk.renren;

/**
 * Stand-in for ShareSDK's Renren platform (can't be had here): only its name.
 */
public class Renren {
    public static final String NAME = "Renren";
}
