/*
 * Replays the current call-show style full screen with the stored text type applied. It also plays
 * the ring file from the ring directory if that file exists. The player is created in
 * onPostCreate, after replayView has been built in onCreate, because the file name comes from
 * replayView. The player is stopped and released in onStop.
 */
package com.mivaro.mm.callshow.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.mm.callshow.MmengActivity;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.PreferenceUtil;
import com.mivaro.mm.plugin.CallShowStyle;
import com.mivaro.mm.plugin.PluginView;

import java.io.File;

/**
 * 样式回放的activity，回放时播放接听的音频
 */
public class StyleReplayActivity extends MmengActivity {

    PluginView replayView;

    private MediaPlayer mediaPlayer;
    /**
     * Nulls the field after release, so later calls do nothing and a released player is never
     * touched again.
     */
    final void stopPlayer(){
        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = PreferenceUtil.getStringValue(this, "MmengSP", "current_famous_type");
        // With no stored type, the simple class name of TextView is used as the default text type.
        if (type == null){
            type = TextView.class.getSimpleName();
        }
        CallShowStyle callShowStyle = MmengApplication.getInstance().loadCallShowStyle();
        // The type is set on the loaded style before the view is built from it.
        callShowStyle.setDiyFamousType(type);
        replayView = CallShowHelper.createCallShowView(this, callShowStyle, true);
        setContentView(replayView);
        replayView.setAnswerEventListener(new ReplayStartCallListener(this));
        replayView.setEndCallEventListener(new FinishListener(this));
        replayView.setKeyboardEventListener(new ExitListener(this));
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        /**
         * 加载接听的音频,先回放。
         */

        String fileName = CallShowHelper.getRingDirectory(this) + File.separator + replayView.getRingFileName();
        File file = new File(fileName);
        if (file.exists()){
            //处理播放的
            mediaPlayer = MediaPlayer.create(this, Uri.fromFile(file));
            // create returns null for a file it cannot play; the replay is then silent.
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    @Override
    protected void onStop() {
        //释放播放器
        stopPlayer();
        // Running stopPlayer in onStop ends the sound as soon as the activity leaves the screen.
        // Returning does not restart it, since only onPostCreate creates a player.
        super.onStop();
    }
}
