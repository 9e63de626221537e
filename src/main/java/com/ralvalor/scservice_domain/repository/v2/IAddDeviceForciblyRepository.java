package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.modules.v2.request.AddDeviceForciblyRequest;

import rx.Observable;

/**
 * 强制添加设备的接口
 */
public interface IAddDeviceForciblyRepository {
    Observable<String> addDeviceForciblyRepository(String appId, String entityId, AddDeviceForciblyRequest request);

    /**
     * Takes only the request, with no app or entity id, unlike addDeviceForciblyRepository.
     */
    Observable<String> saveAddDeviceForcilyInfo(AddDeviceForciblyRequest request);
}
