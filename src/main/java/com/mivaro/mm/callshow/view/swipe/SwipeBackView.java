/*
 * Takes the activity's content under itself and turns a rightward drag into a horizontal shift of
 * that content. onInterceptTouchEvent and onTouchEvent share downX, downY and dragging: the down
 * event records the start, and move events run checkDrag. Once dragging is set, the rest of the
 * gesture comes to onTouchEvent, which moves the content and, on release, calls slide to either
 * finish the activity or go back. attachToActivity must run before any drag, because content stays
 * null until then.
 */
package com.mivaro.mm.callshow.view.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the activity's content in place of the decor view's child. A drag to the right moves the
 * content along; let go past a third of the width it slides away and the activity finishes,
 * otherwise it slides back.
 */
public class SwipeBackView extends FrameLayout {

    private static final int SLIDE_DURATION = 200;

    private final Activity activity;
    private final int touchSlop;
    private View content;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeBackView(Activity activity) {
        super(activity);
        this.activity = activity;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * Moves the decor view's child into this view and puts this view in its place, so the
     * content's views are found through this view from now on.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDrag(ev);
        }
        // Returning dragging lets child views have the touch until a drag is recognised; from then
        // on this view takes the rest of the gesture.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            checkDrag(ev);
            if (dragging) {
                // Clamped at 0, so dragging back past the starting point never moves the content
                // to the left.
                content.setTranslationX(Math.max(0, ev.getX() - downX));
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                // With a width of 900 px, a release at 301 px slides the content away and finishes
                // the activity, while a release at 300 px slides it back.
                slide(content.getTranslationX() > getWidth() / 3f);
            }
            dragging = false;
            break;
        default:
            break;
        }
        // Returning true keeps this view receiving the later events of the gesture.
        return true;
    }

    // a drag starts once the finger has gone right further than it has gone up or down
    private void checkDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // With a touch slop of 16, a move of 20 to the right and 25 down is still not a drag.
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
        }
    }

    private void slide(final boolean away) {
        content.animate().translationX(away ? getWidth() : 0).setDuration(SLIDE_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (away) {
                            activity.finish();
                            // Passing 0 for both animations stops the system from animating the
                            // window after the content has already slid out.
                            activity.overridePendingTransition(0, 0);
                        }
                    }
                });
    }
}
