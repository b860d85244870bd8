package com.mivaro.mm.plugin;

public final class R$string {
	  public static final int app_name = 2131165184;
}
