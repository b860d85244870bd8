package com.mivaro.mm.plugin;

public final class R {
}
