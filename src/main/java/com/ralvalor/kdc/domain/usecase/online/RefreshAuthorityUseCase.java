/*
 * Refreshes the current app's ticket at the cloud store and turns the response code into a result:
 * "0" gives an OK JSON string with no data, "-1" gives error -11003, meaning the app must
 * initialize again, and a null response or any other code gives error -11004. The string result is
 * handled by the shared HandleReturnString instance.
 */
package com.ralvalor.kdc.domain.usecase.online;

import com.ralvalor.kdc.data.model.response.KdcRefreshTicketResp;
import com.ralvalor.kdc.data.respository.cloud.KdcCloudVerifyStore;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.error.KdcBusinessException;
import com.ralvalor.kdc.domain.usecase.HandleReturnString;
import com.ralvalor.kdc.domain.utils.DataTransfer;

import rx.Observable;
import rx.functions.Func1;

/**
 * <pre>
 * 刷新认证信息.
 * </pre>
 */
public class RefreshAuthorityUseCase extends KdcOnlineVerifyUseCase<String> {


    @Override
    protected HandleReturn<String> getHandleReturn() {
        return HandleReturnString.getInstance();
    }

    @Override
    public Observable<String> exeUseCase() {
        KdcCloudVerifyStore kdcCloudVerifyStore = KdcCloudVerifyStore.getInstance();
        return kdcCloudVerifyStore.refreshTicketAtCloud(appId)
                .flatMap(new Func1<KdcRefreshTicketResp, Observable<String>>() {
                    @Override
                    public Observable<String> call(KdcRefreshTicketResp kdcRefreshTicketResp) {
                        // A null response is checked first, because getCode is called on the
                        // response in the following branches.
                        if (kdcRefreshTicketResp == null) {
                            return Observable.error(KdcBusinessException.create(-11004, "refresh ticket respone null"));
                        } else if (kdcRefreshTicketResp.getCode().equals("0")) {
                            //刷新成功
                            return Observable.just(DataTransfer.OKJsonObjectWithoutData());
                        } else if (kdcRefreshTicketResp.getCode().equals("-1")) {
                            //对应的凭证已失效，需重新初始化
                            return Observable.error(KdcBusinessException.create(-11003, "ticket is invalid,please init again"));
                        }
                        // Any code other than "0" or "-1", for example "-2", ends up here.
                        return Observable.error(KdcBusinessException.create(-11004, "refresh ticket failed"));
                    }
                });
    }

}
