/*
 * Encrypts a source file descriptor for the app identified by uid and pid, sending a header to one
 * descriptor and the encrypted body to another. LedUseCase runs its token and chip checks before
 * exeUseCase builds the deferred Observable. getHandleReturn passes error and timeout codes to the
 * callback and returns them.
 */
package com.ralvalor.aarled.domain.usecase;

import android.os.RemoteException;

import com.ralvalor.aarled.cache.LedAppCache;
import com.ralvalor.aarled.domain.encdec.MultipleEncDec;
import com.ralvalor.aarled.stream.LedInput;
import com.ralvalor.aarled.stream.LedOutput;
import com.ralvalor.aarled.stream.LedStreamManager;
import com.ralvalor.led.EncDecCallBack;
import com.ralvalor.led.bean.LedEncFileBean;

import rx.Observable;
import rx.functions.Func1;

public class EncryptFileUseCase extends LedUseCase<Integer> {


    private final LedEncFileBean bean;
    private final EncDecCallBack callback;

    public EncryptFileUseCase(LedEncFileBean bean, EncDecCallBack callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public Observable<Integer> exeUseCase() {
        // The single 0 is passed through untouched, so success yields 0.
        return Observable.just(0)
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer integer) {
                        // Keyed by the uid and pid set through appId; these are -1 if appId was
                        // never called.
                        String pkgName = LedAppCache.getInstance().getPkgName(uid, pid);
                        String fingerprint = LedAppCache.getInstance().getFingerprint(uid, pid);

                        LedInput input = LedStreamManager.createInput(bean.sourceFileFd);
                        LedOutput output = LedStreamManager.createOutput(bean.encryptFileFd);
                        LedOutput outputHead = LedStreamManager.createOutput(bean.encryptHeadFd);

                        // The header descriptor is passed before the data descriptor.
                        new MultipleEncDec().enc(input, outputHead, output,
                                callback, pkgName, fingerprint);
                        return integer;
                    }
                });
    }

    @Override
    protected LedHandleReturn<Integer> getHandleReturn() {
        return new LedHandleReturn<Integer>() {
            @Override
            public Integer handle(int retCode, String retMsg) {
                try {
                    // Used only on error or timeout. A RemoteException is printed and swallowed,
                    // so a code such as -10009 for a missing chip is still returned.
                    callback.onComplete(retCode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return retCode;
            }
        };
    }
}
