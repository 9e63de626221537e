/*
 * Waiting fragment shown during face comparison: it inflates compare_loading, sets the image and
 * caption by the command's mode, and lets a presenter drive the round progress bar.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatec.libproject.view.RoundProgressBarWidthNumber;

import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.CompareLoadingCommand;
import com.ralvalor.chipunlock.presenter.ui.CompareLoadingVu;
import com.ralvalor.ckms.common.FragmentSuperView;

/**
 * 人脸比对时候的等待界面
 *
 */
public class CompareLoadingView extends FragmentSuperView<CompareLoadingCommand> implements CompareLoadingVu {


    private ImageView img_loading;
    private TextView tv_loading;
    private RoundProgressBarWidthNumber progress_loading;


    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.compare_loading, container, false);

        initView();
    }

    private void initView() {
        img_loading = (ImageView) getView().findViewById(R.id.img_loading);
        tv_loading = (TextView) getView().findViewById(R.id.tv_loading);
        progress_loading = (RoundProgressBarWidthNumber) getView().findViewById(R.id.progress_loading);

        // Bind-identify takes priority; otherwise unlock and reset share the unlocking image and
        // differ only in caption.
        if (getCommand().isBindIdentify()) {
            img_loading.setImageResource(R.drawable.compare_loading);
            tv_loading.setText(R.string.face_comparing);
        } else {
            if (getCommand().isUnlock()) {
                img_loading.setImageResource(R.drawable.unlocking);
                tv_loading.setText(R.string.unlock_ing);
            } else {
                img_loading.setImageResource(R.drawable.unlocking);
                tv_loading.setText(R.string.reset_ing);
            }
        }

    }

    /**
     * The duration becomes the bar's maximum, so updateTime values use the same scale:
     * initProgress(30) then updateTime(15) places the bar at 15 of 30.
     */
    @Override
    public void initProgress(int disTime) {
        progress_loading.setMax(disTime);
    }

    /**
     * Call initProgress first so the bar has the intended maximum before progress arrives.
     */
    @Override
    public void updateTime(int progress) {
            progress_loading.setProgress(progress);
    }
}
