package com.mivaro.mm.plugin;

public final class R$drawable {
	  public static final int ic_launcher = 2130837551;
}
