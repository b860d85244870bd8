/*
 * Robolectric tests for the DIY tab: a StyleFragment hosted in a MmengActivity, with pages for
 * backgrounds, answer buttons, head photos and text. The pages are filled from ContentServerRule's
 * server and their choices are stored through CallShowDao and the MmengSP preferences. Each test
 * opens one page, waits on the main looper until the page's adapter holds the server's two items,
 * clicks a row's use button, and then checks the current-item preferences, the file on disk and
 * the row's state label. Other tests cover picking and cropping a gallery picture,
 * CropBitmapView's two-finger handling, offline behaviour and editing the text shown with a call.
 */
package com.mivaro.mm.callshow.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mm.callshow.Await;
import com.mivaro.mm.callshow.ContentServerRule;
import com.mivaro.mm.callshow.MmengActivity;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.common.AppState;
import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.HeadPhoto;
import com.mivaro.mm.callshow.core.model.MmengBg;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.PreferenceUtil;
import com.mivaro.mm.callshow.view.CropBitmapView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DiyTabTest {

    @Rule
    public ContentServerRule server = new ContentServerRule();

    private MmengActivity host;

    @Before
    public void fetchAgain() {
        // The AppState flags are static and persist between tests run in one JVM, so each test
        // starts with all three reset to false.
        AppState.bgLoaded = AppState.answerLoaded = AppState.headPhotosFetched = false;
    }

    /** the DIY tab in a plain activity, showing the given page */
    private StyleFragment open(int page) {
        // The host is kept in a field because later steps deliver activity results to it and build
        // file paths and strings from it.
        host = Robolectric.buildActivity(MmengActivity.class).setup().get();
        StyleFragment style = new StyleFragment();
        // commitNow attaches the fragment synchronously, so its view tree exists before the manual
        // measure and layout below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, style).commitNow();
        // lay out by hand so that the pages exist and the page is chosen before any answer is handled
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ((ViewPager) root.findViewById(R.id.style_viewpager)).setCurrentItem(page, false);
        // Runs whatever the attach and the page change posted to the main looper before the test
        // starts waiting on results.
        shadowOf(getMainLooper()).idle();
        return style;
    }

    /** runs the main looper until done or the time is up */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Await.until's boolean result is dropped here, so a wait that gives up does not fail by
        // itself; the assertions after it fail instead.
        Await.until(done);
    }

    static String pref(String key) {
        // Reads the same MmengSP file the app writes; the offline and empty-text tests expect null
        // for a key that was never written or was removed.
        return PreferenceUtil.getStringValue(RuntimeEnvironment.getApplication(), "MmengSP", key);
    }

    /** the first row of a page's list as the list would show it */
    static View row(android.support.v4.app.Fragment page) {
        ListView list = page.getView().findViewById(R.id.style_grid_view);
        // Building row 0 with no view to reuse gives a view bound to the adapter's current data,
        // so state labels show the latest choice.
        return list.getAdapter().getView(0, null, list);
    }

    static String text(View row, int cell, int id) {
        return ((TextView) row.findViewById(cell).findViewById(id)).getText().toString();
    }

    @Test
    public void backgroundsFollowCameraCellAndUseDownloadsAndSetsCurrent() throws Exception {
        StyleFragment style = open(0);
        MmengBgFragment page = style.bgFragment;
        // The server offers two backgrounds, and the tip above the pages reports that count.
        await(() -> page.adapter.getItems().size() == 2);
        assertEquals("2个背景新鲜出炉 ^_^", style.tipView.getText().toString());
        // Row 0 begins with the camera cell (select_pic_view), so the background cells follow it;
        // the second cell, two_view, is what getItem(1) returns.
        View row = row(page);
        assertEquals(View.VISIBLE, row.findViewById(R.id.select_pic_view).getVisibility());
        assertEquals("晴天", text(row, R.id.two_view, R.id.style_name_view));

        row.findViewById(R.id.two_view).findViewById(R.id.style_used_btn).performClick();
        // Waits both for the stored id and for the progress dialog to close, so the download has
        // finished before the file length is compared.
        await(() -> "1".equals(pref("current_bg_id")) && !page.progressDialog.isShowing());
        MmengBg bg = (MmengBg) page.adapter.getItem(1);
        assertEquals(bg.getLocalPath(), pref("current_bg_path"));
        // The downloaded file's length must equal the size the server reported in bgSize.
        assertEquals(Long.parseLong(bg.getBgSize()), new File(bg.getLocalPath()).length());
        assertEquals("正在使用", text(row(page), R.id.two_view, R.id.style_download_state_view));
    }

    @Test
    public void answerButtonsListedAndUsedOneIsCurrentOnlyOnceItLoads() throws Exception {
        StyleFragment style = open(1);
        // The answer page is the child fragment at index 1, matching page 1 chosen in open().
        AnswerTypeFragment page = (AnswerTypeFragment) style.getChildFragmentManager().getFragments().get(1);
        await(() -> page.adapter.getItems().size() == 2);
        assertEquals("2个接听新鲜出炉 ^_^", style.tipView.getText().toString());
        // This page has no camera cell, so the first cell, one_view, already holds the first
        // answer style.
        assertEquals("滑动接听", text(row(page), R.id.one_view, R.id.style_name_view));

        row(page).findViewById(R.id.one_view).findViewById(R.id.style_used_btn).performClick();
        // The toast marks the end of the whole step; by then the id is stored and the zip is on
        // disk.
        await(() -> "设置完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", pref("current_answer_type_id"));
        assertTrue(server.servedSecurely("/mcall/api/download/button/1")); // plug-in code comes over HTTPS
        assertTrue(new File(CallShowHelper.getAnswerZipPath(host, "1")).exists());
        assertEquals("正在使用", text(row(page), R.id.one_view, R.id.style_download_state_view));
    }

    @Test
    public void headPhotosFollowCameraCellAndUseSetsCurrent() throws Exception {
        StyleFragment style = open(2);
        HeadPhotoFragment page = style.headFragment;
        // Head photos also start with the camera cell, so three_view is the cell for getItem(2),
        // whose id is "2".
        await(() -> page.adapter.getItems().size() == 2);
        assertEquals("2个头像新鲜出炉 ^_^", style.tipView.getText().toString());
        assertEquals(View.VISIBLE, row(page).findViewById(R.id.select_pic_view).getVisibility());

        row(page).findViewById(R.id.three_view).findViewById(R.id.style_used_btn).performClick();
        // As with backgrounds, the loading dialog must be closed as well, so the photo file is
        // complete before its length is checked.
        await(() -> "2".equals(pref("current_head_photo_id")) && !page.loadingDialog.isShowing());
        HeadPhoto photo = (HeadPhoto) page.adapter.getItem(2);
        assertEquals(photo.getLocalPath(), pref("current_head_photo_path"));
        assertEquals(Long.parseLong(photo.getPhotoSize()), new File(photo.getLocalPath()).length());
        assertEquals("正在使用", text(row(page), R.id.three_view, R.id.style_download_state_view));
    }

    /** the gallery: every picture is the file in path */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider; every query then
         * returns this one path.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The row holds exactly one value, so a query must ask for exactly one column;
            // otherwise MatrixCursor.addRow throws.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        /**
         * Only query is used; the other operations do nothing and report nothing changed.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedPictureCroppedAsBackgroundIsLocalAndCurrent() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 600x400 picture, wider than it is tall, is the image the gallery returns.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = picture.getPath();
        // Registered under the authority "media", so the content URI returned from the pick below
        // resolves to this provider.
        Robolectric.setupContentProvider(Gallery.class, "media");
        StyleFragment style = open(0);
        await(() -> style.bgFragment.adapter.getItems().size() == 2);

        row(style.bgFragment).findViewById(R.id.select_pic_view).performClick();
        // The first start from the camera cell is answered with an empty intent, which exercises
        // the error path before the real pick.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals("获取图片路劲错误", ShadowToast.getTextOfLatestToast()); // a result without a picture

        row(style.bgFragment).findViewById(R.id.select_pic_view).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // A pick with data makes the page start the crop screen, and that same intent is used to
        // build MmengCropBitmapActivity.
        Intent crop = shadowOf(host).getNextStartedActivity();
        MmengCropBitmapActivity cropper = Robolectric.buildActivity(MmengCropBitmapActivity.class, crop).setup().get();
        // The crop view gets its picture later, so confirming before the drawable is set would
        // leave nothing to crop.
        await(() -> cropper.cropView.getDrawable() != null);
        cropper.findViewById(R.id.confirm_btn).performClick();
        await(cropper::isFinishing);

        // A local picture is stored under the id "00", which becomes both the current background
        // id and the name used for its path.
        String saved = CallShowHelper.getBgFilePath(host, "00");
        assertEquals(CallShowHelper.getBgDirectory(host), new File(saved).getParent());
        assertTrue(new File(saved).length() > 0);
        assertEquals("00", pref("current_bg_id"));
        assertEquals(saved, pref("current_bg_path"));
        // Handing the cropper's result code back to the page makes it redraw, so the two_view cell
        // now shows the local picture as 本地 and in use.
        shadowOf(host).receiveResult(crop, shadowOf(cropper).getResultCode(), null);
        assertEquals("本地", text(row(style.bgFragment), R.id.two_view, R.id.style_name_view));
        assertEquals("正在使用", text(row(style.bgFragment), R.id.two_view, R.id.style_download_state_view));
    }

    private static MotionEvent touch(int action, float... xy) {
        // Builds an event from x,y pairs: pointer i gets id i at (xy[2i], xy[2i+1]). For example,
        // touch(ACTION_MOVE, 300, 100) is one pointer with id 0 at (300, 100).
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static RectF shownImage(CropBitmapView view) {
        // Maps a copy of the view's imageRect through its matrix, which gives where the picture is
        // drawn on screen and leaves the view's own rectangle untouched.
        RectF image = new RectF((RectF) ReflectionHelpers.getField(view, "imageRect"));
        ((Matrix) ReflectionHelpers.getField(view, "matrix")).mapRect(image);
        return image;
    }

    @Test
    public void croppedPictureCoversFrameAndStaysWhenFirstOfTwoFingersLifts() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tall.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent crop = new Intent().putExtra("pic_file_path", picture.getPath()).putExtra("crop_photo_type", 1);
        MmengCropBitmapActivity cropper = Robolectric.buildActivity(MmengCropBitmapActivity.class, crop).setup().get();
        await(() -> cropper.cropView.getDrawable() != null);
        CropBitmapView view = cropper.cropView;
        // Gives the view a 480x800 size so the crop frame and the picture's fit are computed
        // against known bounds.
        view.layout(0, 0, 480, 800);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        RectF frame = ReflectionHelpers.getField(view, "cropRect");
        assertTrue(shownImage(view).height() >= frame.height() - 0.5f); // the frame is taller than the picture

        float left = shownImage(view).left;
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // Index 1 is shifted into the action's pointer-index bits, so this is the second finger
        // going down at (300, 100).
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 300, 100));
        // ACTION_POINTER_UP with no index bits lifts pointer 0; the finger left behind then
        // reports its unchanged position, so the picture must not jump and left stays within 0.01.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 100, 100, 300, 100));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 300, 100));
        assertEquals(left, shownImage(view).left, 0.01f);

        // a layout that gives the picture itself inflates too
        CropBitmapView inflated = new CropBitmapView(cropper, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/bg_cat").build());
        assertTrue(inflated.getDrawable() != null);
    }

    @Test
    public void offlineShowsStoredBackgroundsAndFailedDownloadKeepsCurrent() throws Exception {
        // This background is stored before the server stops, so the page has only the database to
        // show it from.
        MmengBg stored = new MmengBg();
        stored.setBgId("9");
        stored.setBgName("旧背景");
        stored.setBgSize("100");
        CallShowDao.insertBackgrounds(RuntimeEnvironment.getApplication(), Collections.singletonList(stored));
        // With the server stopped before the tab opens, the fetch fails and the page shows the
        // network error toast.
        server.stopServer();
        StyleFragment style = open(0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接错误,请检查手机网络", ShadowToast.getTextOfLatestToast());
        assertEquals("旧背景", text(row(style.bgFragment), R.id.two_view, R.id.style_name_view));

        row(style.bgFragment).findViewById(R.id.two_view).findViewById(R.id.style_used_btn).performClick();
        await(() -> "设置出错".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("设置出错", ShadowToast.getTextOfLatestToast());
        // Using a background whose file cannot be downloaded fails with 设置出错 and leaves
        // current_bg_id unset.
        assertNull(pref("current_bg_id"));
    }

    private void editText(StyleFragment style, String text) {
        // Opens the editor from the text page, types into it, confirms with right_view and hands
        // its result back to the host, so the page redraws from the stored text.
        style.textFragment.getView().findViewById(R.id.edit_famous_text_view).performClick();
        Intent edit = shadowOf(host).getNextStartedActivity();
        EditFamousActivity editor = Robolectric.buildActivity(EditFamousActivity.class, edit).setup().get();
        // Half a second of main-looper time passes before the editor's field is checked for focus.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(editor.famousEditText.hasFocus());
        editor.famousEditText.setText(text);
        editor.findViewById(R.id.right_view).performClick();
        shadowOf(host).receiveResult(edit, shadowOf(editor).getResultCode(), null);
    }

    @Test
    public void textPageSwitchesTypeAndShowsEditedText() {
        StyleFragment style = open(3);
        View page = style.textFragment.getView();
        // Before any click, the type-in style is the one in use.
        assertEquals("正在使用", text(page, R.id.typein_view, R.id.style_typein_state_view));
        page.findViewById(R.id.barrage_view).performClick();
        assertEquals("BarrageView", pref("current_famous_type"));
        assertEquals("正在使用", text(page, R.id.barrage_view, R.id.famous_barrage_state_view));
        assertEquals("", text(page, R.id.typein_view, R.id.style_typein_state_view));

        editText(style, "line1\nline2");
        // The newline is stored as '/', so "line1\nline2" becomes "line1/line2", while the page
        // still shows the line break.
        assertEquals("line1/line2", pref("current_famous_text"));
        assertEquals("line1\nline2", text(page, R.id.edit_famous_text_view, R.id.edit_famous_text_view));

        editText(style, "");
        // Saving an empty text removes the key, and the page falls back to the edit tip.
        assertNull(pref("current_famous_text"));
        assertEquals(host.getString(R.string.edit_famous_text_tip),
                text(page, R.id.edit_famous_text_view, R.id.edit_famous_text_view));
    }
}
