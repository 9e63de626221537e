/*
 * Holds one process-wide VhsmConfigInfo for the VHSM connection settings. Callers can replace it
 * whole or update its init address and port in place, and then read them back as pairs. The
 * support address falls back to ConfigUtils when none is set. The context setter feeds the same
 * ContextCache that AppApplication fills.
 */
package com.ralvalor.mcvhsm_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.mcvhsm_view.net.VhsmConfigInfo;
import com.ralvalor.mcvhsm_view.utils.ConfigUtils;
import com.ralvalor.mcvhsm_view.utils.ContextCache;

/**
 * 管理config的配置文件
 *
 */
public class VhsmConfigManager {

    /**
     * Eager singleton, created when the class loads, so every caller shares one config object.
     */
    public static final VhsmConfigManager instance = new VhsmConfigManager();
    private VhsmConfigInfo vhsmConfigInfo;

    private VhsmConfigManager() {
        // Starts with an empty info object, so isConfigInitInfo is false until an init address is
        // set.
        this.vhsmConfigInfo = new VhsmConfigInfo();
    }

    /**
     * 设置context
     *
     * @param context context
     */
    public void setContext(Context context) {
        ContextCache.setContext(context.getApplicationContext());
    }


    /**
     * 配置config的配置文件
     *
     * @param vhsmConfigInfo vhsmConfigInfo
     */
    public void setVhsmConfigInfo(VhsmConfigInfo vhsmConfigInfo) {
        // Replaces the whole object; the getters read its fields directly, so it must not be null.
        this.vhsmConfigInfo = vhsmConfigInfo;
    }


    /**
     * 设置VHSM2.0的uuid或IP地址+端口
     *
     * @param ipOrUuid ipOrUuid
     * @param port     port
     */
    public void updateVhsmConfigInitInfo(String ipOrUuid, int port) {
        // Mutates the current info object in place, including one a caller handed to
        // setVhsmConfigInfo.
        vhsmConfigInfo.initIp = ipOrUuid;
        vhsmConfigInfo.initPort = port;
    }

    public boolean isConfigInitInfo() {
        // Only the address is checked; a port of 0 still counts as configured.
        return !TextUtils.isEmpty(vhsmConfigInfo.initIp);
    }

    /**
     * 获取VHSM2.0或 UUID或IP地址
     *
     * @return first：VHSM2.0或 UUID或IP地址，second：端口
     */
    public Pair<String, Integer> getIpOrAddressAndPort() {
        return Pair.create(vhsmConfigInfo.initIp, vhsmConfigInfo.initPort);
    }


    /**
     * 获取ip或者uuid及端口
     * @return first：ip或者uuid，second：端口
     */
    public Pair<String, Integer> getSupportIpOrAddressAndPort() {

        if (TextUtils.isEmpty(vhsmConfigInfo.supportIp)) {
            // An empty or null supportIp takes the ConfigUtils pair, and supportPort is then
            // ignored.
            return ConfigUtils.getSupportIpOrAddressAndPort();
        } else {
            return Pair.create(vhsmConfigInfo.supportIp, vhsmConfigInfo.supportPort);
        }
    }

}
