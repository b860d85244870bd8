/*
 * Callback that receives the list index of the item whose button was clicked.
 */
package com.mivaro.mm.callshow.adapter;

public interface OnItemClickListener {
    public void onItemClick(int i);
}
