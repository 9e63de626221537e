/*
 * Sets up an Activity for reading a card's activation code over NFC. The constructor requires an
 * Activity context and links a new NfcBSecureChannel to a CardInfoParser. onResume and onPause
 * switch NFC foreground dispatch on and off. getDNCode binds each tag's NfcB handle to the channel
 * and starts a DNCodeReadTask that returns the code through the callback.
 */
package com.ralvalor.nfcoperate.operate.dncode;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.Tag;
import android.nfc.tech.NfcB;
import android.os.Parcelable;

import com.ralvalor.nfcoperate.base.NFCInit;
import com.ralvalor.nfcoperate.callback.IDCardDNCodeCallback;
import com.ralvalor.nfcoperate.operate.CardInfoParser;
import com.ralvalor.nfcoperate.operate.NfcBSecureChannel;
import com.ralvalor.nfcoperate.operate.NfcConstants;
import com.ralvalor.nfcoperate.util.NetworkUtil;

public class DNCodeInit extends NFCInit {
    private PendingIntent pendingIntent;
    private IDCardDNCodeCallback mDNCodeCallback;
    private CardInfoParser cardInfoParser;
    protected NfcBSecureChannel cmdProtocol = new NfcBSecureChannel();

    public DNCodeInit(IDCardDNCodeCallback callback) {
        mContext = callback.getContext();
        if (!(mContext instanceof Activity)){
            throw new ClassCastException("传入的context必须是activity实例");
        }
        pendingIntent = callback.getPendingIntent();
        mDNCodeCallback = callback;
        initData();
    }
    public boolean isNetWorkConnect() {
        return NetworkUtil.isNetworkConnected(mContext);
    }
    private void initData() {
        cardInfoParser = new CardInfoParser();
        cmdProtocol.setListener(cardInfoParser);
    }

    /**
     * 与服务器交互，获取卡激活码
     */
    public void getDNCode(Intent intent) {
        Parcelable tag = intent.getParcelableExtra("android.nfc.extra.TAG");
        // With no tag, no NfcB support or no network, the call returns without notifying the
        // callback.
        if (tag != null) {
            nfcB = NfcB.get((Tag) tag);
            if (nfcB != null) {
                cmdProtocol.setTag(nfcB);
                boolean networkConnect = isNetWorkConnect();
                if (networkConnect) {
                    DNCodeReadTask task = new DNCodeReadTask(mContext, cmdProtocol, mDNCodeCallback);
                    task.start();
                }
            }
        }
    }


    public void onResume() {
        detectionNFC(mContext);
        if (nfcAdapter != null) {
            // Dispatch is enabled only when detectionNFC leaves a non-null adapter, and onPause
            // must switch it off again; matching tag intents come back through the callback's
            // pending intent.
            nfcAdapter.enableForegroundDispatch((Activity)mContext, pendingIntent, NfcConstants.INTENT_FILTERS, NfcConstants.TECH_LISTS);
        }
    }
    public void onPause() {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch((Activity)mContext);
        }
    }
}
