/*
 * Matches every input, so it serves as the catch-all state.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 其他状态或者服务器异常
 */
public class OtherStatus implements IStatus{

    @Override
    public boolean judge(VhsmBean vhsmBean) {
        return true;
    }
}
