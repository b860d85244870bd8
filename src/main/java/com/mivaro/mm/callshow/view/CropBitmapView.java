/*
 * Shows a bitmap behind a fixed, centred crop frame and lets the user drag and pinch the image
 * under it, then renders the framed part to a new bitmap. Each new image or measure pass runs
 * centerImage, which rebuilds cropRect from the view size and resets the shared matrix so the
 * image is centred and covers the frame. Touch events change the same matrix, and keepInBounds
 * then pushes it back so no frame edge shows empty space. getClipBitmap reads matrix, imageRect
 * and cropRect, so it needs a laid-out view holding a BitmapDrawable.
 */
package com.mivaro.mm.callshow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.util.Logger;

/**
 * 
 * @description:截取图片显示View
 */
public class CropBitmapView extends ImageView {
	/**
	 * Finger distance at the last pinch event, so each move scales by the change since then.
	 */
	private float lastSpacing;

    private float lastX, lastY;
    private Matrix matrix;
    /**
     * Cumulative zoom of the image against its natural pixel size, compared with minScale when
     * pinching.
     */
    private float scale;
    private float minScale;
    /**
     * Frame in view coordinates, rebuilt only by updateCropRect.
     */
    private RectF cropRect;
    private TouchMode touchMode = TouchMode.NONE;
    
    /**
     * Output bitmap size in pixels used by getClipBitmap.
     */
    private int cropWidth = 120;
    private int cropHeight = 120;
    /**
     * Bitmap bounds in its own pixels (0,0,w,h); zero width means no image, which disables touch
     * handling.
     */
    private RectF imageRect = new RectF();
   
    /**
     * Frame height is width times aspectY/aspectX, so aspectX must be nonzero.
     */
    private int aspectX = 1;
    private int aspectY = 1;
    private int cornerThickness = 8;
    private int cornerLength = 90;

    public CropBitmapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CropBitmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropBitmapView(Context context) {
        super(context);
        init();
    }
    
