/*
 * Decides whether a byte array is encrypted data by calling KdcIsEncDataRepository.isEncData. It
 * maps that status code to an OK JSON object with an isEncrypt flag, or to a KdcBusinessException.
 * Both the base class's ticket check and its chip check are turned off.
 */
package com.ralvalor.kdc.domain.usecase.online;

import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.error.KdcBusinessException;
import com.ralvalor.kdc.domain.repository.KdcIsEncDataRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnString;
import com.ralvalor.kdc.domain.utils.DataTransfer;

import rx.Observable;

public class JudgeIsEncryptDataUseCase extends KdcOnlineVerifyUseCase<String> {

    private byte[] data;

    public JudgeIsEncryptDataUseCase(byte[] data){
        this.data = data;
    }

    @Override
    protected HandleReturn<String> getHandleReturn() {
        return HandleReturnString.getInstance();
    }

    @Override
    public Observable<String> exeUseCase() {
        // Null or empty input fails with -10007 before the repository is created or called.
        if(data == null || data.length == 0){
            return Observable.error(KdcBusinessException.create(-10007, "params error"));
        }

        String result;
        KdcIsEncDataRepository repository = new KdcIsEncDataRepository();
        int returnCode = repository.isEncData(data);
        // 0 and -10002 mean encrypted, -10101 means not encrypted
        switch (returnCode){
            case 0:
            case -10002:
                result = DataTransfer.OKJsonObjectWithData(DataTransfer.isEncrypt, true);
                return Observable.just(result);
            case -10101:
                result = DataTransfer.OKJsonObjectWithData(DataTransfer.isEncrypt, false);
                return Observable.just(result);
            // Any other status, for example -10004, becomes an error that carries that same code.
            default:
                return Observable.error(KdcBusinessException.create(returnCode, "JudgeIsEncryptData Fail"));
        }
    }

    @Override
    protected boolean isCheckTicket() {
        return false;
    }

    @Override
    protected boolean isCheckChip() {
        return false;
    }
}
