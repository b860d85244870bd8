/*
 * Base failure type passed to ErrorCallback; it wraps either a cause or a message.
 */
package com.mivaro.mm.callshow.net;

/**
 * 网络请求失败，子类说明失败的种类
 */
public class ApiError extends Exception {

    public ApiError(Throwable cause) {
        super(cause);
    }

    public ApiError(String message) {
        super(message);
    }
}
