/*
 * Lists SDevInfo records for the app identified by the inherited appId. The verify repository
 * first yields the current device's cell-group id string for that app. That string is then handed
 * with appId to the cell-group repository, whose emissions become this use case's result.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetAllDevices4SID;
import com.ralvalor.scservice_domain.modules.response.SDevInfo;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class GetAllDevices4SIDUseCase extends ScsUseCase<List<SDevInfo>> implements IGetAllDevices4SID {
    private ICellGroupRepository cellGroupRepository;
    private IVerifyRepository verifyRepository;

    @Inject
    public GetAllDevices4SIDUseCase(IThreadExecutor executor, IPostExecutionThread thread, ICellGroupRepository cellGroupRepository, IVerifyRepository verifyRepository)
    {
        super(executor, thread);
        this.cellGroupRepository = cellGroupRepository;
        this.verifyRepository = verifyRepository;
    }

    @Override
    public Observable<List<SDevInfo>> buildObservable() {
        // flatMap makes the device query wait for the id string and run once per emitted string.
        // An error from the first lookup reaches the subscriber without the second one starting.
        return verifyRepository.getCurrentDeivceCGIds(appId).flatMap(new Func1<String, Observable<List<SDevInfo>>>() {
            @Override
            public Observable<List<SDevInfo>> call(String currentDeviceCells) {
                // Both calls read appId when they run, not when the observable is built.
                return cellGroupRepository.getAllDevices4SID(appId, currentDeviceCells);
            }
        });
    }
}
