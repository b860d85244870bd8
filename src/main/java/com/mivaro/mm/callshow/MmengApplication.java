/*
 * Application singleton that loads process-wide state once in onCreate, in this order: the
 * lifecycle manager, the UI skin restored from preferences, the logged-in user, and the latest
 * create times read through CallShowDao. Activities, fragments and adapters reach this state
 * through getInstance. The skin is saved as its class's simple name and mapped back to a skin
 * class on load, with RedSkin as the fallback. The class also builds the built-in default style
 * and reads the saved call-show display settings.
 */
package com.mivaro.mm.callshow;

import android.app.Application;

import com.baidu.mobstat.StatService;
import com.mivaro.mm.callshow.core.skin.BlueSkin;
import com.mivaro.mm.callshow.core.skin.DarkBlueSkin;
import com.mivaro.mm.callshow.core.skin.GreenSkin;
import com.mivaro.mm.callshow.core.skin.LightMagentaSkin;
import com.mivaro.mm.callshow.core.skin.MagentaSkin;
import com.mivaro.mm.callshow.core.skin.OrangeSkin;
import com.mivaro.mm.callshow.core.skin.PinkSkin;
import com.mivaro.mm.callshow.core.skin.RedSkin;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.core.skin.VioletSkin;
import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.LoginUser;
import com.mivaro.mm.callshow.core.model.MmengStyle;
import com.mivaro.mm.callshow.util.DateUtils;
import com.mivaro.mm.callshow.util.PreferenceUtil;
import com.mivaro.mm.callshow.lifecycle.LifecycleManager;
import com.mivaro.mm.callshow.lifecycle.impl.LifecycleManagerFactory;
import com.mivaro.mm.plugin.CallShowStyle;
import com.mivaro.mm.plugin.TypeTextView;

import java.util.Date;

public class MmengApplication extends Application {

    /**
     * The latest create times, together with latestBackgroundTime, stay null until
     * initStoredConfig runs from onCreate.
     */
    private String latestAnswerTypeTime;

    private String latestStyleTime;

    private String latestHeadPhotoTime;

    /**
     * 当前皮肤下的UI
     */
    private SkinTheme skin;

    /**
     * 登陆用户
     */
    private LoginUser loginUser;

    /**
     * Returns the instance assigned in onCreate, and null before onCreate has run.
     */
    public static MmengApplication getInstance() {
        return instance;
    }

    /**
     * 单例
     */
    private static MmengApplication instance;

    /**
     * 用于注册组件生命周期事件
     */
    private LifecycleManager lifecycleManager;

    private final String appTag = "MmengApplication";

    private String latestBackgroundTime;

    /**
     * 初始化保存的配置参数
     */
    public void initStoredConfig() {
        // The latest create times stored locally, which the list adapters compare against for
        // their "new" badges.
        latestStyleTime = CallShowDao.getLatestStyleTime(this);
        latestBackgroundTime = CallShowDao.getLatestBackgroundTime(this);
        latestAnswerTypeTime = CallShowDao.getLatestAnswerTypeTime(this);
        latestHeadPhotoTime = CallShowDao.getLatestHeadPhotoTime(this);
    }

    /**
     * 设置皮肤名称
     *
     * @param skinTheme 皮肤类
     */
    public void setSkin(SkinTheme skinTheme) {
        // A null theme is ignored, which leaves both the stored name and the current skin
        // unchanged.
        if (skinTheme != null) {
            // The stored value is the class's simple name, which loadSkin compares against each
            // known skin class. A skin class that is not listed there loads back as RedSkin.
            PreferenceUtil.putStringValue(this, "MmengSP", "default_skin_name", skinTheme.getClass().getSimpleName());
            skin = skinTheme;
        }
    }

    /**
     * 加载登录用户
     */
    public void loadLoginUser() {
        // Each call replaces any earlier LoginUser with a fresh one, so calling it again reads the
        // preferences again.
        loginUser = new LoginUser();
        // The other fields are read only when islogin is true; otherwise only the login flag is
        // set. Missing string values are read as empty strings.
        boolean isLogin = getSharedPreferences("User", MODE_PRIVATE).getBoolean("islogin", false);
        loginUser.setLogin(isLogin);
        if (isLogin) {
            String userName = getSharedPreferences("User", MODE_PRIVATE).getString("name", "");
            String city = getSharedPreferences("User", MODE_PRIVATE).getString("city", "");
            String loginType = getSharedPreferences("User", MODE_PRIVATE).getString("type", "");
            String uid = getSharedPreferences("User", MODE_PRIVATE).getString("appUid", "");
            String balance = getSharedPreferences("User", MODE_PRIVATE).getString("appBalance", "");
            loginUser.setUserName(userName);
            loginUser.setCity(city);
            loginUser.setLoginType(loginType);
            loginUser.setAppUid(uid);
            loginUser.setAppBalance(balance);
        }
    }

