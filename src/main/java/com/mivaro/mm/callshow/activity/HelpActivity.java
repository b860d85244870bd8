/*
 * Shows a two-page guide in a ViewPager. Both pages are inflated from item_help and get different
 * background images, and only the second page's image is clickable. turnMode, read from the intent
 * with a default of true, decides whether finishHelp also opens MmengMainActivity or only closes
 * the guide. The package-private state fields (scrollState, pageIndex, pageSettled and the edge
 * flags) are never written in this class. Their values therefore come from other code in the
 * package, such as HelpPageChangeListener, and the predicates here read them.
 */
package com.mivaro.mm.callshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mm.callshow.MmengActivity;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.adapter.ViewListPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends MmengActivity {
    private ViewPager viewPager;
    private ViewListPagerAdapter adapter;
    private LayoutInflater inflater;
    /**
     * A raw list holding the pages in display order. Its size minus one is the last index that
     * isSettled checks, which is 1 for the two pages.
     */
    private List views;

    private View firstPage;
    private View secondPage;
    private boolean turnMode;
    private boolean finishRequested;

    int scrollState;
    int pageIndex;
    int pageSettled;
    EdgeEffectCompat leftEdge;
    EdgeEffectCompat rightEdge;
    boolean leftEdgeOpen = true;
    boolean rightEdgeOpen = true;

    private boolean isFirstPage(int position) {
        return position == 0;
    }

    private void initPages() {
        views = new ArrayList();
        inflater = this.getLayoutInflater();
        viewPager = (ViewPager) findViewById(R.id.viewpagerLayout);

        // Inflating with a null parent means the root's layout_ attributes are not applied at this
        // point. The pager supplies the parent later.
        firstPage = inflater.inflate(R.layout.item_help, null);
        secondPage = inflater.inflate(R.layout.item_help, null);

        views.add(firstPage);
        views.add(secondPage);

        ImageView firstImage = (ImageView) firstPage
                .findViewById(R.id.itro_help_img);
        ImageView secondImage = (ImageView) secondPage
                .findViewById(R.id.itro_help_img);
        // Only the second page's image reacts to taps.
        secondImage.setOnClickListener(new StartMainClickListener(this));
        firstImage.setBackgroundResource(R.drawable.guide_one);
        secondImage.setBackgroundResource(R.drawable.guide_two);
    }

    private void initEdgeEffects() {
        try {
            // Reflection reads ViewPager's private overscroll fields by name. If a field is
            // missing or inaccessible, the exception is caught and printed, and leftEdge and
            // rightEdge can stay null. Code that uses them must therefore allow for null.
            final Field leftEdgeField = viewPager
                    .getClass().getDeclaredField("mLeftEdge");
            final Field rightEdgeField = viewPager
                    .getClass().getDeclaredField("mRightEdge");
            if (leftEdgeField != null && rightEdgeField != null) {
                leftEdgeField.setAccessible(true);
                rightEdgeField.setAccessible(true);
                leftEdge = (EdgeEffectCompat) leftEdgeField.get(viewPager);
                rightEdge = (EdgeEffectCompat) rightEdgeField.get(viewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPageListener() {
        viewPager.setOnPageChangeListener(new HelpPageChangeListener(this));
    }

    /**
     * Restores both flags to their initial true values.
     */
    final void resetEdgeFlags() {
        leftEdgeOpen = true;
        rightEdgeOpen = true;
    }

    /**
     * 停在最后一页
     */
    static boolean isSettled(HelpActivity activity, int state) {
        // True only when scrolling is idle on the last page, for example state SCROLL_STATE_IDLE
        // with pageIndex 1.
        return state == ViewPager.SCROLL_STATE_IDLE && activity.pageIndex == activity.views.size() - 1;
    }

    final boolean isEdgeReached() {
        // True while the user is dragging on the first page, index 0.
        return scrollState == ViewPager.SCROLL_STATE_DRAGGING && pageIndex == 0;
    }

    final void finishHelp() {
        // Proceeds only when pageSettled equals ViewPager.SCROLL_STATE_DRAGGING. For any other
        // value the call does nothing.
        if (isPageSettled()) {
            if (turnMode) {
                startActivity(new Intent(this,
                        MmengMainActivity.class));
                finish();
                // The flag is set only on the path that opens MmengMainActivity. When turnMode is
                // false it stays false.
                markFinished();
            } else {
                finish();
            }
        }
    }

    private boolean isPageSettled() {
        return pageSettled == ViewPager.SCROLL_STATE_DRAGGING;
    }

    private void markFinished() {
        finishRequested = true;
    }

    final boolean wasFinishRequested() {
        return finishRequested;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        applySkin();

        initPages();
        initEdgeEffects();
        setPageListener();

        // Read after the listener is attached but before the adapter is set. A missing extra
        // counts as true.
        turnMode = getIntent().getBooleanExtra("turnMode", true);
        adapter = new ViewListPagerAdapter(views);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

    }

}
