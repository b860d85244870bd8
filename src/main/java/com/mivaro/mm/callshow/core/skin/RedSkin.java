/*
 * Provides the red skin; applyColors, run during SkinTheme construction, sets its name and uses a
 * single color resource for primary and accent.
 */
package com.mivaro.mm.callshow.core.skin;

import android.content.Context;

import com.mivaro.mm.callshow.R;

public final class RedSkin extends SkinTheme {

	public RedSkin(Context context) {
		super(context);
	}

	@Override
	public void applyColors(Context context) {
		this.name = "红色";
		this.accentColor = context.getResources().getColor(R.color.mm_red_skin_main_color);
		this.primaryColor = context.getResources().getColor(R.color.mm_red_skin_main_color);
	}

}
