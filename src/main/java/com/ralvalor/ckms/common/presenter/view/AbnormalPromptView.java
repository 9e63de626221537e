/*
 * An error-page fragment view whose layout comes from the ContentView annotation. onCreated finds
 * the message view and the retry button, and it forwards each retry tap to the command's retry.
 * showMsg writes a string resource into the message view.
 */
package com.ralvalor.ckms.common.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvalor.ckms.common.FragmentSuperView;
import com.ralvalor.ckms.common.R;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.command.AbnormalPromptCommand;
import com.ralvalor.ckms.common.presenter.ui.AbnormalPromptVu;

/**
 * 异常错误页面：错误信息和重试按钮
 */
@ContentView(R.layout.cm_fragment_abnormal_prompt)
public class AbnormalPromptView extends FragmentSuperView<AbnormalPromptCommand> implements AbnormalPromptVu {

    private TextView msgView;

    @Override
    public void onCreated() {
        super.onCreated();
        msgView = view.findViewById(R.id.cm_abnormal_msg);
        Button retry = view.findViewById(R.id.cm_abnormal_retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().retry();
            }
        });
    }

    @Override
    public void showMsg(int strId) {
        // Takes a string resource id, not text; a call before onCreated finds msgView still null.
        msgView.setText(strId);
    }
}
