/*
 * Processes pending schedule items for the current app in two chained steps. First it queries the
 * items for the inherited appId. Only when that list is not empty does it hand the whole list back
 * to the same repository for handling, then emit that repository's string result.
 * handleScheduleItem stores an entity ID and returns this for chaining, and getAppId exposes the
 * appId held by the base class.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.util.Log;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IHandleScheduleItem;
import com.ralvalor.scservice_domain.modules.v2.response.ScheduleItemResponse;
import com.ralvalor.scservice_domain.repository.v2.IHandleScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.functions.Func1;

public class HandleScheduleItemUseCase extends VerifyScsUseCase<String> implements IHandleScheduleItem {

    private String entityID;
    private IHandleScheduleItemRepository handleScheduleItemRepository;

    @Inject
    public HandleScheduleItemUseCase(@Named("thread_executor_scope") IThreadExecutor iThreadExecutor, IPostExecutionThread iPostExecutionThread, IVerifyPkgSignRepository
            iVerifyPkgSignRepository, IHandleScheduleItemRepository
            iHandleScheduleItem, ITicketChallengeRepository iTicketChallengeRepository) {
        super(iThreadExecutor, iPostExecutionThread, iVerifyPkgSignRepository, iTicketChallengeRepository);

        this.handleScheduleItemRepository = iHandleScheduleItem;

    }


    @Override
    public Observable<String> buildObservable() {
        // Timestamps logged under the same tag before and after the query let its duration be read
        // from the log.
        Log.d("Schedule_tag", "HandleScheduleItemUseCase start: " + System.currentTimeMillis());
        return handleScheduleItemRepository.queryScheduleItem(appId)
                .flatMap(new Func1<List<ScheduleItemResponse>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<ScheduleItemResponse> list) {
                        Log.d("Schedule_tag", "HandleScheduleItemUseCase queryScheduleItem: " + System.currentTimeMillis());
                        // For an empty result, the stream emits "0" and skips the second
                        // repository call entirely.
                        if (ObjectUtils.isListEmpty(list)) {
                            return Observable.just("0");
                        } else {
                            return handleScheduleItemRepository.handleScheduleItem(appId, list);
                        }
                    }
                });
    }

    @Override
    public IHandleScheduleItem handleScheduleItem(String entityID) {
        this.entityID = entityID;
        return this;
    }

    @Override
    public String getAppId() {
        // Returns the appId stored by the base class.
        return appId;
    }
}
