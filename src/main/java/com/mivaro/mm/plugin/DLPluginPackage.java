/*
 * Holds a loaded plugin's package name, class loader and resources together. The name is read out
 * of the PackageInfo, which must not be null, and the PackageInfo itself is not kept.
 */
package com.mivaro.mm.plugin;

import android.content.pm.PackageInfo;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

/**
 * 已加载的插件apk
 */
public class DLPluginPackage {
    public String packageName;
    public DexClassLoader classLoader;
    public Resources resources;

    public DLPluginPackage(DexClassLoader loader, Resources resources, PackageInfo packageInfo) {
        this.packageName = packageInfo.packageName;
        this.classLoader = loader;
        this.resources = resources;
    }
}
