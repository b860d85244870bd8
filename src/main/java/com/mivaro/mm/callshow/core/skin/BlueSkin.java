/*
 * Sets up the blue skin: when the SkinTheme constructor calls applyColors, it names the skin and
 * reads one color resource for primary and accent.
 */
package com.mivaro.mm.callshow.core.skin;

import android.content.Context;

import com.mivaro.mm.callshow.R;

public final class BlueSkin extends SkinTheme {

	public BlueSkin(Context context) {
		super(context);
	}

	@Override
	public void applyColors(Context context) {
        name = "蓝色";
        accentColor = context.getResources().getColor(R.color.mm_blue_skin_main_color);
        primaryColor = context.getResources().getColor(R.color.mm_blue_skin_main_color);
	}
}
