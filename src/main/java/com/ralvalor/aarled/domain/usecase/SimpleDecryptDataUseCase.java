package com.ralvalor.aarled.domain.usecase;

import android.os.RemoteException;

import com.ralvalor.aarled.domain.encdec.SimpleEncDec;
import com.ralvalor.aarled.stream.LedInput;
import com.ralvalor.aarled.stream.LedOutput;
import com.ralvalor.aarled.stream.LedStreamManager;
import com.ralvalor.led.EncDecCallBack;
import com.ralvalor.led.bean.LedDecDataBean;

import rx.Observable;
import rx.functions.Func1;

/**
 * Decrypts an encrypted stream into an output stream using a key supplied at construction rather
 * than cached package data. uid and pid matter here only for LedUseCase's token check. exeUseCase
 * defers the work into an Observable, and getHandleReturn reports error and timeout codes through
 * the callback and returns them.
 */
public class SimpleDecryptDataUseCase extends LedUseCase<Integer> {

    private byte[] key;
    private final LedDecDataBean bean;
    private final EncDecCallBack callback;

    public SimpleDecryptDataUseCase(byte[] key, LedDecDataBean bean, EncDecCallBack callback) {
        this.key = key;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public Observable<Integer> exeUseCase() {

        // The single emitted 0 passes through map, so success yields 0.
        return Observable.just(0)
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer integer) {
                        // No package name or fingerprint is looked up, unlike DecryptDataUseCase.
                        // The key alone is passed on.
                        SimpleEncDec simpleEncDec = new SimpleEncDec();

                        LedInput input = LedStreamManager.createInput(bean.encryptFd);
                        LedOutput output = LedStreamManager.createOutput(bean.decryptFd);

                        simpleEncDec.decWhole(key, input, output, callback);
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
                    // Called only on error or timeout. A RemoteException is printed, and the code,
                    // for example -10004, is still returned.
                    callback.onComplete(retCode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return retCode;
            }
        };
    }
}
