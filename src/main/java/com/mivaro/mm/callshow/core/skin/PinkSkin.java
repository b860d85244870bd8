/*
 * Sets up the pink skin: applyColors, called by the base constructor, stores its name and one
 * resource color for primary and accent.
 */
package com.mivaro.mm.callshow.core.skin;

import android.content.Context;

import com.mivaro.mm.callshow.R;

public class PinkSkin extends SkinTheme {

	public PinkSkin(Context context) {
		super(context);
	}

	@Override
	public void applyColors(Context context) {
		name = "粉色";
		accentColor = context.getResources().getColor(R.color.mm_pink_main_color);
		primaryColor = context.getResources().getColor(R.color.mm_pink_main_color);
	}

	
}
