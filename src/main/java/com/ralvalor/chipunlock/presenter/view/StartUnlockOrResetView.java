/*
 * Hosts two fragments in one activity, the normal chip screen and an error prompt, each shown
 * under a fixed tag. onCreated hides any fragments the base class finds under those tags. The
 * command then picks one through showChipNormalFragment or showErrorFragment, and both also
 * repaint the toolbar and status bar in the unlocked colour. The toolbar back button and the title
 * text are driven through the command as well.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.os.Build;
import android.view.View;

import com.ralvalor.chipunlock.R;
import com.ralvalor.scservice.presenter.view.ActivityFragmentView;
import com.ralvalor.chipunlock.presenter.command.IStartUnlockOrResetCommand;
import com.ralvalor.chipunlock.presenter.fragment.ChipNormalFragment;
import com.ralvalor.chipunlock.presenter.ui.IStartUnlockOrResetVu;
import com.ralvalor.ckms.common.presenter.fragment.AbnormalPromptFragment;

/**
 * <p>
 * 开始解锁和重置界面，根据锁的状态设置标题栏和状态栏颜色
 */
public class StartUnlockOrResetView extends ActivityFragmentView<IStartUnlockOrResetCommand>
        implements IStartUnlockOrResetVu{

    private ChipNormalFragment chipNormalFragment;
    private AbnormalPromptFragment abnormalPromptFragment;

    private int toolbar_color_unlock = R.color.toobar_background_color;
    private int toolbar_color_lock = R.color.color_locked_toolbar;

    /**
     * Index 0 belongs to ChipNormalFragment and index 1 to AbnormalPromptFragment; the show
     * methods rely on that pairing, so reordering the array swaps the tags.
     */
    private String[] tags = new String[]{"ChipNormalFragment","AbnormalPromptFragment"};


    @Override
    protected int getLayoutRes() {
        return R.layout.layout_unlock;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().finishActivity();
            }
        });
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Nothing is visible in the fragment area until the command calls one of the show methods.
        hideAllFragsByTags(tags);
    }

    @Override
    public void showChipNormalFragment() {
        showUnlockedTheme();
        // Each fragment is created on first use and reused afterwards, so repeated calls hand the
        // same instance and tag to showFragmentWithTag.
        if(chipNormalFragment==null){
            chipNormalFragment = new ChipNormalFragment();
        }
        showFragmentWithTag(chipNormalFragment,tags[0]);

    }

    @Override
    public void showErrorFragment() {
        showUnlockedTheme();
        if(abnormalPromptFragment==null){
            abnormalPromptFragment = new AbnormalPromptFragment();
        }
        showFragmentWithTag(abnormalPromptFragment,tags[1]);
    }

    @Override
    public void setTitle(int id) {
        title_tv.setText(id);
    }

    private void setToolBarColor(int colorId) {
        toolbar.setBackgroundColor(getActivity().getResources().getColor(colorId)); //标题栏颜色
    }

    private void setStatusBarColor(int colorId) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their status bar
        // colour and only the toolbar changes.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(colorId)); //状态栏颜色
        }
    }

    private void showLockedTheme() {
        setToolBarColor(toolbar_color_lock);
        setStatusBarColor(toolbar_color_lock);
    }

    private void showUnlockedTheme() {
        setToolBarColor(toolbar_color_unlock);
        setStatusBarColor(toolbar_color_unlock);
    }
}
