package cn.sharesdk.system.text;

/**
 * Stand-in for ShareSDK's SMS platform (can't be had here): only its name.
 */
public class ShortMessage {
    public static final String NAME = "ShortMessage";
}
