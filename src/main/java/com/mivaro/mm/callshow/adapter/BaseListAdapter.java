/*
 * Base list adapter that keeps its rows in one internal list, created empty and then changed
 * through addItems, removeItem and clearItems. Counts and items are read straight from that list,
 * and an item's id is its position. Subclasses supply getView.
 */
package com.mivaro.mm.callshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	protected Context context;

	
	protected final List items;

	protected LayoutInflater inflater;
	
	public BaseListAdapter(Context context) {
		this.context = context;
		items = new ArrayList();
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * 根据index删除列表中记录的对象，并返回已删除的对象
	 * @param index 要删除的位置
	 */
	public Object removeItem(int index){
		// An index outside the list throws IndexOutOfBoundsException.
		return items.remove(index);
	}
	
	/**
	 * 清除列表
	 */
	public void clearItems(){
		if(items != null){
			items.clear();
		}
	}
	
	/**
	 * 根据list添加列表
	 * @param list 要添加的list
	 * @return 是否添加成功
	 */
	public boolean addItems(List list){
		return items.addAll(list);
	}
	
	public List getItems(){
		// Returns the live list, not a copy, so changes made through it change the adapter's rows.
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEmpty() {
		return items == null ? true : items.isEmpty();
	}
	
}
