package cn.sharesdk.framework.authorize;

import cn.sharesdk.framework.TitleLayout;

/**
 * Stand-in for ShareSDK's authorisation page adapter (can't be had here): the service's page would
 * hand it the title bar; no such page opens here.
 */
public class AuthorizeAdapter {

    private TitleLayout titleLayout;

    /**
     * This is always null, since nothing sets titleLayout; ShareSDK's adapter returns the page's
     * title bar.
     */
    public TitleLayout getTitleLayout() {
        return titleLayout;
    }

    public void hideShareSDKLogo() {
    }
}
