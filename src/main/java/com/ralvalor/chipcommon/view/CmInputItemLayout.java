/*
 * Inflates a single-line input row (optional left icon, an EditText, an underline and an optional
 * eye toggle) and configures it from XML attributes. The constructor calls initView before reading
 * attributes, so every child reference and listener exists before it is styled. The underline
 * colour is shared state: focus changes paint it green or grey, and setInputException paints it
 * red. The eye toggle and setInputEditDigits both act on the same EditText, and setEyeInputType
 * keeps a digit restriction in place across toggles.
 */
package com.ralvalor.chipcommon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xjda.common.R;

/**
 * 输入框布局
 */
public class CmInputItemLayout extends RelativeLayout{

    private ImageView imageLeft;
    private View viewLine;
    private EditText editInput;
    private boolean isInputException;                //是否输入异常
    private ImageView eyeSelect;                     //眼睛图标，切换明文/密文显示
    private RelativeLayout rightView;                //右边布局

    /**
     * Inflates the layout into this view and caches the child references. findViewById finds them
     * because inflate attached the children to this RelativeLayout.
     */
    private void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.cm_input_item_layout, this);
        imageLeft = (ImageView) findViewById(R.id.left_img);
        editInput = (EditText) findViewById(R.id.edit_input);
        viewLine = findViewById(R.id.view_line);
        rightView = (RelativeLayout) findViewById(R.id.right_view);
        eyeSelect = (ImageView) findViewById(R.id.iv_eye_select);
        // Listeners are attached once per instance, after all children are found, since the
        // callbacks read eyeSelect and viewLine.
        initClickEvent();
    }

    public CmInputItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        // Attributes are read after initView so the children they style already exist. The array
        // is recycled at the end of the constructor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CmInputItemLayout);
        //左边的图片的自定义
        if (typedArray.hasValue(R.styleable.CmInputItemLayout_cm_input_item_image_left)) {
            Drawable imageIconLeft = typedArray
                    .getDrawable(R.styleable.CmInputItemLayout_cm_input_item_image_left);
            imageLeft.setImageDrawable(imageIconLeft);
            imageLeft.setVisibility(VISIBLE);
        }else{
            imageLeft.setVisibility(GONE);
        }

        //是否显示眼睛
        if(typedArray.getBoolean(R.styleable.CmInputItemLayout_cm_input_item_eye_show, false)){
            rightView.setVisibility(VISIBLE);
            eyeSelect.setVisibility(VISIBLE);
            // With the eye shown, the field starts as a visible password and eyeSelect starts
            // unselected, which matches the first branch of the click handler. Without the eye,
            // the input type from the layout is left as it is.
            editInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//明文显示
        }else{
            eyeSelect.setVisibility(GONE);
        }

        //hint属性
        CharSequence hint = typedArray.getText(R.styleable.CmInputItemLayout_cm_input_item_edit_hint);
        // When the attribute is absent, getText returns null, so any hint set by the inflated
        // layout is cleared.
        editInput.setHint(hint);

        typedArray.recycle();
    }

    /**
     * 切换输入类型，保留已设置的字符限制
     */
    private void setEyeInputType(int type) {
        // setInputType replaces the key listener with one that matches the new type, which would
        // drop a DigitsKeyListener installed by setInputEditDigits. The old listener is saved
        // first and then put back. setRawInputType then restores the requested type, because
        // setKeyListener also resets the input type to the listener's own.
        KeyListener keyListener = editInput.getKeyListener();
        editInput.setInputType(type);
        if (keyListener instanceof DigitsKeyListener) {
            editInput.setKeyListener(keyListener);
            editInput.setRawInputType(type);
        }
    }

    /**
     * 初始化点击事件
     */
    private void initClickEvent() {
        //眼睛点击
        eyeSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means hidden. A click on an unselected eye hides the text with the
                // password variation, and the next click shows it again.
                if (eyeSelect.isSelected()) {
                    eyeSelect.setSelected(false);
                    setEyeInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示
                } else {
                    eyeSelect.setSelected(true);
                    setEyeInputType(InputType.TYPE_CLASS_TEXT|  // 隐藏
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        //输入框焦点变化
        editInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only focus changes repaint the line, so a red line from setInputException stays
                // until the field gains or loses focus.
                if (hasFocus){
                    viewLine.setBackgroundColor(Color.parseColor("#00CE83"));
                }else{
                    viewLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
                }
            }
        });

        //编辑框的文字改变
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 返回输入的编辑框
     * @return
     */
    public EditText getInputEditView(){
        return editInput;
    }

    /**
     * 返回编辑内容
     * @return
     */
    public String getEditText(){
        // EditText.getText does not return null, so an empty field gives an empty string.
        return editInput.getText().toString();
    }

    public void setEditText(String s){
        editInput.setText(s);
    }

    /**
     * 设置输入异常，一般显示红色
     */
    public void setInputException(){
        // Changes only the line colour, not the focus or the text. The flag set here is not read
        // anywhere else in the class.
        isInputException = true;
        viewLine.setBackgroundColor(Color.parseColor("#FB3C3C"));
    }

    /**
     * 设置输入文字的限制
     * @param withSpecialChar 是否允许特殊字符
     */
    public void setInputEditDigits(boolean withSpecialChar){
        // Replaces the key listener, so typing accepts only the characters listed in the chosen
        // string resource. setEyeInputType keeps this restriction when the eye is toggled.
        if(withSpecialChar){
            editInput.setKeyListener(DigitsKeyListener.getInstance(getContext().getString(R.string.digits_num_letters_specialchar)));
        }else{
            editInput.setKeyListener(DigitsKeyListener.getInstance(getContext().getString(R.string.digits_num_letters)));
        }

    }

}
