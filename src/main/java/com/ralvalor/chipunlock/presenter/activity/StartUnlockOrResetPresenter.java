/*
 * Starts either a chip PIN unlock or a cloud PIN reset, depending on the TAG_IS_UNLOCK extra. On
 * bind it saves the mode, reads the card id and serial from the chip, and loads a cached or
 * freshly fetched USN. An empty USN ends in a failure toast. Unlock then checks the PIN try count
 * and either shows the normal chip fragment or falls into the identity query; reset goes straight
 * to that query. The query runs through SocCloudApi behind a loading dialog. Each result is
 * handled in the dialog's dismiss listener, which routes to phone binding, live detection, or the
 * error fragment whose text comes from errorMsg.
 */
package com.ralvalor.chipunlock.presenter.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.data.SocCloudApi;
import com.ralvalor.chipunlock.presenter.command.IStartUnlockOrResetCommand;
import com.ralvalor.chipunlock.presenter.ui.IStartUnlockOrResetVu;
import com.ralvalor.chipunlock.presenter.view.StartUnlockOrResetView;
import com.ralvalor.chipunlock.util.UnlockSP;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.presenter.command.NetErrorCommand;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.ckms.common.util.Utils;
import com.ralvalor.multi.unitepin.jar.MultiChipUnitePinManager;
import com.ralvalor.scs_domain.error.OkException2;
import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;
import com.ralvalor.scservice.view.ToastCommon;

import rx.Subscriber;

/**
 * 解锁pin码与重置国密云pin码流程
 */
public class StartUnlockOrResetPresenter extends ActivityPresenter<IStartUnlockOrResetCommand, IStartUnlockOrResetVu> implements IStartUnlockOrResetCommand, NetErrorCommand {
    /**
     * Intent extra key for the mode. Both startChipPresenter overloads set it. onBindView needs it
     * present, because the cast unboxes it into a primitive boolean.
     */
    public static final String TAG_IS_UNLOCK = "tag_is_unlock";

    /**
     * String resource id returned by getErrorMsg. Each path that shows the error fragment sets it
     * first, and retry leaves the last value in place.
     */
    private int errorMsg = R.string.net_disconnected_text;

    private boolean isUnlock;   //解锁pin码/重置国密云pin码

    /**
     * Reassigned on each unlockOrReset run. It is null when the chip yields no card id and serial,
     * which forces an empty dynamicCode.
     */
    Pair<String, String> cardIdAndSn = null;
    private String dynamicCode;


    /**
     * Created once in initDialog. Each outcome replaces its dismiss listener, so only the most
     * recently set handler runs when it closes.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected Class<? extends StartUnlockOrResetView> getVuClass() {
        return StartUnlockOrResetView.class;
    }

    @Override
    public FragmentManager getFragManager() {
        return getSupportFragmentManager();
    }


    @Override
    public void finishActivity() {
        ActivityController.getInstance().finishPinFlowActivity();
    }

    @Override
    protected boolean isAdd2stack() {
        return false;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);

        // Registers with ActivityController so that finishPinFlowActivity, called on back, closes
        // this screen with the rest of the PIN flow.
        ActivityController.getInstance().addPinActivity(this);

        isUnlock = (boolean) getIntent().getSerializableExtra(TAG_IS_UNLOCK);
        if (isUnlock) {
            getVu().setTitle(R.string.chip_unlock);
        } else {
            getVu().setTitle(R.string.reset_pin);
        }

        // The dialog must exist before unlockOrReset, because the reset path shows it at once.
        initDialog();

        unlockOrReset(isUnlock);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tears down the loading dialog and asks SocCloudApi to unsubscribe the bind-identify
        // request started in getIdentifyInfo.
        loadingDialog.dismissLoading();

        SocCloudApi.getInstance().unSubscriberBindIdentify();
    }


    private void initDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setContent("正在查询,请等待");
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Only the first back event (repeat count 0) is consumed. It dismisses the dialog,
                // and through dismissDialog it finishes the activity. Held or other keys fall
                // through.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                    dismissDialog();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    //解锁pin码/重置国密云pin码
    private void unlockOrReset(boolean isUnlock) {
        //记录状态
        SharedPreferencesUtil.setIsUnlockChip(this, isUnlock);

        //获取cardid和sn
        cardIdAndSn = getCardIdAndSn();

        // The mode is saved to preferences before anything else. A missing card id and serial
        // counts as an empty USN, so both lead to the failure toast below, and the activity is not
        // finished.
        if (cardIdAndSn != null) {
            dynamicCode = getDynamicCode(getApplicationContext(), cardIdAndSn.first, isUnlock);
        } else {
            dynamicCode = "";
        }

        if (TextUtils.isEmpty(dynamicCode)) {
            if (isUnlock) {
                ToastCommon.makeText(this, getString(R.string.unlock_fail));
            } else {
                ToastCommon.makeText(this, getString(R.string.reset_fail));
            }
        } else {
            // Reset skips the try-count check and goes straight to the identity query; unlock
            // decides in unlockPin.
            if (isUnlock) {
                unlockPin(cardIdAndSn.first);
            } else {
                getIdentifyInfo();
            }
        }
    }


    /**
     * Reads the USN cached for this card under the reset key, and for unlock replaces it with the
     * unlock-key value. Only an empty cached value triggers getUsn, and only a non-empty result is
     * saved back, so a failed fetch is tried again on the next call. Example: unlock with nothing
     * cached and getUsn returning "abc" saves "abc" as the unlock USN and returns it; if getUsn
     * fails, "" is returned and nothing is stored.
     */
    private String getDynamicCode(Context context, String cardId, boolean isUnLock) {
        String usn = SharedPreferencesUtil.getResetUSN(this, cardId);
        if( isUnLock ){
            usn = SharedPreferencesUtil.getUnlockUSN(this, cardId);
        }
        if (usn.equals("")){
            usn = getUsn(context, cardId);
            if( !TextUtils.isEmpty(usn)) {
                if (isUnLock){
                    SharedPreferencesUtil.saveUnLockUSN(this,cardId,usn );
                }else{
                    SharedPreferencesUtil.saveResetUSN(this,cardId,usn );
                }
            }
        }
        return usn;
    }

