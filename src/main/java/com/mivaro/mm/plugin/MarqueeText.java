/*
 * Draws one line of text centred in the view and slides it across horizontally without end. On the
 * first measure that has a width, onMeasure picks a random duration and offset and starts
 * textAnimator. The animator moves the view's scroll x from -offsetX to offsetX on an accelerating
 * curve, so the text enters from the right, leaves at the left and then restarts. Size, colour and
 * text are set on textPaint and on fields that measuring and drawing read.
 */
package com.mivaro.mm.plugin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.Random;

public class MarqueeText extends View{

	
	/**
	 * 	文字大小
	 */
	private int textSize;
	
	/**
	 * 	字体颜色
	 */
	private int textColor;
	
	/**
	 * Both stay 0 until onMeasure sets them, which happens once.
	 */
	private int durationTime =0;
	private int offsetX = 0;
	private ValueAnimator textAnimator;
	private Paint textPaint;
	private String text = "萌萌来电秀，来电秀中的战斗机。";
	
	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textSize = 35;
		textColor = Color.WHITE;
		initLabelView();
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSize = 35;
		textColor = Color.WHITE;
		initLabelView();
	}

	public MarqueeText(Context context) {
		super(context);
		textSize = 35;
		textColor = Color.WHITE;
		initLabelView();
	}
	private void initAnimator(){
		// For example, width 500 and a random 40 give offsetX 540, so the scroll runs from -540 to
		// 540 and shifts the drawn text from 540 px right of its place to 540 px left of it.
		textAnimator = ValueAnimator.ofInt(-offsetX, offsetX);
		textAnimator.setDuration(durationTime);
		textAnimator.setInterpolator(new AccelerateInterpolator());//加速
		textAnimator.setRepeatCount(ValueAnimator.INFINITE);   //无限次
		textAnimator.setRepeatMode(ValueAnimator.RESTART);     //重新开始ValueAnimator
		
		textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo((Integer) animation.getAnimatedValue(), 0);
				invalidate();
				
			}
		});
		
	}
	
	
	private final void initLabelView() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
	}
	
	/**
	 * 重新measure自己的高度
	 * @param heightMeasureSpec
	 * @return
	 */
	private int measureHeight(int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int height = heightSize;
		if (heightMode != MeasureSpec.EXACTLY) {
			// Without an exact size the height is the text size in px plus vertical padding,
			// capped by AT_MOST.
			height = (int) (getPaddingTop() + getPaddingBottom() + textSize
					);
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		return height;
	}

	/**
	 * 重新measure自己的宽度
	 * @param widthMeasureSpec
	 * @return
	 */
	private int measureWidth(int widthMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int width;

		// Measure Width
		if (widthMode == MeasureSpec.EXACTLY) {
			// Must be this size
			width = widthSize;
		} else {
			// Without an exact width the view asks for the text's measured width plus horizontal
			// padding, so the text set before the first measure sizes the view.
			int wantLength = (int) textPaint
					.measureText(text);
			width = wantLength + getPaddingLeft() + getPaddingRight();

			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}
		return width;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if(textAnimator != null ){
			// Stops the endless animation on detach; textAnimator stays set, so onMeasure does not
			// build another one.
			textAnimator.cancel();
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int txtWidth = (int)textPaint.measureText(text);
		// The baseline sits textSize px below the top, which fits the height measureHeight asks
		// for.
		canvas.drawText(text, (getWidth() - txtWidth)/2, textSize, textPaint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
		// getWidth is still 0 before the first layout, so the width just measured is used. The
		// animator is made on the first measure with a width, and only once.
		if(getMeasuredWidth() == 0){
			return;
		}else if(textAnimator != null){
			return;
		}
		// 给 durationTime 和 offsetX 赋值并且开启动画
		durationTime = new Random().nextInt(10000) + 6000;
		offsetX = getMeasuredWidth() + new Random().nextInt(100);
		//初始化动画
		initAnimator();
		textAnimator.start();
	}
	
	public void setText(String text){
		// No redraw or relayout is requested; the new text shows at the next draw and sizes the
		// view at the next measure.
		this.text = text;
	}
	
	
	/**
	 * 	设置文字颜色
	 * @param color
	 */
	public void setTextColor(int color){
		this.textColor = color;
		textPaint.setColor(color);
	}
	
	/**
	 * 	设置文字的字号
	 * @param size
	 */
	public void setTextSize(int size){
		// Updates both the paint and the field that measureHeight and onDraw read.
		this.textSize = size;
		textPaint.setTextSize(textSize);
	}

	

}
