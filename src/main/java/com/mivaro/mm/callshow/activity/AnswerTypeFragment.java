/*
 * Shows the answer styles in a swipe-to-refresh grid, filled from the local database and refreshed
 * from the server. loadAnswerList reads stored rows through LoadAnswerListTask. loadOnlineAnswers
 * first notes the newest stored time, then sends a request whose callbacks replace the stored rows
 * and reload the list. Tapping an item starts AnswerDownloadTask, which reads this fragment's
 * progress dialog and adapter directly.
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
import com.mivaro.mm.callshow.adapter.AnswerAdapter;
import com.mivaro.mm.callshow.adapter.OnItemClickListener;
import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.AnswerType;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.net.request.AvatarsRequest;
import com.mivaro.mm.callshow.common.AppState;
import com.mivaro.mm.callshow.util.DialogFactory;
import com.mivaro.mm.callshow.util.dialog.LoadingDialog;
import com.mivaro.mm.callshow.view.FooterListView;
import com.mivaro.mm.callshow.widget.SwipeRefreshLayout;

public class AnswerTypeFragment extends BaseFragment implements OnItemClickListener {
    SwipeRefreshLayout refreshLayout;
    AnswerAdapter adapter;
    FooterListView listView;

    /**
     * Newest answer-type time stored before an online refresh; the response callback counts the
     * rows newer than it to report how many arrived.
     */
    String currentTimeDivide;
    /**
     * One dialog is reused by every download; it is created in onActivityCreated and must exist
     * before any download starts.
     */
    LoadingDialog progressDialog;

    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_view);
        adapter = new AnswerAdapter(getActivity());
        adapter.setItemClickListener(this);
        listView = (FooterListView) view.findViewById(R.id.style_grid_view);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new AnswerRefreshListener(this));
    }

    final void loadAnswerList() {
        new LoadAnswerListTask(this).execute();
    }

    final void loadOnlineAnswers() {
        // Captured before the request is sent, so the count compares against the data as it was
        // before the server list replaces it.
        currentTimeDivide = CallShowDao.getLatestAnswerTypeTime(getActivity());
        String url = "http://mengmengxiu.com/mcall/api/buttons";

        addLifecycleListener(new AvatarsRequest(url, new AnswerTypeResponseCallback(this),
                new AnswerTypeErrorCallback(this)));
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        SkinTheme theme = MmengApplication.getInstance().getSkin();
        refreshLayout.setProgressBackgroundColor(theme.accentColor);
        listView.loadNoContentImage();
    }

    @Override
    public void onItemClick(int index) {
        AnswerType selectedAnswer = (AnswerType) adapter.getItem(index);
        String url = "https://mengmengxiu.com/mcall/api/download/button/" + selectedAnswer.getAnswerId();
        final String filePath = selectedAnswer.getLocalPath();
        String fileSize = selectedAnswer.getAnswerSize();

        // Arguments are positional (url, local path, expected size), matching the order in which
        // downloadFile reads its params.
        new AnswerDownloadTask(this, selectedAnswer).execute(url, filePath, fileSize);
    }

    @Override
    public void onDefaultStyleChanged() {
        super.onDefaultStyleChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatService.onPageStart(getActivity(), "DIY接听");
        progressDialog = DialogFactory.createTextDialog(getActivity(), R.layout.dialog_progress, "已加载0%");
        loadAnswerList();
        // AppState.answerLoaded is a static flag set by a successful response, so later instances
        // of this fragment skip the request until parsing fails or the user pulls to refresh.
        if (!AppState.answerLoaded)
            loadOnlineAnswers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diy, null);
        initViews(view);
        // Runs after initViews because it sets colors on refreshLayout and listView.
        onSkinChanged();
        return view;
    }

    @Override
    public void onDestroy() {
        StatService.onPageEnd(getActivity(), "DIY接听");
        super.onDestroy();
    }
}