    //解锁pin码
    private void unlockPin(String cardId) {

        SafeChipDetail safeChipDetail = ChipOperate.getAppParamChip(getIntent());

        int count = ChipOperate.getPinTryCount(getApplicationContext(), safeChipDetail, 17);

        // Clearing the cached reset USN makes the reset lookup fetch a fresh value later. Example:
        // a count of 3 shows the normal chip fragment, while a count of 0 or 11 reaches the else
        // branch, which toasts the failure with the count, such as "[0]", and finishes.
        if (count == -10
                || count == -16) {     //如果当前pin码已锁死或者pin码验证错误,需要请求重置索引

            //已经锁死或者pin码验证错误,需要请求重置国密云pin码索引
            SharedPreferencesUtil.saveResetUSN(this, cardId, "");
            getIdentifyInfo();
        } else if( count >= 1 && count<=10) {  //解锁pin码
            getVu().showChipNormalFragment();
        }else{
            ToastCommon.makeText(this, getString(R.string.unlock_fail) + "[" + count + "]");
            finish();
        }
    }


    private void getIdentifyInfo() {
        // Offline, the error fragment shows right away with the disconnected message, no request
        // is sent and the dialog never appears.
        if (!Utils.isNetworkConnected(this)) {
            setErrorMsg(R.string.net_disconnected_text);
            getVu().showErrorFragment();

            return;
        }

        loadingDialog.showLoading();

        // onNext passes the two bind flags to gotoBindLeastOne and onError passes the error to
        // gotoUnbindActivity. Each acts only once the loading dialog is dismissed.
        Subscriber<GetIdentifyDataResponse> subscriber = new Subscriber<GetIdentifyDataResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                gotoUnbindActivity(e);
            }

