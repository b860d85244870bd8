// Sample theme plug-in (a stand-in for the themes that authors make): the call screen a theme APK brings.
package com.mivaro.mm.sample;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mm.plugin.CallShowStyle;
import com.mivaro.mm.plugin.PhoneInfo;
import com.mivaro.mm.plugin.PluginEventListener;
import com.mivaro.mm.plugin.PluginView;

import java.io.InputStream;

public class MmengPluginView extends PluginView {
    private static final int BG_COLOR = 0xFF8E44AD;
    private TextView nameView;
    private TextView locationView;
    private Button answerButton;
    private Button endButton;

    public MmengPluginView(Context context, Resources resources) {
        super(context, resources);
    }

    public MmengPluginView(Context context, Resources resources, CallShowStyle style, Boolean isCallIn) {
        super(context, resources, style, isCallIn);
    }

    @Override
    public void initView(Context context) {
        setBackgroundColor(BG_COLOR);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        locationView = new TextView(context);
        locationView.setTextColor(Color.WHITE);
        answerButton = new Button(context);
        answerButton.setText("接听");
        endButton = new Button(context);
        endButton.setText("挂断");
        column.addView(nameView);
        column.addView(locationView);
        column.addView(answerButton);
        column.addView(endButton);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public Bitmap getBgBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(BG_COLOR);
        return bitmap;
    }

    @Override
    public void setPhoneInfo(PhoneInfo phoneInfo) {
        nameView.setText(phoneInfo.getContactName() != null ? phoneInfo.getContactName() : phoneInfo.getPhoneNum());
    }

    @Override
    public void setNumberOperators(String operators) {
    }

    @Override
    public void setNumberLocation(String location) {
        locationView.setText(location);
    }

    @Override
    public void startCall() {
        answerButton.setVisibility(View.GONE);
    }

    @Override
    public InputStream getRingStream() {
        return null;
    }

    @Override
    public void setSpeakerEventListener(PluginEventListener listener) {
    }

    @Override
    public void setKeyboardEventListener(PluginEventListener listener) {
    }

    @Override
    public void setEndCallEventListener(final PluginEventListener listener) {
        endButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEventHappen();
            }
        });
    }

    @Override
    public void setAnswerEventListener(final PluginEventListener listener) {
        answerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEventHappen();
            }
        });
    }
}
