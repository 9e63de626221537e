/*
 * Base for settings pages that run inside a navigation host. A subclass supplies the layout id,
 * the toolbar title and its view setup. This class builds the view through a CommonTemplateView,
 * adds a fade enter transition, and calls initView once the view exists. The toolbar's left icon
 * runs a listener registered with setToolbarLeftClick; if none is registered, it navigates up.
 */
package com.ralvalor.safekeyservice.model.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.transition.MaterialFade;
import com.ralvalor.chipcommon.main.CommonTemplateView;
import com.ralvalor.chipcommon.main.ToolbarSetting;

public abstract class CommonNavFragment extends Fragment {

    private View.OnClickListener toolbarLeftClickListener;
    /**
     * The template's layout and title requests are routed to the subclass's abstract getLayoutId
     * and getToolbarTitle, so subclasses only implement those methods.
     */
    protected CommonTemplateView templateView = new CommonTemplateView() {
        @Override
        public int getLayoutRes() {
            return CommonNavFragment.this.getLayoutId();
        }

        // The toolbar is held in a single field, so toolbarSetting returns the same object on
        // every call.
        public final ToolbarSetting toolbar = new ToolbarSetting() {
            @Override
            public String centerText() {
                return CommonNavFragment.this.getToolbarTitle();
            }

            @Override
            public void leftIconClick() {
                super.leftIconClick();
                if (toolbarLeftClickListener != null) {
                    // The listener receives a null View, so handlers must not use their argument.
                    toolbarLeftClickListener.onClick(null);
                } else {
                    // With no custom listener, the back action navigates up through the controller
                    // found from the parent fragment.
                    NavHostFragment.findNavController(CommonNavFragment.this.getParentFragment()).navigateUp();
                }
            }
        };

        @Override
        public ToolbarSetting toolbarSetting() {
            return toolbar;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The template inflates the layout that getLayoutId returns.
        View view = templateView.onCreateView(getContext());
        // 设置转场动画
        setEnterTransition(new MaterialFade());
        return view;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract String getToolbarTitle();

    /**
     * The field is read only when the icon is tapped, so setting it from initView is early enough.
     */
    protected void setToolbarLeftClick(View.OnClickListener listener) {
        toolbarLeftClickListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs after the view is attached to the fragment, so subclasses can call
        // getView().findViewById there.
        initView();
    }
}
