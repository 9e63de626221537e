package com.ralvalor.multichip.process.vhsm;

import com.ralvalor.SafeKey.JNIAPI;

/**
 * 本地虚拟设备的 JniApi（与安全芯片同一接口）
 */
class VhsmJniApi extends JNIAPI {
}
