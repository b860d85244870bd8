/*
 * Wraps one CommonDialog made in the constructor and forwards each setter straight to it, so every
 * setting takes effect at once rather than at create().
 */
package com.mivaro.mm.callshow.util.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogBuilder {

    /**
     * create() returns this same instance on every call, and setters called after create() still
     * change the dialog already handed out.
     */
    private final CommonDialog dialog;

    public DialogBuilder(Context context) {
        dialog = new CommonDialog(context);
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void setView(View view) {
        dialog.setView(view);
    }

    /**
     * 按钮点击时listener收到的是该对话框
     */
    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    public CommonDialog create() {
        return dialog;
    }
}
