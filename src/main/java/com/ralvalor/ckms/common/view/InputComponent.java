/*
 * Builds a labelled single-line text field from XML attributes: a TextView label on the left, then
 * a padded horizontal wrapper holding an XEditText and, for password fields only, a 16dp CheckBox
 * that switches between hidden and plain text. The attribute-taking constructors call init, which
 * copies each styleable attribute that is present into a field, and then initView, which builds
 * the child views from those fields. The one-argument constructor skips init, so every field keeps
 * its declared default. initView has to run before setIsEnable, because setIsEnable uses the child
 * views that initView creates.
 */
package com.ralvalor.ckms.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvalor.ckms.common.R;

import java.util.ArrayList;
import java.util.List;

public class InputComponent extends LinearLayout {

    /**
     * Fields from here to hint are filled by init and read once by initView. A null value or a
     * size of zero or less leaves the platform default untouched.
     */
    CharSequence lableText;

    ColorStateList lableColor;

    Drawable lableBkgrd;

    float lableTextSize;

    CharSequence inputText;

    ColorStateList inputColor;

    ColorStateList inputHintColor;

    Drawable inputBkgrd;

    float inputTextSize;

    Drawable drawableRight;

    Drawable cursorDrawable;

    Drawable mErrorBackground;

    Drawable mErrorBackgroundAbove;

    /**
     * Zero means the attribute was not given, and initView then skips passing a colour to the
     * input.
     */
    int mErrorTextColor;

    float errorTextSize;

    Drawable mErrorIcon;

    float mHintSize;

    String hint;

    private TextView lable;

    private XEditText input;

    private CheckBox rightDrawable;

    boolean isEnable = true ;

    boolean isPassword = false ;

    /**
     * Character set handed to DigitsKeyListener. Only those characters can be typed.
     */
    String digist ;

    /**
     * -1 means no length limit; any other value becomes a LengthFilter.
     */
    int textMaxLength = -1 ;

    private LinearLayout layout ;


    public InputComponent(Context context) {
        super(context);
        initView();
    }

