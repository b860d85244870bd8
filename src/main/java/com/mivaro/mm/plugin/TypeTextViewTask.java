/*
 * Timer tick for TypeTextView that runs on the UI thread via post. Each tick extends the shown
 * prefix by one character, so "ab" shows "a" and then "ab".
 */
package com.mivaro.mm.plugin;

import java.util.TimerTask;

class TypeTextViewTask extends TimerTask {

    final TypeTextView view;

    TypeTextViewTask(TypeTextView view) {
        this.view = view;
    }

    public void run() {
        view.post(new Runnable() {
            public void run() {
                // Once the full text is shown, the next tick stops the timer. That sets it to
                // null, so start can run again.
                if (view.getCurrentText().length() < view.typeText.length()) {
                    view.setCurrentText(view.typeText.substring(0, view.getCurrentText().length() + 1));
                    view.postInvalidate();
                } else {
                    view.stopTypeTimer();
                }
            }

        });
    }
}
