/*
 * Wraps the JSONException raised while turning the response text into JSON.
 */
package com.mivaro.mm.callshow.net;

/**
 * 返回数据无法解析
 */
public class ParseError extends ApiError {

    public ParseError(Throwable cause) {
        super(cause);
    }
}
