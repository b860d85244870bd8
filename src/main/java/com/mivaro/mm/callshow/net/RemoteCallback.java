/*
 * Receives the parsed response; its type depends on the request class.
 */
package com.mivaro.mm.callshow.net;

/**
 * 请求成功的回调，在主线程执行
 */
public interface RemoteCallback {

    void onSuccess(Object response);
}
