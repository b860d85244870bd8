/*
 * A GET request with no body whose response must be a JSON array; any other text fails as a
 * ParseError through ApiRequest's parse handling.
 */
package com.mivaro.mm.callshow.net.request;

import com.mivaro.mm.callshow.net.ErrorCallback;
import com.mivaro.mm.callshow.net.RemoteCallback;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 返回JSONArray的GET请求(主题、背景、接听、头像列表)
 */
public class AvatarsRequest extends ApiRequest {

    public AvatarsRequest(String url, RemoteCallback callback, ErrorCallback errorCallback) {
        super(GET, url, null, callback, errorCallback);
    }

    @Override
    protected Object parse(String text) throws JSONException {
        return new JSONArray(text);
    }
}
