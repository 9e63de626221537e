package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * vhsm 状态接口
 */
public interface IStatus {
    /**
     * 判断是否属于当前状态
     * @param vhsmBean 虚拟安全模块数据
     * @return 是否相同
     */
    boolean judge(VhsmBean vhsmBean);
}
