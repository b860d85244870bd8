/*
 * Shows downloadable call backgrounds in a swipe-to-refresh grid, plus an entry for the user's own
 * cropped photo. Stored backgrounds load through LoadBgListTask and are refreshed from the server
 * through BgResponseCallback and BgErrorCallback. Tapping an item runs SetBackgroundTask with the
 * url, local path and size. A picked photo's path goes to the crop screen through the parent
 * fragment, and addLocalBg puts the local background, id "00", at the front of the list.
 */
package com.mivaro.mm.callshow.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.mivaro.mm.callshow.BaseFragment;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.adapter.BackgroundAdapter;
import com.mivaro.mm.callshow.adapter.OnItemClickListener;
import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.MmengBg;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.net.request.AvatarsRequest;
import com.mivaro.mm.callshow.common.AppState;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.DialogFactory;
import com.mivaro.mm.callshow.util.Logger;
import com.mivaro.mm.callshow.util.dialog.LoadingDialog;
import com.mivaro.mm.callshow.view.FooterListView;
import com.mivaro.mm.callshow.widget.SwipeRefreshLayout;

import java.io.File;

public class MmengBgFragment extends BaseFragment implements OnItemClickListener {
    SwipeRefreshLayout refreshLayout;
    BackgroundAdapter adapter;
    FooterListView listView;

    /**
     * Newest background time stored before an online refresh; it is logged and kept for the
     * response callback.
     */
    String currentTimeDivide;
    LoadingDialog progressDialog;

    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_view);
        adapter = new BackgroundAdapter(getActivity());
        adapter.setItemClickListener(this);
        listView = (FooterListView) view.findViewById(R.id.style_grid_view);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new BgRefreshListener(this));
        adapter.setClickListener(new PickPhotoClickListener(this));
    }

    final void loadLocalBgs() {
        new LoadBgListTask(this).execute();
    }

    final void loadOnlineBgs() {
        currentTimeDivide = CallShowDao.getLatestBackgroundTime(getActivity());
        Logger.logDebugWithTag("MmengBgFragment", "currentTimeDivide:" + currentTimeDivide);
        String url = "http://mengmengxiu.com/mcall/api/pics";
        addLifecycleListener(new AvatarsRequest(url, new BgResponseCallback(this), new BgErrorCallback(this)));
    }

    /**
     * Builds the entry for the locally stored background from the file at the "00" background
     * path; it returns null when that file is missing or empty, so callers must check.
     */
    final MmengBg buildLocalBg() {
        MmengBg bg = null;
        File bgFile = new File(CallShowHelper.getBgFilePath(getActivity(), "00"));
        if (bgFile.exists() && bgFile.length() != 0) {
            bg = new MmengBg();
            bg.setBgId("00");
            bg.setBgName("本地");
            bg.setBgThumb(Uri.fromFile(bgFile).toString());
            // The size is stored as text, the same form that item downloads pass on as the
            // expected size.
            bg.setBgSize(bgFile.length() + "");
        }
        return bg;
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        SkinTheme theme = MmengApplication.getInstance().getSkin();
        refreshLayout.setProgressBackgroundColor(theme.accentColor);
        listView.loadNoContentImage();
        // The camera icon is looked up in the first visible child and recolored with the accent
        // color; this is skipped while nothing is visible.
        View cover = CallShowHelper.getVisibleChild(0, listView);
        if (cover != null) {
            ImageView photoBtn = (ImageView) cover.findViewById(R.id.select_pic_view);
            photoBtn.setImageBitmap(CallShowHelper.applyColorTint(BitmapFactory.decodeResource(getActivity()
                    .getResources(), R.drawable.ic_cemra), theme.accentColor));
        }
    }

    @Override
    public void onItemClick(int index) {
        MmengBg selectedBg = (MmengBg) adapter.getItem(index);
        String url = "http://mengmengxiu.com/mcall/api/download/pic/" + selectedBg.getBgId();
        final String filePath = selectedBg.getLocalPath();
        String fileSize = selectedBg.getBgSize();

        new SetBackgroundTask(this, selectedBg).execute(url, filePath, fileSize);
    }

    /**
     * Resolves the picked image's file path and hands it to the crop activity.
     * startActivityForResult is called on the parent fragment, so the result with request code 104
     * is delivered there.
     */
    public void handlePickedImage(Intent data) {
        Logger.logDebug("data:" + data.getData());
        String picPath = CallShowHelper.getPathFromUri(getActivity(), data);
        // A null path means the Uri could not be resolved to a file; the user gets an error toast
        // and nothing else happens.
        if (picPath == null) {
            showToast("获取图片路劲错误");
        } else {
            Intent intent = new Intent(getActivity(), MmengCropBitmapActivity.class);
            intent.putExtra("pic_file_path", picPath);
            intent.putExtra("crop_photo_type", 1);
            getParentFragment().startActivityForResult(intent, 104);
        }
    }

    @Override
    public void onDefaultStyleChanged() {
        super.onDefaultStyleChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts a freshly built local background at the front of the list and redraws it; nothing
     * happens when no local file exists.
     */
    public void addLocalBg() {
        MmengBg bg = buildLocalBg();
        if (bg != null) {
            if (adapter.getItems().size() > 0 && ((MmengBg) adapter.getItem(1)).getBgId().equals("00"))
                adapter.removeItem(0);
            adapter.getItems().add(0, bg);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatService.onPageStart(getActivity(), "DIY背景");
        // Views are wired here from getView rather than in onCreateView, so the adapter and
        // refresh layout exist only from this point; onSkinChanged uses them and is therefore
        // called after this line.
        initViews(getView());
        onSkinChanged();
        progressDialog = DialogFactory.createTextDialog(getActivity(), R.layout.dialog_progress, "已加载0%");
        loadLocalBgs();
        // Same static-flag scheme as the answer list, using AppState.bgLoaded.
        if (!AppState.bgLoaded)
            loadOnlineBgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout params are not applied; views
        // are wired in onActivityCreated.
        return inflater.inflate(R.layout.fragment_diy, null);
    }

    @Override
    public void onDestroy() {
        StatService.onPageEnd(getActivity(), "DIY背景");
        super.onDestroy();
    }
}
