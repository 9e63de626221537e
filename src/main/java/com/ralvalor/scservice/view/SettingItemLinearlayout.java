/*
 * Compound settings row that inflates the item_img_text layout as a full-width child and keeps
 * references to its icon, title, description and top-right hint views. The attribute constructor
 * fills these from the SettingItemLinearlayout styleable. It falls back to a default icon and
 * placeholder texts when attributes are missing or empty, and sets the hint's starting visibility.
 * The hint can be shown or hidden later through setItemTopRightTextViewVisibility.
 */
package com.ralvalor.scservice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvalor.scservice.R;

public class SettingItemLinearlayout extends LinearLayout {

	private RelativeLayout mContainer;

	private ImageView imageView_item_lable;
	private TextView textView_item_top;
	private TextView textView_item_bottom;
	/*右上角提示项*/
	private TextView textView_item_top_right;

	public SettingItemLinearlayout(Context context) {
		super(context);
		// The code-only constructor leaves the inflated views exactly as the layout defines them.
		initView(context);
	}

	public SettingItemLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.SettingItemLinearlayout);
		// Attributes are read by index: 0 is the icon, 2 the title, 1 the description, and 3
		// whether the hint shows (default false).
		Drawable img = array.getDrawable(0);
		if(img == null) {
			imageView_item_lable.setImageResource(R.drawable.af_abs_ic_setting);
		} else {
			imageView_item_lable.setImageDrawable(img);
		}
		CharSequence text = array.getText(2);
		if(TextUtils.isEmpty(text)) {
			// A missing or empty title falls back to a fixed placeholder; the description below
			// does the same.
			text = "设置项名称";
		}
		textView_item_top.setText(text);

		text = array.getText(1);
		if(TextUtils.isEmpty(text)) {
			text = "设置项说明";
		}
		textView_item_bottom.setText(text);

		//设置右上角提示项是否显示
		if(array.getBoolean(3,false)) {
			textView_item_top_right.setVisibility(VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the hint's space in the layout, so the other views
			// do not shift when it is toggled.
			textView_item_top_right.setVisibility(INVISIBLE);
		}

		array.recycle();
	}

	private void initView(Context context) {
		LinearLayout.LayoutParams laparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Inflated without a parent, so the layout's root parameters are dropped and replaced by
		// laparams: full width, with height wrapping the content.
		mContainer = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.item_img_text, null);
		addView(mContainer, laparams);

		// These lookups run after addView, so they find the ids inside the inflated container.
		imageView_item_lable = (ImageView) findViewById(R.id.item_left_img);
		textView_item_top = (TextView) findViewById(R.id.item_text_top);
		textView_item_bottom = (TextView) findViewById(R.id.item_text_bottom);
		textView_item_top_right = (TextView) findViewById(R.id.item_text_top_right);
	}

	/**
	 * 改变右上角提示项的显示状态
	 * @param visibility
     */
	public  void setItemTopRightTextViewVisibility(int visibility){
		// findViewById returns null when the id is absent, so the guard skips the call in that
		// case.
		if(textView_item_top_right!=null)
			textView_item_top_right.setVisibility(visibility);
	}

}
