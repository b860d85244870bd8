package cn.sharesdk.system.email;

/**
 * Stand-in for ShareSDK's e-mail platform (can't be had here): only its name.
 */
public class Email {
    public static final String NAME = "Email";
}
