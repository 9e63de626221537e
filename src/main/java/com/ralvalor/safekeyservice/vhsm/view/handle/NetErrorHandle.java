/*
 * Renders the network-error state: error text, a check-the-network tip, and a retry button that
 * calls view.doRefresh.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import android.view.View;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// 网络异常
public class NetErrorHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        // The bean is ignored, and all drawing is done in showNotFirst.
        showNotFirst(view);
    }

    private void showNotFirst(VhsmMainView view) {
        view.hideViews();

        // 文字内容1.网络异常
        view.setTextContentError(R.string.sh_net_error);
        // 文字内容2.提示：请确定网络是否可用
        view.setTextTips(R.string.sh_net_error_tips);

        //重试
        view.setBtnNext(R.string.sh_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handle keeps no state, so a retry depends only on the view reloading.
                view.doRefresh();
            }
        });
    }
}
