/*
 * Shows text rows stacked vertically, keeps one row highlighted at the middle and steps through
 * the rows on a repeating clock. setText splits the input on '/' into FamousRow entries, timed at
 * 200 ms per character. It also builds scrollAnimator, whose value is the elapsed milliseconds,
 * and onMeasure starts it once the view has a width. Each tick calls seekTo, which picks the
 * current row and slides the content with the Scroller so that row sits at the vertical centre;
 * for a row wider than the view it starts mAnimator to pan the row sideways. onDraw paints the
 * rows around the current one and fades them with distance.
 */
package com.mivaro.mm.plugin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/*
 * 名人名言View
 */
public class AutoScrollView extends View{

	/**
	 * 	没有名人名言时显示的文字	
	 */
	private static final String DEFAULT_TEXT = "萌萌来电秀，萌出你的好心情";
	/**
	 * 	用法是"{@link AutoScrollView/是固定的格式/}"
	 * 	不是用该格式生成的字符串将不能够被分割
	 */
	private List<FamousRow> famousRows = new ArrayList<FamousRow>();
	
	/**
	 * 	高亮名人名言的文字大小
	 */
	private float mCurSizeForHighLightLrc = DEFAULT_SIZE_FOR_HIGH_LIGHT_LRC;
	private static final float DEFAULT_SIZE_FOR_HIGH_LIGHT_LRC = 30;
	
	/**
	 * 	高亮名人名言的字体颜色
	 */
	private int mCurColorForHighLightLrc = DEFAULT_COLOR_FOR_HIGH_LIGHT_LRC;
	private static final int DEFAULT_COLOR_FOR_HIGH_LIGHT_LRC = Color.RED;
	
	/**
	 * 	其他行名人名言的文字大小
	 */
	private float mCurSizeForOtherLrc = DEFAULT_SIZE_FOR_OTHER_LRC;
	private static final float DEFAULT_SIZE_FOR_OTHER_LRC = 30;
	
	/**
	 * 	其他行名人名言的字体颜色
	 */
	private int mCurColorForOtherLrc = DEFAULT_COLOR_FOR_OTHER_LRC;
	private static final int DEFAULT_COLOR_FOR_OTHER_LRC = Color.WHITE;
	
	/**
	 * 	名人名言的行间距
	 */
	private float mCurPadding = DEFAULT_PADDING;
	private static final float DEFAULT_PADDING = 20;
	
	/**
	 * Used for the placeholder text only; the row path puts the other-row size back on the shared
	 * paint before it draws rows.
	 */
	private static final float SIZE_FOR_DEFAULT_TEXT = 35;
	/**
	 * 	每个字的显示时长（毫秒）
	 */
	private static final int ONE_WORD_DURATION = 200;
	/**
	 * Length in ms of the vertical Scroller move to a newly current row.
	 */
	private static final int DURATION_FOR_LRC_SCROLL = 1500;
	
	private Paint mPaintForHighLightLrc;
	private Paint mPaintForOtherLrc;
	
	// 高亮行文字的横向起始位置
	float mCurTextXForHighLightLrc;
	/**
	 * Drives the vertical scroll; computeScroll applies its position with scrollTo on each frame.
	 */
	private Scroller mScroller;
	/**
	 * Pans an over-wide highlighted row from x 0 to a negative offset; it is separate from
	 * scrollAnimator, which is the row clock.
	 */
	private ValueAnimator mAnimator;
	
	//一共显示的名人名言行数
	private int mTotalDrawRow;
	
