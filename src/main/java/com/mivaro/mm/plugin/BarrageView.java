/*
 * Stacks one MarqueeText for each '/'-separated segment in a vertical, vertically centred
 * LinearLayout. setText rebuilds all children from scratch and gives each one the stored size and
 * colour, with spaceValue as top and bottom padding. setTextSize and setTextColor only affect
 * children built by a later setText. When the view is built with a Resources object, getResources
 * returns that object instead of the context's.
 */
package com.mivaro.mm.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

public class BarrageView extends LinearLayout{

	/**
	 * 	多个字幕的分隔符
	 */
	private char enterChar = '/';
	
	private String[] barrageTexts;
	
	/**
	 * 	弹幕的文字大小
	 */
	private int textSize;
	
	
	/**
	 * 	弹幕的字体颜色
	 */
	private int textColor;
	/**
	 * Top and bottom padding in px on each child row.
	 */
	private int spaceValue = 10;
	
	public BarrageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BarrageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BarrageView(Context context) {
		super(context);
		init(context);
	}
	
	public BarrageView(Context context,Resources resources){
		super(context);
		this.resources = resources;
		init(context);
	}
	
	private void init(Context context){
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		textSize = 30;
		textColor = Color.WHITE;
	}
	
	private Resources resources;
	
	@Override
	public Resources getResources() {
		if (resources != null) {
			return resources;
		}
		return super.getResources();
	}
	
	private void initChildView(Context context){
		
		// Old rows are dropped first, so repeated setText calls never pile up children.
		removeAllViews();
		Log.d("BarrageView", barrageTexts.length+"");
		for(int i=0;i<barrageTexts.length;i++){
			String barrageText = barrageTexts[i];
			
			MarqueeText marqueeText = new MarqueeText(context);
			marqueeText.setText(barrageText);
			marqueeText.setTextSize(textSize);
			marqueeText.setTextColor(textColor);
			marqueeText.setPadding(0, spaceValue, 0, spaceValue);
			marqueeText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			this.addView(marqueeText);
		}
		
		
		
	}
	
	/**
	 * 	show名人名言
	 * 
	 * @param text
	 */
	public final void setText(CharSequence text){
		if(!TextUtils.isEmpty(text)){
			// split takes a regex, in which '/' has no special meaning; for example, 'a/b' makes
			// two rows, while empty or null text leaves the current rows.
			barrageTexts = text.toString().split(enterChar + "");
			initChildView(getContext());
		}
	}
	
	/**
	 * 	设置弹幕文字的颜色
	 * @param color
	 */
	public void setTextColor(int color){
		this.textColor = color;
	}
	
	/**
	 * 	设置弹幕文字的字号
	 * @param size
	 */
	public void setTextSize(int size){
		this.textSize = size;
	}

	
}
