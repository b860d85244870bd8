/*
 * Base adapter for a style grid in which each list row holds three cells. When no view can be
 * recycled, getView inflates a row, caches its views in a ViewHolder and passes that new holder to
 * onViewHolderCreated. On every call it then hands the holder to bindViewHolder to fill it for the
 * given row. The click listeners set here are stored for subclasses and for the package's cell
 * listeners to use.
 */
package com.mivaro.mm.callshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.util.Logger;

/**
 * 不是此类负责下载，如果有需要下载的功能，需要子类实现
 *
 */
public abstract class StyleAdapter extends BaseListAdapter {

    /**
     * 外部设置的点击listener
     */
    protected View.OnClickListener clickListener;

    /**
     * 列表中按钮被点击时回调，参数为数据位置
     */
    protected OnItemClickListener itemClickListener;

    /**
     * Called on every getView, for new and recycled rows alike, so it must reset every view that
     * an earlier bind may have changed.
     */
    public abstract void bindViewHolder(int position, ViewHolder holder);

    public StyleAdapter(Context context) {
        super(context);
    }
    
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    
    /**
     * 子类如果需要检查view的创建参数，请重写此方法
     * @param position 行数
     * @param holder 控件
     */
    public void onViewHolderCreated(int position, ViewHolder holder){}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. Otherwise the holder is read back
        // from the view's tag and all lookups are skipped.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_style, null);
            Logger.logDebugWithTag("MmengStyleAdapter", "new View");
            holder.oneView = convertView.findViewById(R.id.one_view);
            // The three cells share one set of child ids, so each lookup is scoped to its cell's
            // container to find that cell's own widget.
            holder.oneContentLayout = (FrameLayout) holder.oneView.findViewById(R.id.one_content_layout);
            holder.oneItemView = holder.oneView.findViewById(R.id.one_item_view);
            // Only the first cell has a select picture and an item view; in the other cells' part
            // of the holder these do not exist.
            holder.oneSelectPic = (ImageView) holder.oneView.findViewById(R.id.select_pic_view);
            holder.oneThumb = (ImageView) holder.oneView.findViewById(R.id.style_thum_view);
            holder.oneNew = (ImageView) holder.oneView.findViewById(R.id.style_new_view);
            holder.oneName = (TextView) holder.oneView.findViewById(R.id.style_name_view);
            holder.oneDownloadState = (TextView) holder.oneView.findViewById(R.id.style_download_state_view);
            holder.oneUsedButton = (Button) holder.oneView.findViewById(R.id.style_used_btn);
            holder.twoView = convertView.findViewById(R.id.two_view);
            holder.twoContentLayout = (RelativeLayout) holder.twoView.findViewById(R.id.two_content_layout);
            holder.twoThumb = (ImageView) holder.twoView.findViewById(R.id.style_thum_view);
            holder.twoNew = (ImageView) holder.twoView.findViewById(R.id.style_new_view);
            holder.twoName = (TextView) holder.twoView.findViewById(R.id.style_name_view);
            holder.twoDownloadState = (TextView) holder.twoView.findViewById(R.id.style_download_state_view);
            holder.twoUsedButton = (Button) holder.twoView.findViewById(R.id.style_used_btn);
            holder.threeView = convertView.findViewById(R.id.three_view);
            holder.threeContentLayout = (RelativeLayout) holder.threeView.findViewById(R.id.three_content_layout);
            holder.threeThumb = (ImageView) holder.threeView.findViewById(R.id.style_thum_view);
            holder.threeNew = (ImageView) holder.threeView.findViewById(R.id.style_new_view);
            holder.threeName = (TextView) holder.threeView.findViewById(R.id.style_name_view);
            holder.threeDownloadState = (TextView) holder.threeView.findViewById(R.id.style_download_state_view);
            holder.threeUsedButton = (Button) holder.threeView.findViewById(R.id.style_used_btn);
            // position is the row that caused this inflate. A recycled row later serves other
            // positions without this hook running again.
            onViewHolderCreated(position, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(position, holder);
        return convertView;
    }
}
