/*
 * Shows the upload-and-recognise screen: a round progress bar in a normal layout, and an error
 * layout with a message and a retry button that takes its place. The command sets the bar's range
 * with initProgress, advances it with updateTime, and switches between the two layouts with
 * showErrorLayout and dissmissErrorLayout. collectAgain reuses the error layout to ask for a fresh
 * capture.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatec.libproject.view.RoundProgressBarWidthNumber;

import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.IUploadIdentificationCommand;
import com.ralvalor.chipunlock.presenter.ui.IUploadIdentificationVu;
import com.ralvalor.ckms.common.presenter.view.ActivityView;

/**
 * <p>上传识别界面
 */
public class UploadIdentificationView extends ActivityView<IUploadIdentificationCommand>
        implements IUploadIdentificationVu {

    private RoundProgressBarWidthNumber progress_loading;//加载进度条
    private RelativeLayout normal_layout;//正常布局
    private LinearLayout error_layout;  //错误布局
    private Button retry;       //重试按钮
    private TextView abnormal_prompt;   //异常提示信息

    @Override
    public void onCreated() {
        super.onCreated();

    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        // Views are found in the layout inflated by super.init; retry calls tryAgain until
        // collectAgain replaces its listener.
        super.init(inflater, container);
        progress_loading = (RoundProgressBarWidthNumber) view.findViewById(R.id.progress_loading);
        normal_layout = (RelativeLayout) view.findViewById(R.id.normal_layout);
        error_layout = (LinearLayout) view.findViewById(R.id.error_layout);
        retry = (Button) view.findViewById(R.id.retry);
        abnormal_prompt= (TextView) view.findViewById(R.id.abnormal_prompt);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().tryAgain();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.upload_identification_layout;
    }
    @Override
    protected int getTitleRes() {
        return R.string.identify_ing_title;
    }
    @Override
    public void showErrorLayout(int resid) {
        // The two layouts are switched as a pair so only one is visible; resid is a string
        // resource shown as the error text.
        normal_layout.setVisibility(View.GONE);
        error_layout.setVisibility(View.VISIBLE);
        abnormal_prompt.setText(resid);
    }

    @Override
    public void dissmissErrorLayout() {
        error_layout.setVisibility(View.GONE);
        normal_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initProgress(int max) {
        // Sets the range that later updateTime progress values are measured against.
        progress_loading.setMax(max);
    }

    @Override
    public void updateTime(int progress) {
        progress_loading.setProgress(progress);
    }

    @Override
    public void collectAgain() {
        // Besides showing the error layout, this relabels retry and swaps its listener to
        // startOcrPresenter; nothing in this class puts back the tryAgain listener or the old
        // label, so both stay changed even after dissmissErrorLayout.
        normal_layout.setVisibility(View.GONE);
        error_layout.setVisibility(View.VISIBLE);
        abnormal_prompt.setText(R.string.card_resolve_failed);
        retry.setText(R.string.collect_again);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().startOcrPresenter();
            }
        });
    }
}