    /**
     * Distance between pointers 0 and 1; only called when a second pointer is down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void init() {
        // Resource sizes replace the field defaults of 8 and 90.
        this.cornerThickness =getResources().getDimensionPixelSize(R.dimen.four);
        this.cornerLength = getResources().getDimensionPixelSize(R.dimen.fourty_five);
        this.matrix = new Matrix();
        // MATRIX scale type is required for setImageMatrix to move the image.
        setScaleType(ScaleType.MATRIX);
    }

	private void fillRect(int left, int top, int right, int bottom,
			Canvas canvas, Paint paint) {
		Rect r = new Rect();
		r.left = left;
		r.top = top;
		r.right = right;
		r.bottom = bottom;
		canvas.drawRect(r, paint);
	}

    private void drawShade(Canvas canvas) {

		RectF outer = new RectF(0, 0, this.getWidth(), this.getHeight());
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		// Alpha 60 of 255 gives a light dimming outside the frame.
		paint.setAlpha(60);
		// The four bands cover the top strip at full width, then left, right and bottom strips so
		// they never overlap.
		canvas.drawRect(outer.left, outer.top, outer.right, cropRect.top,
				paint);
		canvas.drawRect(outer.left, cropRect.top, cropRect.left, outer.bottom,
				paint);
		canvas.drawRect(cropRect.right, cropRect.top, outer.right, outer.bottom,
				paint);
		canvas.drawRect(cropRect.left, cropRect.bottom, cropRect.right,
				outer.bottom, paint);

	}

	private void drawCropFrame(Rect r, Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(this.getResources().getColor(R.color.white));
		paint.setStyle(Paint.Style.STROKE);

		int strokeWidth = getResources().getDimensionPixelSize(
				R.dimen.one_point_five);
		// An odd width is rounded down to even so half of it is a whole pixel; e.g. 3 becomes 2
		// and the inset is 1.
		if ((strokeWidth % 2) != 0) {
			strokeWidth -= 1;
		}

		paint.setStrokeWidth(strokeWidth);

		// A stroke is centred on its path, so insetting by half the width keeps the whole line
		// inside r.
		Rect outerRect = new Rect(r.left + strokeWidth / 2, r.top
				+ strokeWidth / 2, r.right - strokeWidth / 2,
				r.bottom - strokeWidth / 2);
		canvas.drawRect(outerRect, paint);
		
		int cLength = cornerLength;
		int cThickness = cornerThickness;
		paint.setStyle(Paint.Style.FILL);
		
		// Each corner is an L of two filled bars, cornerLength long and cornerThickness thick,
		// flush with the frame's outer edge.
		fillRect(r.left, r.top, r.left + cThickness, r.top + cLength, canvas, paint);
		fillRect(r.left, r.top, r.left + cLength, r.top + cThickness, canvas, paint);
		
		fillRect(r.left, r.bottom - cLength, r.left + cThickness, r.bottom, canvas, paint);
		fillRect(r.left, r.bottom - cThickness, r.left + cLength, r.bottom, canvas, paint);
		
		fillRect(r.right - cThickness, r.top, r.right, r.top + cLength, canvas, paint);
		fillRect(r.right - cLength,  r.top, r.right, r.top + cThickness, canvas, paint);
		
		fillRect(r.right - cThickness, r.bottom - cLength, r.right, r.bottom, canvas, paint);
		fillRect(r.right - cLength, r.bottom - cThickness, r.right, r.bottom, canvas, paint);
		
	}


    private void centerImage() {
    	
    	updateCropRect();
        //重设大小
    	// ImageView's constructor sets a layout's image before imageRect is made; onMeasure centres it later.
    	if (getDrawable() != null && imageRect != null) {
    		scale = 1.0f;
            // The drawable must be a BitmapDrawable or this cast throws.
            BitmapDrawable bd = (BitmapDrawable) getDrawable();
            imageRect.set(0, 0, bd.getBitmap().getWidth(), bd.getBitmap().getHeight());
            // 设置最小scale，以限制用户缩小
            if (imageRect.width() / imageRect.height() < cropRect.width() / cropRect.height()) {
                // The image side that is shorter relative to the frame must fill the matching crop
                // side. For example, with a 540x540 crop and a 200x400 image, minScale is 2.7.
                minScale = cropRect.width() / imageRect.width();
            } else {
                // Wide image: height limits, e.g. an 800x400 image under a 540x540 frame gives
                // 540/400 = 1.35.
                minScale = cropRect.height() / imageRect.height();
            }
            
            matrix = new Matrix();
            // Offsets that centre the image, e.g. a 720x1280 view and a 200x400 image give a
            // translate of (260, 440).
            float currentDW = getWidth() - imageRect.width();
            float currentDH = getHeight() - imageRect.height();
            matrix.postTranslate(currentDW / 2f, currentDH / 2f);
            // Only enlarges; an image already larger than the frame stays at scale 1.
            if(minScale > 1)
            {
            	scale = minScale;
            	RectF dst = new RectF();
            	matrix.mapRect(dst, imageRect);
            	// Scaling about the image's mapped centre keeps it centred after the translate.
            	matrix.postScale(minScale, minScale, dst.centerX(), dst.centerY());
            }
            setImageMatrix(matrix);
        }
    }

    /**
     * Needs a measured view; before layout width and height are 0 and the frame collapses to a
     * point.
     */
    private void updateCropRect() {
        cropRect = new RectF();
        RectF r = new RectF(0, 0, this.getWidth(), this.getHeight());

        // Frame is 3/4 of the view width, e.g. a 720x1280 view at 1:1 gives 540x540 at (90, 370).
        float w = r.width() * 3 / 4;
        float h = aspectY * w / aspectX;
        
        float x = (r.width() - w) / 2 + r.left;
        float y = (r.height() - h) / 2 + r.top;
        cropRect.set(x, y, x + w, y + h);
    }

