/*
 * Encrypts a source stream with a key given at construction, writing a header and the encrypted
 * data to two outputs. Unlike EncryptDataUseCase it does no package or fingerprint lookup, so uid
 * and pid serve only LedUseCase's token check. getHandleReturn reports error and timeout codes
 * through the callback and returns them.
 */
package com.ralvalor.aarled.domain.usecase;

import android.os.RemoteException;

import com.ralvalor.aarled.domain.encdec.SimpleEncDec;
import com.ralvalor.aarled.stream.LedInput;
import com.ralvalor.aarled.stream.LedOutput;
import com.ralvalor.aarled.stream.LedStreamManager;
import com.ralvalor.led.EncDecCallBack;
import com.ralvalor.led.bean.LedEncDataBean;

import rx.Observable;
import rx.functions.Func1;

public class SimpleEncryptDataUseCase extends LedUseCase<Integer> {

    private byte[] key;
    private final LedEncDataBean bean;
    private final EncDecCallBack callback;

    public SimpleEncryptDataUseCase(byte[] key, LedEncDataBean bean, EncDecCallBack callback) {
        this.key = key;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public Observable<Integer> exeUseCase() {
        // Deferred until subscription; the 0 passes through, so a successful run yields 0.
        return Observable.just(0)
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer integer) {

                        LedInput input = LedStreamManager.createInput(bean.sourceFileInput);
                        LedOutput output = LedStreamManager.createOutput(bean.encryptDataOutput);
                        LedOutput outputHead = LedStreamManager.createOutput(bean.encryptHeadOutput);

                        // The key comes first, and the header output is passed before the data
                        // output.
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
                    // Only on error or timeout. A RemoteException is printed, so the code, for
                    // example -10009, still becomes the result.
                    callback.onComplete(retCode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return retCode;
            }
        };
    }
}
