/*
 * Decrypts an encrypted file descriptor into a second file descriptor for the app identified by
 * uid and pid, once LedUseCase's token and chip checks pass. The work is deferred into an
 * Observable and runs on subscription. getHandleReturn forwards error and timeout codes to the
 * callback and returns them as the result.
 */
package com.ralvalor.aarled.domain.usecase;

import android.os.RemoteException;

import com.ralvalor.aarled.cache.LedAppCache;
import com.ralvalor.aarled.domain.encdec.MultipleEncDec;
import com.ralvalor.aarled.stream.LedStreamManager;
import com.ralvalor.led.EncDecCallBack;
import com.ralvalor.led.bean.LedDecFileBean;

import rx.Observable;
import rx.functions.Func1;

public class DecryptFileUseCase extends LedUseCase<Integer> {

    private final LedDecFileBean bean;
    private final EncDecCallBack callback;

    public DecryptFileUseCase(LedDecFileBean bean, EncDecCallBack callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public Observable<Integer> exeUseCase() {

        // Emits 0 once and map returns it unchanged, so success always yields 0.
        return Observable.just(0)
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer integer) {
                        // Both lookups are keyed by the uid and pid that appId stored; until appId
                        // is called these are -1.
                        String pkgName = LedAppCache.getInstance().getPkgName(uid, pid);
                        String fingerprint = LedAppCache.getInstance().getFingerprint(uid, pid);

                        new MultipleEncDec().decWhole(LedStreamManager.createInput(bean.encryptFileFd),
                                LedStreamManager.createOutput(bean.decryptFileFd), callback, pkgName, fingerprint);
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
                    // Reached only through LedUseCase's error and timeout paths; a timeout, for
                    // example, reports -10006. A RemoteException is only printed, so the code
                    // still becomes the result.
                    callback.onComplete(retCode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return retCode;
            }
        };
    }
}
