/*
 * Weak reference to a request's view that also carries the request itself, so a reference taken
 * from the queue identifies its request.
 */
package com.mivaro.mm.callshow.imageloader;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * 对目标的弱引用，目标被回收后进入引用队列，由RefQueueThread取消其请求
 */
class ActionReference extends WeakReference<Object> {
    final Action action;

    ActionReference(Action action, Object target, ReferenceQueue queue) {
        super(target, queue);
        this.action = action;
    }
}
