/*
 * Base activity that makes its window background fully transparent and wraps the activity in a
 * SwipeBackView. The swipe view is attached in onPostCreate, after onCreate has finished. Lookups
 * by id fall back to the swipe view when the normal lookup finds nothing.
 */
package com.mivaro.mm.callshow.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mm.callshow.MmengActivity;
import com.mivaro.mm.callshow.view.swipe.SwipeBackView;

public class SwipeBackActivity extends MmengActivity{
    private SwipeBackView swipeView;
    private boolean swipeEnabled = true;
    private boolean finishing = false;

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null){
            // This fallback needs swipeView, which only exists after this class's onCreate has
            // run.
            return swipeView.findViewById(id);
        }
        return v;
    }

    @Override
    public void finish() {
        finishing = false;
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color.argb(0, 0, 0, 0) is fully transparent. The window, the decor view and the swipe
        // view all get it, so whatever lies behind the activity can show through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        getWindow().getDecorView().setBackgroundDrawable(null);
        getWindow().getDecorView().setBackgroundColor(Color.argb(0, 0, 0, 0));
        swipeView = new SwipeBackView(this);
        swipeView.setBackgroundColor(Color.argb(0, 0, 0, 0));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeView.attachToActivity(this);
    }
}
