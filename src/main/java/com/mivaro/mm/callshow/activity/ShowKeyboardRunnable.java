/*
 * Focuses the activity's famous-text field and forces the soft keyboard open for it. As a
 * Runnable, it can be posted to run later rather than inline.
 */
package com.mivaro.mm.callshow.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示键盘
 */
class ShowKeyboardRunnable implements Runnable {
    final EditFamousActivity activity;

    ShowKeyboardRunnable(EditFamousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.famousEditText.setFocusable(true);
        // The field is made focusable and given focus before showSoftInput is called for it.
        activity.famousEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.famousEditText, InputMethodManager.SHOW_FORCED);

    }
}