    public InputComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
        initView();

    }

    public InputComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
        initView();

    }

    public TextView getLable() {
        return lable;
    }

    public XEditText getInput() {
        return input;
    }

    public CheckBox getRightDrawable() {
        return rightDrawable;
    }

    public boolean isEnable() {
        return isEnable;
    }

    /**
     * Pushes the flag to this view and to every child. The children exist only after initView, so
     * calling this earlier would dereference null views.
     */
    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
        setEnabled(isEnable);
        lable.setEnabled(isEnable);
        layout.setEnabled(isEnable);
        input.setEnabled(isEnable);
        rightDrawable.setEnabled(isEnable);
    }

    private void init(AttributeSet attrs) {
        // Dimensions come back in pixels, which is why initView later applies them with
        // COMPLEX_UNIT_PX so they are not scaled a second time. Each read is guarded by hasValue,
        // so an absent attribute keeps the field default rather than the fallback passed to the
        // getter.
        @SuppressLint("Recycle") TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.InputComponent);
        if (typedArray.hasValue(R.styleable.InputComponent_lableText)){
            lableText = typedArray.getText(R.styleable.InputComponent_lableText);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_lableTextColor)){
            lableColor = typedArray.getColorStateList(R.styleable.InputComponent_lableTextColor);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_lableBkgrd)){
            lableBkgrd = typedArray.getDrawable(R.styleable.InputComponent_lableBkgrd);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_lableTextSize)){
            lableTextSize = typedArray.getDimension(R.styleable.InputComponent_lableTextSize,20);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_inputText)){
            inputText = typedArray.getText(R.styleable.InputComponent_inputText);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_inputTextColor)){
            inputColor = typedArray.getColorStateList(R.styleable.InputComponent_inputTextColor);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_inputBkgrd)){
            inputBkgrd = typedArray.getDrawable(R.styleable.InputComponent_inputBkgrd);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_inputTextSize)){
            inputTextSize = typedArray.getDimension(R.styleable.InputComponent_inputTextSize,20);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_inputHintColor)){
            inputHintColor = typedArray.getColorStateList(R.styleable.InputComponent_inputHintColor);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_drawableRight)){
            drawableRight = typedArray.getDrawable(R.styleable.InputComponent_drawableRight);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_cursorImage)){
            cursorDrawable = typedArray.getDrawable(R.styleable.InputComponent_cursorImage);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_ErrorDefaultBackground)){
            mErrorBackground = typedArray.getDrawable(R.styleable.InputComponent_ErrorDefaultBackground);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_ErrorDefaultBackgroundAbove)){
            mErrorBackgroundAbove = typedArray.getDrawable(R.styleable.InputComponent_ErrorDefaultBackgroundAbove);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_ErrorTextColor)){
            mErrorTextColor = typedArray.getColor(R.styleable.InputComponent_ErrorTextColor,0);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_ErrorTextSize)){
            errorTextSize = typedArray.getDimension(R.styleable.InputComponent_ErrorTextSize,12);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_ErrorDefaultIcon)){
            mErrorIcon = typedArray.getDrawable(R.styleable.InputComponent_ErrorDefaultIcon);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_mHint)){
            hint = typedArray.getString(R.styleable.InputComponent_mHint);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_mHintTextSize)){
            mHintSize = typedArray.getDimension(R.styleable.InputComponent_mHintTextSize,20);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_ispassword)){
            isPassword = typedArray.getBoolean(R.styleable.InputComponent_ispassword,false);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_digits)){
            digist = typedArray.getString(R.styleable.InputComponent_digits);
        }
        if (typedArray.hasValue(R.styleable.InputComponent_enable)){
            isEnable = typedArray.getBoolean(R.styleable.InputComponent_enable,true);
        }

        if (typedArray.hasValue(R.styleable.InputComponent_textMaxLength)){
            textMaxLength = typedArray.getInt(R.styleable.InputComponent_textMaxLength,-1);
        }
        typedArray.recycle();



    }

    private void initView(){
        // Converts dp to px. For example, 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, which
        // truncates to 26px.
        float fDensity = getContext().getResources().getDisplayMetrics().density;
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        lable = new TextView(getContext());

        //设置label文本
        if (lableText != null)
            lable.setText(lableText);

        //设置label文字字体颜色
        if (lableColor != null)
            lable.setTextColor(lableColor);

        //设置label文字大小
        if (lableTextSize > 0)
            lable.setTextSize(TypedValue.COMPLEX_UNIT_PX,lableTextSize);

        // 设置label背景色
        if (lableBkgrd != null)
            lable.setBackground(lableBkgrd);

        //设置label居中
        lable.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);

        lable.setPadding(0,0,0,0);

        LayoutParams lableParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lableParams.gravity = Gravity.CENTER;

        this.addView(lable,lableParams);

        layout = new LinearLayout(getContext());
        layout.setPadding( (int) (10.0f * fDensity + 0.5f),0,0,0);
        layout.setOrientation(HORIZONTAL);

        // Because these params are attached to the wrapper itself, the later addView(layout) call
        // without params uses them, and the wrapper fills the width left after the label.
        LayoutParams llLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(llLayoutParams);

        if (inputBkgrd != null)
            layout.setBackground(inputBkgrd);

        input = new XEditText(getContext());

        // Right padding of 6dp keeps the text clear of the toggle box.
        input.setPadding(0,0,(int)(6.0f * fDensity + 0.5f),0);

        input.setSingleLine(true);

        // A transparent background lets the wrapper's inputBkgrd show behind the text.
        input.setBackgroundColor(0x0);

        input.setGravity(Gravity.CENTER_VERTICAL);

        if (inputText != null)
            input.setText(inputText);

        if (inputColor != null)
            input.setTextColor(inputColor);

        if (inputTextSize > 0)
            input.setTextSize(TypedValue.COMPLEX_UNIT_PX,inputTextSize);

        if (inputHintColor != null)
            input.setHintTextColor(inputHintColor);

        if (cursorDrawable != null)
            input.setCursorVisible(true);

        if (mErrorBackground != null)
            input.setmErrorBackground(mErrorBackground);

        if (mErrorBackgroundAbove != null)
            input.setmErrorBackgroundAbove(mErrorBackgroundAbove);

        if (mErrorIcon != null)
            input.setmErrorIcon(mErrorIcon);

        if (mErrorTextColor != 0)
            input.setmErrorTextColor(mErrorTextColor);

        // The hint size is applied as an AbsoluteSizeSpan in pixels over the whole hint, and only
        // when mHintSize is above zero. An empty hint leaves the hint unset.
        if (!TextUtils.isEmpty(hint)) {
            SpannableString hintStr = new SpannableString(hint);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) mHintSize);
            if (mHintSize > 0)
                hintStr.setSpan(sizeSpan, 0, hintStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString hintChStr = new SpannableString(hintStr);
            input.setHint(hintChStr);
        }
        // Password mode starts with the text masked; otherwise the plain transformation is used.
        if (!isPassword){
            input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Filters are built only when a character set or a length limit is given. setFilters
        // replaces any existing filters with the character filter first and the length filter
        // second.
        if (!TextUtils.isEmpty(digist) || textMaxLength != -1){
            List<InputFilter> mInputFilters = new ArrayList<>();

            if (!TextUtils.isEmpty(digist))
                mInputFilters.add(DigitsKeyListener.getInstance(digist));

            if (textMaxLength != -1)
                mInputFilters.add(new InputFilter.LengthFilter(textMaxLength));

            if (mInputFilters.size()>0){
                InputFilter[] inputFilters = new InputFilter[mInputFilters.size()];
                inputFilters = mInputFilters.toArray(inputFilters);
                input.setFilters(inputFilters);
            }

            // In this branch, a password field also gets the password variation as its input type,
            // replacing the input type that was set before.
            if (isPassword)
                input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Zero width with weight 1 gives the input all wrapper space left after the toggle box.
        LayoutParams editParams = new LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        editParams.weight = 1;
        editParams.gravity = Gravity.CENTER_VERTICAL;


        layout.addView(input, editParams);

        rightDrawable = new CheckBox(getContext());
        rightDrawable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The selection start is saved and restored around swapping the transformation, so
                // the cursor stays in the same place when visibility is toggled.
                int index = input.getSelectionStart();
                if (isChecked) {
                    input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                input.setSelection(index);
            }
        });
        // A transparent button drawable hides the stock check mark, so only the drawableRight
        // background shows.
        ColorDrawable transparentDrawable = new ColorDrawable(0);

        rightDrawable.setButtonDrawable(transparentDrawable);

        // The toggle is added only for password fields. The listener above is attached in every
        // case but can fire only once the box is shown.
        if (rightDrawable != null && isPassword) {
            rightDrawable.setBackground(drawableRight);
            LayoutParams imageParams = new LayoutParams((int)(16 * fDensity),(int)(16*fDensity));
            imageParams.gravity = Gravity.CENTER_VERTICAL;
            layout.addView(rightDrawable,imageParams);
        }

        this.addView(layout);

        // Applies the enabled state read from XML, or the default true, to all children now that
        // they exist.
        setIsEnable(isEnable);


    }

}
