/*
 * Resets the PIN or unlocks the chip passed in the intent, with the mode chosen by the
 * TAG_IS_UNLOCK extra. onBindView runs unlockOrReset, which reads the card id and SN and derives a
 * dynamic code from a saved or chip-read USN; in unlock mode it checks the PIN try count first.
 * The server calls run in sequence: the bound phone number is fetched, then a reset or unlock
 * request carrying the dynamic code. Each outcome picks the fragment to show only after the
 * loading dialog has been dismissed. retry repeats the whole flow, and onDestroy unsubscribes both
 * requests.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.presenter.command.NetErrorCommand;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scs_domain.error.OkException2;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scs_domain.interactor.def.IGetResetPinRequest;
import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;
import com.ralvalor.scs_domain.module.ResetCodeResponse;
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.bean.ChipManager;
import com.ralvalor.scservice.presenter.command.ChipCommand;
import com.ralvalor.scservice.presenter.command.ResetCodeCommand;
import com.ralvalor.scservice.presenter.ui.ChipVu;
import com.ralvalor.scservice.presenter.view.ChipView;
import com.ralvalor.scservice.view.ToastCommon;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Subscriber;

public class ChipPresenter extends ActivityPresenter<ChipCommand, ChipVu> implements ChipCommand, NetErrorCommand,
        ResetCodeCommand {

    /**
     * intent中标记是解锁还是重置pin码的键
     */
    public static final String TAG_IS_UNLOCK = "tag_is_unlock";

    /**
     * 是否是解锁
     */
    private boolean isUnlock;
    /**
     * 重置pin或解锁key要提交的动态码
     */
    private String dynamicCode;
    /**
     * Mobile number from the identify-data response. It stays null until that request succeeds and
     * is exposed through getPhoneNumber.
     */
    private String phone = null;
    /**
     * Set by the reset-code request's onNext just before the authorized fragment is shown, and
     * read back through getResetCodeResponse.
     */
    private ResetCodeResponse resetCodeResponse;

    private LoadingDialog loadingDialog;

    /**
     * Card id (first) and SN (second) read from the chip in unlockOrReset. Both requests send this
     * pair and skip the call when it is null.
     */
    Pair<String, String> cardIdAndSn = null;

    /**
     * Both providers are filled by the inject call in onBindView. doOnDestory also uses them, so
     * onDestroy relies on that injection having happened.
     */
    @Inject
    Provider<IGetResetPinRequest> getResetPinRequestUseCaseProvider;
    @Inject
    Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider;

    @Override
    protected Class<? extends ChipVu> getVuClass() {
        return ChipView.class;
    }

    @Override
    public FragmentManager getFragManager() {
        return getSupportFragmentManager();
    }

    @Override
    public String getPhoneNumber() {
        return phone;
    }

    @Override
    public void finishActivity() {
        ActivityController.getInstance().finishPinFlowActivity();
    }

    @Override
    public ResetCodeResponse getResetCodeResponse() {
        return resetCodeResponse;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Registering with ActivityController lets finishActivity close this screen together with
        // the other PIN-flow activities. Injection follows and must come before unlockOrReset,
        // which uses the providers.
        ActivityController.getInstance().addPinActivity(this);
        ((AndroidApplication) getApplication()).getiApplication2Component().inject(this);
        // The extra is unboxed into a boolean, so it must be present; both startChipPresenter
        // overloads always put it.
        isUnlock = (Boolean) getIntent().getSerializableExtra(TAG_IS_UNLOCK); // 获取是否是解锁key 的标志
        if (isUnlock) {
            getVu().setTitle(R.string.chip_unlock);
        } else {
            getVu().setTitle(R.string.reset_pin);
        }

        initDialog();

        unlockOrReset(isUnlock);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doOnDestory();
    }

    private void initDialog() {

        loadingDialog = new LoadingDialog(this);

        // Only the first back-key event (repeat count 0) is consumed; it closes the dialog and
        // then the activity. Other keys pass through.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismissDialog();
                    return true;
                }
                return false;
            }
        });
    }

    private void doOnDestory() {
        // Dismisses the loading dialog and unsubscribes the request obtained from each provider
        // when the activity is destroyed.
        loadingDialog.dismissLoading();
        getResetPinRequestUseCaseProvider.get().unSubscribe();
        iGetIdentifyDataRequestProvider.get().unSubscribe();


    }

    /**
     * 解锁或重置pin
     */
    private void unlockOrReset(boolean isUnlockChip) {

        // The mode is saved to shared preferences here because getRequest reads it back from there
        // rather than from isUnlock.
        SharedPreferencesUtil.setIsUnlockChip(this, isUnlockChip);

        //读取卡的卡ID和SN
        cardIdAndSn = getCardIdAndSn();

        if(cardIdAndSn != null){

            // dynamicCode is computed once per pass and used unchanged by the later reset-code
            // request.
            dynamicCode = getDynamicCode(getApplicationContext(), cardIdAndSn.first, isUnlockChip);

            if(isUnlockChip){

                unlockPin(cardIdAndSn.first);

            }else{

                getBindPhoneNumber();

            }




        }else{

            // When the chip yields no card id and SN, the flow stops with a mode-specific failure
            // toast and no request is sent.
            if(isUnlockChip){

                ToastCommon.makeText(this, getString(R.string.unlock_fail));

            }else {

                ToastCommon.makeText(this, getString(R.string.reset_fail));
            }

        }
    }

    private String getDynamicCode(Context context, String chipCardId, boolean isUnlockChip){

        // The reset USN is read first and replaced by the unlock USN in unlock mode, so each mode
        // keeps its own cached value per card.
        String code = SharedPreferencesUtil.getResetUSN(this, chipCardId);

        if(isUnlockChip){

            code = SharedPreferencesUtil.getUnlockUSN(this, chipCardId);
        }

        /**
         * 未保存时从芯片当中读取USN
         */
        if (code.equals("")) {

            // With nothing cached for this card and mode, the USN is read from the chip and saved
            // only when non-empty, so an empty read is tried again on the next call. For example,
            // the first reset for a card caches the chip's USN under the reset key, and later
            // resets reuse it without reading the chip.
            code = ChipManager.getUsn(context, chipCardId);

            if(!TextUtils.isEmpty(code)){

                if(isUnlockChip){

                    SharedPreferencesUtil.saveUnLockUSN(this, chipCardId, code);

                }else{

                    SharedPreferencesUtil.saveResetUSN(this, chipCardId, code);

                }
            }

        }

        return code;

    }


    //解锁pin
    private void unlockPin(String cardId){

        SafeChipDetail chipParam = ChipOperate.getAppParamChip(getIntent());

        // Uses role 17, the same role ChangePinPresenter passes when changing the PIN.
        int result = ChipOperate.getPinTryCount(getApplicationContext(),chipParam, 17);

        // Results -10 and -16 clear the saved reset USN for this card and continue to the server
        // flow. Results 1 to 10 show the normal-chip fragment with no request. Any other value,
        // for example -5, shows the unlock-failure toast with "[-5]" appended and finishes the
        // activity.
        if(result == -10 || result == -16){

            SharedPreferencesUtil.saveResetUSN(this, cardId, "");
            getBindPhoneNumber();

        }else if(result>=1 && result <=10){

            getVu().showChipNormalFragment();

        }else {

            ToastCommon.makeText(this, getString(R.string.unlock_fail)+"["+result+"]");

            finish();

        }

    }


    //查询此芯片绑定的手机号
    private void getBindPhoneNumber(){

        // The loading dialog stays up across both chained requests; whichever outcome handler runs
        // dismisses it.
        loadingDialog.showLoading();

        // An error goes to gotoUnbindActivity. A response stores the mobile number and chains
        // straight into getRequest, so the reset-code request is sent only after the phone lookup
        // succeeds.
        Subscriber<GetIdentifyDataResponse> subscriber = new Subscriber<GetIdentifyDataResponse>() {

            @Override
            public void onCompleted() {
            }


            @Override
            public void onError(Throwable e) { //查询绑定手机号报错
                gotoUnbindActivity(e);
            }

            @Override
            public void onNext(GetIdentifyDataResponse getIdentifyDataResponse) {
                phone = getIdentifyDataResponse.getMobile();
                getRequest();
            }
        };


        if(cardIdAndSn == null){
            return;
        }

        iGetIdentifyDataRequestProvider.get().getIdentifyDataRequest(cardIdAndSn).execute(subscriber);
    }

    /**
     * 网络请求
     */
    private void getRequest() {
        String type;
        String action;

        // Picks the type/action pair: unlock mode sends "chip"/"unlock", and reset mode sends
        // "password"/"reset".
        if (SharedPreferencesUtil.getIsUnlockChip(this)) { // 解锁key
            type = "chip";
            action = "unlock";
        } else {
            type = "password";
            action = "reset";
        }

        // onError routes to gotoBindActivity; onNext keeps the response and then shows the
        // authorized fragment.
        Subscriber<ResetCodeResponse> subscriber = new Subscriber<ResetCodeResponse>() {
            @Override
            public void onCompleted() {
                LogUtil.getUtils().d("////////////////////onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                gotoBindActivity(e);
            }

            @Override
            public void onNext(ResetCodeResponse resetCodeResponse) {
                LogUtil.getUtils().d("////////////////////onNext");
                ChipPresenter.this.resetCodeResponse = resetCodeResponse;
                gotoAuthorizedActivity();
            }
        };


        if(cardIdAndSn == null){
            return;
        }

        getResetPinRequestUseCaseProvider
                .get()
                .addDynamicCode(type, action, dynamicCode,cardIdAndSn)
                .execute(subscriber);
    }

    /**
     * 跳转到未绑定手机号界面
     */
    private void gotoUnbindActivity(final Throwable e) {
        // The listener is set before dismissLoading, so the fragment switches only after the
        // dialog is gone. "identify_not_exist" picks the unbind fragment for the mode, other
        // OkException2 messages show the error fragment, and any other error also shows it.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (e != null && e instanceof OkException2) {
                    if("identify_not_exist".equals(((OkException2) e).getOkMessage())){
                        if (isUnlock) {
                            getVu().showUnlockUnbindFragment();
                        } else {
                            getVu().showResetUnbindFragment();
                        }
                    } else {
                        getVu().showErrorFragment();
                    }
                } else {
                    getVu().showErrorFragment();
                }

            }
        });
        loadingDialog.dismissLoading();
    }

    /**
     * 未安全认领或者没有提交申请
     * 跳转到申请界面
     */
    private void gotoBindActivity(final Throwable e) {
        // Uses the same dismiss-then-show order as gotoUnbindActivity. "not_reset_pwd_request"
        // shows the reset fragment and "not_chip_unlock_request" the unlock fragment; any other
        // message, or an error that is not OkException2, shows the error fragment.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (e != null && e instanceof OkException2) {
                    String okMessage = ((OkException2) e).getOkMessage();

                    if (okMessage.equals("not_reset_pwd_request")) {
                        getVu().showResetFragment();
                    } else if (okMessage.equals("not_chip_unlock_request")) {
                        getVu().showUnlockFragment();
                    } else {
                        getVu().showErrorFragment();
                    }
                } else {
                    getVu().showErrorFragment();
                }
            }
        });
        loadingDialog.dismissLoading();
    }

    /**
     * //跳转到授权界面
     */
    private void gotoAuthorizedActivity() {
        // The authorized fragment appears only after the dialog has closed.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            getVu().showAuthorizedFragment();
            }
        });
        loadingDialog.dismissLoading();
    }

    private void dismissDialog() {
        // Back on the loading dialog finishes the activity once the dialog is dismissed; this path
        // calls dismiss rather than dismissLoading.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        loadingDialog.dismiss();
    }

    /**
     * Starts the flow with only the mode flag and no chip bundle.
     */
    public static void startChipPresenter(Context context, boolean unlock) {
        Intent intent = new Intent(context, ChipPresenter.class);
        intent.putExtra(TAG_IS_UNLOCK, unlock);
        context.startActivity(intent);
    }

    /**
     * 传入芯片参数启动
     */
    public static void startChipPresenter(Context context, boolean unlock,SafeChipDetail safeChipDetail) {
        // Also puts the chip detail as a Parcelable under "AppChipParam" in the intent extras.
        Intent intent = new Intent(context, ChipPresenter.class);
        intent.putExtra(TAG_IS_UNLOCK, unlock);
        Bundle bundle = new Bundle();
        bundle.putParcelable("AppChipParam", safeChipDetail);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean isAdd2stack() {
        return false;
    }

    /**
     * Clears any shown fragment and runs the whole flow again, including re-reading the card id
     * and SN and the dynamic code.
     */
    @Override
    public void retry() {
        getVu().hideFragments();
        unlockOrReset(isUnlock);
    }

    /**
     * Back closes every PIN-flow activity through ActivityController and consumes the key; other
     * keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishActivity();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getErrorMsg() {
        return R.string.net_disconnected_text;
    }

    /**
     * Both values come from the chip in the intent; a null pair stops unlockOrReset before any
     * request is made.
     */
    private Pair<String, String> getCardIdAndSn() {
        SafeChipDetail chipParam = ChipOperate.getAppParamChip(getIntent());
        return ChipOperate.getCardIdAndSn(getApplicationContext(), chipParam);
    }

    @Override
    protected ChipCommand getCommand() {
        return this;
    }
}
