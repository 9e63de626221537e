/*
 * Shows short toasts with a custom layout through one shared Toast instance. Each helper inflates
 * a fresh layout, puts the text or string resource into its text view, attaches the layout to the
 * shared toast from getToast and shows it at one of three positions: bottom raised by 68dp, screen
 * center, or top pushed down a third of the screen height. Because the Toast is shared, a new call
 * replaces the view and position of the one before it.
 */
package com.ralvalor.scservice.view;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvalor.ckms.common.R;

public class ToastCommon extends Toast{

    /**
     * Shared by every helper; set lazily in getToast and never cleared in this class.
     */
    private static Toast toast;

	public ToastCommon(Context context)
    {
        super(context);
    }

    public static void makeText(Context context, CharSequence text){
        View toast_layout = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView toast_text = (TextView) toast_layout.findViewById(R.id.toast_text);
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 68dp to pixels, rounding to nearest: at density 2.0, 68*2+0.5 = 136.5 truncates
        // to 136 px; at 1.5 it gives 102.
        int height = (int) (68 * scale + 0.5f);
        Toast toast = getToast(context);
        toast_text.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toast_layout);
        // The y offset lifts the toast this many pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, height);
        toast.show();
    }

	public static void makeText(Context context, String text){
        View toast_layout = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView toast_text = (TextView) toast_layout.findViewById(R.id.toast_text);
        float scale = context.getResources().getDisplayMetrics().density;
        int height = (int) (68 * scale + 0.5f);
        Toast toast = getToast(context);
        toast_text.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toast_layout);
        toast.setGravity(Gravity.BOTTOM, 0, height);
        toast.show();
    }

	public static void makeText(Context context, int resId){
        View toast_layout = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView toast_text = (TextView) toast_layout.findViewById(R.id.toast_text);
        float scale = context.getResources().getDisplayMetrics().density;
        int height = (int) (68 * scale + 0.5f);
        Toast toast = getToast(context);
        // setText(int) reads a string resource, so resId must name one.
        toast_text.setText(resId);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toast_layout);
        toast.setGravity(Gravity.BOTTOM, 0, height);
        toast.show();
    }

    public static void makeTextInCenter(Context context, int resId){
        View toast_layout = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView toast_text = (TextView) toast_layout.findViewById(R.id.toast_text);
        Toast toast = getToast(context);
        toast_text.setText(resId);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toast_layout);
        // Center gravity with zero offsets needs no density conversion, so no height is computed
        // in this method.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    public static void makeTextInTop(Context context, String text){
        View toast_layout = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView toast_text = (TextView) toast_layout.findViewById(R.id.toast_text);
        float scale = context.getResources().getDisplayMetrics().density;
        int height = (int) (68 * scale + 0.5f);
        Toast toast = getToast(context);
        toast_text.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toast_layout);
        try{
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();

            Display display = windowManager.getDefaultDisplay();
            display.getSize(point);
            // Replaces the 68dp value with a third of the screen height: a display 1920 px tall
            // gives 640. If any step throws, the 68dp value computed above stays as the offset.
            height = point.y / 3;
        } catch(Exception e){
            e.printStackTrace();
        }

        toast.setGravity(Gravity.TOP, 0, height);
        toast.show();
    }

    /**
     * Created once, with the application context of the first context passed in; later calls
     * return the same instance whatever context they pass.
     */
    private static Toast getToast(Context context){
        if(toast == null){
			toast = new Toast(context.getApplicationContext());
        }
        return toast;
    }

}
