package com.ralvalor.scservice_domain.repository.v1;

import rx.Observable;

/**
 * @brief 安全卡操作
 */

public interface ISafeCardRepository {
    /**
     * 获取安全卡ID
     * @return
     */
    Observable<String> getSafeCardID();
}
