/*
 * Inherits the support SwipeRefreshLayout unchanged, except that setProgressBackgroundColor takes
 * a color value.
 */
package com.mivaro.mm.callshow.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新布局，由support库的SwipeRefreshLayout完成
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param color 颜色值(不是资源id)
     */
    @Override
    public void setProgressBackgroundColor(int color) {
        // Sent to the scheme-color setter so that the argument is used as it is and never looked
        // up as a resource.
        setProgressBackgroundColorSchemeColor(color);
    }
}
