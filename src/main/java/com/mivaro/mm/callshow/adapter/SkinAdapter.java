/*
 * Shows each SkinTheme item as a rounded swatch in its accent color. A check mark appears when the
 * item's name matches the current application skin's name, ignoring case.
 */
package com.mivaro.mm.callshow.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.core.skin.SkinTheme;

/**
 * 皮肤选择列表的适配器
 *
 */
public class SkinAdapter extends BaseListAdapter {

	public SkinAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is never reused.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_list_skin, null);
		ImageView skinView = (ImageView) view
				.findViewById(R.id.skin_color_view);
		ImageView checkView = (ImageView) view.findViewById(R.id.check_view);

		// Items must be SkinTheme instances, or this cast throws ClassCastException.
		SkinTheme skin = (SkinTheme) getItem(position);
		// 设置皮肤颜色
		GradientDrawable drawable= new GradientDrawable();
        drawable.setColor(skin.accentColor);
        // The corner radius is the "four" dimension resource converted to whole pixels.
        drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.four));
		skinView.setBackgroundDrawable(drawable);

		// 根据当前皮肤设置是否显示勾选项
		if (MmengApplication.getInstance().getSkin().name
				.equalsIgnoreCase(skin.name)) {
			checkView.setVisibility(View.VISIBLE);
		} else {
			checkView.setVisibility(View.GONE);
		}
		return view;
	}

}
