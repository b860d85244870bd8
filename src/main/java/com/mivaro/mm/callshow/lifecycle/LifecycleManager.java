/*
 * Keeps the registered listeners and ends all listeners of one owner together.
 */
package com.mivaro.mm.callshow.lifecycle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 管理注册的{@link LifecycleListener}，按所属组件注销
 */
public class LifecycleManager {

    private final List<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

    public synchronized void register(LifecycleListener listener) {
        listeners.add(listener);
        // Runs while the lock is held, so onRegister should only start work, as ApiRequest does by
        // queueing its fetch.
        listener.onRegister();
    }

    /**
     * 注销该组件的所有listener
     */
    public void unregister(Object owner) {
        List<LifecycleListener> removed = new ArrayList<LifecycleListener>();
        synchronized (this) {
            Iterator<LifecycleListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                LifecycleListener listener = iterator.next();
                // Owners are compared by identity, not by equals.
                if (listener.getOwner() == owner) {
                    iterator.remove();
                    removed.add(listener);
                }
            }
        }
        // Callbacks run after the lock is released, so no listener code runs while other threads
        // are blocked on this manager.
        for (LifecycleListener listener : removed) {
            listener.onUnregister();
        }
    }
}
