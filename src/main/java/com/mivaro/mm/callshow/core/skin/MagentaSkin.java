/*
 * Provides the magenta skin; the base constructor calls applyColors, which sets its name and one
 * color resource used for primary and accent.
 */
package com.mivaro.mm.callshow.core.skin;

import android.content.Context;

import com.mivaro.mm.callshow.R;

public class MagentaSkin extends SkinTheme {
	public MagentaSkin(Context context) {
		super(context);
	}

	@Override
	public void applyColors(Context context) {
		name = "洋红";
		accentColor = context.getResources().getColor(R.color.mm_magenta_main_color);
		primaryColor = context.getResources().getColor(R.color.mm_magenta_main_color);
	}

	
}
