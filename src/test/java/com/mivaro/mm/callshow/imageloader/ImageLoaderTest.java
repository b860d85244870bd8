/*
 * Robolectric tests for ImageLoader, run with native graphics so bitmaps hold real pixels.
 * Thumbnails are fetched from ContentServerRule or a file, handed to ImageViews through the main
 * handler, and kept in a memory cache keyed by style id. The first two tests reset the static
 * ImageLoader.instance, and the last builds its own loader and cache, so no cached bitmap carries
 * between tests.
 */
package com.mivaro.mm.callshow.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.mm.callshow.Await;
import com.mivaro.mm.callshow.ContentServerRule;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.adapter.StyleListAdapter;
import com.mivaro.mm.callshow.core.model.MmengStyle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Rule
    public ContentServerRule server = new ContentServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private static MmengStyle theme(String id) {
        MmengStyle style = new MmengStyle();
        style.setStyleId(id);
        style.setStyleName("主题" + id);
        style.setStyleThumbUrl("http://api.example/mcall/api/thumb/themes/" + id);
        return style;
    }

    /** runs the main looper until the view holds a bitmap or the time is up */
    private static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
        // Returns null when Await.until times out, which the callers then reject with
        // assertNotNull or a failing read.
        return Await.until(() -> view.getDrawable() instanceof BitmapDrawable)
                ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    public void styleCellsShowServerThumbnailsThenCacheServesThem() throws Exception {
        // Clearing the singleton makes with(app) build a new loader with an empty cache.
        ImageLoader.instance = null;
        StyleListAdapter adapter = new StyleListAdapter(app);
        adapter.addItems(Arrays.asList(theme("1"), theme("2")));
        // One row holds two cells, one_view and two_view, so position 0 shows both themes.
        View row = adapter.getView(0, null, new FrameLayout(app));
        ImageView first = (ImageView) row.findViewById(R.id.one_view).findViewById(R.id.style_thum_view);
        ImageView second = (ImageView) row.findViewById(R.id.two_view).findViewById(R.id.style_thum_view);

        Bitmap firstBitmap = awaitBitmap(first);
        Bitmap secondBitmap = awaitBitmap(second);
        assertNotNull(firstBitmap);
        assertNotNull(secondBitmap);
        // The cache key is the style id followed by "style", so theme 1 is stored as "1style".
        assertSame(firstBitmap, ImageLoader.with(app).cache.get("1style"));

        // served from the memory cache: no request reaches the stopped server
        server.stopServer();
        ImageView again = new ImageView(app);
        ImageLoader.with(app).load(theme("1").getCanCacheThumbUrl()).into(again);
        // The very same bitmap instance must come back from memory, since the stopped server can't
        // serve it again.
        assertSame(firstBitmap, ((BitmapDrawable) again.getDrawable()).getBitmap());
    }

    @Test
    public void fileThumbLoadsFromDiskCroppedToTheView() throws Exception {
        ImageLoader.instance = null;
        File file = new File(app.getCacheDir(), "local.png");
        // A 40 x 20 source filled with one colour, so any crop keeps that colour.
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF3498DB);
        FileOutputStream out = new FileOutputStream(file);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ImageView view = new ImageView(app);
        // Laying the view out gives it a 10 x 10 size for centerCrop to target.
        view.layout(0, 0, 10, 10);
        ImageLoader.with(app).load(Uri.fromFile(file).toString()).centerCrop().into(view);
        Bitmap loaded = awaitBitmap(view);
        // centerCrop scales by max(10/40, 10/20) = 0.5, giving 20 x 10, then cuts the centre 10 x
        // 10.
        assertEquals(10, loaded.getWidth());
        assertEquals(10, loaded.getHeight());
        assertEquals(0xFF3498DB, loaded.getPixel(5, 5));
    }

    @Test
    public void missingThumbLeavesCellAndReportsError() throws Exception {
        final Uri[] failed = new Uri[1];
        ErrorListener listener = new ErrorListener() {
            @Override
            public void onImageLoadFailed(ImageLoader imageLoader, Uri uri, Exception e) {
                failed[0] = uri;
            }
        };
        Cache cache = new DefaultCache(app);
        // Built by hand so the error listener can be attached; a single worker thread decodes, and
        // results go through ImageLoader.mainHandler.
        Dispatcher dispatcher = new Dispatcher(app, Executors.newSingleThreadExecutor(), ImageLoader.mainHandler,
                DownloaderFactory.createDownloader(app), cache);
        ImageLoader loader = new ImageLoader(app, dispatcher, cache, listener, new Stats(cache), false);

        ImageView view = new ImageView(app);
        view.setImageResource(R.drawable.bg_default_style_thumb);
        loader.load(theme("99").getCanCacheThumbUrl()).into(view);
        // The result isn't asserted here; if the wait timed out, the URI check below fails
        // instead.
        Await.until(() -> failed[0] != null);
        assertEquals("http://api.example/mcall/api/thumb/themes/99", String.valueOf(failed[0]));
        // On failure the view keeps the placeholder it was given beforehand.
        assertEquals(R.drawable.bg_default_style_thumb, shadowOf(view.getDrawable()).getCreatedFromResId());
        // A failed load leaves no cache entry for "99style".
        assertNull(cache.get("99style"));
    }
}
