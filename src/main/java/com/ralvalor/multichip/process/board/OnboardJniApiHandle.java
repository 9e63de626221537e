/*
 * Serves the onboard process's two requests. getAllJniApiParams returns a list holding at most one
 * Bundle: the singleton binder under "Binder" and its JniApiParam under "JniApiParam". The card
 * status is reported first. The list is empty when the configuration says the onboard chip cannot
 * be used or when the binder yields no parameter. spiConfig unpacks six integers from a Bundle,
 * forwards them to the binder's SpiConfig, and returns its code under "spiconfig_ret".
 */
package com.ralvalor.multichip.process.board;

import android.content.Context;
import android.os.Bundle;

import com.ralvalor.multichip.MultiJniApiConfig;
import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.param.JniApiParam;

import java.util.ArrayList;

public class OnboardJniApiHandle {

    private static OnboardJniApiHandle instance;

    private OnboardJniApiHandle() {

    }

    public static OnboardJniApiHandle getInstance() {
        if (instance == null) {
            synchronized (OnboardJniApiHandle.class) {
                if (instance == null) {
                    instance = new OnboardJniApiHandle();
                }
            }
        }
        return instance;
    }

    /**
     * 如果设备存在内置芯片，则返回芯片包装类
     */
    public ArrayList<Bundle> getAllJniApiParams(Context context) {

        ArrayList<Bundle> jniApiParamArrayList = new ArrayList<>();
        if (!MultiJniApiConfig.getInstance(context).judgeChipCanUse(OnboardChipForCall.NAME_PROCESS_ONBOARD)) {
            return jniApiParamArrayList;
        }
        // getInstance returns null only for a null context, so a non-null context here gives a
        // usable binder.
        OnboardJniApiBinder onborardJniApiBinder = OnboardJniApiBinder.getInstance(context);
        JniApiParam jniApiParam = onborardJniApiBinder.getJniApiParam();
        if (jniApiParam != null) {
            // The status is sent before the Bundle is built, so every entry returned has already
            // had its card status sent with the value 1.
            sendCardStatus(context, jniApiParam);
            Bundle bundle = new Bundle();
            bundle.putBinder("Binder", onborardJniApiBinder);
            bundle.putParcelable("JniApiParam", jniApiParam);
            jniApiParamArrayList.add(bundle);
        }
        return jniApiParamArrayList;
    }

    private void sendCardStatus(Context context, JniApiParam jniApiParam) {

        if (jniApiParam == null) {
            return;
        }

        JarMultiChipStatusManager.getInstance().sendCardStatus(context, jniApiParam.cardId, jniApiParam.chipType, 1);
    }

    /**
     * 芯片专业配置接口
     */
    public Bundle spiConfig(Context context, Bundle params) {
        if (params == null) {
            return null;
        }
        // Bundle.getInt returns 0 for a missing key, so absent parameters are passed to SpiConfig
        // as 0.
        int int0 = params.getInt("int0");
        int int1 = params.getInt("int1");
        int por = params.getInt("por");
        int power = params.getInt("power");
        int qwk = params.getInt("qwk");
        int speed = params.getInt("speed");
        Bundle bundle = new Bundle();
        OnboardJniApiBinder binder = OnboardJniApiBinder.getInstance(context);
        int iRet = binder.SpiConfig(int0, int1, por, power, qwk, speed);
        bundle.putInt("spiconfig_ret", iRet);
        return bundle;
    }
}
