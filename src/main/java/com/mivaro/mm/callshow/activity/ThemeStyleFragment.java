/*
 * Shows the recommended themes list with pull-to-refresh, and applies a theme when one is tapped.
 * onCreateView builds the views and applies the skin. onActivityCreated creates the shared
 * progress dialog, fetches remote themes unless AppState.themesLoaded is already set, and always
 * loads the locally stored styles. A remote success goes through RemoteThemesCallback, which
 * stores the themes and calls loadLocalStyles again. Taps start an ApplyThemeTask that reads this
 * fragment's package-private fields.
 */
package com.mivaro.mm.callshow.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.mivaro.mm.callshow.BaseFragment;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.adapter.OnItemClickListener;
import com.mivaro.mm.callshow.adapter.StyleListAdapter;
import com.mivaro.mm.callshow.common.AppState;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.core.model.MmengStyle;
import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.net.request.AvatarsRequest;
import com.mivaro.mm.callshow.util.DialogFactory;
import com.mivaro.mm.callshow.util.dialog.LoadingDialog;
import com.mivaro.mm.callshow.view.FooterListView;
import com.mivaro.mm.callshow.widget.SwipeRefreshLayout;

/**
 * 风格列表Fragment
 */
public class ThemeStyleFragment extends BaseFragment implements OnItemClickListener {
    /**
     * Read by both remote callbacks to stop the spinner once the request finishes.
     */
    SwipeRefreshLayout refreshLayout;
    StyleListAdapter adapter;
    FooterListView listView;
    /**
     * Written just before each remote request and read by RemoteThemesCallback to count the themes
     * that arrived since then.
     */
    String latestStyleTime;
    /**
     * Created once in onActivityCreated and reused by every ApplyThemeTask.
     */
    LoadingDialog progressDialog;

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_view);
        adapter = new StyleListAdapter(getActivity());
        adapter.setItemClickListener(this);
        listView = (FooterListView) view.findViewById(R.id.style_grid_view);
        listView.setAdapter(adapter);
        // Pull-to-refresh forwards to loadRemoteThemes through PullRefreshListener.
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
    }

    /**
     * 加载本地风格数据
     */
    final void loadLocalStyles() {
        // Each call needs a fresh task because an AsyncTask instance runs only once.
        LoadLocalListTask task = new LoadLocalListTask(this);
        task.execute();
    }

    /**
     * 加载最新风格数据
     */
    final void loadRemoteThemes() {
        // 获取本地最新主题时间
        latestStyleTime = CallShowDao.getLatestStyleTime(getActivity());
        // 向服务器获取数据
        String url = "http://api.example/mcall/api/themes";
        RemoteThemesCallback callback = new RemoteThemesCallback(this);
        RemoteThemesErrorCallback errorCallback = new RemoteThemesErrorCallback(this);
        AvatarsRequest request = new AvatarsRequest(url, callback, errorCallback);
        // The request is registered with the fragment's lifecycle listeners. Its results come back
        // through the two callbacks created above.
        addLifecycleListener(request);
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        SkinTheme skin = MmengApplication.getInstance().getSkin();
        // Tints the refresh spinner background with the skin's accent colour.
        refreshLayout.setProgressBackgroundColor(skin.accentColor);
        listView.loadNoContentImage();
    }

    @Override
    public void onItemClick(int position) {
        MmengStyle style = (MmengStyle) adapter.getItem(position);
        // Params go to ApplyThemeTask in url, path, size order, which it reads by index.
        String url = "https://api.example/mcall/api/download/theme/" + style.getStyleId();
        String path = style.getLocalPath();
        String size = style.getStyleSize();
        ApplyThemeTask task = new ApplyThemeTask(this, style);
        task.execute(url, path, size);
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatService.onPageStart(getActivity(), "推荐主题页面");
        progressDialog = DialogFactory.createTextDialog(getActivity(), R.layout.dialog_progress, "已加载0%");
        // AppState.themesLoaded is static, so a recreated fragment skips the network fetch once a
        // fetch has succeeded. It still refreshes on a pull.
        if (!AppState.themesLoaded) {
            loadRemoteThemes();
        }
        // Runs even when a fetch was started, so stored themes show straight away; the success
        // callback reloads them afterwards.
        loadLocalStyles();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommand_style, null);
        initViews(view);
        // Called after initViews because onSkinChanged uses refreshLayout and listView, which are
        // null before.
        onSkinChanged();
        return view;
    }

    @Override
    public void onDestroy() {
        StatService.onPageEnd(getActivity(), "推荐主题页面");
        super.onDestroy();
    }

}
