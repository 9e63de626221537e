/*
 * Exposes data and file encryption and decryption through a remote ILed service. Each public
 * method first resolves the binder through the inherited getBinder and turns a nonzero status or a
 * null binder into an error result. Only then does it delegate to the LedJarDataEncDec or
 * LedJarFileEncDec singleton, passing a fixed mode argument of 2. Data methods return a
 * status/bytes pair, while file methods report early failures through the listener's onComplete
 * and otherwise leave reporting to LedJarFileEncDec.
 */
package com.ralvalor.led.jar;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.led.ILed;
import com.ralvalor.led.bean.LedEncDecListener;

/**
 * <p>Create jar 管理类</p>
 */
public class LedSimpleJarManager extends LedSuperJarManager {

    private LedSimpleJarManager(Context context) {
        super(context);
    }

    /**
     * Returns null instead of throwing when context is null, so callers must check the result
     * before use.
     */
    public static LedSimpleJarManager create(Context context) {
        if (context == null) {
            return null;
        }
        return new LedSimpleJarManager(context);
    }

    public Pair<Integer, byte[]> encData(byte[] inData, byte[] AID) {
        Pair<Integer, ILed> binder = getBinder();
        // A nonzero first element is an error code from binder lookup; it is passed through
        // unchanged with no data.
        if (binder.first != 0) {
            return Pair.create(binder.first, null);
        }
        ILed ledBinder = binder.second;
        if (ledBinder == null) {
            return Pair.create(LedErrorCode.RET_EXCEPTION, null);
        }
        // The pair produced by LedJarDataEncDec, status plus output bytes, is returned as is.
        return LedJarDataEncDec.getInstance().encryptData(ledBinder, 2, AID, inData);
    }

    public Pair<Integer, byte[]> decData(byte[] encData, byte[] AID) {
        Pair<Integer, ILed> binder = getBinder();
        if (binder.first != 0) {
            return Pair.create(binder.first, null);
        }
        ILed ledBinder = binder.second;
        if (ledBinder == null) {
            return Pair.create(LedErrorCode.RET_EXCEPTION, null);
        }
        return LedJarDataEncDec.getInstance().decryptData(ledBinder, 2, AID, encData);
    }

    public void encFile(byte[] AID, String infile, String outfile, LedEncDecListener encDecListener) {
        Pair<Integer, ILed> binder = getBinder();
        if (binder.first != 0) {
            // encDecListener is used without a null check, so callers must always supply one, even
            // for the early error paths.
            encDecListener.onComplete(binder.first);
            return;
        }
        ILed ledBinder = binder.second;
        if (ledBinder == null) {
            encDecListener.onComplete(LedErrorCode.RET_EXCEPTION);
            return;
        }
        LedJarFileEncDec.getInstance().encryptFile(ledBinder, 2,
                AID, infile, outfile, encDecListener);
    }

    /**
     * Mirrors encFile step for step, differing only in calling decryptFile.
     */
    public void decFile(byte[] AID, String infile, String outfile, LedEncDecListener encDecListener) {
        Pair<Integer, ILed> binder = getBinder();
        if (binder.first != 0) {
            encDecListener.onComplete(binder.first);
            return;
        }
        ILed ledBinder = binder.second;
        if (ledBinder == null) {
            encDecListener.onComplete(LedErrorCode.RET_EXCEPTION);
            return;
        }
        LedJarFileEncDec.getInstance().decryptFile(ledBinder, 2, AID,
                infile, outfile, encDecListener);
    }
}
