/*
 * Contract for processing a group's backup schedule items, either as an RxJava Observable or
 * synchronously.
 */
package com.ralvalor.scservice_domain.repository.v2.backup;

import com.ralvalor.scservice_domain.callback.IHandleScheduleItemCallBack;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupHandleScheduleInfo;
import com.ralvalor.scservice_domain.modules.v2.response.ScheduleItemResponse;

import java.util.List;

import rx.Observable;

/**
 * 处理备份代办
 */
public interface IHandleBackupScheduleItemRepository {
    Observable<String> handleScheduleItem(final BackupHandleScheduleInfo entityGroupInfo, final List<ScheduleItemResponse> scheduleItems);

    /**
     * Synchronous variant with an explicit retry count and a callback. The shorter overload below
     * takes neither, so their values are left to the implementation.
     */
    String handleScheduleItemSync(BackupHandleScheduleInfo groupInfo, List<ScheduleItemResponse> scheduleItems, int retryCount, IHandleScheduleItemCallBack callBack) throws OkBusinessException;

    String handleScheduleItemSync(BackupHandleScheduleInfo groupInfo, List<ScheduleItemResponse> scheduleItems) throws OkBusinessException;
}
