/*
 * Contract for objects tied to an owner; set the owner before registering so that unregister can
 * find the listener.
 */
package com.mivaro.mm.callshow.lifecycle;

/**
 * 跟随组件(activity、fragment)生命周期的对象，组件销毁时由{@link LifecycleManager}注销
 */
public interface LifecycleListener {

    void setOwner(Object owner);

    Object getOwner();

    /**
     * 注册后调用
     */
    void onRegister();

    /**
     * 所属组件销毁时调用，之后不再回调所属组件
     */
    void onUnregister();
}
