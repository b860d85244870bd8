/*
 * Wraps an IOException other than a timeout that was raised while fetching.
 */
package com.mivaro.mm.callshow.net;

/**
 * 无法连接服务器
 */
public class NetworkError extends ApiError {

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
