/*
 * Encrypts a source file descriptor with a constructor-supplied key, writing the header and the
 * encrypted body to separate descriptors. There is no cache lookup, so uid and pid serve only
 * LedUseCase's token check. getHandleReturn forwards error and timeout codes to the callback and
 * returns them.
 */
package com.ralvalor.aarled.domain.usecase;

import android.os.RemoteException;

import com.ralvalor.aarled.domain.encdec.SimpleEncDec;
import com.ralvalor.aarled.stream.LedInput;
import com.ralvalor.aarled.stream.LedOutput;
import com.ralvalor.aarled.stream.LedStreamManager;
import com.ralvalor.led.EncDecCallBack;
import com.ralvalor.led.bean.LedEncFileBean;

import rx.Observable;
import rx.functions.Func1;

public class SimpleEncryptFileUseCase extends LedUseCase<Integer> {

    private byte[] key;
    private final LedEncFileBean bean;
    private final EncDecCallBack callback;

    public SimpleEncryptFileUseCase(byte[] key, LedEncFileBean bean, EncDecCallBack callback) {
        this.key = key;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public Observable<Integer> exeUseCase() {
        // The work runs when subscribed and yields the emitted 0 on success.
        return Observable.just(0)
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer integer) {

                        LedInput input = LedStreamManager.createInput(bean.sourceFileFd);
                        LedOutput output = LedStreamManager.createOutput(bean.encryptFileFd);
                        LedOutput outputHead = LedStreamManager.createOutput(bean.encryptHeadFd);

                        // The header descriptor precedes the data descriptor in this call.
                        new SimpleEncDec().enc(key, input, outputHead, output, callback);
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
                    // so the code, for example -10000, is still returned.
                    callback.onComplete(retCode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return retCode;
            }
        };
    }
}
