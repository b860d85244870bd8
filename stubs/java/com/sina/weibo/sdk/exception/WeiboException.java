package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK's error (can't be had here); the stand-ins never raise one.
 */
public class WeiboException extends RuntimeException {
}
