/*
 * Carries the non-2xx status in its message, such as "HTTP 404".
 */
package com.mivaro.mm.callshow.net;

/**
 * 服务器返回错误状态码
 */
public class ServerError extends ApiError {

    public ServerError(int statusCode) {
        super("HTTP " + statusCode);
    }
}
