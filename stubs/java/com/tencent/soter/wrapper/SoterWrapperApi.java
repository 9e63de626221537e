/*
 * Stand-in for the Tencent SOTER fingerprint SDK (a device's biometric service). This machine has no
 * fingerprint sensor: the SDK reports no biometric support, and every request ends with an error result.
 */
package com.tencent.soter.wrapper;

import android.content.Context;

import com.tencent.soter.wrapper.wrap_callback.SoterProcessAuthenticationResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessCallback;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessKeyPreparationResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessNoExtResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessResultBase;
import com.tencent.soter.wrapper.wrap_task.AuthenticationParam;
import com.tencent.soter.wrapper.wrap_task.InitializeParam;

public class SoterWrapperApi {

    private static final String NO_SENSOR = "no biometric sensor on this device";

    public static void init(Context context, SoterProcessCallback<SoterProcessNoExtResult> callback,
                            InitializeParam param) {
        if (callback != null) {
            callback.onResult(new SoterProcessNoExtResult(SoterProcessResultBase.ERR_NOT_SUPPORT, NO_SENSOR));
        }
    }

    /**
     * Both flags, the scene and the two net wrappers are ignored, and no key is made or uploaded.
     * The SOTER SDK prepares the app and auth keys and sends them through the given wrappers.
     */
    public static void prepareAuthKey(SoterProcessCallback<SoterProcessKeyPreparationResult> callback,
                                      boolean isAutoDeleteIfAlreadyExists, boolean isAutoPrepareASKWhenNotFound,
                                      int scene, Object authKeyNetWrapper, Object askNetWrapper) {
        if (callback != null) {
            callback.onResult(new SoterProcessKeyPreparationResult(SoterProcessResultBase.ERR_NOT_SUPPORT, NO_SENSOR));
        }
    }

    public static void requestAuthorizeAndSign(SoterProcessCallback<SoterProcessAuthenticationResult> callback,
                                               AuthenticationParam param) {
        if (callback != null) {
            callback.onResult(new SoterProcessAuthenticationResult(SoterProcessResultBase.ERR_NOT_SUPPORT, NO_SENSOR));
        }
    }
}
