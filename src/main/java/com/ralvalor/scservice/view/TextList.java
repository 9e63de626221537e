/*
 * A LinearLayout that shows a list of string resource ids as rows: setItems inflates one item
 * layout per id, styles its text view and appends it, while getItems returns the list last set.
 */
package com.ralvalor.scservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvalor.scservice.R;

import java.util.ArrayList;
import java.util.List;

public class TextList extends LinearLayout{
	
	/**
	 * Starts empty; setItems replaces it with the caller's list rather than copying it.
	 */
	private List<Integer> items = new ArrayList<Integer>(6);
	
	private Context context;

	public TextList(Context context) {
		super(context);
		this.context = context;
	}

	public TextList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public List<Integer> getItems() {
		return items;
	}

	public void setItems(List<Integer> items) {
		this.items = items;
		
		if(null != items && items.size()>0){
			for(Integer item :items){
				View view = inflate(context,R.layout.view_textlist_item,null);
				TextView tv = (TextView) view.findViewById(R.id.tv_content);
				tv.setTextSize(14);
				tv.setTextColor(0xff777777);
				// The Integer unboxes to int, so TextView treats it as a string resource id, not
				// as literal text.
				tv.setText(item);
				addView(view);
			}
		}
	}
	
	
}
