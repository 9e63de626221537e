/*
 * Hosts a set of chip-state screens in one activity and switches between them when a ChipCommand
 * asks. onCreated first hides every fragment listed in tags. After that, each show method
 * recolours the toolbar and status bar, creates its fragment on first use and shows it under its
 * fixed tag. Two screens use the locked colour and the rest use the unlocked colour, so the bars
 * follow the last screen shown. The toolbar's back arrow asks the command to finish the activity.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.fragment.AbnormalPromptFragment;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.ChipCommand;
import com.ralvalor.scservice.presenter.fragment.AuthorizedCommitFragment;
import com.ralvalor.scservice.presenter.fragment.BeginResetPinFragment;
import com.ralvalor.scservice.presenter.fragment.ChipNormalFragment;
import com.ralvalor.scservice.presenter.fragment.PinLockedFragment;
import com.ralvalor.scservice.presenter.fragment.ResetSecurityChipFragment;
import com.ralvalor.scservice.presenter.fragment.UnlockSecurityChipFragment;
import com.ralvalor.scservice.presenter.ui.ChipVu;

@ContentView(R.layout.layout_unlock)
public class ChipView extends ActivityFragmentView<ChipCommand> implements ChipVu {

    /**
     * Each fragment is created on the first call to its show method and then reused, so later
     * calls show the same instance.
     */
    private ChipNormalFragment chipNormalFragment;
    private AbnormalPromptFragment abnormalPromptFragment;
    private BeginResetPinFragment beginResetPinFragment;
    private PinLockedFragment pinLockedFragment;
    private ResetSecurityChipFragment resetSecurityChipFragment;
    private UnlockSecurityChipFragment unlockSecurityChipFragment;
    private AuthorizedCommitFragment authorizedCommitFragment;

    /**
     * These are colour resource ids, not colour values; they are resolved through the activity's
     * resources each time a theme is applied.
     */
    private int toolbar_color_unlock = R.color.toobar_background_color;
    private int toolbar_color_lock = R.color.color_locked_toolbar;
    /**
     * The show methods use fixed indexes into this array, from 0 for BeginResetPinFragment up to 6
     * for AbnormalPromptFragment, so reordering or inserting entries changes which tag each
     * fragment is shown under.
     */
    private String[] tags = new String[]{"BeginResetPinFragment",
            "ResetSecurityChipFragment",
            "ChipNormalFragment",
            "PinLockedFragment",
            "UnlockSecurityChipFragment",
            "AuthorizedCommitFragment",
            "AbnormalPromptFragment"};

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

        // Hands the whole tag list to hideAllFragsByTags before any show method runs, so every tag
        // here must match the one its show method uses.
        hideAllFragsByTags(tags);
    }


    @Override
    public void showResetFragment() {
        showUnlockedTheme();

        if (beginResetPinFragment == null) {
            beginResetPinFragment = new BeginResetPinFragment();
        }
        showFragmentWithTag(beginResetPinFragment, tags[0]);
    }

    @Override
    public void showResetUnbindFragment() {
        showUnlockedTheme();

        if (resetSecurityChipFragment == null) {
            resetSecurityChipFragment = new ResetSecurityChipFragment();
        }
        showFragmentWithTag(resetSecurityChipFragment, tags[1]);
    }

    @Override
    public void showChipNormalFragment() {
        showUnlockedTheme();

        if (chipNormalFragment == null) {
            chipNormalFragment = new ChipNormalFragment();
        }
        showFragmentWithTag(chipNormalFragment, tags[2]);
    }

    @Override
    public void showUnlockFragment() {
        // Uses the locked colour, as showUnlockUnbindFragment does; every other show method
        // switches back to the unlocked colour.
        showLockedTheme();

        if (pinLockedFragment == null) {
            pinLockedFragment = new PinLockedFragment();
        }
        showFragmentWithTag(pinLockedFragment, tags[3]);
    }

    @Override
    public void showUnlockUnbindFragment() {
        showLockedTheme();

        if (unlockSecurityChipFragment == null) {
            unlockSecurityChipFragment = new UnlockSecurityChipFragment();
        }
        showFragmentWithTag(unlockSecurityChipFragment, tags[4]);
    }

    @Override
    public void showAuthorizedFragment() {
        showUnlockedTheme();

        if (authorizedCommitFragment == null) {
            authorizedCommitFragment = new AuthorizedCommitFragment();
        }
        showFragmentWithTag(authorizedCommitFragment, tags[5]);
    }

    @Override
    public void showErrorFragment() {
        showUnlockedTheme();

        if (abnormalPromptFragment == null) {
            abnormalPromptFragment = new AbnormalPromptFragment();
        }

        showFragmentWithTag(abnormalPromptFragment, tags[6]);
    }

    @Override
    public void setTitle(int id) {
        title_tv.setText(id);
    }

    private void setToolBarColor(int colorId) {
        toolbar.setBackgroundColor(getActivity().getResources().getColor(colorId));
    }

    private void setStatusBarColor(int colorId) {
        // Window.setStatusBarColor exists only from API 21, so on older devices only the toolbar
        // changes colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(colorId));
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
