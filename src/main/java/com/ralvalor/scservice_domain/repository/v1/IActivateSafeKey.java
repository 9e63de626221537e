package com.ralvalor.scservice_domain.repository.v1;

/**
 * @brief 对安全钥匙的激活进行处理
 */

public interface IActivateSafeKey {
    /**
     * 激活安全钥匙
     * @return 业务层面的错误码
     */
    int activateSafeKey();

    /**
     * 执行激活
     * @return  激活的错误码
     */
    int handleActivate();

    /**
     * 判断是否已经激活
     * @return  boolean 类型，true表示已经激活，false表示未激活
     */
    boolean judgeIsActivate();
}
