/*
 * Lists the recently used styles and applies one when it is tapped. The views and adapter are
 * built in onCreateView. The progress dialog and first load start in onActivityCreated, which runs
 * afterwards, so both exist before any task touches them. LoadRecentStylesTask fills the adapter.
 * ApplyRecentStyleTask reads the package-private fields directly to drive the dialog and refresh
 * the list.
 */
package com.mivaro.mm.callshow.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.BaseFragment;
import com.mivaro.mm.callshow.adapter.OnItemClickListener;
import com.mivaro.mm.callshow.adapter.StyleListAdapter;
import com.mivaro.mm.callshow.core.model.MmengStyle;
import com.mivaro.mm.callshow.util.DialogFactory;
import com.mivaro.mm.callshow.util.dialog.LoadingDialog;
import com.mivaro.mm.callshow.view.FooterListView;

/**
 * 风格列表Fragment
 */
public class RecentStyleFragment extends BaseFragment implements OnItemClickListener {
    /**
     * 风格列表
     */
    FooterListView gridView;
    /**
     * 风格Adapter
     */
    StyleListAdapter adapter;

    /**
     * Created once in onActivityCreated and shared by every ApplyRecentStyleTask for this
     * fragment.
     */
    LoadingDialog progressDialog;

    private void initViews(View view) {
        adapter = new StyleListAdapter(getActivity());
        adapter.setItemClickListener(this);
        gridView = (FooterListView) view.findViewById(R.id.style_grid_view);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        // Reloads the empty-list image after a skin change so it matches the new skin.
        gridView.loadNoContentImage();
    }

    @Override
    public void onItemClick(int position) {
        // Builds the task's three params from the tapped style: a download URL ending in the style
        // id, the local package path, and the expected size string.
        MmengStyle style = (MmengStyle) adapter.getItem(position);
        String url = "https://api.example/mcall/api/download/theme/" + style.getStyleId();
        String path = style.getLocalPath();
        String size = style.getStyleSize();
        ApplyRecentStyleTask task = new ApplyRecentStyleTask(this, style);
        // The params must stay in url, path, size order because ApplyRecentStyleTask reads them by
        // index.
        task.execute(url, path, size);
    }

    /**
     * 重新加载最新使用
     */
    public void loadRecentStyles() {
        // Each call creates a new task, because an AsyncTask instance can only be executed once.
        LoadRecentStylesTask task = new LoadRecentStylesTask(this);
        task.execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatService.onPageStart(getActivity(), "最近使用页面");
        // The message starts at 0% and is later overwritten by the apply task's progress updates.
        progressDialog = DialogFactory.createTextDialog(getActivity(), R.layout.dialog_progress, "已加载0%");
        // The first fill of the list happens here, after the dialog exists.
        new LoadRecentStylesTask(this).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_style, null);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        StatService.onPageEnd(getActivity(), "最近使用页面");
        super.onDestroy();
    }

}
