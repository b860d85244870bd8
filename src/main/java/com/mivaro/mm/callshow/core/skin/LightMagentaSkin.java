/*
 * Supplies the light magenta skin: applyColors, invoked during base construction, sets its display
 * name and one shared resource color for primary and accent.
 */
package com.mivaro.mm.callshow.core.skin;

import android.content.Context;

import com.mivaro.mm.callshow.R;

public class LightMagentaSkin extends SkinTheme {

	public LightMagentaSkin(Context context) {
		super(context);
	}

	@Override
	public void applyColors(Context context) {
		name = "浅洋红";
		accentColor = context.getResources().getColor(R.color.mm_light_magenta_main_color);
		primaryColor = context.getResources().getColor(R.color.mm_light_magenta_main_color);
	}

}
