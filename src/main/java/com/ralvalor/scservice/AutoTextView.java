/*
 * Draws text one character at a time with its own Paint, wrapping on explicit newlines and
 * whenever the next glyph would overflow the measured width. Each line's baseline advances by a
 * fixed 5dp gap plus the size attribute read at construction.
 */
package com.ralvalor.scservice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralvalor.scservice.utils.DensityUtil;

/**
 * 这是一个自定义TextView类，逐字绘制文本，处理手动换行以及自动换行
 * 本类不包含Shader以及Background的处理
 */
public class AutoTextView extends TextView {
    public static final String TAG = "MyTextView3";
    private Paint paint;                                    //设置画笔
    private int size;                                       //设置文字的大小

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取自定义属性颜色以及大小
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoTextView);
        // Falls back to 12dp converted to pixels when attribute index 1 is unset; this value sets
        // only the line height, while glyphs are drawn at getTextSize.
        size = (int) typedArray.getDimension(1, DensityUtil.dip2px(context, 12));
        typedArray.getColor(0, Color.BLACK);
        //记得回收
        typedArray.recycle();
        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(this.getCurrentTextColor());   //设置颜色
        paint.setTextSize(this.getTextSize());
        int maxLength = this.getMeasuredWidth();//布局中view的最大宽度
        String text = this.getText().toString();
        if (null == text){
            return;
        }
        char[] chars = text.toCharArray();
        float lineSpace = DensityUtil.dip2px(getContext(), 5);
        float startX = 0, startY = 0 + lineSpace;
        int startLine = 0;
        for (int i = 0; i < chars.length; i++) {
            float charWidth = paint.measureText(chars, i, 1);
            // A newline opens the next line without drawing anything; its measured width is
            // discarded.
            if (chars[i] == '\n') {
                startLine++;
                startX = 0;
                startY += lineSpace;
                continue;
            }
            // Wrapping happens before drawing, so the glyph that does not fit is the first one
            // placed on the new line.
            if (maxLength - startX < charWidth) {
                startLine++;
                startX = 0;
                startY += lineSpace;
            }
            canvas.drawText(chars, i, 1, startX, startY + (startLine + 1) * size, paint);
            startX += charWidth;
        }
    }
}