            @Override
            public void onNext(GetIdentifyDataResponse getIdentifyDataResponse) {
                // A binding counts as present only for a non-empty value; null and "" both mean
                // not bound.
                Boolean isMobileBind = !TextUtils.isEmpty(getIdentifyDataResponse.getMobile());
                Boolean isIdCardBind = !TextUtils.isEmpty(getIdentifyDataResponse.getIdCardNo());

                gotoBindLeastOne(isMobileBind, isIdCardBind);
            }
        };

        // Card id and serial are read from the chip again here instead of taken from the
        // cardIdAndSn field.
        SocCloudApi.getInstance().getBindIdentify(getCardIdAndSn(), subscriber);
    }

    /**
     * Three routes: no phone goes to phone binding, passing whether an id card is bound; phone
     * without id card goes to live detection with current type 1; both bound go to live detection
     * with type 2. Example: mobile set and id card empty gives type 1 and LiveStartPresenter. Each
     * route then finishes this activity.
     */
    private void gotoBindLeastOne(final boolean isMobileBind, final boolean isIdCardBind) {

        // The listener is set before dismissLoading so the navigation is tied to the dialog
        // closing. It replaces any listener set earlier.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!isMobileBind) {  //没绑定手机, 去手机绑定
                    UnlockSP.setCurrentType(getApplicationContext(), 1);

                    Bundle bundle = new Bundle();
                    bundle.putInt("handle_phone_type", 1);
                    bundle.putBoolean("is_identification_binding", isIdCardBind);

                    StartUnlockOrResetPresenter.this.startActivityViaChipParam(ChipOperate.getAppParamChip(getIntent())
                            , PhonenumManagerPresenter.class
                            , bundle);
                } else { //已经绑定手机,去活体识别
                    if (!isIdCardBind) {  //没绑定身份证, 做手机相关的活体识别
                        UnlockSP.setCurrentType(getApplicationContext(), 1);

                        StartUnlockOrResetPresenter.this.startActivityViaChipParam(ChipOperate.getAppParamChip(getIntent())
                                , LiveStartPresenter.class, null);
                    } else {  //已经绑定了身份证, 则做身份证相关的活体识别
                        UnlockSP.setCurrentType(getApplicationContext(), 2);

                        StartUnlockOrResetPresenter.this.startActivityViaChipParam(ChipOperate.getAppParamChip(getIntent())
                                , LiveStartPresenter.class, null);
                    }
                }
                StartUnlockOrResetPresenter.this.finish();
            }
        });

        loadingDialog.dismissLoading();
    }

    /**
     * Any error other than OkException2 shows the network error fragment. "identify_not_exist"
     * goes to phone binding with the id-card flag false.
     * Other codes set the message the error fragment shows.
     */
    private void gotoUnbindActivity(final Throwable e) {

        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (e != null && e instanceof OkException2) {
                    final String retErrorStr = ((OkException2) e).getOkMessage();

                    if ("identify_not_exist".equals(retErrorStr)) {
                        UnlockSP.setCurrentType(getApplicationContext(), 1);

                        Bundle bundle = new Bundle();
                        bundle.putInt("handle_phone_type", 1);
                        bundle.putBoolean("is_identification_binding", false);

                        StartUnlockOrResetPresenter.this.startActivityViaChipParam(ChipOperate.getAppParamChip(getIntent())
                                , PhonenumManagerPresenter.class
                                , bundle);
                        StartUnlockOrResetPresenter.this.finish();
                    } else {
                        // These branches do not finish the activity, so the error fragment stays
                        // up for retry. server_internal_exception gets its own message, and any
                        // other code uses the exception's message id.
                        if ("server_internal_exception".equals(retErrorStr)) {
                            setErrorMsg(R.string.server_is_error);
                            LogUtil.getUtils().v("服务器内部异常");
                        } else {
                            setErrorMsg(((OkException2) e).getOkMsgId());
                        }
                        getVu().showErrorFragment();
                    }
                } else {
                    setErrorMsg(R.string.net_disconnected_text);
                    getVu().showErrorFragment();
                }
            }
        });

        loadingDialog.dismissLoading();
    }

    //关闭查询对话框后结束页面
    private void dismissDialog() {
        // Swaps in a listener that only finishes this activity, then calls dismiss directly.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                StartUnlockOrResetPresenter.this.finish();
            }
        });

        loadingDialog.dismiss();
    }

    /**
     * Sends only the mode extra; unlike the overload below, no AppChipParam is attached.
     */
    public static void startChipPresenter(Context context, boolean isUnlock) {
        Intent it = new Intent(context, StartUnlockOrResetPresenter.class);
        it.putExtra(TAG_IS_UNLOCK, isUnlock);

        context.startActivity(it);
    }

    public static void startChipPresenter(Context context, boolean isUnlock, SafeChipDetail safeChipDetail) {
        Intent it = new Intent(context, StartUnlockOrResetPresenter.class);
        it.putExtra(TAG_IS_UNLOCK, isUnlock);

        Bundle bundle = new Bundle();
        // AppChipParam is the same key that UnlockSuccessPresenter writes and
        // UploadIdentificationPresenter reads.
        bundle.putParcelable("AppChipParam", safeChipDetail);
        it.putExtras(bundle);

        context.startActivity(it);
    }


    @Override
    public void retry() {
        if (!Utils.isNetworkConnected(this)) {
            ToastCommon.makeText(this, R.string.net_disconnected_text);

            return;
        } else {
            getVu().hideFragments();
            unlockOrReset(isUnlock);
        }
    }

    private void setErrorMsg(int errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public int getErrorMsg() {
        return errorMsg;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the whole PIN flow through ActivityController, not just this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected IStartUnlockOrResetCommand getCommand() {
        return this;
    }


    private Pair<String, String> getCardIdAndSn() {
        SafeChipDetail safeChipDetail = ChipOperate.getAppParamChip(getIntent());
        return ChipOperate.getCardIdAndSn(getApplicationContext(), safeChipDetail);
    }

    /**
     * Returns the USN only when the first pair element is 0. Any other status becomes "", which
     * the callers treat as failure.
     */
    private String getUsn(Context context, String cardId) {
        Pair<Integer, String> pair = MultiChipUnitePinManager.getInstance().getUsn(context, cardId);
        if (pair.first == 0) {
            return pair.second;
        }

        return "";
    }

}