	//当前名人名言的行数
	private int mCurRow = -1;
	
	
	public AutoScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AutoScrollView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Row clock: rebuilt by setText, started by onMeasure and cancelled on detach.
	 */
	private ValueAnimator scrollAnimator;
	private void initAnimator(int duration){
		if(scrollAnimator != null){
			scrollAnimator.cancel();
		}
		// Runs from 0 to duration over duration ms on a linear curve, so the value equals elapsed
		// ms. For example, text totalling 1000 ms gives 0..1000 over one second, then restarts at
		// 0 so the rows loop from the first.
		scrollAnimator = ValueAnimator.ofInt(0, duration);
		scrollAnimator.setDuration(duration);
		scrollAnimator.setInterpolator(new LinearInterpolator());//线性
		scrollAnimator.setRepeatCount(ValueAnimator.INFINITE);   //无限次
		scrollAnimator.setRepeatMode(ValueAnimator.RESTART);     //重新开始ValueAnimator
		
		scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// seekTo returns at once while the value stays inside the current row, so most
				// ticks change nothing.
				seekTo((Integer) animation.getAnimatedValue());
				invalidate();
			}
		});
	}
	
	//滚动到指定位置
	private void smoothScrollTo(int fy,int duration) {  
        // The move is relative to the current scrollY, so a call during a scroll continues from
        // wherever the content is.
        int sy = getScrollY();  
        mScroller.startScroll(getScrollX(), sy, getScrollX(), fy - sy, duration);  
        invalidate();  
    } 
	
	
	private void startScrollLrc(float distance, long duration) {
		// The animator is made once and reused; on reuse the x offset goes back to 0 and the
		// previous run is cancelled before the new end values are set.
		if (mAnimator == null) {
			mAnimator = ValueAnimator.ofFloat(0, distance);
			mAnimator.addUpdateListener(updateListener);
		} else {
			mCurTextXForHighLightLrc = 0;
			mAnimator.cancel();
			mAnimator.setFloatValues(0, distance);
		}
		mAnimator.setDuration(duration);
		// The row stays at x 0 for 30% of the duration before panning; for example, a 1200 ms
		// duration waits 360 ms.
		mAnimator.setStartDelay((long) (duration * 0.3));
		mAnimator.start();
	}
	
	private void stopScrollLrc() {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		// Resets x so the next wide row is drawn from its left edge.
		mCurTextXForHighLightLrc = 0;
	}
	
	/**
	 * The framework calls this while drawing; each call advances the Scroller one step and
	 * invalidates again until it finishes, which chains frames for the vertical move.
	 */
	@Override
	public void computeScroll() {
	    if (!mScroller.isFinished()){  
	        if (mScroller.computeScrollOffset()){  
	            int oldY = getScrollY();  
	            int y = mScroller.getCurrY();  
	            if (oldY != y){  
	                scrollTo(getScrollX(), y);  
	            }  
	            invalidate();  
	        }  
	    }  
	}
	
	/**
	 * Creates the Scroller and both paints from the current colours and sizes; every constructor
	 * calls it, so the paints exist before any setter uses them.
	 */
	public void init(){
		mScroller = new Scroller(getContext());
		mPaintForHighLightLrc  = new Paint();
		mPaintForHighLightLrc.setColor(mCurColorForHighLightLrc);
		mPaintForHighLightLrc.setTextSize(mCurSizeForHighLightLrc);
		
		mPaintForOtherLrc = new Paint();
		mPaintForOtherLrc.setColor(mCurColorForOtherLrc);
		mPaintForOtherLrc.setTextSize(mCurSizeForOtherLrc);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if(scrollAnimator != null ){
			scrollAnimator.cancel();
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(famousRows == null || famousRows.size() == 0){
			// This switches the shared other-row paint to the placeholder size, which is why the
			// row path resets the size.
			mPaintForOtherLrc.setTextSize(SIZE_FOR_DEFAULT_TEXT);
			float txtWidth = mPaintForOtherLrc.measureText(DEFAULT_TEXT);
			canvas.drawText(DEFAULT_TEXT, (getWidth() - txtWidth)/2, getHeight()/2, mPaintForOtherLrc);
			return;
		}
		
		// Computed on the first draw that has rows, from the row height at that time, and never
		// recomputed; for example, height 400 with size 30 and padding 20 gives 400/50 + 4 = 12
		// rows.
		if(mTotalDrawRow == 0){
			mTotalDrawRow = (int) (getHeight() / (mCurSizeForOtherLrc + mCurPadding)) + 4;
		}
		
		// Takes half the rows above and half below the current one, then clamps to the list. With
		// 12 rows and mCurRow 7 that is rows 2 to 12, capped at size - 1. While mCurRow is still
		// -1, firstRow clamps to 0 and no row is highlighted.
		int firstRow = mCurRow - (mTotalDrawRow - 1)/2;
		int lastRow = mCurRow + (mTotalDrawRow - 1)/2;
		
		firstRow = Math.max(firstRow, 0);
		lastRow = Math.min(lastRow, famousRows.size() - 1);
		
		// The farthest drawn distance sets the fade step, and a single row's 0 becomes 1 to avoid
		// dividing by zero. For example, maxRow 3 gives a step of 238/3 = 79, so rows 1, 2 and 3
		// away get alpha 255, 176 and 97.
		int maxRow = Math.max(lastRow-mCurRow, mCurRow-firstRow );
		maxRow = (maxRow == 0) ? 1:maxRow;
		int decrement = (256-18)/maxRow;
		
		// Rows sit at height/2 plus index times row height in content coordinates. seekTo scrolls
		// to mCurRow times row height, which cancels out and leaves the current row at the
		// vertical centre.
		float startY = getHeight()/2 + firstRow * (mCurSizeForOtherLrc + mCurPadding);
		for(int posiRow = firstRow ; posiRow <= lastRow; posiRow++){
			float lrcX;
			if(posiRow == mCurRow){
				mPaintForHighLightLrc.setTextSize(mCurSizeForHighLightLrc);
				String lrcText = famousRows.get(posiRow).getFamousText();
				float txtWidth = mPaintForHighLightLrc.measureText(lrcText);
				if(txtWidth > getWidth()){
					// Only rows wider than the view use the animated x; narrower ones are centred.
					lrcX = mCurTextXForHighLightLrc;
					canvas.drawText(lrcText, lrcX, startY, mPaintForHighLightLrc);
				}else{
					lrcX = (getWidth() - txtWidth)/2;
					canvas.drawText(lrcText, lrcX, startY, mPaintForHighLightLrc);
				}
			}else{
				// Set for every row because an earlier placeholder draw may have left the paint at
				// SIZE_FOR_DEFAULT_TEXT.
				mPaintForOtherLrc.setTextSize(mCurSizeForOtherLrc);
				String lrcText = famousRows.get(posiRow).getFamousText();
				float txtWidth = mPaintForOtherLrc.measureText(lrcText);
				//居中
				lrcX = Math.max((getWidth() - txtWidth)/2, 0); 
				// 离当前行越远透明度越高
				int curDecrement = (Math.abs(posiRow - mCurRow) - 1) * decrement;
				// The alpha goes into the top byte, the RGB is the one setTextColor stored.
				int alpha = 0x01000000 * (255 - curDecrement);
				mPaintForOtherLrc.setColor(alpha + (mCurColorForOtherLrc & 0x00ffffff));
				canvas.drawText(lrcText, lrcX, startY, mPaintForOtherLrc);
			}
			// Rows advance by the other-row size plus padding whatever the highlight size,
			// matching the offsets seekTo scrolls to.
			startY += (mCurSizeForOtherLrc + mCurPadding);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The row clock starts only here, once the view is measured with a width. setText
		// requests a layout, so new text on a laid-out view comes back here.
		if(getMeasuredWidth() == 0){
			return;
		}else if(scrollAnimator != null && scrollAnimator.isRunning()){
			return ;
		}else if(scrollAnimator != null && !scrollAnimator.isRunning()){
			// Reached after setText has built a new clock, or after detach cancelled it, so the
			// clock starts or restarts here.
			scrollAnimator.start();
		}
	}
	
	/**
	 * 结束滚动并回到顶部
	 */
	public void reset() {
		// Stops any Scroller move before jumping; otherwise computeScroll would keep pulling the
		// content toward the old target.
		if (!mScroller.isFinished()) {
			mScroller.forceFinished(true);
		}
		scrollTo(getScrollX(), 0);
		invalidate();
	}
	
	/**
	 * Scans backward for the last row whose start time is at or before position. For example, rows
	 * 'abcde' and 'xyz' start at 0 and 1000 ms, so position 1200 selects row 1. Nothing happens
	 * when the list is empty or the row is unchanged.
	 */
	public void seekTo(int position){
		if(famousRows == null || famousRows.size() == 0){
			return;
		}
		int curRow ;	// 从最后一行往前找当前时间所在的行
		for (curRow = famousRows.size() - 1; curRow >= 0; curRow--) {
			if (position >= famousRows.get(curRow).getTime()) {
				if (mCurRow == curRow) {	
					//并没有滚动到下一行
					return;
				}
				
				//当前行变化了
				mCurRow = curRow;	//	更新当前行
				//名人名言总体向上（下）方向滚动
				int scrollPosition = (int) (mCurRow * (mCurSizeForOtherLrc + mCurPadding));
				smoothScrollTo(scrollPosition, DURATION_FOR_LRC_SCROLL);
				
				// 如果当前行长度超出屏幕宽度则向左移动动画
				float txtWidth = mPaintForHighLightLrc.measureText(famousRows.get(mCurRow)
						.getFamousText());
				// Pans by width minus text width, a negative distance, over 60% of the row's time;
				// the paint has the size applied by the last onDraw.
				if (txtWidth > getWidth()) {
					startScrollLrc(getWidth() - txtWidth, (long) (famousRows.get(mCurRow)
							.getTotalTime() * 0.6));
				}
				invalidate();
				return;
			}
		}
	}
	
	//高亮名人名言的位置
	ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// Feeds the pan offset to onDraw.
			mCurTextXForHighLightLrc = (Float) animation.getAnimatedValue();
			invalidate();
		}
	};
	
	/**
	 * show名人名言
	 * 
	 * @param text
	 */
	public final void setText(CharSequence text){
		// Null or empty text is ignored and the current rows stay.
		if (!TextUtils.isEmpty(text)) {
			reset();
			
			// An empty segment between separators becomes a 0 ms row that shares the next row's
			// start time. seekTo's backward scan therefore skips it, so it is drawn but never
			// highlighted. split drops trailing empty segments.
			String[] rows = text.toString().split("/");
			
			int totalTime = 0;
			List<FamousRow> newRows = new ArrayList<FamousRow>();
			FamousRow row;
			for (int i = 0; i < rows.length; i++) {
				row = new FamousRow();
				row.setFamousText(rows[i]);	
				/**
				 * 	从0计时time_start用来动画滚动高亮字
				 */
				row.setTime(totalTime);
				// For example, 'abcde' lasts 5 * 200 = 1000 ms and the next row starts at 1000.
				row.setTotalTime(ONE_WORD_DURATION * rows[i].length());
				totalTime += row.getTotalTime();
				newRows.add(row);
			}
			// The list is replaced in place only after all new rows are built.
			famousRows.clear();
			famousRows.addAll(newRows);
			
			// initAnimator cancels the previous clock before making the new one.
			initAnimator(totalTime);
			requestLayout();
			invalidate();
		}
	}
	
	/**
	 * 	设置高亮字的颜色
	 * @param color
	 */
	public void setCurrentTextColor(int color){
		// The stored value is read from the next draw; the paint colour changes at once.
		mCurColorForHighLightLrc = color;
		mPaintForHighLightLrc.setColor(color);
	}
	
	/**
	 * 	设置高亮字的字号
	 * @param size
	 */
	public void setCurrentTextSize(int size){
		// The paint takes this size at the next onDraw, so until then seekTo measures with the
		// previous size.
		mCurSizeForHighLightLrc = size;
	}
	
	/**
	 * 	设置非高亮文字的字体颜色
	 * @param color
	 */
	public void setTextColor(int color){
		// onDraw keeps only the RGB part of this colour and replaces its alpha for each row.
		this.mCurColorForOtherLrc = color;
		mPaintForOtherLrc.setColor(color);
	}
	
	/**
	 * 	设置非高亮文字的字号
	 * @param size
	 */
	public void setTextSize(int size){
		this.mCurSizeForOtherLrc = size;
		/**
		 * 	防止出现不能高亮的问题
		 */
		this.mCurSizeForHighLightLrc = Math.max(this.mCurSizeForHighLightLrc, mCurSizeForOtherLrc + 2);
		// After this line the highlight size is always size + 2 (for example, 30 gives 32),
		// whatever setCurrentTextSize set before.
		mCurSizeForHighLightLrc = mCurSizeForOtherLrc + 2;
	}
	
	/**
	 * 	设置行间距
	 */
	public void setRowPadding(int padding){
		// Changes row spacing for onDraw and seekTo; the visible row count computed on the first
		// draw keeps the old spacing.
		mCurPadding = padding;
	}

}
