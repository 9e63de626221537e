/*
 * Stand-in for the Tencent SOTER fingerprint SDK (a device's biometric service). This machine has no
 * fingerprint sensor: the SDK reports no biometric support, and every request ends with an error result.
 */
package com.tencent.soter.wrapper.wrap_task;

public class InitializeParam {
    private int[] scenes;

    public int[] getScenes() {
        return scenes;
    }

    public static class InitializeParamBuilder {
        private final InitializeParam param = new InitializeParam();

        public InitializeParamBuilder setGetSupportNetWrapper(Object netWrapper) {
            return this;
        }

        public InitializeParamBuilder setScenes(int... scenes) {
            param.scenes = scenes;
            return this;
        }

        public InitializeParam build() {
            return param;
        }
    }
}
