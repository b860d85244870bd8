/*
 * Receives the ApiError of a failed request, such as a ServerError.
 */
package com.mivaro.mm.callshow.net;

/**
 * 请求失败的回调，在主线程执行
 */
public interface ErrorCallback {

    void onError(ApiError error);
}
