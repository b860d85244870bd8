/*
 * An AlertDialog with no behaviour of its own; DialogBuilder creates it and fills in its title,
 * message, view and buttons.
 */
package com.mivaro.mm.callshow.util.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 标题、内容和两个按钮的对话框，由{@link DialogBuilder}创建
 */
public class CommonDialog extends AlertDialog {

    public CommonDialog(Context context) {
        super(context);
    }
}
