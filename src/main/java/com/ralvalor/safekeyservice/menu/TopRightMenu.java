/*
 * A popup drop-down menu built in code. Items, size and a click listener are set through chained
 * calls, then showAsDropDown shows it under an anchor view. The popup and its rows are built on
 * the first show and reused afterwards. As a result, items added or sizes changed after that first
 * show do not appear. Clicking a row closes the popup and passes the row's index to the listener.
 */
package com.ralvalor.safekeyservice.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 右上角弹出菜单：每项一行（图标+文字），点击后关闭并回调所点的位置。
 */
public class TopRightMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final Activity activity;
    private final List<MenuItem> menuItems = new ArrayList<>();
    /**
     * WRAP_CONTENT by default; these values are read only when the popup is first created.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnMenuItemClickListener listener;
    private PopupWindow popupWindow;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    public TopRightMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    public TopRightMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> items) {
        // Items are appended to those already added, never replaced; a null list would throw here.
        menuItems.addAll(items);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public TopRightMenu showAsDropDown(View anchor, int xoff, int yoff) {
        if (popupWindow == null) {
            // The final true makes the popup focusable, so it takes key input, including back,
            // while it is shown.
            popupWindow = new PopupWindow(createContent(), width, height, true);
            // A background together with outside-touchable lets a tap outside the popup close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
        return this;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private View createContent() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(12);
        for (int i = 0; i < menuItems.size(); i++) {
            // The index is copied into a final local so each row's click handler reports its own
            // position.
            final int position = i;
            MenuItem item = menuItems.get(i);
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The right padding is twice the others, leaving room after the text.
            row.setPadding(padding, padding, padding * 2, padding);
            ImageView icon = new ImageView(activity);
            icon.setImageResource(item.getIcon());
            row.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            TextView text = new TextView(activity);
            text.setText(item.getText());
            text.setTextColor(Color.DKGRAY);
            text.setPadding(padding, 0, 0, 0);
            row.addView(text);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the callback runs, so a listener that opens another
                    // screen does not leave the menu showing.
                    dismiss();
                    if (listener != null) {
                        listener.onMenuItemClick(position);
                    }
                }
            });
            content.addView(row);
        }
        return content;
    }

    /**
     * Converts dp to pixels using the screen density, truncating the result. At density 2.0,
     * dp(12) gives 24 pixels.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
