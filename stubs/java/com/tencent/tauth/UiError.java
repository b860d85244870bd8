package com.tencent.tauth;

/**
 * Stand-in for the QQ connect SDK's error answer (can't be had here); the stand-ins never send one.
 */
public class UiError {

    /**
     * The QQ SDK's UiError also carries an int errorCode, which this one lacks.
     */
    public String errorMessage;

    public String errorDetail;
}
