/*
 * Shows the choose_idenfity_way layout under the choose_way title and forwards taps on the OCR and
 * NFC images to the command.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.view.View;

import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.ChooseBindWayCommand;
import com.ralvalor.chipunlock.presenter.ui.ChooseBindWayVu;
import com.ralvalor.ckms.common.presenter.view.ActivityView;

/**
 * 选择验证的方式  OCR or NFC
 */
public class ChooseBindWayView extends ActivityView<ChooseBindWayCommand> implements ChooseBindWayVu {
    /**
     * init runs after the base setup, since it binds listeners to views looked up in the activity.
     */
    @Override
    public void onCreated() {
        super.onCreated();
        init();
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.choose_idenfity_way;
    }

    @Override
    protected int getTitleRes() {
        return R.string.choose_way;
    }

    /**
     * Each listener only delegates to the command, so where OCR or NFC leads is decided by gotoOCR
     * and gotoNFC, not here.
     */
    private void init() {
        getActivity().findViewById(R.id.iv_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().gotoOCR();
            }
        });

        getActivity().findViewById(R.id.iv_nfc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().gotoNFC();
            }
        });
    }

}