    /**
     * Moves the image at most once per axis; because scale never falls below minScale, one shift
     * closes the gap, e.g. image top 400 and frame top 370 give deltaY -30.
     */
    protected void keepInBounds(boolean xBounds, boolean yBounds) {
        if (imageRect.width() == 0)
            return;
        RectF dst = new RectF();
        matrix.mapRect(dst, imageRect);
        float deltaX = 0, deltaY = 0;
        if (yBounds) {
            if (dst.top > cropRect.top)
                deltaY = cropRect.top - dst.top;
            else if (dst.bottom < cropRect.bottom)
                deltaY = cropRect.bottom - dst.bottom;
        }
        if (xBounds) {
            if (dst.left > cropRect.left)
                deltaX = cropRect.left - dst.left;
            else if (dst.right < cropRect.right)
                deltaX = cropRect.right - dst.right;
        }
        matrix.postTranslate(deltaX, deltaY);
        setImageMatrix(matrix);
    }

    public Bitmap getClipBitmap() {
        // This rect is reused below to hold the scaled frame.
        RectF view = new RectF(0, 0, getWidth(), getHeight());
        RectF dst = new RectF();
        Matrix m = new Matrix(matrix);
        m.mapRect(dst, imageRect);

        Matrix scaleM = new Matrix();
        // Shrinks image and frame together by the same factor about the same pivot, e.g. cropWidth
        // 120 over a 540 frame gives about 0.222.
        float s = (float) cropWidth / cropRect.width();
        scaleM.postScale(s, s, dst.centerX(), dst.centerY());

        m.postScale(s, s, dst.centerX(), dst.centerY());
        scaleM.mapRect(view, cropRect);

        // Height uses the same factor, so the output matches the frame only when
        // cropHeight:cropWidth equals aspectY:aspectX.
        Bitmap bmp = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        BitmapDrawable bd = ((BitmapDrawable) getDrawable());
        // Shifts the scaled frame's top-left corner to the bitmap origin so only framed pixels
        // land in bmp.
        c.translate(0 - view.left, 0 - view.top);
        c.drawBitmap(bd.getBitmap(), m, null);

        return bmp;
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawShade(canvas);
		
		Rect r = new Rect((int) cropRect.left, (int) cropRect.top,
				(int) cropRect.right, (int) cropRect.bottom);
		drawCropFrame(r, canvas);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs again once the view has a size, since image setters before layout centre against a
        // zero-size view.
        centerImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
    	if (imageRect.width() == 0f) {
			// Returning false passes the gesture on, so later events of it are not delivered here.
			return false;
		}
    	
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchMode = TouchMode.DRAG;
                lastX = event.getX();
                lastY = event.getY();
                Logger.logError("CropView ACTION_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = TouchMode.SCALE;
                lastSpacing = spacing(event);
                Logger.logError("CropView ACTION_POINTER_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                touchMode = TouchMode.NONE;
                Logger.logError("CropView ACTION_UP");
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Drag continues from the finger still down, reset here so the next move does not
                // jump.
                touchMode = TouchMode.DRAG;
                // If the lifted pointer was index 0, the other one becomes index 0 in later
                // events, matching getX() in the drag branch.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                Logger.logError("CropView ACTION_POINTER_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TouchMode.DRAG) {
                    float deltaX = event.getX() - lastX;
                    float deltaY = event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    matrix.postTranslate(deltaX, deltaY);
                } else if (touchMode == TouchMode.SCALE) {
                    float newDist = spacing(event);
                    float s = newDist / lastSpacing;
                    lastSpacing = newDist;
                    scale *= s;
                    RectF dst = new RectF();
                    matrix.mapRect(dst, imageRect);
                    // Clamp to the minimum scale so the image always covers the crop area
                    if (scale <= minScale) {
						scale /= s;
						matrix.postScale(minScale / scale, minScale / scale,
								dst.centerX(), dst.centerY());
						scale = minScale;
                    } else {
                        matrix.postScale(s, s, dst.centerX(), dst.centerY());
                    }
                }
                 Logger.logError("CropView ACTION_MOVE");
                break;
            default:
                break;
        }

        // Runs after every event so drags and pinches can never expose space inside the frame.
        keepInBounds(true, true);
        setImageMatrix(matrix);
        // Claiming the event keeps the later moves of the gesture coming to this view.
        return true;
    }

    /**
     * Takes effect at the next centerImage, so set it before the image or layout.
     */
    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        centerImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        centerImage();

    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        centerImage();
    }
}
