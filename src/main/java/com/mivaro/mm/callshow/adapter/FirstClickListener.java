/*
 * Passes a click on a row's first-cell button to the adapter's item listener, with the item index
 * captured at bind time. Clicks do nothing while no listener is set.
 */
package com.mivaro.mm.callshow.adapter;

import android.view.View;

/**
 * 第一项的监控按钮
 *
 */
class FirstClickListener implements View.OnClickListener{
    final StyleListAdapter adapter;

    private final int position;

    FirstClickListener(StyleListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        if(adapter.itemClickListener != null){
            adapter.itemClickListener.onItemClick(position);
        }
    }
}
