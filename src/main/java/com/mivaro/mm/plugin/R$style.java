package com.mivaro.mm.plugin;

public final class R$style {
	  public static final int AppBaseTheme = 2131230720;
	  public static final int AppTheme = 2131230721;
}