    /**
     * 创建默认样式对象
     *
     * @return 默认样式对象
     */
    public MmengStyle createDefaultStyle() {
        MmengStyle defaultStyle = new MmengStyle();
        // StyleListAdapter treats id "0" as the built-in style and shows a bundled thumbnail for
        // it. "0" is also the fallback it uses for the current style id preference.
        defaultStyle.setStyleId("0");
        defaultStyle.setStyleName("\u9ed8\u8ba4");
        // The deprecated Date(int, int, int) constructor adds 1900 to the year and counts months
        // from zero, so 10, 10, 1 means the first day of the eleventh month of 1910, not year 10.
        defaultStyle.setStyleCreateTime(DateUtils.format(new Date(10, 10, 1)));
        return defaultStyle;
    }

    public String getLatestHeadPhotoTime() {
        return latestHeadPhotoTime;
    }

    public String getLatestAnswerTypeTime() {
        return latestAnswerTypeTime;
    }

    public String getLatestBackgroundTime() {
        return latestBackgroundTime;
    }

    public String getLatestStyleTime() {
        return latestStyleTime;
    }

    public LifecycleManager getLifecycleManager() {
        return lifecycleManager;
    }

    /**
     * 加载保存的皮肤配置
     */
    public void loadSkin() {
        // A null name, the RedSkin name and any name not matched below all select RedSkin.
        String skinName = PreferenceUtil.getStringValue(this, "MmengSP", "default_skin_name");
        if (skinName != null && !skinName.equals(RedSkin.class.getSimpleName())) {
            if (skinName.equals(OrangeSkin.class.getSimpleName())) {
                skin = new OrangeSkin(this);
            } else if (skinName.equals(MagentaSkin.class.getSimpleName())) {
                skin = new MagentaSkin(this);
            } else if (skinName.equals(LightMagentaSkin.class.getSimpleName())) {
                skin = new LightMagentaSkin(this);
            } else if (skinName.equals(PinkSkin.class.getSimpleName())) {
                skin = new PinkSkin(this);
            } else if (skinName.equals(VioletSkin.class.getSimpleName())) {
                skin = new VioletSkin(this);
            } else if (skinName.equals(DarkBlueSkin.class.getSimpleName())) {
                skin = new DarkBlueSkin(this);
            } else if (skinName.equals(BlueSkin.class.getSimpleName())) {
                skin = new BlueSkin(this);
            } else if (skinName.equals(GreenSkin.class.getSimpleName())) {
                skin = new GreenSkin(this);
            } else {
                skin = new RedSkin(this);
            }
        } else {
            skin = new RedSkin(this);
        }
    }

    /**
     * 加载保存的来电秀显示
     *
     * @return 来电秀显示使用的类
     */
    public CallShowStyle loadCallShowStyle() {
        // Each setter gets the stored preference value as read. Only the famous-text type has a
        // fallback, which is the simple name of TypeTextView.
        CallShowStyle style = new CallShowStyle();
        style.setDiyBgPath(PreferenceUtil.getStringValue(this, "MmengSP", "current_bg_path"));
        style.setDiyFamousText(PreferenceUtil.getStringValue(this, "MmengSP", "current_famous_text"));
        style.setDiyFamousType(PreferenceUtil.getStringValueWithDefault(this, "MmengSP", "current_famous_type", TypeTextView.class.getSimpleName()));
        style.setDiyHeadPhotoPath(PreferenceUtil.getStringValue(this, "MmengSP", "current_head_photo_path"));
        return style;
    }

    /**
     * 获取当前UI皮肤
     *
     * @return 当前UI皮肤
     */
    public SkinTheme getSkin() {
        return skin;
    }

    /**
     * 获取登录用户
     *
     * @return 登录用户
     */
    public LoginUser getLoginUser() {
        return loginUser;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before the other steps, so code they run can already call getInstance.
        instance = this;
        //生命周期
        lifecycleManager = LifecycleManagerFactory.create(this);
        //皮肤
        loadSkin();
        //关闭百度统计的debug日志
        StatService.setDebugOn(false);
        //加载登录用户
        loadLoginUser();
        //初始化相关参数
        initStoredConfig();
    }

}
