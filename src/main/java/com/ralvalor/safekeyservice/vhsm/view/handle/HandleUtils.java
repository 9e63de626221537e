/*
 * Static checks on VhsmBean status fields and on apply-status codes.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

public class HandleUtils {

    //判断文件是否丢失：服务端状态正常或准备初始化，且本地文件无效
    public static boolean isFileLost(VhsmBean vhsmBean) {
        // Server status is checked first. Example: server 3 with local -101 gives true, while
        // server 2 with any other local value gives false.
        return isNormalOrReady(vhsmBean) && vhsmBean.vhsmLocalStatus == -101;
    }


    //用户是否正常激活使用or准备初始化
    public static boolean isNormalOrReady(VhsmBean vhsmBean) {
        int serverStatus = vhsmBean.vhsmServerStatus;
        // Only 2 and 3 pass; every other value gives false.
        return serverStatus == 2 || serverStatus == 3;
    }

    //判断是否是未申请或已展示拒绝状态
    public static boolean isNotApplyOrShowedReject(int applyStatus) {
        // Only 0 and 4 give true, and any other code, including negatives, gives false.
        return applyStatus == 0 || applyStatus == 4;
    }

}
