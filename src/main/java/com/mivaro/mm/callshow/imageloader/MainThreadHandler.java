/*
 * Runs on the main looper and routes loader messages by code: 4 delivers a batch's bitmap, 3
 * cancels the request of an action whose target was collected, and 6 delivers a batch's error.
 */
package com.mivaro.mm.callshow.imageloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程中分发加载结果的Handler
 */
class MainThreadHandler extends Handler {

    MainThreadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            /** 生成bitmap */
            case 4: {
                Batch batch = (Batch) msg.obj;
                batch.loader.deliverBitmaps(batch.actions, batch.result, batch.loadedFrom());
                break;
            }
            /** 取消已回收目标的请求 */
            case 3: {
                Action action = (Action) msg.obj;
                action.loader.cancelRequestFor(action.getTarget());
                break;
            }
            /** 错误处理 */
            case 6: {
                Batch batch = (Batch) msg.obj;
                batch.loader.deliverErrors(batch.actions, batch.uri, batch.e);
                break;
            }
            default:
                // Any other code means a sender and this switch disagree, so it fails loudly
                // instead of being ignored.
                throw new AssertionError("Unknown handler message received: " + msg.what);
        }
    }
}
