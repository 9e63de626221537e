/*
 * Shows one certificate's details as a row of text fields. Construction inflates a fixed layout
 * into this LinearLayout and caches its six TextViews, and chainable setters each write one string
 * into one of them.
 */
package com.ralvalor.mcvhsm_view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvalor.mcvhsm_view.R;

public class CertItemView extends LinearLayout {
    private TextView tv_type;
    private TextView tv_container;
    private TextView tv_SN;
    private TextView tv_giver;
    private TextView tv_user;
    private TextView tv_valid;
    private LinearLayout mContainer;

    public CertItemView(Context context) {
        super(context);
        initView(context);
    }

    public CertItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors call this, so the child views exist before any setter runs. The layout is
     * inflated with a null root and then added with MATCH_PARENT width and WRAP_CONTENT height, so
     * the row fills its parent's width whatever the layout file's root params say.
     */
    private void initView(Context context) {
        android.widget.LinearLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.mc_layout_cert_item,null);
        addView(mContainer,layoutParams);
        // These lookups search this view's descendants, so they only succeed after addView above
        // has attached mContainer.
        tv_type = findViewById(R.id.tv_type);
        tv_container = findViewById(R.id.tv_container);
        tv_SN = findViewById(R.id.tv_SN);
        tv_giver = findViewById(R.id.tv_giver);
        tv_user = findViewById(R.id.tv_user);
        tv_valid = findViewById(R.id.tv_valid);
    }

    /**
     * Each setter returns this, so calls chain, e.g. setCertType(a).setSN(b).setUser(c).
     */
    public CertItemView setCertType(String type) {
        tv_type.setText(type);
        return this;
    }

    public CertItemView setContainer(String container) {
        tv_container.setText(container);
        return this;
    }

    public CertItemView setSN(String SN) {
        tv_SN.setText(SN);
        return this;
    }

    public CertItemView setGiver(String giver) {
        tv_giver.setText(giver);
        return this;
    }

    public CertItemView setUser(String user) {
        tv_user.setText(user);
        return this;
    }

    public CertItemView setValidPeriod(String validPeriod) {
        tv_valid.setText(validPeriod);
        return this;
    }

}
