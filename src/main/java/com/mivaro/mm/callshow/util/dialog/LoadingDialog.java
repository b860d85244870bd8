/*
 * A Dialog without a title bar whose text setters all end in setMessage, which writes into the
 * TextView with id message.
 */
package com.mivaro.mm.callshow.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.mivaro.mm.callshow.R;

/**
 * 进度对话框，布局中id为message的TextView显示文字
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Window features have to be requested before any content is added, so this is done in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setText(int textId) {
        setMessage(getContext().getString(textId));
    }

    public void setText(String text) {
        setMessage(text);
    }

    /**
     * Finds a view only once a content view containing R.id.message has been set on this dialog.
     */
    public void setMessage(String message) {
        ((TextView) findViewById(R.id.message)).setText(message);
    }
}
