/*
 * Connects an Activity's NFC foreground dispatch to the card-info read. The constructor builds an
 * NfcBSecureChannel whose listener is a CardInfoParser. onResume and onPause turn tag dispatch on
 * and off. getCardInfo takes each tag intent, binds its NfcB handle to the channel and starts a
 * CardInfoReadTask that reports through the callback, and the same channel object is reused for
 * every tag.
 */
package com.ralvalor.nfcoperate.operate.cardinfo;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.Tag;
import android.nfc.tech.NfcB;
import android.os.Parcelable;

import com.ralvalor.nfcoperate.base.NFCInit;
import com.ralvalor.nfcoperate.bean.CardInfo;
import com.ralvalor.nfcoperate.callback.IDCardInfoCallback;
import com.ralvalor.nfcoperate.operate.CardInfoParser;
import com.ralvalor.nfcoperate.operate.NfcBSecureChannel;
import com.ralvalor.nfcoperate.operate.NfcConstants;
import com.ralvalor.nfcoperate.util.NetworkUtil;

public class CardInfoInit extends NFCInit {

    protected NfcBSecureChannel cmdProtocol = new NfcBSecureChannel();

    private IDCardInfoCallback mResultCallback;

    private PendingIntent pendingIntent;

    private CardInfoParser cardInfoParser;

    public CardInfoInit(IDCardInfoCallback callback) {
        //获取context并判断
        mContext = callback.getContext();
        if (!(mContext instanceof Activity)){
            throw new ClassCastException("传入的context必须是activity实例");
        }
        mResultCallback = callback;
        pendingIntent = callback.getPendingIntent();
        initData();
    }

    private void initData() {
        cardInfoParser = new CardInfoParser();
        cmdProtocol.setListener(cardInfoParser);
    }

    /**
     * 判断是否连接网络
     */
    public boolean isNetWorkConnect(){
        return NetworkUtil.isNetworkConnected(mContext);
    }
    /**
     * 与服务器交互，获取卡信息
     */
    public void getCardInfo(Intent intent) {
        Parcelable tag = intent.getParcelableExtra("android.nfc.extra.TAG");
        // Nothing is reported back when the intent has no tag, the tag has no NfcB support, or the
        // network is down; the call just returns.
        if (tag != null) {
            nfcB = NfcB.get((Tag) tag);
            if (nfcB != null) {
                cmdProtocol.setTag(nfcB);
                new CardInfo().initCardInfo();
                boolean networkConnect = isNetWorkConnect();
                if (networkConnect) {
                    CardInfoReadTask task = new CardInfoReadTask(mContext, cmdProtocol, mResultCallback);
                    task.start();
                }
            }
        }
    }
    public void onResume() {
        detectionNFC(mContext);
        if (nfcAdapter != null){
            // Dispatch is enabled only when detectionNFC leaves a non-null adapter. While it is
            // on, tag intents that match the shared filters and tech lists reach this Activity
            // through the callback's pending intent, and onPause must switch it off again.
            nfcAdapter.enableForegroundDispatch((Activity)mContext, pendingIntent, NfcConstants.INTENT_FILTERS, NfcConstants.TECH_LISTS);
        }
    }
    public void onPause() {
        if (nfcAdapter != null){
            nfcAdapter.disableForegroundDispatch((Activity)mContext);
        }
    }

}
