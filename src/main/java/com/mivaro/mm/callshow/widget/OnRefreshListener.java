package com.mivaro.mm.callshow.widget;

/**
 * 下拉刷新回调
 */
public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
}
