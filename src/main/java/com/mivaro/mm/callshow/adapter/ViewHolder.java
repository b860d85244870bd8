/*
 * Holds the views of one three-cell style row, looked up once in StyleAdapter.getView and kept as
 * the row's tag. The fields are package-private so that adapters in this package fill them
 * directly.
 */
package com.mivaro.mm.callshow.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {
    View oneView;
    FrameLayout oneContentLayout;
    /**
     * Only the first cell has this field and oneSelectPic.
     */
    View oneItemView;
    ImageView oneSelectPic;
    ImageView oneThumb;
    ImageView oneNew;
    TextView oneName;
    TextView oneDownloadState;
    Button oneUsedButton;
    View twoView;
    RelativeLayout twoContentLayout;
    ImageView twoThumb;
    ImageView twoNew;
    TextView twoName;
    TextView twoDownloadState;
    Button twoUsedButton;
    View threeView;
    RelativeLayout threeContentLayout;
    ImageView threeThumb;
    ImageView threeNew;
    TextView threeName;
    TextView threeDownloadState;
    Button threeUsedButton;
}
