/*
 * Loads plugin APK files at runtime and caches one DLPluginPackage per package name. loadApk reads
 * the archive's PackageInfo, can extract native libraries for the device ABI into a private
 * directory, then preparePluginEnv builds a DexClassLoader, an AssetManager pointed at the APK and
 * a Resources over it, and stores them together. A single instance tied to the application context
 * owns the dex and library directories that clearDexFolder empties. loadPluginClass then loads
 * classes through a package's class loader.
 */
package com.mivaro.mm.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PluginManager {

    // dex optimize save path
    private String dexOutputPath;

    private String mNativeLibDir = null;

    /**
     * Keyed by package name and filled once: a later APK with the same package name gets the
     * cached package without being read again.
     */
    private final HashMap<String, DLPluginPackage> mPackagesHolder = new HashMap<String, DLPluginPackage>();

    private Context mContext;
    private static PluginManager instance;

    private PluginManager(Context context) {
        // Holding the application context means the long-lived singleton keeps no Activity alive.
        this.mContext = context.getApplicationContext();
        mNativeLibDir = mContext.getDir("pluginlib", Context.MODE_PRIVATE).getAbsolutePath();
        dexOutputPath = mContext.getDir("dex", Context.MODE_PRIVATE)
                .getAbsolutePath();
    }

    /**
     * The first caller's context creates the instance; contexts passed later are ignored.
     */
    public static PluginManager getInstance(Context context) {
        if (null == instance) {
            instance = new PluginManager(context);
        }
        return instance;
    }

    /**
     * The host's class loader is the parent, so classes are asked of the host first; native
     * libraries are looked up in mNativeLibDir, where loadApk extracts them.
     */
    private DexClassLoader createDexClassLoader(String apkPath) {
        return new DexClassLoader(apkPath, dexOutputPath,
                mNativeLibDir, mContext.getClassLoader());
    }

    private AssetManager createAssetManager(String apkPath) {
        AssetManager assetManager = null;
        try {
            // addAssetPath is invoked by reflection; any failure gives a null AssetManager.
            assetManager = AssetManager.class.newInstance();
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, apkPath);
        } catch (Exception e) {
            e.printStackTrace();
            assetManager = null;
        }
        return assetManager;
    }

    private Resources createResources(AssetManager assetManager) {
        Resources superRes = mContext.getResources();
        // Host display metrics and configuration are reused, so plugin resources resolve for the
        // current screen and settings.
        return new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
    }

    private DLPluginPackage preparePluginEnv(PackageInfo packageInfo,
                                             String dexPath) {

        // An already cached package is returned unchanged.
        DLPluginPackage pluginPackage = mPackagesHolder.get(packageInfo.packageName);
        if (pluginPackage == null) {
            DexClassLoader dexClassLoader = createDexClassLoader(dexPath);
            AssetManager assetManager = createAssetManager(dexPath);
            Resources resources = createResources(assetManager);
            pluginPackage = new DLPluginPackage(dexClassLoader, resources, packageInfo);
            mPackagesHolder.put(packageInfo.packageName, pluginPackage);
        }
        return pluginPackage;
    }

    /**
     * Deletes the files directly inside the dex output and native library directories; packages
     * cached in mPackagesHolder are left as they are.
     */
    public void clearDexFolder() {
        if (null != dexOutputPath) {
            File folder = new File(dexOutputPath);
            for (File file : folder.listFiles()) {
                file.delete();
            }
        }
        if (null != mNativeLibDir) {
            File folder = new File(mNativeLibDir);
            for (File file : folder.listFiles()) {
                file.delete();
            }
        }
    }

    public DLPluginPackage getPackage(String packageName) {
        return mPackagesHolder.get(packageName);
    }

    /**
     * Defaults to extracting native libraries.
     */
    public DLPluginPackage loadApk(String dexPath) {
        return loadApk(dexPath, true);
    }

    public DLPluginPackage loadApk(String dexPath, boolean hasSoLib) {
        PackageManager pm = mContext.getPackageManager();
        // Null means the file could not be parsed as an APK; activities and services are requested
        // in the returned info.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(dexPath,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        if (packageInfo == null) {
            return null;
        }
        // copy lib/<abi>/*.so out of the apk into the dir the class loader searches, once per package
        if (hasSoLib && getPackage(packageInfo.packageName) == null) {
            try {
                ZipFile apk = new ZipFile(dexPath);
                // Build.CPU_ABI is the primary ABI only, so on an arm64-v8a device only entries
                // under lib/arm64-v8a/ are copied.
                String abiDir = "lib/" + Build.CPU_ABI + "/";
                for (Enumeration<? extends ZipEntry> entries = apk.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = entries.nextElement();
                    String name = entry.getName();
                    if (name.startsWith(abiDir) && name.endsWith(".so")) {
                        InputStream in = apk.getInputStream(entry);
                        // The file is named by the part after the last slash, so
                        // lib/armeabi/libfoo.so becomes libfoo.so in mNativeLibDir, replacing any
                        // file of that name.
                        OutputStream out = new FileOutputStream(new File(mNativeLibDir, name.substring(name.lastIndexOf('/') + 1)));
                        byte[] buffer = new byte[8192];
                        for (int count; (count = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, count);
                        }
                        out.close();
                        in.close();
                    }
                }
                apk.close();
            } catch (IOException e) {
                // An extraction failure is only printed; the package is still prepared below.
                e.printStackTrace();
            }
        }

        return preparePluginEnv(packageInfo, dexPath);
    }

    /**
     * Runs static initializers (initialize true); returns null if the class is not found.
     */
    public Class loadPluginClass(ClassLoader classLoader, String clazz) {
        Class pluginClass = null;
        try {
            pluginClass = Class.forName(clazz, true, classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return pluginClass;
    }
}
