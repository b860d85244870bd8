/*
 * Builds the settings page and handles its row clicks. initViews looks up the rows and icons,
 * fills in the user name and version, and refills skinList with nine skins. onCreateView then
 * calls onSkinChanged, which tints the five icons with the accent color. The login row shows a
 * logout confirmation or starts LoginActivity; that activity's result comes back to
 * onActivityResult. The helper listener classes read and write the package-private fields
 * loginUser, userNameView, skinList and skinDialog, and the page statistics are started in
 * onActivityCreated and ended in onDestroy under the same name.
 */
package com.mivaro.mm.callshow.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.BaseFragment;
import com.mivaro.mm.callshow.adapter.SkinAdapter;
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
import com.mivaro.mm.callshow.core.model.LoginUser;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.DialogFactory;
import com.mivaro.mm.callshow.util.Logger;
import com.mivaro.mm.callshow.util.PreferenceUtil;
import com.mivaro.mm.callshow.util.dialog.CommonDialog;
import com.mivaro.mm.callshow.util.dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings page: login and logout, skin picker, recommendation link, feedback and about.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Each clickable row gets this fragment as its click listener in initViews, and onClick tells
     * the rows apart by view id.
     */
    private View logonView;
    private View skinView;
    private View recommendView;
    private View feedbackView;
    private View aboutView;
    /**
     * Its visibility is set only by updateNewTip.
     */
    private View newTipView;

    /**
     * onSkinChanged tints these icons with the accent color, starting each one from a freshly
     * decoded bitmap.
     */
    private ImageView logonIcon;
    private ImageView skinIcon;
    private ImageView recommendIcon;
    private ImageView feedbackIcon;
    private ImageView aboutIcon;

    /**
     * Package-private so that LogoutConfirmListener can reset the text after logout.
     * onActivityResult also writes to it.
     */
    TextView userNameView;
    private TextView versionView;
    /**
     * The cached login user, replaced after a login result and after logout. onClick reads it to
     * choose between the logout dialog and the login screen.
     */
    LoginUser loginUser;

    /**
     * Holds SkinTheme objects. SkinItemClickListener indexes this list by grid position, so the
     * adapter must show it in list order.
     */
    List skinList = new ArrayList();

    /**
     * Null until the skin dialog is first shown. Each showSkinDialog call replaces it with the
     * newly created dialog.
     */
    CommonDialog skinDialog;

    /**
     * Decodes a new bitmap on each call, so every skin change decodes all five icons again.
     */
    private Bitmap decodeBitmap(int resId) {
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    /**
     * Must run before onSkinChanged, which uses the icon fields assigned here; onCreateView keeps
     * that order.
     */
    private void initViews(View view) {
        logonView = view.findViewById(R.id.logon_view);
        skinView = view.findViewById(R.id.skin_view);
        recommendView = view.findViewById(R.id.recommand_view);
        feedbackView = view.findViewById(R.id.feedback_view);
        aboutView = view.findViewById(R.id.about_view);

        logonIcon = (ImageView) view.findViewById(R.id.ic_logon_view);
        skinIcon = (ImageView) view.findViewById(R.id.ic_skin_view);
        recommendIcon = (ImageView) view.findViewById(R.id.ic_recommand_view);
        feedbackIcon = (ImageView) view.findViewById(R.id.ic_feedback_view);
        aboutIcon = (ImageView) view.findViewById(R.id.ic_about_view);

        userNameView = (TextView) view.findViewById(R.id.user_name);
        versionView = (TextView) view.findViewById(R.id.version_view);
        newTipView = view.findViewById(R.id.new_tip_view);

        logonView.setOnClickListener(this);
        skinView.setOnClickListener(this);
        recommendView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        aboutView.setOnClickListener(this);

        loginUser = MmengApplication.getInstance().getLoginUser();
        // When logged out the name view keeps its layout text.
        if (loginUser.isLogin()) {
            userNameView.setText(loginUser.getUserName());
        }

        // Prefixes the installed version name with "V", so a version name of 2.1 shows as V2.1.
        versionView.setText("V" + CallShowHelper.getAppVersionName(getActivity()));

        updateNewTip();

        // Cleared first so a recreated view does not add the nine skins twice.
        skinList.clear();
        skinList.add(new OrangeSkin(getActivity()));
        skinList.add(new RedSkin(getActivity()));
        skinList.add(new MagentaSkin(getActivity()));
        skinList.add(new LightMagentaSkin(getActivity()));
        skinList.add(new PinkSkin(getActivity()));
        skinList.add(new VioletSkin(getActivity()));
        skinList.add(new DarkBlueSkin(getActivity()));
        skinList.add(new BlueSkin(getActivity()));
        skinList.add(new GreenSkin(getActivity()));
    }

    /**
     * Cancel goes to DismissDialogListener and confirm goes to LogoutConfirmListener. Both are
     * given this fragment so they can reach its fields.
     */
    private void showLogoutDialog() {
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("是否要注销账户？");
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        builder.setPositiveButton("注销", new LogoutConfirmListener(this));

        builder.create().show();
    }

    /**
     * The copy and cancel actions are left to CopyQqListener and CancelFeedbackListener, and each
     * one receives this fragment.
     */
    private void showFeedbackDialog() {
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setTitle("反馈");
        builder.setMessage("亲爱的，我在QQ群:123456789，点击复制群号码。");
        builder.setPositiveButton("复制", new CopyQqListener(this));
        builder.setNegativeButton("取消", new CancelFeedbackListener(this));

        builder.create().show();
    }

    /**
     * Builds a fresh grid view and adapter on every call, fed from the current skinList, so the
     * grid order follows the order of the add calls in initViews.
     */
    private void showSkinDialog() {
        View skinListView = LayoutInflater.from(getActivity()).inflate(R.layout.skin_list_view, null);
        GridView gridView = (GridView) skinListView.findViewById(R.id.skin_grid_view);
        SkinAdapter skinAdapter = new SkinAdapter(getActivity());
        skinAdapter.addItems(skinList);
        gridView.setAdapter(skinAdapter);
        gridView.setOnItemClickListener(new SkinItemClickListener(this));
        // Kept in a field so SkinItemClickListener can dismiss it after a pick.
        skinDialog = DialogFactory.createViewDialog(getActivity(), R.string.select_skin, skinListView);
        skinDialog.show();
    }

    /**
     * Reads the application's current skin each time, so the tint follows whichever skin
     * SkinItemClickListener last set. onCreateView also calls it directly.
     */
    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        Logger.logDebug("initColorBySkin");

        SkinTheme skinTheme = MmengApplication.getInstance().getSkin();

        logonIcon.setImageBitmap(CallShowHelper.applyColorTint(decodeBitmap(R.drawable.ic_myself), skinTheme.accentColor));
        skinIcon.setImageBitmap(CallShowHelper.applyColorTint(decodeBitmap(R.drawable.ic_clothes), skinTheme.accentColor));
        recommendIcon.setImageBitmap(CallShowHelper.applyColorTint(decodeBitmap(R.drawable.ic_recommend), skinTheme.accentColor));
        feedbackIcon.setImageBitmap(CallShowHelper.applyColorTint(decodeBitmap(R.drawable.ic_feedback), skinTheme.accentColor));
        aboutIcon.setImageBitmap(CallShowHelper.applyColorTint(decodeBitmap(R.drawable.ic_about), skinTheme.accentColor));
    }

    /**
     * The dot shows only when a stored "new_version_name" exists and differs, ignoring case, from
     * the installed version name. INVISIBLE keeps its space in the layout.
     */
    public void updateNewTip() {
        // A null result hides the dot. Example: a stored "1.3" against an installed "1.2" shows
        // it, while a stored "1.2" hides it.
        String lastVersionName = PreferenceUtil.getStringValue(getActivity(), "MmengSP",
                "new_version_name");

        String currentVersionName = CallShowHelper.getAppVersionName(getActivity());

        if (lastVersionName != null && !lastVersionName.equalsIgnoreCase(currentVersionName)) {
            newTipView.setVisibility(View.VISIBLE);
        } else {
            newTipView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatService.onPageStart(getActivity(), "更多");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested. 32 reloads the user and shows its name, 33 shows a
        // failure text, and any other code leaves the name as it was.
        if (resultCode == 32) {
            // The reload runs before getLoginUser, so the cached loginUser is taken from the state
            // after it.
            MmengApplication.getInstance().loadLoginUser();
            loginUser = MmengApplication.getInstance().getLoginUser();
            userNameView.setText(loginUser.getUserName());
        } else if (resultCode == 33) {
            userNameView.setText("获取账户信息失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The request code 0x20 passed below is never checked, because onActivityResult looks only
        // at resultCode.
        case R.id.logon_view:
            // loginUser is refreshed by onActivityResult and LogoutConfirmListener, so this
            // reflects the last reload.
            if (loginUser.isLogin()) {
                showLogoutDialog();
            } else {
                StatService.onEvent(getActivity(), "login", "登录");
                // Started from this fragment so the result comes back to onActivityResult here.
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0x20);
            }
            break;
        case R.id.skin_view:
            StatService.onEvent(getActivity(), "AppSkin", "主题色");
            showSkinDialog();
            break;
        case R.id.recommand_view: {
            StatService.onEvent(getActivity(), "appRecommand", "应用推荐");
            // ActivityNotFoundException means no app can open the link and shows a toast. Other
            // exceptions are only logged.
            try {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("http://recommend.example"));
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                showToast("萌萌说：您手机和连浏览器都没有，Why？");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
            break;
        // The dialog is built again on each click.
        case R.id.feedback_view:
            StatService.onEvent(getActivity(), "appfeedback", "反馈");
            showFeedbackDialog();
            break;
        // Uses a plain startActivity call, so no result comes back to this fragment.
        case R.id.about_view:
            StatService.onEvent(getActivity(), "about", "关于");
            startActivity(new Intent(getActivity(), AboutUsActivity.class));
            break;
        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params that the root element's XML would give
        // relative to container are not applied.
        View view = inflater.inflate(R.layout.fragment_more, null);
        initViews(view);
        // Applies the skin tint once the icons have been found in initViews.
        onSkinChanged();
        return view;
    }

    /**
     * Ends the page statistic begun in onActivityCreated. Both calls must use the same page name
     * "更多".
     */
    @Override
    public void onDestroy() {
        StatService.onPageEnd(getActivity(), "更多");
        super.onDestroy();
    }
}
