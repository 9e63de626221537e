/*
 * Renders the unusable-key state with fixed error text and the question tip, no button; the bean
 * is not read.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// 非法状态
public class IllegalStateHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        // 没有按钮
        view.hideViews();
        // 文字内容1.安全key不可用
        view.setTextContentError(R.string.sh_device_is_invalid);
        // 文字内容2.有疑问请联系管理员
        view.setTextTips(R.string.sh_has_question);
    }
}
