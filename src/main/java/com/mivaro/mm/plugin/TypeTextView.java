/*
 * Draws text as if it were being typed. start schedules a TypeTextViewTask every 100 ms, and each
 * tick reveals one more character of typeText into currentText. onDraw lays the revealed
 * characters out in a grid centred on the view, and a '/' in the text breaks rows. setText stores
 * the full rows, so centring uses final row lengths and the layout stays fixed while characters
 * appear.
 */
package com.mivaro.mm.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;

public class TypeTextView extends View {
	private static final int TYPE_TIME_DELAY = 100;

	private Resources resources;

	private Timer typeTimer;

	private String currentText;

	String typeText;

	private Paint textPaint;

	private int typeTimeDelay;

	/**
	 * Row separator, passed to split for both the full and the revealed text.
	 */
	private char enterChar;

	private int textSize;

	private int textColor;

	private int textSpace;

	private int rowSpace;

	/**
	 * Full rows of the target text. onDraw sizes the block and each row's left margin from these
	 * rather than from the partly typed rows.
	 */
	private String[] typeTextInfos;

	public TypeTextView(Context context) {
		super(context);
		enterChar = '/';
		typeTimer = null;
		currentText = "";
		typeText = null;
		typeTimeDelay = TYPE_TIME_DELAY;
		textSize = 30;
		textColor = Color.WHITE;
		textSpace = 5;
		rowSpace = 5;
		init();
	}

	public TypeTextView(Context context, Resources resources) {
		super(context);
		enterChar = '/';
		typeTimer = null;
		currentText = "";
		typeText = null;
		typeTimeDelay = TYPE_TIME_DELAY;
		textSize = 30;
		textColor = Color.WHITE;
		textSpace = 5;
		rowSpace = 5;
		this.resources = resources;
		init();
	}

	public TypeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		enterChar = '/';
		typeTimer = null;
		currentText = "";
		typeText = null;
		typeTimeDelay = TYPE_TIME_DELAY;
		textSize = 30;
		textColor = Color.WHITE;
		textSpace = 5;
		rowSpace = 5;
		init();
	}

	public TypeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		enterChar = '/';
		typeTimer = null;
		currentText = "";
		typeText = null;
		typeTimeDelay = TYPE_TIME_DELAY;
		textSize = 30;
		textColor = Color.WHITE;
		textSpace = 5;
		rowSpace = 5;
		init();
	}

	/**
	 * Builds the paint from the size and colour defaults, so the constructors must set those
	 * before calling this.
	 */
	private void init() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
	}

	final void startTypeTimer() {
		stopTypeTimer();
		typeTimer = new Timer();
		typeTimer.schedule(new TypeTextViewTask(this), typeTimeDelay, typeTimeDelay);
	}

	final void stopTypeTimer() {
		if (typeTimer != null) {
			typeTimer.cancel();
			typeTimer = null;
		}
	}

	public String getCurrentText() {
		return currentText;
	}

	// Uses the supplied resources when present
	public Resources getResources() {
		if (resources != null)
			return resources;
		return super.getResources();
	}

	protected void onDetachedFromWindow() {
		stopTypeTimer();
		super.onDetachedFromWindow();
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (typeTextInfos != null) {
			String[] currentInfos = currentText.split(String.valueOf(enterChar));
			// Each character gets a square cell as wide as one sample glyph. That gives
			// fixed-width spacing whatever each character's own width.
			float textWidth = textPaint.measureText("\u6b63");
			float textHeight = textWidth;
			// Centres the block vertically. For example, with a height of 300, two rows, a glyph
			// measuring 30 and rowSpace 5, the result is (300 - 2*35)/2 = 115.
			float marginTop = (getHeight() - (typeTextInfos.length * (textHeight + rowSpace))) / 2.0F;
			for (int i = 0; i < currentInfos.length; i++) {
				String text = currentInfos[i];
				float marginLeft = (getWidth() - typeTextInfos[i].length() * (textWidth + textSpace)) / 2.0F;
				// drawText takes y as the baseline, so the first row's baseline sits at marginTop.
				float textBottom = (textHeight * i) + marginTop + rowSpace * i;
				for (int j = 0; j < text.length(); j++) {
					char c = text.charAt(j);
					float x = j * textWidth + marginLeft + textSpace * j;
					canvas.drawText(String.valueOf(c), x, textBottom, textPaint);
				}

			}

		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Typing starts only once the view has a width, which the centring needs. start ignores
		// the call while a timer is set.
		if (getWidth() != 0) {
			start(typeText);
		}
	}

	public void setCurrentText(String currentText) {
		this.currentText = currentText;
	}


	public void setRowSpace(int rowSpace) {
		this.rowSpace = rowSpace;
	}

	/**
	 * Only records the text and its rows; typing begins when start runs.
	 */
	public final void setText(CharSequence text) {
		typeText = text + "";
		typeTextInfos = typeText.split(String.valueOf(enterChar));
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		textPaint.setColor(textColor);
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
		textPaint.setTextSize(this.textSize);
	}

	public void setTextSpace(int textSpace) {
		this.textSpace = textSpace;
	}

	public void start(final String text) {
		// Null or empty text, a negative delay or an existing timer make this do nothing. The
		// setup is posted so it runs on the UI thread.
		if (!TextUtils.isEmpty(text) && typeTimeDelay >= 0 && typeTimer == null)
			post(new Runnable() {
				public void run() {
					typeText = text;
					// Clearing first makes the ticks reveal the text from its first character.
					setCurrentText("");
					startTypeTimer();
				}
			});
	}
}
