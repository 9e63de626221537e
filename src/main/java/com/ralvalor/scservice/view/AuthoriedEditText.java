/*
 * Extends the stock text field with two optional behaviours: limiting typed characters to a given
 * set through a digits key listener, and reporting whether the text has reached a minimum length.
 * setMinLength stores the threshold and callback and attaches the shared watcher. After each edit,
 * the watcher calls afterLength when the length is at least the minimum and beforeLength
 * otherwise.
 */
package com.ralvalor.scservice.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

public class AuthoriedEditText extends EditText {

	public AuthoriedEditText(Context context) {
		super(context);
	}

	public AuthoriedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AuthoriedEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * An empty or null string leaves the current key listener unchanged; otherwise only the
	 * characters in the string can be typed.
	 */
	public void setDigists(String digist) {
		if(!TextUtils.isEmpty(digist)) {
			setKeyListener(DigitsKeyListener.getInstance(digist));
		}
	}

	private int minLength = 0;
    private CharLengthListener lengthListener;
    /**
     * Zero disables the check: nothing is stored and no watcher is attached, so the callbacks
     * never fire.
     */
    public void setMinLength(int minLength, CharLengthListener lengthListener) {
		if(minLength == 0) return;
        this.minLength = minLength;
        this.lengthListener = lengthListener;
        this.addTextChangedListener(textWatcher);
    }


    public static abstract class CharLengthListener {
		public abstract void  afterLength();
		public abstract void beforeLength();
	}

	TextWatcher textWatcher = new TextWatcher() {

		// Holds the sequence passed to beforeTextChanged; afterTextChanged measures this
		// reference, not its own argument.
		private CharSequence temp;
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// E.g. minLength 6: five characters call beforeLength, and six or more call
			// afterLength.
			if(temp.length() >= minLength) {
				lengthListener.afterLength();
			} else {
				lengthListener.beforeLength();
			}
		}
	};
}
