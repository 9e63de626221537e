/*
 * Reports whether the device has an NFC adapter and whether it is switched on, caching the context
 * and adapter across calls.
 */
package com.ralvalor.nfcoperate.base;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcB;

/**
 * NFC检测类
 */
public class NFCInit {

    public static final int NO_SUPPORT_NFC = -1;
    //关闭NFC
    public static final int CLOSE_NFC = -2;
    public Context mContext;
    public NfcAdapter nfcAdapter;

    public NfcB nfcB;


    /**
     * 检测NFC
     *
     * @param context 上下文
     * @return 0：支持，打开 -1：不支持 -2：关闭状态
     */
    public int detectionNFC(Context context) {
        // Only the first non-null context is kept; any later context is ignored.
        if (this.mContext == null) {
            if (context != null) {
                this.mContext = context;
            }
        }
        // A null adapter is not cached, so the lookup repeats on each call until an adapter is
        // found.
        if (this.nfcAdapter == null) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(mContext);
        }
        if (nfcAdapter == null) {
            return NO_SUPPORT_NFC;
        } else {
            if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
                return CLOSE_NFC;
            }
        }
        return 0;
    }

}
