/*
 * Opens the system gallery picker so the user can choose an image from external storage.
 */
package com.mivaro.mm.callshow.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.mivaro.mm.callshow.BaseFragment;

/**
 * The camera cell of the background and head photo lists: picks a picture from the gallery.
 * Started from the parent, whose onActivityResult routes 102 to backgrounds and 103 to head photos.
 */
class PickPhotoClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    PickPhotoClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Launched through the parent fragment so the result arrives in the parent's
        // onActivityResult; HeadPhotoFragment gets 103 and every other fragment gets 102.
        fragment.getParentFragment().startActivityForResult(intent,
                fragment instanceof HeadPhotoFragment ? 103 : 102);
    }
}
