/*
 * Robolectric tests for the call-screen preview, the style replay and the style list. Each test
 * seeds the MmengSP preferences and files at CallShowHelper paths, builds the activity, idles the
 * main looper and inspects the resulting view tree. The static find walks that tree and is also
 * used by StyleFragment2Test. click presses the first child of the container holding a label, so
 * it relies on each button's clickable view sitting at index 0 beside its text.
 */
package com.mivaro.mm.callshow.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.PreferenceUtil;
import com.mivaro.mm.callshow.view.CallScreenView;
import com.mivaro.mm.plugin.AutoScrollView;
import com.mivaro.mm.plugin.BarrageView;
import com.mivaro.mm.plugin.MarqueeText;
import com.mivaro.mm.plugin.PluginManager;
import com.mivaro.mm.plugin.TypeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /** Views of the given type (or, with text, the TextView showing it) under root. */
    static <T extends View> List<T> find(View root, Class<T> type, String text) {
        // Preorder depth-first search: parents come before children and siblings left to right, so
        // get(0) is the first match in that order.
        List<T> found = new ArrayList<>();
        // The text check casts to TextView, so a non-null text is only meaningful with a TextView
        // type; a matching non-TextView type would throw ClassCastException.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            found.add(type.cast(root));
        }
        // Every ViewGroup is searched, including GONE or hidden ones, so matches are not filtered
        // by visibility.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type, text));
            }
        }
        return found;
    }

    static void click(View root, String label) {
        // Throws IndexOutOfBoundsException when no TextView shows the label.
        TextView text = find(root, TextView.class, label).get(0);
        ((ViewGroup) text.getParent()).getChildAt(0).performClick();
    }

    static void savePicture(String path, String drawable) throws Exception {
        // Parent directories are created first because Files.copy fails when the target directory
        // is missing; it also throws if the target file already exists.
        new File(path).getParentFile().mkdirs();
        // The relative path resolves against the working directory, so the tests must run from the
        // module root, where src/main/res lives.
        Files.copy(Paths.get("src/main/res/drawable/" + drawable + ".png"), Paths.get(path));
    }

    void store(String key, String value) {
        // Values go into the same MmengSP preferences file the activities read their current
        // choices from.
        PreferenceUtil.putStringValue(app, "MmengSP", key, value);
    }

    @Test
    public void previewShowsBuiltInScreenAndItsButtonsWork() {
        MmengPreviewActivity activity = Robolectric.buildActivity(MmengPreviewActivity.class).setup().get();
        // Idling runs work the preview posted while building its screen, before its children are
        // inspected.
        shadowOf(getMainLooper()).idle();
        CallScreenView view = (CallScreenView) activity.previewView;
        // With nothing stored, the preview is expected to show the sample caller name and place,
        // plus a TypeTextView for the saying.
        assertEquals(1, find(view, TextView.class, "张三").size());
        assertEquals(1, find(view, TextView.class, "江苏 南京").size());
        assertEquals(1, find(view, TypeTextView.class, null).size());
        // Constant states are compared because each getDrawable call returns a new object; a
        // shared state shows the background came from bg_cat.
        assertEquals(app.getResources().getDrawable(R.drawable.bg_cat).getConstantState(),
                view.getBackground().getConstantState());

        ViewGroup buttons = view.findViewById(10003);
        // Before answering, the first child of the button row is hidden.
        assertEquals(View.GONE, buttons.getChildAt(0).getVisibility());
        click(view, "接听");
        int shown = 0;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            shown += buttons.getChildAt(i).getVisibility() == View.GONE ? 0 : 1;
        }
        // After answering, exactly three children must not be GONE; an INVISIBLE child would still
        // count as shown here.
        assertEquals(3, shown);
        // The answer button's own container is hidden once the call is answered.
        assertEquals(View.GONE, ((View) find(view, TextView.class, "接听").get(0).getParent()).getVisibility());

        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        View speaker = ((ViewGroup) find(view, TextView.class, "扬声器").get(0).getParent()).getChildAt(0);
        click(view, "扬声器");
        // A speaker press must switch both the AudioManager speakerphone state and the button's
        // selected state; the second press below reverts both.
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(speaker.isSelected());
        click(view, "扬声器");
        assertFalse(audio.isSpeakerphoneOn());
        assertFalse(speaker.isSelected());

        click(view, "挂断");
        // Hanging up finishes the preview activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewShowsStoredDiyChoices() throws Exception {
        String bgPath = CallShowHelper.getBgFilePath(app, "00");
        String photoPath = CallShowHelper.getHeadPhotoPath(app, "00");
        savePicture(bgPath, "ic_answer");
        savePicture(photoPath, "pic_no_content");
        // id "00" with the files written above makes the preview load these pictures instead of
        // its defaults.
        store("current_bg_id", "00");
        store("current_bg_path", bgPath);
        store("current_head_photo_id", "00");
        store("current_head_photo_path", photoPath);
        store("current_famous_type", "BarrageView");
        // The slash splits the saying into two lines, so the barrage below is expected to hold two
        // MarqueeText children.
        store("current_famous_text", "你好/世界");

        MmengPreviewActivity activity = Robolectric.buildActivity(MmengPreviewActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        View view = activity.previewView;
        Bitmap bg = ((BitmapDrawable) view.getBackground()).getBitmap();
        assertEquals(48, bg.getWidth()); // the 48 x 48 picture, not the 72 x 128 bg_cat
        // The head photo view keeps its bitmap in a private imageBitmap field, read by reflection;
        // the bitmap must have been decoded from photoPath.
        Bitmap photo = ReflectionHelpers.getField(view.findViewById(10004), "imageBitmap");
        assertEquals(photoPath, shadowOf(photo).getCreatedFromPath());
        BarrageView barrage = find(view, BarrageView.class, null).get(0);
        assertEquals(2, find(barrage, MarqueeText.class, null).size());
        // A non-zero scroll offset shows the first line has already started moving.
        assertTrue(find(barrage, MarqueeText.class, null).get(0).getScrollX() != 0); // the lines sweep
    }

    @Test
    public void previewRowsFollowNewTextInSetColours() {
        ShadowChoreographer.setPaused(true); // one frame each time the clock moves
        store("current_famous_type", "AutoScrollView");
        store("current_famous_text", "你好/世界");
        View view = Robolectric.buildActivity(MmengPreviewActivity.class).setup().get().previewView;
        // With the choreographer paused, this 16 ms step runs one frame, which starts the rows'
        // animator.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        AutoScrollView rows = find(view, AutoScrollView.class, null).get(0);
        // scrollAnimator is a private field of AutoScrollView, read by reflection.
        ValueAnimator clock = ReflectionHelpers.getField(rows, "scrollAnimator");
        assertTrue(clock.isRunning());
        rows.setTextColor(Color.BLUE);
        rows.setCurrentTextColor(Color.GREEN);
        rows.setText("早/上/好");
        // Setting new text must stop the running animator, so the new rows restart in the colours
        // set just before.
        assertFalse(clock.isRunning());
        for (int frame = 0; frame < 30; frame++) { // 好 is highlighted from 400 ms
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Thirty 16 ms frames make 480 ms, past the 400 ms the loop comment gives, so the
        // highlight has reached its row when drawing.
        Canvas canvas = new Canvas();
        rows.draw(canvas);
        // Text draw event 1 must use the normal colour and event 2 the current colour, showing
        // both setters apply after the text change.
        assertEquals(Color.BLUE, shadowOf(canvas).getDrawnTextEvent(1).paint.getColor());
        assertEquals(Color.GREEN, shadowOf(canvas).getDrawnTextEvent(2).paint.getColor());
    }

    @Test
    public void typedTextIsDrawnInsideAnOffsetView() {
        TypeTextView type = new TypeTextView(app);
        type.setText("你好");
        type.setCurrentText("你好");
        // The view spans left 300 to right 500, so it is 200 px wide and offset 300 from its
        // parent.
        type.layout(300, 0, 500, 100);
        Canvas canvas = new Canvas();
        type.draw(canvas);
        // Canvas coordinates are the view's own, so the text x must be under 200; an x including
        // the 300 offset would fail.
        assertTrue(shadowOf(canvas).getDrawnTextEvent(0).x < 200); // within its own 200 px
    }

    @Test
    public void currentAnswerPluginIsWhatPreviewAndReplayShow() throws Exception {
        File plugin = new File(CallShowHelper.getAnswerZipPath(app, "1"));
        plugin.getParentFile().mkdirs();
        // The stub answer plugin is copied to the path for type id "1"; a one-byte native library
        // is then added under lib/ and the device ABI.
        Files.copy(Paths.get("stubs/server/data/buttons/1/button.zip"), plugin.toPath());
        try (FileSystem zip = FileSystems.newFileSystem(plugin.toPath(), (ClassLoader) null)) {
            Path lib = zip.getPath("lib", Build.CPU_ABI, "libdemo.so"); // a native library as well
            Files.createDirectories(lib.getParent());
            // Closing the zip file system at the end of the try block writes the new entry back
            // into the file before the plugin is read.
            Files.write(lib, new byte[]{1});
        }
        // Clearing the PluginManager singleton makes the preview load from the zip written above
        // rather than from an earlier instance.
        ReflectionHelpers.setStaticField(PluginManager.class, "instance", null);
        store("current_answer_type_id", "1");
        MmengPreviewActivity preview = Robolectric.buildActivity(MmengPreviewActivity.class).setup().get();
        ViewGroup content = preview.findViewById(android.R.id.content);
        // The preview's content root must be the plugin's own view class, not the built-in
        // CallScreenView.
        assertEquals("com.mivaro.mm.sample.MmengPluginView", content.getChildAt(0).getClass().getName());
        StyleReplayActivity replay = Robolectric.buildActivity(StyleReplayActivity.class).setup().get();
        // The replay must show the same plugin class, since both read current_answer_type_id.
        assertEquals("com.mivaro.mm.sample.MmengPluginView", replay.replayView.getClass().getName());
        // The native library must be extracted into the app's pluginlib directory while loading.
        assertTrue(new File(app.getDir("pluginlib", 0), "libdemo.so").exists());
    }

    @Test
    public void replayUsesStoredTypeOrPlainText() throws Exception {
        store("current_famous_text", "你好/世界");
        // a ring file that can't be played leaves the replay silent
        File ring = new File(CallShowHelper.getRingDirectory(app), "default_mm_ring.mp3");
        ring.getParentFile().mkdirs();
        Files.write(ring.toPath(), new byte[]{1, 2, 3});
        // The replay must still be built from a ring file that can't be played.
        StyleReplayActivity activity = Robolectric.buildActivity(StyleReplayActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // No answer type is stored, so the built-in CallScreenView is used.
        assertTrue(activity.replayView instanceof CallScreenView);
        // no stored type: the replay falls back to a plain TextView that breaks lines at "/"
        assertEquals(1, find(activity.replayView, TextView.class, "你好\n世界").size());
        click(activity.replayView, "挂断");
        assertTrue(activity.isFinishing());

        // a screen built with no style shows a saying of the built-in list as plain text
        CallScreenView bare = new CallScreenView(app);
        // initView builds the children; child 2 holds the saying, and its newlines are turned back
        // into slashes to match the array's form.
        bare.initView(app);
        String shown = ((TextView) bare.getChildAt(2)).getText().toString().replace("\n", "/");
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.famousArray)).contains(shown));
    }

    @Test
    public void styleListShowsZipsOfStyleFolder() throws Exception {
        GridView grid = Robolectric.buildActivity(MmengStyleListActivity.class).setup().get()
                .findViewById(R.id.style_list_gridview);
        // With no style files present, the list starts empty.
        assertEquals(0, grid.getAdapter().getCount());

        File dir = new File(CallShowHelper.getStyleDirectory(app));
        dir.mkdirs();
        for (String name : new String[]{"12.zip", "34.zip", "notes.txt"}) {
            // Two zips and a text file; only the .zip names should be listed.
            new File(dir, name).createNewFile();
        }
        // The activity is rebuilt because the list is read when it is built.
        grid = Robolectric.buildActivity(MmengStyleListActivity.class).setup().get()
                .findViewById(R.id.style_list_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        List<Object> names = new ArrayList<>();
        names.add(grid.getAdapter().getItem(0));
        names.add(grid.getAdapter().getItem(1));
        // Order isn't asserted, since the order in which a directory's files are listed is not
        // fixed.
        assertTrue(names.contains("12.zip") && names.contains("34.zip"));
    }
}
