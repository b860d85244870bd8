/*
 * Fills three-cell rows of the style grid from a flat list of MmengStyle items: row p shows items
 * 3p, 3p+1 and 3p+2, and getCount reports rows rather than items. Each cell shows a thumbnail, a
 * name, and a state text of in use, downloaded or not downloaded. A new badge appears when the
 * style's create time is later than the latest style time held by MmengApplication. Each cell's
 * use button reports its item index to the adapter's item listener through FirstClickListener,
 * SecondClickListener or ThirdClickListener.
 */
package com.mivaro.mm.callshow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.core.model.MmengStyle;
import com.mivaro.mm.callshow.imageloader.ImageLoader;
import com.mivaro.mm.callshow.util.DateUtils;
import com.mivaro.mm.callshow.util.Logger;
import com.mivaro.mm.callshow.util.PreferenceUtil;

import java.util.Date;

/**
 * 来电秀主题列表中需要使用的类
 *
 */
public class StyleListAdapter extends StyleAdapter {

    public StyleListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(int position, ViewHolder holder) {
        // 判断当前列表游标位于哪些位置
        int oneIndex = position * 3 + 0;
        // Together with oneIndex above, row 2 covers items 6, 7 and 8. Indexes past the end of the
        // list hide their cells.
        int twoIndex = position * 3 + 1;
        int thirdIndex = position * 3 + 2;

        // 当前使用的样式id
        String currentStyleId = PreferenceUtil.getStringValueWithDefault(context, "MmengSP"
                , "current_style_id", "0");
        // The current style id and the local latest time are read once per row and shared by all
        // three cells. The "0" fallback for the id matches the built-in style's id.
        String localStyleTime = MmengApplication.getInstance().getLatestStyleTime();
        Logger.logDebugWithTag("StyleAdapter", "localStyleTime:" + localStyleTime);
        if (oneIndex < getItems().size()) {
            holder.oneView.setVisibility(View.VISIBLE);

            MmengStyle style = (MmengStyle) getItem(oneIndex);

            // 判断是否是默认样式，是默认样式图片就本地读取
            if (style.getStyleId().equalsIgnoreCase("0")) {
                // Id "0" is the built-in style made by createDefaultStyle, and it is shown with a
                // bundled image instead of a loaded one.
                holder.oneThumb.setImageResource(R.drawable.bg_default_style_thumb);
            } else if (!TextUtils.isEmpty(style.getStyleThumbUrl())) {
                //Thumb
                ImageLoader.with(context).load(style.getCanCacheThumbUrl()).into(holder.oneThumb);
            }

            // 设置 名称
            if (style.getStyleName() != null) {
                holder.oneName.setText(style.getStyleName());
            }

            // 显示是否正在使用
            if (style.getStyleId().equals(currentStyleId)) {
                // 显示“正在使用”
                holder.oneDownloadState.setText(R.string.now_using);
                // The style in use gets its use button disabled and every other style gets it
                // enabled again. Both cases must be set because rows are recycled.
                holder.oneUsedButton.setEnabled(false);
            } else {
                //是否已下载到本地
                if (style.isLocalExist()) {
                    holder.oneDownloadState.setText(R.string.has_downloaded);
                } else {
                    holder.oneDownloadState.setText(R.string.not_downloaded);
                }
                holder.oneUsedButton.setEnabled(true);
            }

            // 是否是新添加的
            // 与本地记录的最近样式时间比较
            Date localStyleDate = DateUtils.parse(localStyleTime);
            Date styleDate = DateUtils.parse(style.getStyleCreateTime());
            // The badge is hidden first and shown only when the style's time parses and is later
            // than the local time, or when no local time parses. A style whose time does not parse
            // never shows it.
            holder.oneNew.setVisibility(View.GONE);
            if (styleDate != null) {
                if (localStyleDate == null || styleDate.after(localStyleDate)) { // 没有本地时间记录或样式更新
                    holder.oneNew.setVisibility(View.VISIBLE);
                }
            }

            // A new listener is attached on every bind, so a recycled button reports the index of
            // its current item, for example 6 on row 2.
            holder.oneUsedButton.setOnClickListener(new FirstClickListener(this, oneIndex));
        } else {
            // An empty cell is made invisible rather than gone, so the last row keeps its
            // three-column spacing.
            holder.oneView.setVisibility(View.INVISIBLE);
        }

        // 绑定数据
        if (twoIndex < getItems().size()) {
            holder.twoView.setVisibility(View.VISIBLE);

            // The second cell repeats the first cell's steps for index 3p+1.
            MmengStyle style = (MmengStyle) getItem(twoIndex);

            // 判断是否是默认样式，是默认样式图片就本地读取
            if (style.getStyleId().equalsIgnoreCase("0")) {
                holder.twoThumb.setImageResource(R.drawable.bg_default_style_thumb);
            } else if (!TextUtils.isEmpty(style.getStyleThumbUrl())) {
                ImageLoader.with(context).load(style.getCanCacheThumbUrl()).into(holder.twoThumb);
            }

            // 设置 名称
            if (style.getStyleName() != null) {
                holder.twoName.setText(style.getStyleName());
            }

            // 显示是否正在使用
            if (style.getStyleId().equals(currentStyleId)) {
                // 显示“正在使用”
                holder.twoDownloadState.setText(R.string.now_using);
                holder.twoUsedButton.setEnabled(false);
            } else {
                if (style.isLocalExist()) {
                    holder.twoDownloadState.setText(R.string.has_downloaded);
                } else {
                    holder.twoDownloadState.setText(R.string.not_downloaded);
                }
                holder.twoUsedButton.setEnabled(true);
            }

            // 是否是新添加的
            // 与本地记录的最近样式时间比较
            Date localStyleDate = DateUtils.parse(localStyleTime);
            Date styleDate = DateUtils.parse(style.getStyleCreateTime());
            holder.twoNew.setVisibility(View.GONE);
            if (styleDate != null) {
                if (localStyleDate == null || styleDate.after(localStyleDate)) { // 没有本地时间记录或样式更新
                    holder.twoNew.setVisibility(View.VISIBLE);
                }
            }

            // The listener is rebound with twoIndex, for example 7 on row 2.
            holder.twoUsedButton.setOnClickListener(new SecondClickListener(this, twoIndex));
        } else {
            holder.twoView.setVisibility(View.INVISIBLE);
        }

        if (thirdIndex < getItems().size()) {
            holder.threeView.setVisibility(View.VISIBLE);

            // The third cell repeats the same steps for index 3p+2, for example 8 on row 2.
            MmengStyle style = (MmengStyle) getItem(thirdIndex);

            // 判断是否是默认样式，是默认样式图片就本地读取
            if (style.getStyleId().equalsIgnoreCase("0")) {
                holder.threeThumb.setImageResource(R.drawable.bg_default_style_thumb);
            } else if (!TextUtils.isEmpty(style.getStyleThumbUrl())) {
                ImageLoader.with(context).load(style.getCanCacheThumbUrl()).into(holder.threeThumb);
            }

            // 设置 名称
            if (style.getStyleName() != null) {
                holder.threeName.setText(style.getStyleName());
            }

            // 显示是否正在使用
            if (style.getStyleId().equals(currentStyleId)) {
                // 显示“正在使用”
                holder.threeDownloadState.setText(R.string.now_using);
                holder.threeUsedButton.setEnabled(false);
            } else {
                if (style.isLocalExist()) {
                    holder.threeDownloadState.setText(R.string.has_downloaded);
                } else {
                    holder.threeDownloadState.setText(R.string.not_downloaded);
                }
                holder.threeUsedButton.setEnabled(true);
            }


            // 是否是新添加的
            // 与本地记录的最近样式时间比较
            Date localStyleDate = DateUtils.parse(localStyleTime);
            Date styleDate = DateUtils.parse(style.getStyleCreateTime());
            holder.threeNew.setVisibility(View.GONE);
            if (styleDate != null) {
                if (localStyleDate == null || styleDate.after(localStyleDate)) { // 没有本地时间记录或样式更新
                    holder.threeNew.setVisibility(View.VISIBLE);
                }
            }

            // The listener is rebound with thirdIndex, so it reports the last item of this row.
            holder.threeUsedButton.setOnClickListener(new ThirdClickListener(this, thirdIndex));
        } else {
            holder.threeView.setVisibility(View.INVISIBLE);
        }
    }

    // 因为是3列，计算列表的总行数，当超出三列的部分，那么就顺延到下一行
    @Override
    public int getCount() {
        // Rounds the item count up to whole rows: 7 items give 7 / 3 + 1 = 3 rows, 6 items give 2
        // rows, and 0 items give 0 rows.
        return super.getCount() % 3 != 0 ? (super.getCount() / 3 + 1) : super.getCount() / 3;
    }

}
