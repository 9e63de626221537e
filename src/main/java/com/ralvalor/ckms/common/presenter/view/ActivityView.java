/*
 * Base activity view that finds the toolbar and its two title text views after the base init, then
 * configures the toolbar once onCreated runs. Subclasses pick the navigation style through
 * getToolbarType and the centered title through getTitleRes; the defaults are a back button and
 * R.string.title. The back button defers to the activity's handlleKeyBack when it implements
 * SoftInputCommand, so it behaves like the hardware back key.
 */
package com.ralvalor.ckms.common.presenter.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.Toolbar;

import com.ralvalor.ckms.common.ActivitySuperView;
import com.ralvalor.ckms.common.Command;
import com.ralvalor.ckms.common.R;
import com.ralvalor.ckms.common.presenter.command.SoftInputCommand;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityView<T extends Command> extends ActivitySuperView<T> {

    public static class ToolBarDef{
        public static final int NAVIGATE_BACK = 0;
        public static final int NAVIGATE_DEFAULT = 1;
        public static final int NAVIGATE_OTHER = 2;

        /**
         * Source-retained IntDef lets lint check that getToolbarType overrides return one of the
         * three constants.
         */
        @IntDef({NAVIGATE_BACK, NAVIGATE_DEFAULT, NAVIGATE_OTHER})
        @Retention(RetentionPolicy.SOURCE)
        public @interface NavigateType{}
    }

    protected Toolbar toolbar;
    protected TextView title_tv;
    protected TextView left_title_tv;

    @Override
    public void init(LayoutInflater inflater, final ViewGroup container) {
        super.init(inflater, container);
        // Runs after super.init so the inflated view is available; initToolbar later dereferences
        // toolbar and title_tv, so the layout needs those ids.
        initView(view);
    }

    private void initView(final View view){
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        left_title_tv = (TextView) view.findViewById(R.id.left_title_tv);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Toolbar setup waits for onCreated, after init has looked up the views it uses.
        initToolbar();
    }

    /*默认导航栏样式：导航按钮-返回；导航标题居中*/
    @ToolBarDef.NavigateType
    protected int getToolbarType(){
        return ToolBarDef.NAVIGATE_BACK;
    }

    protected int getTitleRes(){
        return R.string.title;
    }

    protected void initToolbar(){
        switch (getToolbarType()){
            case ToolBarDef.NAVIGATE_BACK:
                toolbar.setNavigationIcon(R.drawable.icon_back);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getActivity() instanceof SoftInputCommand){
                            ((SoftInputCommand) getActivity()).handlleKeyBack();
                        }else {
                            // Activities without SoftInputCommand simply finish, with no keyboard
                            // check.
                            getActivity().finish();
                        }
                    }
                });
                break;
            case ToolBarDef.NAVIGATE_DEFAULT:
                toolbar.setLogo(R.drawable.icon_logo);
                break;
            case ToolBarDef.NAVIGATE_OTHER:
                toolbar.setNavigationIcon(null);
                break;
        }
        toolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.cm_toolbar_bg));
        // The built-in toolbar title is blanked so only title_tv shows the page title.
        toolbar.setTitle("");
        title_tv.setText(getTitleRes());
    }
}
