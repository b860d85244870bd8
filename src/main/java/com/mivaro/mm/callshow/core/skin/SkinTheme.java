/*
 * Base skin holding a name and two colors that each subclass fills in.
 */
package com.mivaro.mm.callshow.core.skin;

import android.content.Context;

/**
 * 皮肤对象, 可以继承
 * 
 */
public abstract class SkinTheme {
	public int primaryColor;
	public int accentColor;
	public String name;

	public SkinTheme(Context context) {
		// Runs before subclass field initializers, so overrides should set only these inherited
		// fields.
		applyColors(context);
	}

	public abstract void applyColors(Context context);
}
