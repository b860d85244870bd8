/*
 * Chooses and builds the view shown for a call, and holds the file-path, download, preference and
 * bitmap helpers around it. createCallShowView reads the current answer-type id and style id from
 * the "MmengSP" preferences and turns each into a zip path through the path getters. It tries
 * loadPluginView on each file that exists before falling back to CallScreenView. Every path getter
 * builds on getRootDirectory, so all stored files share one root: external storage when it is
 * mounted, otherwise the app cache. All members are static and keep no state of their own.
 */
package com.mivaro.mm.callshow.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mm.callshow.net.ApiError;
import com.mivaro.mm.callshow.net.NetworkError;
import com.mivaro.mm.callshow.net.ParseError;
import com.mivaro.mm.callshow.net.ServerError;
import com.mivaro.mm.callshow.net.TimeoutError;
import com.mivaro.mm.callshow.view.CallScreenView;
import com.mivaro.mm.plugin.CallShowStyle;
import com.mivaro.mm.plugin.DLPluginPackage;
import com.mivaro.mm.plugin.PluginManager;
import com.mivaro.mm.plugin.PluginView;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * callshow辅助类
 */
public class CallShowHelper {
    
    

	//创建callshow view
	public static PluginView createCallShowView(Context context,
			CallShowStyle pluginCallShowStyle, boolean showClock) {
		//检测答人插件
		String answerZipPath = getAnswerZipPath(context, PreferenceUtil.getStringValue(context,
				"MmengSP", "current_answer_type_id"));
		// A plugin is tried only when an id is stored and its zip exists. A failed load gives null
		// and control drops to the style check, so a loadable answer plugin always takes priority
		// over the style.
		if (answerZipPath != null && new File(answerZipPath).exists()) {
			PluginView pluginView = CallShowHelper.loadPluginView(context,
					answerZipPath, pluginCallShowStyle, showClock);
			if (pluginView != null) {
				return pluginView;
			}
		}
		
		//检测风格插件
		String styleZipPath = getStyleZipPath(context, PreferenceUtil.getStringValue(context,
				"MmengSP", "current_style_id"));
		// The same check for the style plugin, reached when no answer plugin was stored, found or
		// loaded.
		if (styleZipPath != null && new File(styleZipPath).exists()) {
			PluginView pluginView = CallShowHelper.loadPluginView(context,
					styleZipPath, pluginCallShowStyle, showClock);
			if (pluginView != null) {
				return pluginView;
			}
		}
		
		//使用默认callshow
		return new CallScreenView(context, null, pluginCallShowStyle,
				showClock);
	}
	
	//根据插件路径返回插件
	public static PluginView loadPluginView(Context context, String path,
			CallShowStyle pluginCallShowStyle, boolean showClock) {
		// Stays null unless reflection succeeds, and createCallShowView reads null as "try the
		// next option".
		PluginView pluginView = null;

		// loadApk yields the package's class loader, package name and resources. The view class
		// must be named <packageName>.MmengPluginView and is loaded through that class loader.
		DLPluginPackage pluginPackage = PluginManager.getInstance(context)
				.loadApk(path);
		DexClassLoader classLoader = pluginPackage.classLoader;
		// get plugin class.
		Class<?> pluginClass = PluginManager.getInstance(context)
				.loadPluginClass(classLoader,
						pluginPackage.packageName + ".MmengPluginView");

		if (pluginClass != null) {
			Constructor<?> constructor;
			try {
				// The plugin must expose a public constructor (Context, Resources, CallShowStyle,
				// Boolean). getConstructor matches exact types, so a primitive boolean parameter
				// would not match; showClock is autoboxed in the call below.
				constructor = pluginClass.getConstructor(Context.class,
						Resources.class, CallShowStyle.class, Boolean.class);
				// instantiate the plugin view
				pluginView = (PluginView) constructor.newInstance(context,
						pluginPackage.resources, pluginCallShowStyle, showClock);
			} catch (Exception e) {
				// A missing constructor, a failed instantiation or a failed cast to PluginView is
				// caught here, and the method returns null.
				e.printStackTrace();
			}
		}
		return pluginView;
	}
	
