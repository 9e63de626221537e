/*
 * Adds the caller's identity, precondition checks and error mapping to UseCase for the LED use
 * cases. buildUseCaseObservable verifies the app token unless isVerifyToken is overridden to
 * false. It then checks that the chip exists and only after that hands off to the subclass's
 * exeUseCase. A failed check becomes an error Observable carrying a LedBusinessException.
 * onErrorReturn and onTimeoutReturn turn failures into a code and message and let the subclass's
 * getHandleReturn build the result.
 */
package com.ralvalor.aarled.domain.usecase;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.aarled.domain.repository.LedChipRepository;
import com.ralvalor.aarled.domain.repository.LedVerifyAppTokenRepository;
import com.ralvalor.aarled.error.LedBusinessException;

import java.util.concurrent.TimeoutException;

import rx.Observable;

public abstract class LedUseCase<T> extends UseCase<T> implements ILedInteractor<T> {
    public static final String TAG = "LedUseCaseTag";

    protected Context context;
    /**
     * uid and pid stay at -1 and context stays null until appId is called.
     */
    protected int uid = -1;
    protected int pid = -1;

    @Override
    public ILedInteractor<T> appId(Context context, int uid, int pid) {
        this.context = context;
        this.uid = uid;
        this.pid = pid;
        return this;
    }

    @Override
    public Observable<T> buildUseCaseObservable() {

        // These checks run while the Observable is being built, on the caller's thread, before any
        // io scheduler applies.
        if (isVerifyToken()) {
            //检查token
            LedVerifyAppTokenRepository verifyRep = new LedVerifyAppTokenRepository(context);
            try {
                int retCode = verifyRep.verify(uid, pid);
                // Any nonzero verify result becomes -10004.
                if (retCode != 0) {
                    return Observable.error(
                            LedBusinessException.create(
                                    -10004,
                                    "Verify token failed!"));
                }

            } catch (Exception e) {
                // An exception thrown during verification maps to the generic -10000, not to
                // -10004.
                e.printStackTrace();
                return Observable.error(LedBusinessException.create(
                        -10000,
                        "exception"));
            }
        }

        //判断芯片是否存在
        if (!LedChipRepository.getInstance().judgeChipExist()) {
            return Observable.error(LedBusinessException.create(
                    -10009,
                    "chip may not exist"));
        }

        return exeUseCase();
    }

    public abstract Observable<T> exeUseCase();

    protected abstract LedHandleReturn<T> getHandleReturn();

    protected boolean isVerifyToken() {
        return true;
    }

    protected Pair<Integer, String> handleError(Throwable t) {
        int retcode;
        String retMsg;
        // A TimeoutException gets the same -10006 as onTimeoutReturn but an empty message. Any
        // other unknown throwable collapses to -10000 "inner exception".
        if (t instanceof TimeoutException) {
            retcode = -10006;
            retMsg = "";
        } else if (t instanceof LedBusinessException) {
            LedBusinessException ledBE = (LedBusinessException) t;
            retcode = ledBE.getErrorCode();
            retMsg = ledBE.getErrorMsg();
        } else {
            retcode = -10000;
            retMsg = "inner exception";
        }
        return Pair.create(retcode, retMsg);
    }

    @Override
    public T onErrorReturn(Throwable throwable) {
        Pair<Integer, String> retPair = handleError(throwable);
        int retCode = retPair.first;
        String retMsg = retPair.second;

        Log.e(TAG, throwable.toString());
        // Example: if the chip check fails, handleError yields -10009 with "chip may not exist",
        // and both go to the subclass handler.
        return getHandleReturn().handle(retCode, retMsg);
    }

    @Override
    public T onTimeoutReturn() {
        Log.e(TAG, "run timeout!");
        return getHandleReturn().handle(-10006, "run_timeout");
    }
}
