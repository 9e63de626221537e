/*
 * Builds one settings-style row: a left icon and text, a right text, and a right slot holding an
 * image, a switch or a checkbox, plus a bottom divider. One constructor configures the row from
 * XML attributes and the other from an ItemBean, which is how CmListItemAdapter builds each list
 * row. Both constructors call initView first, so every child exists before it is shown or hidden.
 * The inner whole layout stays disabled until setOnClickListener supplies a listener, and its
 * click handler forwards clicks to that stored listener.
 */
package com.ralvalor.chipcommon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xjda.common.R;

public class CmListItemLayout extends RelativeLayout {

    /**
     * Child views cached by initView. They are package-private, so other classes in this package
     * can reach them directly.
     */
    LinearLayout wholeLayout;
    ImageView imageLeft;
    TextView textLeft;
    TextView textRight;
    RelativeLayout layoutRight;
    ImageView imageRight;
    CheckBox checkboxRight;
    CheckBox switchRight;
    View viewLine;

    /**
     * Holds the listener given to setOnClickListener. The inner layout's click handler calls it,
     * and null means clicks are ignored.
     */
    private View.OnClickListener wholeLayoutClickListener;

    private void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.cm_list_item_layout, this);
        wholeLayout = (LinearLayout) findViewById(R.id.cm_list_item_layout_whole);
        //默认不可用，设置点击监听后才启用
        wholeLayout.setEnabled(false);
        imageLeft = (ImageView) findViewById(R.id.image_left);
        textLeft = (TextView) findViewById(R.id.text_left);
        textRight = (TextView) findViewById(R.id.text_right);
        layoutRight = (RelativeLayout) findViewById(R.id.layout_right);
        imageRight = (ImageView) findViewById(R.id.image_right);
        switchRight = (CheckBox) findViewById(R.id.switch_right);
        checkboxRight = (CheckBox) findViewById(R.id.checkbox_right);
        viewLine = findViewById(R.id.view_line);

        setOnClick();
    }

    /**
     * 设置点击的监听
     */
    private void setOnClick() {

        // Clicks land on the inner layout, which covers the row, and are forwarded from there. The
        // null check covers the time before a listener is set and after it is cleared.
        wholeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (wholeLayoutClickListener != null) {
                    wholeLayoutClickListener.onClick(v);
                }
            }
        });
    }


    /**
     * Constructor used for list rows. The bean must not be null, since its fields are read without
     * a check.
     */
    public CmListItemLayout(Context context, ItemBean bean) {
        super(context);
        initView(context);

        if (bean.imageLeft == null) {
            imageLeft.setVisibility(GONE);
        } else {
            imageLeft.setImageDrawable(bean.imageLeft);
            imageLeft.setVisibility(VISIBLE);
        }

        // Null or empty text leaves whatever the inflated layout holds, so an empty bean string
        // does not clear it.
        if (!TextUtils.isEmpty(bean.textLeft)) {
            textLeft.setText(bean.textLeft);
        }

        // The right text's visibility is not touched here, so it stays as the layout set it.
        if (!TextUtils.isEmpty(bean.textRight)) {
            textRight.setText(bean.textRight);
        }

        if (bean.imageRight == null) {
            imageRight.setVisibility(GONE);
        } else {
            imageRight.setImageDrawable(bean.imageRight);
            imageRight.setVisibility(VISIBLE);
        }

        if (bean.switchRight) {
            switchRight.setVisibility(VISIBLE);
        } else {
            switchRight.setVisibility(GONE);
        }

        if (bean.checkboxRight) {
            checkboxRight.setVisibility(VISIBLE);
        } else {
            checkboxRight.setVisibility(GONE);
        }

        // INVISIBLE rather than GONE keeps the slot's space in the layout. For example, a bean
        // with only texts set hides the slot but still reserves its width.
        if (bean.imageRight == null && !bean.switchRight && !bean.checkboxRight) {
            layoutRight.setVisibility(INVISIBLE);
        }

        // ItemBean defaults the divider to true. Setting it to false makes the divider INVISIBLE,
        // so it still takes up its space.
        if (bean.viewLine) {
            viewLine.setVisibility(VISIBLE);
        } else {
            viewLine.setVisibility(INVISIBLE);
        }

    }

    /**
     * Constructor used when the row is declared in XML. Every attribute is optional.
     */
    public CmListItemLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CmListItemLayout);
        //左边的图片的自定义
        if (typedArray.hasValue(R.styleable.CmListItemLayout_cm_item_image_left)) {
            Drawable imageIconLeft = typedArray
                    .getDrawable(R.styleable.CmListItemLayout_cm_item_image_left);
            imageLeft.setImageDrawable(imageIconLeft);
            imageLeft.setVisibility(VISIBLE);
        }else{
            imageLeft.setVisibility(GONE);
        }

        //左边的文本的自定义
        CharSequence leftText = typedArray.getText(R.styleable.CmListItemLayout_cm_item_text_left);
        // An absent attribute gives null, which clears the left text.
        textLeft.setText(leftText);

        //右边文本的自定义
        if (typedArray.hasValue(R.styleable.CmListItemLayout_cm_item_text_right)) {
            CharSequence rightText = typedArray.getText(R.styleable.CmListItemLayout_cm_item_text_right);
            textRight.setText(rightText);
            textRight.setVisibility(VISIBLE);
        }else{
            // Without the attribute, the right text is blanked but its visibility is left as the
            // layout set it.
            textRight.setText("");
        }

        //右边文本的背景和颜色的自定义
        if(typedArray.hasValue(R.styleable.CmListItemLayout_cm_item_text_right_text_bg_clolor)){
            int textId = typedArray.getResourceId(R.styleable.CmListItemLayout_cm_item_text_right_text_bg_clolor, -1);
            textRight.setBackgroundResource(textId);
        }

        if(typedArray.hasValue(R.styleable.CmListItemLayout_cm_item_text_right_text_color)){
            // This is read only when the attribute is present, so the -1 default is never used.
            int textId = typedArray.getColor(R.styleable.CmListItemLayout_cm_item_text_right_text_color, -1);
            textRight.setTextColor(textId);
        }

        //右边的图片的自定义
        boolean hasImageRight = typedArray.hasValue(R.styleable.CmListItemLayout_cm_item_image_right);
        if (hasImageRight) {
            Drawable imageIconRight = typedArray
                    .getDrawable(R.styleable.CmListItemLayout_cm_item_image_right);
            imageRight.setImageDrawable(imageIconRight);
            imageRight.setVisibility(VISIBLE);
        }else{
            imageRight.setVisibility(GONE);
        }

        //右边的Switch开关
        boolean hasSwitchRight = typedArray.getBoolean(R.styleable.CmListItemLayout_cm_item_switch_right, false);
        // As with the checkbox below, the control is shown only when the attribute is true.
        if (hasSwitchRight) {
            switchRight.setVisibility(VISIBLE);
        }else{
            switchRight.setVisibility(GONE);
        }

        //右边的复选框按钮
        boolean hasCheckboxRight = typedArray.getBoolean(R.styleable.CmListItemLayout_cm_item_checkbox_right, false);
        if (hasCheckboxRight) {
            checkboxRight.setVisibility(VISIBLE);
        }else{
            checkboxRight.setVisibility(GONE);
        }

        if (!hasCheckboxRight && !hasImageRight && !hasSwitchRight) {
            layoutRight.setVisibility(INVISIBLE);
        }

        // 底部的分割线
        boolean isViewLine = typedArray.getBoolean(R.styleable.CmListItemLayout_cm_item_bottom_line, true);
        if (isViewLine) {
            viewLine.setVisibility(VISIBLE);
        } else {
            viewLine.setVisibility(INVISIBLE);
        }

        // Returns the array to the system. It must not be read after this call.
        typedArray.recycle();
    }

    public CheckBox getSwitchRight() {
        return switchRight;
    }

    public CheckBox getCheckboxRight() {
        return checkboxRight;
    }

    /**
     * Stores the listener as well as registering it on this view. The inner layout is enabled only
     * while a listener is set, so passing null makes the row inert again. Clicks on the inner
     * layout reach the listener through the handler from setOnClick.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        wholeLayoutClickListener = l;
        if(l!=null){
            wholeLayout.setEnabled(true);
        }else {
            wholeLayout.setEnabled(false);
        }
    }

    /**
     * Also makes the text visible, which undoes an earlier setRightTextVisibility(GONE).
     */
    public void setRightTextView(String rightText) {
        textRight.setText(rightText);
        textRight.setVisibility(VISIBLE);
    }

    public void setRightTextVisibility(int visibility) {
        textRight.setVisibility(visibility);
    }

    /**
     * 设置右边的文本为new状态，并显示
     */
    public void setRightTextIsNew() {
        // Styles the right text as a small red badge; setTextSize(8) is in sp. These styles stay
        // on the view, so a later setRightTextView shows new text with the badge look.
        textRight.setText("NEW");
        textRight.setBackgroundResource(R.drawable.cm_text_red_round);
        textRight.setTextColor(Color.WHITE);
        textRight.setTextSize(8);
        textRight.setVisibility(VISIBLE);
    }

    /**
     * 设置右边的图片
     *
     * @param drawable
     */
    public void setImageRight(Drawable drawable) {
        // The slot is shown again first, because a constructor may have made it INVISIBLE when no
        // right control was configured.
        layoutRight.setVisibility(VISIBLE);
        imageRight.setImageDrawable(drawable);
        imageRight.setVisibility(VISIBLE);
    }

    /**
     * Null or empty input clears the text instead of passing null on.
     */
    public void setTextLeft(String textLeftStr) {
        if (TextUtils.isEmpty(textLeftStr))
            textLeft.setText("");
        else
            textLeft.setText(textLeftStr);
    }

    public void setImageLeft(Drawable drawable) {
        // Null hides the icon; anything else shows it.
        if (drawable == null)
            imageLeft.setVisibility(GONE);
        else {
            imageLeft.setVisibility(VISIBLE);
            imageLeft.setImageDrawable(drawable);
        }
    }

    public void setBottomLineVisibility(int visibility) {
        viewLine.setVisibility(visibility);
    }

    /**
     * Plain data for the list constructor. The defaults give a row with no icons, no right
     * controls, empty texts and a divider.
     */
    public static class ItemBean {
        public Drawable imageLeft = null;
        public String textLeft = "";
        public String textRight = "";
        public Drawable imageRight = null;
        public boolean checkboxRight = false;
        public boolean switchRight = false;

        public boolean viewLine = true;
    }
}
