/*
 * Defines a clickable text span drawn in a given color resource with no underline; a click is
 * passed to the subclass's doClick.
 */
package com.ralvalor.chipunlock.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class MyClickText extends ClickableSpan
{
    private Context context;
    private int color_2;

    public MyClickText(Context context, int color)
    {
        // Keeps the application context rather than the given one, so the span holds no reference
        // to an activity.
        this.context = context.getApplicationContext();
        this.color_2 = color;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        super.updateDrawState(ds);
        // color_2 is a color resource id, looked up each time the span is drawn.
        ds.setColor(context.getResources().getColor(color_2));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget)
    {
        doClick();
    }

    public abstract void doClick();
}
