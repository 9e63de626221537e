/*
 * Declares a callback that gets a JniApiParam with its JarJniApiProxy in onResult and a return
 * code in onEnd.
 */
package com.ralvalor.multichip.param;

import com.ralvalor.multichip.jniapi.JarJniApiProxy;

public interface IResultCallback {
    int RET_ON_RESULT = 1;
    int RET_ON_END = 2;
    void onResult(JniApiParam jniApiParam, JarJniApiProxy jarJniApiProxy);

    void onEnd(int retCode);
}
