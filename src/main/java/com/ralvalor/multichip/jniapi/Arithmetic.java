package com.ralvalor.multichip.jniapi;

/**
 * 容器文件号与证书解析，即 {@link com.ralvalor.mcvhsm_view.utils.Arithmetic}（同一份算法）
 */
public class Arithmetic extends com.ralvalor.mcvhsm_view.utils.Arithmetic {
}
