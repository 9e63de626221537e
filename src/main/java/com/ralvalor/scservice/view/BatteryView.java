/*
 * Custom view that draws a battery level from 0 to 100. It draws either a horizontal bar with the
 * number written over it or a vertical outlined cell with a cap on top. The attribute constructor
 * reads orientation, starting power and text size from the Battery styleable. onMeasure caches the
 * measured size, and onDraw picks the horizontal or vertical routine by orientation. setPower
 * clamps the level and requests a redraw; setColor sets the colour that only the vertical routine
 * uses.
 */
package com.ralvalor.scservice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralvalor.scservice.R;

public class BatteryView extends View{

	private int mColor; // 电量的颜色
	private int mPower; // 电量

	// 用这个来配置旋转方向，是水平电量还是垂直电量
	private int orientation;

	private Context context;

	private int textSize;

	private int width;
	private int height;

	public BatteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Battery);

		// Attributes are read by index: 0 is orientation (0 draws horizontally, any other value
		// vertically), 1 is power with a default of 50, and 2 is text size with a default of 10
		// px.
		orientation = a.getInt(0, 0);
		mPower = a.getInt(1, 50);
		textSize = a.getDimensionPixelSize(2, 10);

		// Before the first measure pass these are zero; onMeasure replaces them with the real size
		// before drawing.
		width = getMeasuredWidth();
		height = getMeasuredHeight();

		a.recycle();
	}

	/**
	 * Code-only construction leaves orientation, power and text size at 0, so it draws
	 * horizontally at level 0 until setPower is called.
	 */
	public BatteryView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Cached here because both draw routines size every shape from width and height.
		width = getMeasuredWidth();
		height = getMeasuredHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (orientation == 0) {
			drawHorizontalBattery(canvas);
		} else {
			drawVerticalBattery(canvas);
		}
	}

	/**
	 * 绘制水平方向的电池
	 *
	 * @param canvas
	 */
	private void drawHorizontalBattery(Canvas canvas) {
		float rectRight = 0;

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);

		// The border is a twentieth of the width, e.g. 200 px wide gives a 10 px border and a 25
		// px reserve on the right.
		final float border = width / 20f;// 像素
		final float rectLeft = border;

		final float electric = border * 2.5f; // 右侧预留的宽度

		// 绘制电量
		paint.setStyle(Paint.Style.FILL);
		// Below 30 the bar is drawn full length in the low colour rather than in proportion. From
		// 30 up, the right edge is (width - electric) * power / 100, e.g. (200 - 25) * 60 / 100 =
		// 105.
		if (mPower < (30)) {
			rectRight = width - electric;
			paint.setColor(context.getResources().getColor(R.color.batterLow)); // 电量低于30%，使用低电量颜色并画满
		}
		else
		{
			final float per = (width - electric) * mPower / 100f;
			paint.setColor(context.getResources().getColor(R.color.batterHigh)); // 按电量比例绘制
			rectRight = per;
		}
		// 绘制实心的电量矩形
		canvas.drawRect(new RectF(rectLeft, rectLeft, rectRight, height - rectLeft), paint);

		Rect rect = new Rect();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.getTextBounds(mPower + "",0,( mPower + "" ).length(), rect);// 确定文字的范围
		// Centres the number horizontally within the area left of the reserve and vertically on
		// the view height, using the measured text bounds.
		float xx = (width - electric) / 2- rect.width() / 2;
		float yy = getHeight() / 2 + rect.height() / 2;
		paint.setColor(Color.WHITE);
		canvas.drawText(mPower + "", xx, yy, paint);
	}

	/**
	 * 绘制垂直方向的电池
	 *
	 * @param canvas
	 */
	private void drawVerticalBattery(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(mColor);
		paint.setStyle(Paint.Style.STROKE); // 设置空心

		// The stroke is centred on the rectangle's edge, so insetting by half the stroke keeps the
		// whole outline inside the view. The outline starts below the cap height held in left.
		final float rectBorder = this.height / 20.0f;// 像素
		final float offset = rectBorder / 2;
		final int left = (int) (rectBorder + 0.5f);// 顶盖高度（边框宽度取整）

		paint.setStrokeWidth(rectBorder);

		RectF rect = new RectF(offset, left + offset, width - offset, height - offset);
		canvas.drawRect(rect, paint);

		// 绘制电量
		paint.setStrokeWidth(0);

		// Empty gap above the fill. E.g. height 200 gives border 10 and top cap 10; 50% leaves 85
		// px, so the fill starts at y = 105.
		final float space = (height - left - 2 * rectBorder) * (100 - mPower)/ 100f;
		// The fill sits inside the outline, inset by the full border on each side and pushed down
		// by space, so it rises from the bottom as power grows.
		final RectF rectPower = new RectF(rectBorder, left + rectBorder + space, width - rectBorder,height - rectBorder);
		paint.setStyle(Paint.Style.FILL);// 设置实心
		canvas.drawRect(rectPower, paint);

		//给电池画上顶盖，(如果想电池好看一点，顶盖也可以画成圆角的)
		final float tp = width / 4.0f;
		final float tpw = width * 0.75f;
		// The cap spans the middle half of the width, from a quarter to three quarters. Its height
		// equals the rounded border, and it is filled in the current colour.
		canvas.drawRect(new RectF(tp, 0,tpw, left), paint);
	}

	/**
	 * 设置电量，这样就可以在外面动态设置了
	 *
	 * @param power
	 */
	public void setPower(int power) {
		mPower = power;
		// Out-of-range values are clamped, e.g. 120 becomes 100 and -5 becomes 0.
		if (mPower < 0) {
			mPower = 0;
		}
		if (mPower > 100) {
			mPower = 100;
		}
		invalidate(); // 请求重新绘制
	}

	/**
	 * 设置电量颜色，这样就可以在外面动态设置了
	 *
	 * @param color
	 */
	public void setColor(int color) {
		mColor = color;
		invalidate(); // 请求重新绘制
	}

	/**
	 * 获取电量
	 *
	 * @return
	 */
	public int getPower() {
		return mPower;
	}
}
