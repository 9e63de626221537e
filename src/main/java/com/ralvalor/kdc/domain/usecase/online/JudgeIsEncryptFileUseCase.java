/*
 * Decides whether the file behind a ParcelFileDescriptor is encrypted. It wraps the descriptor in
 * a FileInputStream and passes that to KdcIsEncDataRepository.isEncFile. The status code becomes
 * an OK JSON isEncrypt flag or a KdcBusinessException. Ticket and chip checks in the base class
 * are turned off.
 */
package com.ralvalor.kdc.domain.usecase.online;

import android.os.ParcelFileDescriptor;

import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.error.KdcBusinessException;
import com.ralvalor.kdc.domain.repository.KdcIsEncDataRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnString;
import com.ralvalor.kdc.domain.utils.DataTransfer;

import java.io.FileInputStream;

import rx.Observable;

public class JudgeIsEncryptFileUseCase extends KdcOnlineVerifyUseCase<String> {

    private ParcelFileDescriptor sourceFileFd;

    public JudgeIsEncryptFileUseCase(ParcelFileDescriptor sourceFileFd){
        this.sourceFileFd = sourceFileFd;
    }

    @Override
    protected HandleReturn<String> getHandleReturn() {
        return HandleReturnString.getInstance();
    }

    @Override
    public Observable<String> exeUseCase() {
        String result;
        // A FileInputStream built on a FileDescriptor reads from the descriptor's current offset,
        // so isEncFile sees the file from wherever the caller left it.
        FileInputStream sourceFileInput = new FileInputStream(sourceFileFd.getFileDescriptor());
        KdcIsEncDataRepository repository = new KdcIsEncDataRepository();
        int returnCode = repository.isEncFile(sourceFileInput);
        // 0 and -10002 mean encrypted, -10101 means not encrypted
        switch (returnCode){
            case 0:
            case -10002:
                result = DataTransfer.OKJsonObjectWithData(DataTransfer.isEncrypt, true);
                return Observable.just(result);
            case -10101:
                result = DataTransfer.OKJsonObjectWithData(DataTransfer.isEncrypt, false);
                return Observable.just(result);
            default:
                // Unrecognised codes are passed through as the exception code, with the same
                // message the byte-array variant uses.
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
