package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.modules.v2.request.CreateEntityRequest;
import com.ralvalor.scservice_domain.modules.v2.response.CreateEntityRespone;

import rx.Observable;

/**
 * 创建主体的接口
 */
public interface ICreateEntityRepsitory {
    /**
     * 从服务中获取创建成功的应答内容
     * */
    Observable<CreateEntityRespone> createEntity(CreateEntityRequest reuqest,String appId);
    /**
     * 产生密钥保存
     * **/
    Observable<String> saveInfos(CreateEntityRespone reponse,String appId);
}
