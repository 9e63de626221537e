/*
 * Renders the approved-reinit state: both texts are formatted with the reinit label, and a button
 * carrying that label calls view.doReInit.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import android.content.Context;
import android.view.View;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// 文件丢失且重新初始化审批通过
public class FileLostAgreeHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        view.hideViews();
        // The format-string getString calls need a Context, which comes from the view's Activity.
        Context appContext = view.getActivity().getApplicationContext();

        // This one label fills content1, content2 and the button text, so editing
        // sh_request_reinit changes all three.
        String confirm = appContext.getString(R.string.sh_request_reinit);

        // 文字内容1.安全key{0}申请已通过
        String content1 = appContext.getString(R.string.sh_has_submit_agree, confirm);
        // 文字内容2.提示：请点击下方按钮
        String content2 = appContext.getString(R.string.sh_tips_agree, confirm);

        view.setTextContentNormal(content1);
        view.setTextTips(content2);
        view.setBtnNext(confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.doReInit();
            }
        });
    }
}
