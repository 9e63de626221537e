package com.ralvalor.ckms.chip;

/**
 * Called on a new thread each time the active chip is reset.
 */
public interface CkmsChipChangeListener {
    /**
     * 芯片变化回调监听
     * @param ret           变化结果
     * @param cardSn    安全芯片序列号
     */
    void change(int ret, String cardSn);
}
