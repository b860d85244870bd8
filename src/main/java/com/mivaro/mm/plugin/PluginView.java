/*
 * Abstract RelativeLayout base for call-screen views supplied by plugins. It can carry a plugin's
 * Resources, which getResources returns instead of the host's, plus a CallShowStyle and an
 * incoming-call flag. Constructors taking a style call initView as their last step, which runs
 * before the subclass's own field initializers and constructor body. Subclasses provide contact
 * info, location and operator text, a ringtone stream, and accept PluginEventListener callbacks
 * for speaker, keypad, end-call and answer actions.
 */
package com.mivaro.mm.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import java.io.InputStream;

/**
 * 插件View
 */
public abstract class PluginView extends RelativeLayout {

    protected Context mContext;//上下文
    private Resources resources;//插件资源
    private CallShowStyle mmengStyle;//风格类对象
    private boolean isCallIn = false;//是否为呼入

    /**
     * This and the next constructor do not call initView.
     */
    public PluginView(Context context) {
        super(context);
        mContext = context;
    }

    public PluginView(Context context, Resources resources) {
        super(context);
        this.resources = resources;
        this.mContext = context;
    }

    public PluginView(Context context, Resources resources, CallShowStyle style) {
        super(context);
        this.resources = resources;
        this.mmengStyle = style;
        this.mContext = context;
        initView(mContext);
    }

    public PluginView(Context context, Resources resources, CallShowStyle style, boolean isCallIn) {
        super(context);
        this.resources = resources;
        this.mmengStyle = style;
        // isCallIn is set before initView, so subclass setup can already read it.
        this.isCallIn = isCallIn;
        this.mContext = context;
        initView(mContext);
    }

    /**
     * 设置主体是否为呼入
     */
    public void setCallIn(boolean callIn) {
        isCallIn = callIn;
    }

    public boolean isCallIn() {
        return isCallIn;
    }

    public CallShowStyle getMmengStyle() {
        return mmengStyle;
    }

    /**
     * Resource lookups through this view use the plugin's resources when given, else the
     * context's.
     */
    @Override
    public Resources getResources() {
        if (resources != null) {
            return resources;
        } else {
            return super.getResources();
        }
    }

    /**
     * 初始化插件View
     * 子类实现此方法
     */
    public abstract void initView(Context mContext);

    /**
     * 获取背景图片
     */
    public abstract Bitmap getBgBitmap();

    /**
     * 设置来电拨入的联系人信息
     *
     * @param phoneInfo 联系人信息
     */
    public abstract void setPhoneInfo(PhoneInfo phoneInfo);

    /**
     * 设置联系人所在运营商
     */
    public abstract void setNumberOperators(String operators);

    /**
     * 设置联系人所在位置
     *
     * @param location 位置
     */
    public abstract void setNumberLocation(String location);

    /**
     * 设置通话接听动作
     */
    public abstract void startCall();

    /**
     * 获取通话的响铃文件名
     */
    public String getRingFileName() {
        // Empty by default; subclasses may override it.
        return "";
    }

    public abstract InputStream getRingStream();

    /**
     * 设置免提监听
     *
     * @param disableListener 监听
     */
    public abstract void setSpeakerEventListener(PluginEventListener disableListener);

    /**
     * 设置通话拨号盘监听
     *
     * @param keyboardCallListener 监听
     */
    public abstract void setKeyboardEventListener(PluginEventListener keyboardCallListener);

    /**
     * 设置拒绝接听或者结束监听
     */
    public abstract void setEndCallEventListener(PluginEventListener endCallListener);

    /**
     * 设置接听监听
     */
    public abstract void setAnswerEventListener(PluginEventListener answerCallListener);
}
