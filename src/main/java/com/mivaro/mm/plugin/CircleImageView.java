/*
 * Shows a bitmap as a circle with a white 3 dp ring. The bitmap is kept in imageBitmap rather than
 * passed to ImageView. onMeasure derives the size from the bitmap unless the size is exact, and
 * onDraw scales the bitmap to a square of the smaller side and masks it with createCircleImage. A
 * Resources object passed to the constructor is returned by getResources and used to decode
 * resources.
 */
package com.mivaro.mm.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.ImageView;

import com.mivaro.mm.plugin.util.DensityUtil;

public class CircleImageView extends ImageView{
	
	private Bitmap imageBitmap; // 原图
	private int mWidth;
	private int mHeight;
	private Resources resources;
	
	public CircleImageView(Context context) {
		super(context);
		init(context);
	}
	
	public CircleImageView(Context context,Resources resources){
		super(context);
		this.resources = resources;
		init(context);
	}
	private void init(Context context){
	}

	// 创建圆形图片
	protected Bitmap createCircleImage(Bitmap corner, int min) {
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Bitmap.Config这里是设置lucency图像等级的东西
		Bitmap target = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
		// 把bitmap和画布联系起来
		// 从而让在画布上画的东西画到bitmap上
		Canvas canvas = new Canvas(target);
		// The filled circle becomes the mask; SRC_IN then keeps the bitmap only where the circle
		// has pixels.
		canvas.drawCircle(min / 2, min / 2, min / 2, paint);
		// SRC_IN代表取SRC在DST上面的部分
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(corner, 0, 0, paint);
		// The paint keeps SRC_IN, so the ring shows only over pixels the circle already covers.
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(DensityUtil.dip2px(getContext(), 3));
		paint.setStyle(Paint.Style.STROKE); //空心
		canvas.drawCircle(min / 2, min / 2, min / 2, paint);
		return target;
	}

	
	// 创建圆角图片
	protected Bitmap createRoundConerImage(Bitmap source) {
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Bitmap.Config这里是设置lucency图像等级的东西
		Bitmap target = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		// 把bitmap和画布联系起来
		// 从而让在画布上画的东西画到bitmap上
		Canvas canvas = new Canvas(target);
		// The rounded mask uses the source size with 50 px corner radii, while the target is
		// mWidth by mHeight; any area outside the source rect stays transparent.
		RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
		canvas.drawRoundRect(rect, 50, 50, paint);
		// SRC_IN代表取SRC在DST上面的部分
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);
		
		return target;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// For example, a 200 by 300 view gives min 200, a 200 px circle drawn at the top left.
		int min = Math.min(mWidth, mHeight);
		// Needs a bitmap set before the first draw. Each draw scales a min by min copy of it.
		Bitmap scaled = Bitmap.createScaledBitmap(imageBitmap, min, min, false);
		canvas.drawBitmap(createCircleImage(scaled, min), 0, 0, null);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		
		/**
		 * 设置宽度
		 */
		if (widthMode == MeasureSpec.EXACTLY)	//	确切的大小
		{
			mWidth = widthSize;
		} else
		{
			// Non-exact modes need imageBitmap set before measuring, and AT_MOST caps bitmap width
			// plus padding at the offered size. UNSPECIFIED assigns nothing, so mWidth keeps its
			// last value, which is 0 at first.
			int desireByImg = getPaddingLeft() + getPaddingRight()
					+ imageBitmap.getWidth();
			
			if (widthMode == MeasureSpec.AT_MOST)	//	wrap content
			{
				mWidth = Math.min(desireByImg, widthSize);
			}
		}

		/***
		 * 设置高度
		 */
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY)
		{
			mHeight = heightSize;
		} else
		{
			// Same rules as the width, using bitmap height plus vertical padding.
			int desire = getPaddingTop() + getPaddingBottom()
					+ imageBitmap.getHeight();
			if (heightMode == MeasureSpec.AT_MOST)
			{
				mHeight = Math.min(desire, heightSize);
			}
		}
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Only repaints; no layout is requested, so the size measured from an earlier bitmap
		// stays.
		this.imageBitmap = bm;
		postInvalidate();
	}

	@Override
	public void setImageResource(int resId) {
		// Decodes through getResources, so the Resources passed to the constructor is used when
		// present.
		this.imageBitmap = BitmapFactory.decodeResource(getResources(), resId);
		postInvalidate();
	}
	
	
	@Override
	public Resources getResources() {
		if (resources != null) {
			return resources;
		}
		return super.getResources();
	}
	
}
