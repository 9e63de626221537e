/*
 * Face-comparison success fragment: it inflates compare_success and forwards a tap on the pass
 * button to the command.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.CompareSuccessCommand;
import com.ralvalor.chipunlock.presenter.ui.CompareSuccessVu;
import com.ralvalor.ckms.common.FragmentSuperView;

/**
 * 人脸比对成功的界面
 */
public class CompareSuccessView extends FragmentSuperView<CompareSuccessCommand> implements CompareSuccessVu {

    private Button btn_pass;

    /**
     * Inflates the same compare_success layout that getLayoutRes reports, then binds the pass
     * button from that view.
     */
    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.compare_success, container, false);
        initView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.compare_success;
    }

    private void initView() {
        btn_pass = (Button) getView().findViewById(R.id.btn_pass);

        // The button holds no logic; what passing leads to is up to the command's pass method.
        btn_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().pass();
            }
        });

    }

}
