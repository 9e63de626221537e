package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 工具类
 */
public class HandleUtils {
    /**
     * 证书是否被删除
     *
     * @param vhsmBean 虚拟安全模块数据
     * @return 是否被删除
     */
    public static boolean isFileLost(VhsmBean vhsmBean) {
        // Server status 2 or 3 is also required, so local -101 alone is not enough.
        return isNormalOrReady(vhsmBean) && vhsmBean.vhsmLocalStatus == -101;
    }

    /**
     * 虚拟安全模块状态是否正常
     * 判断条件
     *              服务端状态正常或者就绪
     * @param vhsmBean 虚拟安全模块数据
     * @return 是否正常
     */
    public static boolean isNormalOrReady(VhsmBean vhsmBean) {
        // Only server statuses 2 and 3 count; every other code gives false.
        return vhsmBean.vhsmServerStatus == 2 || vhsmBean.vhsmServerStatus == 3;
    }

    /**
     * 是否未申请过或拒绝结果已展示过
     * @param applyStatus 申请状态码
     * @return 是否未申请
     */
    public static boolean isNotApplyOrShowedReject(int applyStatus) {
        // 4 marks a rejection already shown to the user and is treated like 0.
        return applyStatus == 0 || applyStatus == 4;
    }
}
