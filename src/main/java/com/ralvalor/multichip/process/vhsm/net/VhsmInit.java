/*
 * Wrappers over NetVhsmJniApi.jniapi. The setters return -10000 for a null argument and otherwise
 * the native result code. getNetVhsmCardId opens device 0, reads its info and closes it, giving ""
 * on any failure.
 */
package com.ralvalor.multichip.process.vhsm.net;

import com.ralvalor.multichip.param.VhsmInitParam;
import com.ralvalor.multichip.param.VhsmServerInfo;
import com.ralvalor.vhsm.base.VHSMBase;
import com.ralvalor.vhsm.base.VHSM_INIT_PARAM;
import com.ralvalor.vhsm.base.VHSM_SERVER_INFO;
import com.ralvalor.vhsm.base.XDJA_VHSM_DEVINFO;

import java.nio.charset.StandardCharsets;

/**
 * 网络虚拟设备的初始化、服务器信息和卡号
 */
class VhsmInit {

    private static final int RET_PARAM_ERROR = -10000;

    /**
     * @param type 地址类型
     */
    static int initVhsm(int type, VhsmInitParam initParam) {
        if (initParam == null) {
            return RET_PARAM_ERROR;
        }
        return NetVhsmJniApi.jniapi.InitVHSM(type, new VHSM_INIT_PARAM());
    }

    static int setServerInfo(VhsmServerInfo serverInfo) {
        if (serverInfo == null) {
            return RET_PARAM_ERROR;
        }
        VHSM_SERVER_INFO info = new VHSM_SERVER_INFO();
        info.serverType = serverInfo.getServerType();
        info.addrType = serverInfo.getAddrType();
        info.port = serverInfo.getPort();
        copy(serverInfo.getIp(), info.ip);
        copy(serverInfo.getDn(), info.dn);
        return NetVhsmJniApi.jniapi.SetServerInfo(info);
    }

    /**
     * @return 当前网络虚拟设备的卡号，无设备时为""
     */
    static String getNetVhsmCardId() {
        VHSMBase vhsm = NetVhsmJniApi.jniapi;
        int[] count = new int[1];
        // EnumDev fills count[0] through the one-element array; a non-zero return or a count of
        // zero both give "".
        if (vhsm.EnumDev(0, count) != 0 || count[0] <= 0) {
            return "";
        }
        long[] handle = new long[1];
        if (vhsm.OpenDev(0, handle) != 0) {
            return "";
        }
        XDJA_VHSM_DEVINFO devInfo = new XDJA_VHSM_DEVINFO();
        int ret = vhsm.GetDevInfo(handle[0], devInfo);
        // The device is closed before the result is checked, so a failing GetDevInfo still
        // releases the handle.
        vhsm.CloseDev(handle[0]);
        // trim strips every char up to U+0020, so trailing zero bytes in cardid are removed along
        // with spaces.
        return ret == 0 ? new String(devInfo.cardid, StandardCharsets.US_ASCII).trim() : "";
    }

    private static void copy(String value, byte[] target) {
        if (value == null) {
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.US_ASCII);
        // At most target.length - 1 bytes are copied and the last byte is left untouched; a
        // 20-char ip into a 16-byte field keeps its first 15 chars. Non-ASCII chars become '?'.
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, target.length - 1));
    }
}
