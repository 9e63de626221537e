/*
 * Renders the file-lost state before any request: fixed error text and tip, and a submit button
 * that calls view.doReInitApply. The bean is not read.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import android.content.Context;
import android.view.View;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// 文件丢失且未申请重新初始化
public class FileLostNoApplyHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        // 按钮：提交重新初始化申请
        view.hideViews();
        // The Context is needed only to turn the button label into the String that setBtnNext
        // takes here.
        Context appContext = view.getActivity().getApplicationContext();

        // 文字内容1.安全key缺少重要文件,请提交重新初始化申请
        view.setTextContentError(R.string.sh_file_not_exist_dialog_msg);
        // 文字内容2.重新初始化相关提示
        view.setTextTips(R.string.sh_file_not_exist_dialog_msg_tips);

        view.setBtnNext(appContext.getString(R.string.sh_submit_apply), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.doReInitApply();
            }
        });
    }
}
