/*
 * Shows head photos in a list: a photo kept on the device is listed first, then the photos stored
 * in the database. Creating the view wires up the adapter, the refresh listener and the skin
 * colours. Creating the activity builds the loading dialog, loads the stored photos and, unless
 * AppState says a fetch has already succeeded, fetches the remote list. Tapping a photo starts
 * DownloadHeadPhotoTask. Picking an image from the gallery opens the crop activity. The helper
 * classes in this package reach into the package-private fields below.
 */
package com.mivaro.mm.callshow.activity;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.mivaro.mm.callshow.adapter.HeadPhotoAdapter;
import com.mivaro.mm.callshow.adapter.OnItemClickListener;
import com.mivaro.mm.callshow.common.AppState;
import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.HeadPhoto;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.net.request.AvatarsRequest;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.DialogFactory;
import com.mivaro.mm.callshow.util.Logger;
import com.mivaro.mm.callshow.util.dialog.LoadingDialog;
import com.mivaro.mm.callshow.view.FooterListView;
import com.mivaro.mm.callshow.widget.SwipeRefreshLayout;

import java.io.File;

public class HeadPhotoFragment extends BaseFragment implements OnItemClickListener {

    /**
     * Created in initViews; LoadLocalPhotosTask and DownloadHeadPhotoTask fill and refresh it.
     */
    HeadPhotoAdapter adapter;

    /**
     * LoadLocalPhotosTask sets the visibility of its no-content view.
     */
    FooterListView listView;

    /**
     * The pull-to-refresh layout. The response and error handlers stop its spinner through this
     * field.
     */
    SwipeRefreshLayout refreshLayout;

    /**
     * Created in onActivityCreated; DownloadHeadPhotoTask shows and dismisses it, so no download
     * may start before that call.
     */
    LoadingDialog loadingDialog;

    /**
     * The latest stored head photo time, taken when a fetch starts. AvatarsResponseHandler counts
     * stored photos against it.
     */
    String currentTimeDivide;

    /**
     * Must run before onSkinChanged, which reads refreshLayout and listView.
     */
    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_view);
        adapter = new HeadPhotoAdapter(getActivity());
        adapter.setItemClickListener(this);
        listView = (FooterListView) view.findViewById(R.id.style_grid_view);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new HeadPhotoRefreshListener(this));
        adapter.setClickListener(new PickPhotoClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent is passed, so the inflated layout gets no layout params from the
        // container.
        View view = inflater.inflate(R.layout.fragment_diy, null);
        initViews(view);
        // onSkinChanged reads refreshLayout and listView, so it follows initViews.
        onSkinChanged();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatService.onPageStart(getActivity(), "DIY头像");
        // The dialog starts at 0% because DownloadHeadPhotoTask only updates the text after the
        // task begins.
        loadingDialog = DialogFactory.createTextDialog(getActivity(), R.layout.dialog_progress, "已加载0%");
        loadLocalPhotos();
        // AppState.headPhotosFetched is set by AvatarsResponseHandler, so after one successful
        // response later fragments only read the database.
        if (!AppState.headPhotosFetched) {
            fetchRemoteAvatars();
        }
    }

    @Override
    public void onDestroy() {
        StatService.onPageEnd(getActivity(), "DIY头像");
        super.onDestroy();
    }

    /**
     * Returns null when the "00" file is missing or empty, so callers add the local entry only
     * when there is a usable file.
     */
    final HeadPhoto createLocalPhoto() {
        HeadPhoto localPhoto = null;
        // The photo id "00" marks the locally stored head photo
        File defaultPhotoFile = new File(CallShowHelper.getHeadPhotoPath(getActivity(), "00"));
        if (defaultPhotoFile.exists() && defaultPhotoFile.length() != 0) {
            localPhoto = new HeadPhoto();
            localPhoto.setPhotoId("00");
            localPhoto.setPhotoName("本地");
            localPhoto.setPhotoThumb(Uri.fromFile(defaultPhotoFile).toString());
            // The size is the file's real length, so DownloadHeadPhotoTask finds the file already
            // present and skips the download.
            localPhoto.setPhotoSize(defaultPhotoFile.length() + "");
        }

        return localPhoto;

    }

    /**
     * Runs the query on a background thread; the adapter is rebuilt when it finishes.
     */
    final void loadLocalPhotos() {
        new LoadLocalPhotosTask(this).execute();
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        SkinTheme skinTheme = MmengApplication.getInstance().getSkin();
        refreshLayout.setProgressBackgroundColor(skinTheme.accentColor);
        listView.loadNoContentImage();

        // Only the first visible child is re-tinted. It holds the camera icon, which takes the
        // skin's accent colour. If the list is empty, nothing is tinted.
        View firstItem = CallShowHelper.getVisibleChild(0, listView);
        if (firstItem != null) {
            ImageView imageView = (ImageView) firstItem.findViewById(R.id.select_pic_view);
            Bitmap imageBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_cemra);
            Bitmap tintBitmap = CallShowHelper.applyColorTint(imageBitmap, skinTheme.accentColor);
            imageView.setImageBitmap(tintBitmap);
        }

    }

    @Override
    public void onDefaultStyleChanged() {
        super.onDefaultStyleChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the local photo at the front of the list, if a usable file exists.
     */
    public void addLocalPhotoToList() {
        HeadPhoto localPhoto = createLocalPhoto();
        if (localPhoto != null) {
            if (adapter.getItems().size() > 0 && ((HeadPhoto) adapter.getItem(1)).getPhotoId().equals("00")) {
                adapter.removeItem(0);
            }
            // Inserting at index 0 keeps the local photo ahead of the stored photos, as in
            // LoadLocalPhotosTask.
            adapter.getItems().add(0, localPhoto);
            adapter.notifyDataSetChanged();
        }
    }

    final void fetchRemoteAvatars() {
        // Captured before the request is built, so the response is counted against the database as
        // it was before the new rows were written.
        currentTimeDivide = CallShowDao.getLatestHeadPhotoTime(getActivity());
        AvatarsRequest request = new AvatarsRequest("http://avatars.example/mcall/api/gavatars",
                new AvatarsResponseHandler(this), new AvatarsErrorHandler(this));
        addLifecycleListener(request);
    }

    @Override
    public void onItemClick(int position) {
        // The position is used as an adapter index, so it includes the local photo at index 0 when
        // that photo is present.
        HeadPhoto photo = (HeadPhoto) adapter.getItem(position);
        String url = "http://avatars.example/mcall/api/download/gavatar/" + photo.getPhotoId();
        String downloadPath = photo.getLocalPath();
        String size = photo.getPhotoSize();
        // The argument order matches what doDownload reads: URL, path, size.
        new DownloadHeadPhotoTask(this, photo).execute(url, downloadPath, size);
    }

    public void onPickedImage(Intent data) {
        Logger.logDebug("data:" + data.getData());
        String pickedPath = CallShowHelper.getPathFromUri(getActivity(), data);
        // A null path stops here with a toast, and no crop activity is opened.
        if (pickedPath == null) {
            showToast("获取图片路劲错误");
        } else {
            Intent intent = new Intent(getActivity(), MmengCropBitmapActivity.class);
            intent.putExtra("pic_file_path", pickedPath);
            intent.putExtra("crop_photo_type", 0);
            // Started through the parent fragment with request code 105, so the crop result goes
            // to the parent fragment's onActivityResult, not to this one.
            getParentFragment().startActivityForResult(intent, 105);
        }
    }

}
