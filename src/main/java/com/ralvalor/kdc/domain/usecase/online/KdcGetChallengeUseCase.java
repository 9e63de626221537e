/*
 * Checks a client token locally, then asks the server for a challenge, stores it and emits it as
 * OK JSON. The constructor rejects a null token or token data with RemoteException and takes appId
 * from the token data. exeUseCase lets getChallenge run only when verifyTokenSignatureAtLocal
 * returns 0. On errors and timeouts, code and message are written into the caller's errorInfo
 * array before the base class builds the return value.
 */
package com.ralvalor.kdc.domain.usecase.online;

import android.os.RemoteException;
import android.util.Pair;

import com.ralvalor.kdc.bean.ClientToken;
import com.ralvalor.kdc.data.model.response.KdcGetChallengeResp;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.error.KdcBusinessException;
import com.ralvalor.kdc.domain.repository.KdcInitRepository;
import com.ralvalor.kdc.domain.repository.KdcTicketChallengeRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnString;
import com.ralvalor.kdc.domain.utils.DataTransfer;

import rx.Observable;
import rx.functions.Func1;

public class KdcGetChallengeUseCase extends KdcOnlineVerifyUseCase<String> {

    private ClientToken clientToken;
    /**
     * Out-parameter owned by the caller; it is written only on error or timeout and needs at least
     * four slots.
     */
    private String[] errorInfo;

    private KdcTicketChallengeRepository kdcTicketChallengeRepository;
    private KdcInitRepository kdcInitRepository;

    public KdcGetChallengeUseCase(ClientToken clientToken, int uid, int pid, String[] errorInfo) throws RemoteException {
        this.clientToken = clientToken;
        this.errorInfo = errorInfo;
        this.uid = uid;
        this.pid = pid;

        // The fields are already assigned when these checks throw, but the exception stops
        // construction, so no instance escapes.
        if(clientToken == null){
            throw new RemoteException("ClientToken is null");
        }else if(clientToken.getKdc_data() == null){
            throw new RemoteException("KdcTokenData is null");
        }

        // appId comes from the token's own data rather than from a separate argument.
        this.appId = clientToken.getKdc_data().getAppId();
        kdcTicketChallengeRepository = KdcTicketChallengeRepository.getInstance();
        kdcInitRepository = KdcInitRepository.getInstance();
    }

    @Override
    public Observable<String> exeUseCase() {
        int returnCode = kdcInitRepository.verifyTokenSignatureAtLocal(appId, uid, pid, clientToken);
        // Any nonzero verification code is replaced by -10004, so the specific code is not
        // reported.
        if(returnCode == 0){
            return getChallenge(appId);
        }else{
            return Observable.error(KdcBusinessException.create(-10004, "get token failed"));
        }
    }

    private Observable<String> getChallenge(String appId){
        return kdcInitRepository.getChallenge(appId)
                .map(new Func1<KdcGetChallengeResp, String>() {
                    @Override
                    public String call(KdcGetChallengeResp kdcGetChallengeResp) {
                        long expires = kdcGetChallengeResp.getExpires();
                        // Storing runs inside map, once for each response and before the JSON
                        // reaches the subscriber, together with the challenge index and expiry.
                        kdcTicketChallengeRepository.saveChallenge(appId, kdcGetChallengeResp.getChallenge(), kdcGetChallengeResp.getIndex(), expires);
                        String challenge = kdcGetChallengeResp.getChallenge();
                        return DataTransfer.OKJsonObjectWithData(DataTransfer.challenge, challenge);
                    }
                });
    }

    @Override
    protected boolean isCheckTicket() {
        return false;
    }

    @Override
    public String onTimeoutReturn() {
        // A timeout is recorded as -10008 with message run_timeout.
        handleErrorInfo(-10008, "run_timeout");
        return super.onTimeoutReturn();
    }

    @Override
    public String onErrorReturn(Throwable throwable) {
        // handleError, inherited from the base class, turns the throwable into the code and
        // message recorded here.
        Pair<Integer, String> errorInfo = handleError(throwable);
        handleErrorInfo(errorInfo.first, errorInfo.second);
        return super.onErrorReturn(throwable);
    }

    @Override
    protected HandleReturn<String> getHandleReturn() {
        return HandleReturnString.getInstance();
    }

    private void handleErrorInfo(int code, String message){
        // Slots 0 and 1 both hold the code as text and slots 2 and 3 both hold the message; for
        // example -10008 gives "-10008", "-10008", "run_timeout", "run_timeout". A shorter array
        // throws ArrayIndexOutOfBoundsException.
        errorInfo[0] = code+"";
        errorInfo[1] = "" + code;
        errorInfo[2] = message;
        errorInfo[3] = message;
    }
}
