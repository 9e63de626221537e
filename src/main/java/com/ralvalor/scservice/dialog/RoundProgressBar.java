/*
 * Draws a circular progress ring on a canvas, sized from the view's width. Styled attributes are
 * read once in the constructor, and onDraw repaints everything from the current fields each time.
 * Each pass draws the background ring, then the optional percentage text, then the progress arc or
 * wedge, then a small ball at the arc's end. setProgress clamps the value and posts a redraw, so
 * it can be called from any thread. The colour and size setters only change fields and take effect
 * on the next draw.
 */
package com.ralvalor.scservice.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ralvalor.scservice.R;

/**
 * @描述：自定义控件 进度条
 */
public class RoundProgressBar extends View {

    /**
     * 画笔对象
     */
    private Paint paint = new Paint();
    /**
     * 圆环的颜色
     */
    private int roundColor;
    /**
     * 圆环进度的颜色
     */
    private int roundProgressColor;
    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;
    /**
     * 中间进度百分比的字符串的字体
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float roundWidth;
    /**
     * 总进度
     */
    private int max;
    /**
     * 当前进度
     */
    private int progress;
    /**
     * 是否显示中间的进度
     */
    private boolean textIsDisplayable;

    /**
     * 传递的进度模式
     */
    private int style;

    /**
     * Values for the style attribute. STROKE draws an open arc plus the percentage text; FILL
     * draws a filled wedge from the centre and no text.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;

    //小圆球内圆和外边颜色
    private int smallCircleBgColor;
    //小圆球内外接圆半径
    private float smallCircleOuterRadius, smallCircleInnerRadius;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each dimension default (35, 8, 15, 13) is passed to getDimension as a raw pixel value, not
     * density-scaled. The TypedArray must be recycled once all reads are done.
     */
    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle); //加载样式.

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);

        //获取自定义属性和默认值
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, context.getResources().getColor(R.color.base_black_30));
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, context.getResources().getColor(R.color.toobar_background_color));
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, context.getResources().getColor(R.color.base_black_90));
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 35);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 8);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);

        smallCircleBgColor = mTypedArray.getColor(R.styleable.RoundProgressBar_smallCircleBgColor, context.getResources().getColor(R.color.base_black_30));
        smallCircleOuterRadius = mTypedArray.getDimension(R.styleable.RoundProgressBar_smallCircleOuterRadius, 15);
        smallCircleInnerRadius = mTypedArray.getDimension(R.styleable.RoundProgressBar_smallCircleInnerRadius, 13);

        mTypedArray.recycle(); //回收
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas); // 调用父类的方法,里面是默认的绘制代码.

        /*
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; //获取圆心坐标
        // The same centre value is used for both x and y, so the drawing assumes a view whose
        // height is at least its width.
        float centreF = centre;
        // The ring is inset by the ball's outer radius so the ball at the arc's end stays inside
        // the view; for example, width 200 and outer radius 15 give centre 100 and radius 85.
        int radius = (int) (centreF - smallCircleOuterRadius); //圆环的半径

        paint.setColor(roundColor); //设置圆环的颜色.
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centreF, centreF, radius, paint); //画出圆环.

        //打印圆心
        Log.e("log", "" + centre);

        /*
         * 画进度百分比
         */
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setColor(textColor); //设置字体颜色
        paint.setTextSize(textSize); //设置字体大小
        paint.setTypeface(Typeface.DEFAULT); //设置字体
        paint.setStyle(Paint.Style.FILL);

        // The percentage is truncated, so progress 1 of max 3 shows 33%.
        int percent = (int) (((float) progress / (float) max) * 100); //百分比
        float textWidth = paint.measureText(percent + "%");   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        if (textIsDisplayable && style == STROKE) { //百分比数字
            // x is shifted left by half the measured text width; placing the baseline at centre
            // plus half the text size roughly centres the text vertically.
            canvas.drawText(percent + "%", centreF - textWidth / 2, centreF + textSize / 2, paint); //画出进度百分比
        }

        /**
         * 画圆弧 ，画园环的进度
         */

        //设置进度的圆环的宽度
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setColor(roundProgressColor);  //设置进度的颜色

        // Uses the same bounds as the background ring, so the arc lies exactly over it.
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限

        // Android angles run clockwise from 3 o'clock, so a start of 90 is the bottom of the ring.
        // The sweep uses integer math: progress 25 of 100 gives 90 degrees, ending at the left;
        // the max == 0 check avoids dividing by zero.
        switch (style) {
            case STROKE: {  //空心
                paint.setStyle(Paint.Style.STROKE);

                //两个参数:1.圆弧角度，2:空心圆，false
                canvas.drawArc(oval, 90, max == 0 ? 0 : 360 * progress / max, false, paint); //根据进度画圆弧
                break;
            }
            case FILL: {  //实心
                // With FILL_AND_STROKE and useCenter set to true, drawArc paints a pie wedge;
                // nothing is drawn while progress is 0.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0) {
                    canvas.drawArc(oval, 90, max == 0 ? 0 : 360 * progress / max, true, paint);  //根据进度画圆弧
                    break;
                }
            }
        }

        //画小圆球
        if (percent > 0) {
            // The ball sits at the arc's end: the start angle of 90 plus the sweep, converted to
            // radians. For progress 25 of 100 that is 180 degrees, so cos is -1 and sin is 0,
            // giving (centre - radius, centre), for example (15, 100).
            double angle = (90.0D + 360.0D * progress / max) * Math.PI / 180.0D;
            double cx = Math.cos(angle) * radius + centre;
            double cy = Math.sin(angle) * radius + centre;
            paint.setColor(smallCircleBgColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            // The position is truncated to whole pixels before drawing.
            float cxF = (int) (cx);
            float cyF = (int) (cy);
            // Fills the ball's inside in the background colour, 2 px smaller than the outer
            // radius.
            canvas.drawCircle(cxF, cyF, smallCircleOuterRadius - 2, paint);
            paint.setColor(roundProgressColor);
            paint.setStyle(Paint.Style.STROKE);
            // The ring's stroke width equals outer minus inner radius, and it is drawn at their
            // midpoint, so it spans from inner to outer; the defaults 13 and 15 give a 2 px stroke
            // at radius 14.
            paint.setStrokeWidth(smallCircleOuterRadius - smallCircleInnerRadius);
            paint.setAntiAlias(true);
            canvas.drawCircle(cxF, cyF, smallCircleInnerRadius + (smallCircleOuterRadius - smallCircleInnerRadius) / 2, paint);
        }
    }

    /**
     * Synchronized with setMax and setProgress, so readers on other threads see their writes.
     */
    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // A max of 0 is accepted, and onDraw then draws no arc. The current progress is not
        // re-clamped, and no redraw is requested.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // Negative values are rejected, and values above max are clamped: with max 100, 150
        // becomes 100. postInvalidate schedules a redraw from any thread.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;

        postInvalidate();
    }

    public int getCricleColor() {
        return roundColor;
    }

    /**
     * None of the appearance setters request a redraw.
     */
    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