	//下载文件到指定路径
	public static File downloadFile(String urlStr, String filePath,
			ProgressListener listener) {
		// Both handles are declared outside the try so the finally block can release them on every
		// path.
		HttpURLConnection conn = null;
		OutputStream os = null;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// Only the connect timeout is set; reads use the connection's default timeout.
			conn.setConnectTimeout(30000);
			int responseCode = conn.getResponseCode();
			// Status 200 and 206 are both accepted. Any other status skips to the final return
			// null without creating a file.
			if (responseCode == HttpURLConnection.HTTP_OK
					|| responseCode == HttpURLConnection.HTTP_PARTIAL) {
				InputStream is = conn.getInputStream();
				File file = FileUtils.createFile(filePath);
				os = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len = 0;
				// getContentLength returns -1 when the server sends no length, and that -1 is then
				// passed to the listener as the total.
				int total = conn.getContentLength();
				int down = 0;
				long time = System.currentTimeMillis();
				long nowtime;
				if (listener != null)
					listener.onProgress(0, total);
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
					down += len;
					nowtime = System.currentTimeMillis();
					// Progress is reported at most once per second. If reads finish at 0.4 s, 0.9
					// s and 1.1 s, only the 1.1 s read calls onProgress, and the timer restarts
					// from that point.
					if (nowtime - time >= 1000) {
						if (listener != null)
							listener.onProgress(down, total);
						time = nowtime;
					}
				}
				// After a completed loop a final (total, total) report always follows, even if the
				// last timed report was less than a second ago.
				if (listener != null)
					listener.onProgress(total, total);
				os.flush();
				os.close();
				is.close();
				return file;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception, a file at filePath is deleted, whether it was partly written or
			// already existed before this call.
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
			return null;
		} finally {
			// disconnect also closes the connection's input stream
			if (conn != null) {
				conn.disconnect();
			}
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException ignored) {
			}
		}
		return null;
	}
	
	//从uri获取图片路径
	public static String getPathFromUri(Context context, Intent data){
		String imgPath = null;
		// data must not be null, because getData is called on it directly.
		Uri uri = data.getData();
		if (uri != null) {
			String uriString = uri.toString();
			// The first ten characters of the URI text are dropped before the prefix test. A URI
			// text shorter than ten characters makes substring throw.
			uriString = uriString.substring(10, uriString.length());
			// A match returns null at once, without querying the content resolver.
			if (uriString.startsWith("com.sec.android.gallery3d")){
				return imgPath;
			}
		}
		
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// No data, no cursor or no row gives null.
		Cursor cursor = uri == null ? null : context.getContentResolver().query(uri, filePathColumn, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Only the DATA column of the first row is read.
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				imgPath = cursor.getString(columnIndex);
			}
			cursor.close();
		}
		
		return imgPath;
	}
	
	//获取默认背景路径
	public static String getBackgroundPath(Context context, String fileName) {
		// For fileName "a" this gives <root>/mmBg/a_default.bg, in the same folder as the per-id
		// files from getBgFilePath.
		return getBgDirectory(context) + File.separator + fileName
				+ "_default" + ".bg";
	}
	
	//根据错误类型返回错误提示信息
	public static String getErrorMessage(ApiError error) {
        // instanceof is false for null, so a null error also gets the generic message in the last
        // branch.
        if (error instanceof NetworkError) {
            return "网络连接错误,请检查手机网络";
        } else if (error instanceof ParseError) {
            return "数据解析出错";
        } else if (error instanceof ServerError) {
            return "服务器响应错误";
        } else if (error instanceof TimeoutError) {
            return "网络请求超时";
        } else {
            return "网络请求出错";
        }
    }
	
	//重置更新状态
	public static void resetUpdatePrefs(Context context){
        // Clears the stored new-version URL and name and sets the cancel counter back to 0.
        PreferenceUtil.clearStringValue(context, "MmengSP", "new_version_url");
        PreferenceUtil.clearStringValue(context, "MmengSP", "new_version_name");
        PreferenceUtil.setIntValue(context, "MmengSP", "cancel_update_count", 0);
    }
	
	//bitmap写文件
	public static boolean saveBitmap(Context context,Bitmap bmp,String fileName) {   
        boolean result = false;
        // A null from createFile or a null bitmap leaves result false.
        File file = FileUtils.createFile(fileName);
        if (file != null && bmp != null){
            // A file that already has content counts as saved and is not rewritten, so a different
            // bitmap under the same name is not written.
            if (file.length() > 0){
                result = true;
            } else {
                // An empty file is deleted and recreated before the bitmap is written as PNG. The
                // quality value 100 has no effect, because PNG is lossless.
                file.delete();
                try {
                    file.createNewFile();
                    FileOutputStream out = new FileOutputStream(fileName);  
                    try {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    } finally {
                        // The stream is closed even if compress throws. Such an exception is
                        // caught below and result stays false.
                        out.close();
                    }
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } 
            }
        }
        return result;
    }
	
	//获取用户电话号码
	public static String getPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number needs phone-state permission and may return null or an empty string when
		// the number is not available.
		return tm.getLine1Number();
	}

	//获取版本名称
	public static String getAppVersionName(Context context) {
		// Starts as an empty string, so a NameNotFoundException returns "" rather than null.
		String versionName = "";
	    try {
	        versionName = context.getPackageManager().getPackageInfo(
	            context.getPackageName(), 0).versionName;
	    } catch (PackageManager.NameNotFoundException e) {
	        Logger.logError(e.getMessage());
	    }
	    return versionName;
	}
	
	
	
	//以下为获取路径相关方法
	
	// 获取风格插件本地路径
	public static String getStyleZipPath(Context context,String styleId) {
		// A null id gives a null path. For id "12" the result is <root>/style/12.zip.
		if (styleId == null)
			return null;
		return getStyleDirectory(context) + File.separator + styleId
				+ ".zip";
	}
	
	public static String getAnswerZipPath(Context context,String answerTypeId){
        // Builds <root>/answer/<id>.zip, the path createCallShowView checks for the stored
        // current_answer_type_id.
        if (answerTypeId == null)
            return null;
        return getAnswerDirectory(context) + File.separator + answerTypeId + ".zip";
    }
	//获取背景资源文件路径
	public static String getBgFilePath(Context context, String bgId){
        // Background files use the .bg extension in the mmBg folder, and head photos use .hps in
        // the headPhoto folder; a null id gives null for both.
        if (bgId == null)
            return null;
        return getBgDirectory(context) + File.separator + bgId + ".bg";
    }
	//获取头像资源文件路径
	public static String getHeadPhotoPath(Context context, String headPhotoId){
        if (headPhotoId == null)
            return null;
        return getHeadPhotoDirectory(context) + File.separator + headPhotoId + ".hps";
    }
	
	
	/**
	 * ROOT_DIR_NAME is the top folder. The other names are subfolders appended to it by the
	 * directory getters.
	 */
	private static final String ROOT_DIR_NAME = "MengMengXiu";
    
	private static final String CACHE_DIR_NAME = "Cache";
    
	private static final String RING_DIR_NAME = "ring";
    
	public static final String STYLE_DIR_NAME = "style";
    
    public static final String ANSWER_DIR_NAME = "answer";
    
    public static final String BG_DIR_NAME = "mmBg";
    
    public static final String HEADPHOTO_DIR_NAME = "headPhoto";
    
	/**
	 * The result depends on the storage state at the time of each call. If that state changes
	 * between calls, paths built earlier and later point to different roots.
	 */
	public static String getRootDirectory(Context context) {
		String result = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			result = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + ROOT_DIR_NAME;
		} else {
			result = context.getCacheDir().getAbsolutePath() + File.separator
					+ ROOT_DIR_NAME;
		}
		return result;
	}
	
	/**
	 * Each directory getter only appends its folder name to the root; none of them creates the
	 * directory on disk.
	 */
	public static String getCacheDirectory(Context context) {
        String cacheDirectory = null;
        String rootDirectory = getRootDirectory(context);
        if (rootDirectory != null) {
            cacheDirectory = rootDirectory + File.separator + CACHE_DIR_NAME;
        }
        return cacheDirectory;
    }
	
	public static String getRingDirectory(Context context) {
        String ringDirectory = null;
        String rootDirectory = getRootDirectory(context);
        if (rootDirectory != null) {
            ringDirectory = rootDirectory + File.separator + RING_DIR_NAME;
        }
        return ringDirectory;
    }
	
	public static String getStyleDirectory(Context context) {
        String styleDirectory = null;
        String rootDirectory = getRootDirectory(context);
        if (rootDirectory != null) {
            styleDirectory = rootDirectory + File.separator + STYLE_DIR_NAME;
        }
        return styleDirectory;
    }
	
	public static String getBgDirectory(Context context) {
        String bgDirectory = null;
        String rootDirectory = getRootDirectory(context);
        if (rootDirectory != null) {
            bgDirectory = rootDirectory + File.separator + BG_DIR_NAME;
        }
        return bgDirectory;
    }
	
	public static String getAnswerDirectory(Context context) {
        String answerDirectory = null;
        String rootDirectory = getRootDirectory(context);
        if (rootDirectory != null) {
            answerDirectory = rootDirectory + File.separator + ANSWER_DIR_NAME;
        }
        return answerDirectory;
    }
	
	public static String getHeadPhotoDirectory(Context context) {
        String headPhotoDirectory = null;
        String rootDirectory = getRootDirectory(context);
        if (rootDirectory != null) {
            headPhotoDirectory = rootDirectory + File.separator + HEADPHOTO_DIR_NAME;
        }
        return headPhotoDirectory;
    }
	
	/**
	 * Clears the stored background, answer type, head photo and famous-text selections.
	 * current_style_id is not among them, so the style chosen for createCallShowView is kept.
	 */
	public static void clearCurrentPrefs(Context context) {
        PreferenceUtil.clearStringValue(context, "MmengSP", "current_bg_id");
        PreferenceUtil.clearStringValue(context, "MmengSP", "current_bg_path");
        PreferenceUtil.clearStringValue(context, "MmengSP", "current_answer_type_id");
        PreferenceUtil.clearStringValue(context, "MmengSP", "current_head_photo_id");
        PreferenceUtil.clearStringValue(context, "MmengSP", "current_head_photo_path");
        PreferenceUtil.clearStringValue(context, "MmengSP", "current_famous_type");
        PreferenceUtil.clearStringValue(context, "MmengSP", "current_famous_text");
    }
	
	//保留原图透明度，将所有像素填充为指定颜色
	public static Bitmap applyColorTint(Bitmap bitmap, int colorRGB) {
	    int width = bitmap.getWidth();
	    int height = bitmap.getHeight();
	    
	    int[] pix = new int[width * height];
	    
	    for (int y = 0; y < height; y++)
	    {
	        for (int x = 0; x < width; x++)
	        {
	            // Row-major index: pixel (x=3, y=2) in a 10-pixel-wide bitmap goes to index 23.
	            int index = y * width + x;
	            // The colour channels are the same for every pixel. Only alpha comes from the
	            // source, and the alpha of colorRGB is discarded. For example, source alpha 0x80
	            // with colorRGB 0xFF00FF00 gives 0x8000FF00.
	            int r =  Color.red(colorRGB);
	            int g =  Color.green(colorRGB);
	            int b =  Color.blue(colorRGB);
	 
	            int a = Color.alpha(bitmap.getPixel(x, y));
	 
	            pix[index] = Color.argb(a, r, g, b);
	        }
	    }
	 
	 // Returns a new ARGB_8888 bitmap; the input bitmap is only read.
	 return Bitmap.createBitmap(pix, width, height, Bitmap.Config.ARGB_8888);
	}
	
	//获取ListView当前窗口显示的Item
	public static View getVisibleChild(int index, ListView listView) {
		View child = null;
		int visibleFirstPosi = listView.getFirstVisiblePosition();
		// getChildCount counts only the attached rows, so the visible positions are
		// first..first+count-1. With first visible position 5 and 4 children, index 7 maps to
		// getChildAt(2) and index 9 gives null.
		int visibleLastPosi = visibleFirstPosi + listView.getChildCount() - 1;
		if (index >= visibleFirstPosi && index <= visibleLastPosi) {
			child = listView.getChildAt(index - visibleFirstPosi);
		}
		return child;
	}
	
	//根据插件路径返回默认插件
	public static PluginView loadPluginViewDefault(Context context, String path) {
		PluginView pluginView = null;

		DLPluginPackage pluginPackage = PluginManager.getInstance(context)
				.loadApk(path);
		DexClassLoader classLoader = pluginPackage.classLoader;
		// get plugin class.
		Class<?> pluginClass = PluginManager.getInstance(context)
				.loadPluginClass(classLoader,
						pluginPackage.packageName + ".MmengPluginView");

		if (pluginClass != null) {
			Constructor<?> constructor;
			try {
				// This uses the same lookup as loadPluginView but requires a two-argument
				// (Context, Resources) constructor. Any reflection failure returns null.
				constructor = pluginClass.getConstructor(Context.class,
						Resources.class);
				// instantiate the plugin view
				pluginView = (PluginView) constructor.newInstance(context,
						pluginPackage.resources);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return pluginView;
	}
}
