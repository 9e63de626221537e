/*
 * Renders the file-lost state that needs SMS verification: error text and tip, and a button that
 * opens verification with the bean's mobile number and mode "reinit".
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import android.view.View;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// 文件丢失且需要短信验证
public class FileLostSmsHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        // 按钮：完成短信认证
        view.hideViews();

        // 文字内容1.安全key缺少重要文件,需短信认证
        view.setTextContentError(R.string.sh_file_not_exist_dialog_msg_code);
        // 文字内容2.短信认证相关提示
        view.setTextTips(R.string.sh_file_not_exist_dialog_msg_code_tips);

        view.setBtnNext(R.string.sh_submit_verify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures bean, so the mobile number is read when the button is
                // clicked, not when handle runs.
                view.gotoVerifyActivity(bean.verifyTypeBean.mobile, "reinit");
            }
        });
    }
}
