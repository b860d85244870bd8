/*
 * Defines the violet skin: applyColors, invoked by the base constructor, sets its name and one
 * resource color for primary and accent.
 */
package com.mivaro.mm.callshow.core.skin;

import android.content.Context;

import com.mivaro.mm.callshow.R;

public class VioletSkin extends SkinTheme{

	public VioletSkin(Context context) {
		super(context);
	}

	@Override
	public void applyColors(Context context) {
		name = "紫色";
		accentColor = context.getResources().getColor(R.color.mm_violet_main_color);
		primaryColor = context.getResources().getColor(R.color.mm_violet_main_color);
	}

}
