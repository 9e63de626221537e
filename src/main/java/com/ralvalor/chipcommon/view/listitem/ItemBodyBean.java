/*
 * Holds the display and navigation settings for one list row, built through a chained Builder
 * whose defaults keep the row visible and hide the right-side widgets. build hands the builder to
 * the constructor, which copies each field once. After that, only the checked flag and the right
 * text can change, and the adapter updates the checked flag as the user taps the checkbox or radio
 * image.
 */
package com.ralvalor.chipcommon.view.listitem;

import android.os.Bundle;

public class ItemBodyBean {
    /**
     * The adapter tests only for ITEMGONE, so any value other than it leaves the row shown.
     */
    public static final int ITEMVISIBLE = 0;
    public static final int ITEMGONE = 1;


    int itemId;
    int leftIconResId;
    int leftNameResId;

    String leftNameText;
    /**
     * Visibility fields use 0 for visible; the adapter hides the matching widget for any other
     * value.
     */
    int rightCheckBoxVisibility;
    int rightEnterIconVisibility;
    int leftIconVisibility;

    int rightRadioButtonVisibility;


    int itemVisibility;

    /**
     * Shared by the checkbox and the radio image, and the only field the adapter writes back
     * during taps.
     */
    boolean isRightCheckEd;

    // 事件跳转
    Class activityClass;
    /**
     * When activityClass is non-null, a row tap either forwards this bean to the row listener or
     * starts that activity with these extras.
     */
    Bundle intentBundle;

    String rightText;


    /**
     * Copies the builder's values field by field, so later builder changes do not alter this bean;
     * the Bundle object itself is shared, not copied.
     */
    public ItemBodyBean(Builder builder) {
        this.itemVisibility = builder.itemVisibility;
        this.itemId = builder.itemId;
        this.leftIconResId = builder.leftIconResId;
        this.leftNameResId = builder.leftNameResId;
        this.leftNameText = builder.leftNameText;

        this.activityClass = builder.activityClass;
        this.intentBundle = builder.intentBundle;

        this.rightCheckBoxVisibility = builder.rightCheckBoxVisibility;
        this.rightEnterIconVisibility = builder.rightEnterIconVisibility;
        this.leftIconVisibility = builder.leftIconVisibility;
        this.rightRadioButtonVisibility = builder.rightRadioButtonVisibility;

        this.isRightCheckEd = builder.isRightCheckEd;
        this.rightText = builder.rightText;
    }


    public int getItemId() {
        return itemId;
    }

    public String getLeftNameText() {
        return leftNameText;
    }

    public int getLeftIconResId() {
        return leftIconResId;
    }

    public int getLeftNameResId() {
        return leftNameResId;
    }

    public Class getActivityClass(){
        return activityClass;
    }

    public Bundle getIntentBundle(){
        return  intentBundle;
    }

    public int getRightCheckBoxVisibility(){
        return rightCheckBoxVisibility;
    }

    public int getRightEnterIconVisibility(){
        return rightEnterIconVisibility;
    }

    public int getLeftIconVisibility(){
        return leftIconVisibility;
    }

    public int getRightRadioButtonVisibility(){
        return rightRadioButtonVisibility;
    }

    public boolean isRightCheckEd(){
        return isRightCheckEd;
    }

    public void setRightCheckEd(boolean isRightCheckEd) {
        this.isRightCheckEd = isRightCheckEd;
    }

    public String getRightText(){
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public int getItemVisibility() {
        return itemVisibility;
    }

    public static class Builder {
        int itemId;
        int itemVisibility = ITEMVISIBLE; //默认可见，可配置不可见。
        int leftIconResId;

        int leftNameResId;
        String leftNameText;

        /**
         * Default 1 hides the checkbox, arrow and radio image until a caller sets 0.
         */
        int rightCheckBoxVisibility = 1;
        int rightEnterIconVisibility = 1;

        int leftIconVisibility = 1;
        int rightRadioButtonVisibility = 1;

        boolean isRightCheckEd ;

        // 事件跳转
        Class activityClass;
        Bundle intentBundle;

        String rightText; //右侧文字




        public Builder() {
        }

        public Builder setItemVisibility(int visibility){
            this.itemVisibility = visibility;
            return this;
        }

        public Builder setItemId(int itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder setLeftIconResId(int leftIconResId) {
            this.leftIconResId = leftIconResId;
            return this;
        }

        /**
         * Takes a string resource id. A non-empty string from the other overload wins at bind
         * time, and 0 with no string leaves the label empty.
         */
        public Builder setLeftText(int leftNameResId) {
            this.leftNameResId = leftNameResId;
            return this;
        }

        public Builder setLeftText(String leftNameText){
            this.leftNameText = leftNameText;
            return this;
        }

        public Builder setEnterActivityClass(Class activity){
            this.activityClass = activity;
            return this;
        }

        /**
         * The single-argument overload leaves any bundle set earlier in place.
         */
        public Builder setEnterActivityClass(Class activity ,Bundle bundle){
            this.activityClass = activity;
            this.intentBundle = bundle;
            return this;
        }

        public Builder setLeftIconVisibility(int leftIconVisibility){
            this.leftIconVisibility = leftIconVisibility;
            return this;
        }

        public Builder setRightCheckBoxVisibility(int rightCheckBoxVisibility){
            this.rightCheckBoxVisibility = rightCheckBoxVisibility;
            return this;
        }

        public Builder setRightEnterIconVisibility(int rightEnterIconVisibility){
            this.rightEnterIconVisibility = rightEnterIconVisibility;
            return this;
        }

        public Builder setRightRadioButtonVisibility(int rightRadioButtonVisibility){
            this.rightRadioButtonVisibility = rightRadioButtonVisibility;
            return this;
        }

        public Builder setRightCheckStatus(boolean isRightCheckEd){
            this.isRightCheckEd = isRightCheckEd;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        /**
         * Each call makes a new bean from the current settings, so one builder can produce several
         * rows, though they share the same Bundle reference.
         */
        public ItemBodyBean build() {
            return new ItemBodyBean(this);
        }

    }
}
