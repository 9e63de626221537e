package com.ralvalor.scservice_domain.repository.v1;

import com.ralvalor.scservice_domain.modules.v1.request.CreateCellGroupRequest;

import rx.Observable;

/**
 * @brief 群组密钥-领域层接口
 */

public interface IPartyGroupKeyRepository {

    /**
     * 生成群组密钥
     */
    Observable<CreateCellGroupRequest> genDefaultPGKey4CellGroup(CreateCellGroupRequest request);

}
