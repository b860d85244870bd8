package cn.sharesdk.framework;

import android.widget.TextView;

/**
 * Stand-in for the title bar of ShareSDK's authorisation page (can't be had here).
 */
public class TitleLayout {

    private TextView tvTitle;

    /**
     * This is always null, since nothing sets tvTitle; ShareSDK's title bar returns its title
     * view.
     */
    public TextView getTvTitle() {
        return tvTitle;
    }
}
