/*
 * Reads an identity card over NFC and hands the result to the listener held in IDCardManager.
 * onCreate creates CardInfoInit, and it is given the launching intent and every later one; it
 * reports back through getCardInfo. onResume and retry check NFC support and state. When offline,
 * the abnormal fragment is shown, and after a successful retry the normal fragment returns. A
 * valid read is converted to the identity form and passed to the listener, and the screen then
 * closes.
 */
package com.ralvalor.chipunlock.presenter.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.FragmentManager;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.NFCCommand;
import com.ralvalor.chipunlock.presenter.fragment.NFCLoadingFragment;
import com.ralvalor.chipunlock.presenter.ui.NFCVu;
import com.ralvalor.chipunlock.presenter.view.NFCView;
import com.ralvalor.chipunlock.util.Convert;
import com.ralvalor.chipunlock.util.IDCardManager;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.presenter.command.NetErrorCommand;
import com.ralvalor.ckms.common.util.Utils;
import com.ralvalor.nfcoperate.bean.CardInfo;
import com.ralvalor.nfcoperate.callback.IDCardInfoCallback;
import com.ralvalor.nfcoperate.operate.cardinfo.CardInfoInit;
import com.ralvalor.scs_domain.module.IDCardInfo;
import com.ralvalor.scservice.view.ToastCommon;

/**
 * Also implements the callbacks used by the network error view and the NFC loading fragment:
 * retry, getErrorMsg, getNFCState and openNFC.
 */
public class NFCPresenter extends ActivityPresenter<NFCCommand, NFCVu> implements NFCCommand, NetErrorCommand, IDCardInfoCallback, NFCLoadingFragment.NFCListener {

    /**
     * 超时异常
     **/
    protected static final int MESSAGE_TIMEOUT = 14;
    /**
     * 非法卡
     **/
    protected static final int MESSAGE_INVALID_NFC = 15;
    /**
     * 正确读取卡
     **/
    protected static final int MESSAGE_VALID_NFC = 16;

    /**
     * NFC读卡工具类
     */
    private CardInfoInit mInit;


    /**
     * Chip details from the launching intent, read in onBindView.
     */
    SafeChipDetail safeChipDetail = null;

    @Override
    protected Class getVuClass() {
        return NFCView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        ActivityController.getInstance().addChangePhoneNumActivity(this);
        getAppParamChip();
        getVu().showNormalFragment();
    }

    /**
     * 获取应用层透传的安全芯片对象参数
     */
    private void getAppParamChip() {
        safeChipDetail = ChipOperate.getAppParamChip(getIntent());
    }

    /**
     * 获取nfc返回的信息
     *
     * @param nofm   超时   14
     *               始料之外异常  15
     *               正常    16
     * @param result 读取到的卡信息
     */
    @Override
    public void getCardInfo(int nofm, CardInfo result) {
        /**
         * 网络异常
         * */
        if (!mInit.isNetWorkConnect()) {
            // While offline, the abnormal fragment is shown and the card result is discarded,
            // whatever nofm is.
            getVu().showAbnormalFragment();
            return;
        }

        // Codes other than 14, 15 and 16 are ignored, and only a valid read can close the screen.
        if (nofm == MESSAGE_VALID_NFC) {//正确读取到NFC卡信息

            getDataInfoSuccess(result);

        } else if (nofm == MESSAGE_TIMEOUT) {//超时异常
            ToastCommon.makeText(this, R.string.nfc_time_out);
        } else if (nofm == MESSAGE_INVALID_NFC) {//非法卡
            ToastCommon.makeText(this, R.string.get_data_fail);
        }
    }

    /**
     * 获取数据信息成功.
     *
     * @param msg 读取到的卡信息
     */
    private void getDataInfoSuccess(CardInfo msg) {

        // A card without a name counts as a failed read, and the screen stays open for another
        // attempt.
        if (msg == null || msg.getName() == null) {
            ToastCommon.makeText(this, R.string.get_data_fail);
        } else {
            // If no listener is registered, the converted result is dropped, but the screen still
            // finishes.
            if (IDCardManager.idCardListener != null) {
                IDCardManager.idCardListener.onResult(Convert.cardInfoToIdentifyInfo(msg));
            }
            finish();
        }
    }

    /***
     * <p>跳转到识别到身份信息结果activity</p>
     * @param identifyInfo:身份证信息
     */
    private void gotoIdentifyResult(IDCardInfo identifyInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("identify_info", identifyInfo);
        startActivityViaChipParam(ChipOperate.getAppParamChip(getIntent()), ResultPresenter.class, bundle);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 初始化NFC工具类
         */
        mInit = new CardInfoInit(this);

        // The launching intent is handled immediately; later intents arrive through onNewIntent.
        mInit.getCardInfo(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mInit != null)
            mInit.getCardInfo(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mInit != null) {
            mInit.onResume();
        }
        // From the toasts: -1 (NFC unsupported) closes the screen, -2 asks the user to turn NFC
        // on, and other values continue to the network check.
        int nfcState = mInit.detectionNFC(getContext());
        switch (nfcState) {
            case -1:
                ToastCommon.makeText(this, R.string.not_support_nfc);
                finish();
                break;
            case -2:
                ToastCommon.makeText(this, R.string.open_nfc);
                break;
            default:
                break;
        }
        if (!mInit.isNetWorkConnect()) {
            getVu().showAbnormalFragment();
        }
    }

    /***
     * <p>网络恢复后重新检测NFC</p>
     */
    private void retryResume() {
        // Runs the same NFC checks as onResume, but first shows the normal fragment and skips the
        // network check, since retry calls it only when connected.
        getVu().showNormalFragment();
        if (mInit != null) {
            mInit.onResume();
        }
        int nfcState = mInit.detectionNFC(getContext());
        switch (nfcState) {
            case -1:
                ToastCommon.makeText(this, R.string.not_support_nfc);
                finish();
                break;
            case -2:
                ToastCommon.makeText(this, R.string.open_nfc);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mInit != null) {
            mInit.onPause();
        }
    }

    @Override
    public PendingIntent getPendingIntent() {
        // Single-top means that launching this intent reaches the running instance through
        // onNewIntent rather than creating a new activity.
        return PendingIntent.getActivity(this, 0, new Intent(this, NFCPresenter.class).addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
    }

    @Override
    public FragmentManager getFragManager() {
        return getSupportFragmentManager();
    }

    /**
     * While still offline, this only shows a toast and leaves the error view in place.
     */
    @Override
    public void retry() {
        /***
         * 判断网络状态
         */
        if (!Utils.isNetworkConnected(this)) {
            ToastCommon.makeText(this, R.string.net_disconnected_text);
        } else {
            retryResume();
        }
    }

    @Override
    public int getErrorMsg() {
        return R.string.net_disconnected_text;
    }

    @Override
    public int getNFCState() {
        // Returns detectionNFC's -1 and -2 swapped, and 0 for everything else; for example, -2
        // from detectionNFC becomes -1. With no reader created yet, it returns -2.
        if (mInit == null) {
            return -2;
        }
        int state = mInit.detectionNFC(getContext());
        if (state == -2) {
            state = -1;
        } else if (state == -1) {
            state = -2;
        } else {
            state = 0;
        }
        return state;
    }

    @Override
    public void openNFC() {
        // Opens the system NFC settings; the NFC state is checked again in onResume when the user
        // comes back.
        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }

    @Override
    protected NFCCommand getCommand() {
        return this;
    }

    @Override
    public Context getContext() {
        return NFCPresenter.this;
    }
}
