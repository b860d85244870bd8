/*
 * Base activity that tints the status bar with the current skin's accent color and applies the
 * skin again when a skin-changed broadcast arrives, through a SkinChangeReceiver registered in
 * onPostCreate and unregistered in onDestroy. Lifecycle listeners added here get this activity as
 * owner and are registered with the application's lifecycle manager. They are dropped when the
 * activity is destroyed. Saved fragment state is discarded before creation, and Baidu statistics
 * are reported on pause and resume.
 */
package com.mivaro.mm.callshow;

import android.annotation.TargetApi;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.mivaro.mm.callshow.lifecycle.LifecycleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link FragmentActivity}的基类，负责初始化皮肤参数以及通知栏沉浸
 *
 */
public class MmengActivity extends FragmentActivity {

    /**
     * 设置沉浸状态栏时使用
     */
    private SystemBarTintManager statusBarTint;
    
    /**
     * activity销毁时listener也要销毁，在listener中有引用activity
     */
    private List<LifecycleListener> lifecycleListeners;
    
    /**广播接收者*/
    private SkinChangeReceiver skinReceiver;
    
    public MmengActivity(){
        lifecycleListeners = new ArrayList<LifecycleListener>();
    }
    
    /**
     * Sets or clears only the translucent-status bit in the window flags, leaving every other flag
     * as it was. The attributes are then written back, because changing the copy alone does not
     * affect the window.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    
    /**
     * 应用皮肤
     */
    public void applySkin(){
        // The color comes from the application's current skin, so loadSkin or setSkin must already
        // have run. Below KitKat no tint is applied, but onSkinApplied is still called.
        int statusBarColor = MmengApplication.getInstance().getSkin().accentColor;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            setTranslucentStatus(true);
            statusBarTint = new SystemBarTintManager(this);
            statusBarTint.setStatusBarTintEnabled(true);
            statusBarTint.setStatusBarTintColor(statusBarColor);
        }
        onSkinApplied();
    }
    
    /**
     * 添加监听生命周期的listener
     * @param listener LifecycleListener
     */
    protected void addLifecycleListener(LifecycleListener listener){
        listener.setOwner(this);
        lifecycleListeners.add(listener);
        MmengApplication.getInstance().getLifecycleManager().register(listener);
    }
    
    /**
     * 皮肤应用后调用，子类按需重写
     */
    public void onSkinApplied(){
        //do nothing
    }
    
    public void showToast(String text){
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //丢弃保存的fragment状态，避免恢复时重建fragment
        if (savedInstanceState != null ) {  
            // Removing this key before super.onCreate stops the support library from restoring the
            // old fragments, so subclasses build them fresh.
            savedInstanceState.remove("android:support:fragments");
        } 
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onDestroy() {
        // skinReceiver is set only in onPostCreate, so an activity destroyed before that point
        // skips unregistering.
        if(skinReceiver != null){
            unregisterReceiver(skinReceiver);
        }
        // The manager is given this activity rather than each listener. The local list is then
        // cleared so it no longer keeps the listeners, which hold this activity as owner.
        MmengApplication.getInstance().getLifecycleManager().unregister(this);
        lifecycleListeners.clear();
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        //百度统计
        StatService.onPause(this);
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        skinReceiver = new SkinChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter("skin_changed_action");
        registerReceiver(skinReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //百度统计
        StatService.onResume(this);
    }


}
