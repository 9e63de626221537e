/*
 * Declares safe-key activation: two activation calls returning int, and a boolean check of whether
 * activation happened.
 */
package com.ralvalor.scservice_domain.repository.v2;

public interface IActivateSafeKey {
    /**
     * 激活安全密钥
     */
    int activateSafeKey();

    /**
     * 激活安全密钥
     */
    int handleActivate();

    /**
     * 判断是否被激活
     */
    boolean judgeIsActivate();
}
