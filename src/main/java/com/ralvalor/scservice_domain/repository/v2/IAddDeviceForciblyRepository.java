package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.modules.v2.request.AddDeviceForciblyRequest;

import rx.Observable;

/**
 * 强制添加设备的接口
 */
public interface IAddDeviceForciblyRepository {
    Observable<String> addDeviceForciblyRepository(String userId, String entityId, AddDeviceForciblyRequest request);

    /**
     * Takes only the request, with no user or entity id, unlike addDeviceForciblyRepository.
     */
    Observable<String> saveAddDeviceForcilyInfo(AddDeviceForciblyRequest request);
}
