/*
 * Sends an SPI configuration request to the multi-chip service binder that JarMultiJniApiManager
 * provides. The parameters travel in a Bundle tagged with method "SpiConfig", and the service's
 * "spiconfig_ret" value is returned to the caller.
 */
package com.ralvalor.multichip.jniapi;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ralvalor.multichip.IGetMultiJniApi;

public class JarMultiJniApiBoardManager {

    private static final String TAG = "BoardManager";

    /**
     * The holder class is initialized only when this first runs, and class initialization happens
     * once, so no lock is needed.
     */
    public static JarMultiJniApiBoardManager getInstance(){
        return JarMultiJniApiBoardManager.JarMultiJniApiBoardManagerHolder.HOLDER;
    }
    private JarMultiJniApiBoardManager(){}

    private static class JarMultiJniApiBoardManagerHolder{
        private static final JarMultiJniApiBoardManager HOLDER =  new JarMultiJniApiBoardManager();
    }

    public int spiConfig(Context context, int int0_cs, int int1_delay, int por, int power, int qwk, int speed){

        int result;

        IGetMultiJniApi getMultiJniApi = JarMultiJniApiManager.getInstance().getGetMultiJniApiBinder(context);

        if (getMultiJniApi == null){
            return JarMultiJniApiErrorCode.RET_GET_BINDER_FAIL;
        }

        Bundle bundle = new Bundle();
        bundle.putString("method", "SpiConfig");
        bundle.putInt("spiconfig_support_chiptype", 1);
        bundle.putInt("int0", int0_cs);  //片选脚
        bundle.putInt("int1", int1_delay);  //延时时间
        bundle.putInt("por", por);
        bundle.putInt("power", power);
        bundle.putInt("qwk", qwk);
        bundle.putInt("speed", speed);
        try {
            Bundle resultBundle = getMultiJniApi.callMethod(bundle);
            // A null reply gives RET_EXCEPTION, while any thrown exception, including a remote
            // failure, gives RET_GET_BINDER_FAIL.
            if (resultBundle == null) {
                result = JarMultiJniApiErrorCode.RET_EXCEPTION;
                Log.e(TAG, "spi config result bundle is empty");
            }
            else {
                result = resultBundle.getInt("spiconfig_ret");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = JarMultiJniApiErrorCode.RET_GET_BINDER_FAIL;
            Log.e(TAG, "spi config exception " + e.getMessage());
        }

        return result;
    }

}
