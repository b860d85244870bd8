/*
 * Wraps the SocketTimeoutException from a connect or read timeout.
 */
package com.mivaro.mm.callshow.net;

/**
 * 请求超时
 */
public class TimeoutError extends ApiError {

    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
