/*
 * Puts a shared toolbar header above each screen's own layout by stacking both in one vertical
 * LinearLayout. onCreate builds the container and toolbar, and the overridden setContentView
 * applies the saved language and adds the inflated screen below the header. A subclass must
 * therefore call super.onCreate before setContentView, or mContainer is still null. Subclasses
 * change the header by overriding getToolbarType, getTitleRes and hasActionBar.
 */
package cn.lansatec.libproject;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ralvalor.scservice.utils.LanguageSpUtils;

public class ToolBarActivity extends Activity {
    protected Toolbar toolbar;

    protected View mActionLayout;

    private LinearLayout mContainer;

    protected ImageView rightBtn;

    protected TextView title_tv;
    @Override
    public void setContentView(int layoutResID) {
        LanguageSpUtils.changeLanguage(this);
        if (hasActionBar()) {
            View view = getLayoutInflater().inflate(layoutResID, null);
            // Width and height of -1 mean MATCH_PARENT, so the screen's layout fills the rest of
            // the container under the toolbar.
            LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(-1,-1);
            mContainer.addView(view, pl);
            super.setContentView(mContainer);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasActionBar()) {
            mContainer = new LinearLayout(this);
            mContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            mContainer.setOrientation(LinearLayout.VERTICAL);
            // Inflated without a parent; its size comes from the explicit LayoutParams added
            // below.
            mActionLayout = getLayoutInflater().inflate(R.layout.view_toolbar, null);
            initView(mActionLayout);
            initToolbar();
            // The header always has the fixed toolbar_height dimension, whatever height the
            // toolbar layout itself declares.
            int defaultHeight = (int) getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
            mContainer.addView(mActionLayout, new LinearLayout.LayoutParams(-1,defaultHeight));
        }
    }

    private void initView(View convertView) {
        toolbar = (Toolbar) convertView.findViewById(com.ralvalor.ckms.common.R.id.toolbar);
        title_tv = (TextView)convertView.findViewById(com.ralvalor.ckms.common.R.id.title_tv);
        rightBtn = (ImageView)convertView.findViewById(R.id.title_right_btn);
    }

    public static class ToolBarDef{
        public static final int NAVIGATE_BACK = 0;
        public static final int NAVIGATE_DEFAULT = 1;
        public static final int NAVIGATE_OTHER = 2;

        /**
         * Marker annotation with no members; the switch in initToolbar compares plain int
         * constants.
         */
        public @interface NavigateType {
        }
    }



    /**
     * Only usable when hasActionBar is true, because otherwise initView never ran and toolbar and
     * title_tv stay null.
     */
    protected void initToolbar() {
        int type = getToolbarType();
        // NAVIGATE_OTHER has no case, so it gets neither a navigation icon nor a logo, only the
        // background and title below.
        switch (type) {
            case ToolBarDef.NAVIGATE_BACK:
                toolbar.setNavigationIcon(com.ralvalor.ckms.common.R.drawable.icon_back);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            case ToolBarDef.NAVIGATE_DEFAULT:
                toolbar.setLogo(com.ralvalor.ckms.common.R.drawable.icon_logo);
                break;
        }
        toolbar.setBackgroundColor(getResources().getColor(com.ralvalor.ckms.common.R.color.toobar_background_color));
        // The toolbar's built-in title is blanked so only the centred title_tv text shows.
        toolbar.setTitle("");
        title_tv.setText(getTitleRes());
    }
    protected void setTitleRes(String title) {
        title_tv.setText(title);
    }

    protected void setTitleRes(int titlleRes) {
        title_tv.setText(titlleRes);
    }

    protected int getTitleRes() {
        return com.ralvalor.ckms.common.R.string.title;
    }

    /**
     * A res of 0 keeps the current image and a null listener keeps any existing one; the button is
     * made visible in both cases.
     */
    protected void setToolbarRightBtn(int res, View.OnClickListener listener) {
        rightBtn.setVisibility(View.VISIBLE);
        if(res != 0){
            rightBtn.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), res));
        }
        if(null != listener){
            rightBtn.setOnClickListener(listener);
        }
    }
    protected int getToolbarType() {
        return ToolBarDef.NAVIGATE_BACK;
    }

    protected boolean hasActionBar() {
        return true;
    }

}
