/*
 * Timer tick for TimerTextView. It hands each increment to the UI thread via post, because the
 * Timer thread may not touch views.
 */
package com.mivaro.mm.plugin;

import java.util.TimerTask;

class TimerTextViewTask extends TimerTask {

    final TimerTextView view;

    TimerTextViewTask(TimerTextView view) {
        this.view = view;
    }

    public void run() {
        view.post(new Runnable() {
            public void run() {
                view.second++;
                view.setText(view.formatSecond(view.second));
            }
        });
    }
}
