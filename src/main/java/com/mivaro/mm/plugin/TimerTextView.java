/*
 * Shows an elapsed-time counter that starts from zero when startTimer is called and goes up by one
 * every second. A java.util.Timer fires a TimerTextViewTask on a background thread. That task
 * posts to the UI thread, which increments the shared second field and reformats the text. The
 * timer is cancelled on restart and when the view is detached.
 */
package com.mivaro.mm.plugin;

import android.content.Context;
import android.widget.TextView;

import java.util.Timer;

public class TimerTextView extends TextView {
    private static final int TYPE_TIME_DELAY = 1000;

    private Timer typeTimer = null;

    /**
     * Elapsed seconds. The task increments it on the UI thread, and startTimer resets it to zero.
     */
    long second = 0;

    private int typeTimeDelay = TYPE_TIME_DELAY;

    public TimerTextView(Context context) {
        super(context);
    }

    /**
     * Splits the total into days, hours, minutes and seconds, each padded to two digits. It
     * returns mm:ss when the hour part is zero, hh:mm:ss when the day part is zero, and
     * dd:hh:mm:ss otherwise. For example, 3725 gives 01:02:05 and 59 gives 00:59.
     */
    final String formatSecond(long seconds) {
        int day = (int) (seconds / (60 * 60 * 24));
        int hour = (int) (seconds % (60 * 60 * 24) / (60 * 60));
        int minute = (int) (seconds % (60 * 60) / 60);
        int second = (int) (seconds % 60);
        StringBuffer sb = new StringBuffer();
        String secondStr = "";
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = secondStr + second;
        }
        String minuteStr = "";
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = minuteStr + minute;
        }
        if (hour == 0) {
            return sb.append(minuteStr).append(":").append(secondStr).toString();
        }
        String hourStr = "";
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = hourStr + hour;
        }
        if (day == 0) {
            return sb.append(hourStr).append(":").append(minuteStr).append(":").append(secondStr)
                    .toString();
        } else {
            String dayStr = "";
            if (day < 10) {
                dayStr = "0" + day;
            } else {
                dayStr = dayStr + day;
            }
            return sb.append(dayStr).append(":").append(hourStr).append(":").append(minuteStr)
                    .append(":").append(secondStr).toString();
        }
    }

    private void stopTimer() {
        if (typeTimer != null) {
            typeTimer.cancel();
            typeTimer = null;
        }
    }

    /**
     * Cancelling here stops the background thread from posting updates for a view that is gone.
     */
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Cancels any previous timer so only one task ticks. The first tick comes after one full
     * delay, so the text first changes to 00:01.
     */
    public void startTimer() {
        stopTimer();
        second = 0;
        typeTimer = new Timer();
        typeTimer.schedule(new TimerTextViewTask(this), typeTimeDelay, typeTimeDelay);
    }
}
