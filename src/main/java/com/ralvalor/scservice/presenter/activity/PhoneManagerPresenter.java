/*
 * Drives a screen that looks up the phone number bound to the security chip and sends the user on
 * based on the result. onBindView injects the request provider, builds the loading dialog and
 * starts getBindPhoneNumber. That method checks the network, shows the dialog and, after a 500 ms
 * delay, reads the chip parameters and card id/SN pair and runs the identify request. A returned
 * record saves the number locally and opens SettingPhoneNumPresenter. An "identify_not_exist"
 * error saves "not_find" and shows the unbound notice, whose goToBind starts PIN verification;
 * other failures show the error fragment, which can call retry. PinVerifyHandle later reads
 * chipParam and isBinDing to build the ChangePhonenumPresenter intent.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.presenter.command.NetErrorCommand;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scs_domain.error.OkException2;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IUnbindNotifyCommand;
import com.ralvalor.scservice.presenter.command.PhoneManagerCommand;
import com.ralvalor.scservice.presenter.ui.PhoneManagerVu;
import com.ralvalor.scservice.presenter.view.PhoneManagerView;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.utils.VerifyPinManager;
import com.ralvalor.scservice.view.ToastCommon;
import com.ralvalor.scservice_domain.utils.LogUtil;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Subscriber;

public class PhoneManagerPresenter extends ActivityPresenter<PhoneManagerCommand, PhoneManagerVu>
        implements PhoneManagerCommand,NetErrorCommand,IUnbindNotifyCommand {

    /**
     * Set to the mobile number from a successful lookup, or to "not_find" when the server reports
     * no record.
     */
    private String phone = null;
    private LoadingDialog loadingDialog;
    private final static String TAG = "phoneManager";
    /**
     * Starts as net_disconnected_text and is overwritten before each showErrorFragment call, so
     * getErrorMsg returns the reason for the latest failure (network down, chip parameter missing,
     * or server busy).
     */
    private int errMsg_resId = R.string.net_disconnected_text;


    @Inject
    Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider;  //  获取手机认证信息的req


    private SafeChipDetail chipParam;    // 安全芯片参数

    private static final int NOT_BINDING = 1;   //  未绑定标识
    private static final int HAS_BINDING = 2;   //  已绑定标识

    /**
     * HAS_BINDING (2) after a successful lookup, NOT_BINDING (1) after "identify_not_exist", and 0
     * if neither path has run; PinVerifyHandle passes it on as the "type" extra.
     */
    private int isBinDing;      // 是否绑定标识


    /**
     * Bound to the looper of the thread that creates the activity, so the delayed chip read runs
     * there; doOnDestory clears its queue.
     */
    Handler handler = new Handler();
    @Override
    protected Class<? extends PhoneManagerVu> getVuClass() {
        return PhoneManagerView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // finishActivity never calls finish() directly; it relies on
        // ActivityController.finishPinFlowActivity, and this registration puts the screen in that
        // group.
        ActivityController.getInstance().addPinActivity(this);
        ((AndroidApplication)getApplication()).getiApplication2Component().inject(this);

        getVu().setTitle(R.string.title_phone_manager);
        // The dialog must exist before getBindPhoneNumber calls loadingDialog.showLoading.
        // Injection must also come first, because the lookup and doOnDestory use
        // iGetIdentifyDataRequestProvider.
        initDialog();
        getBindPhoneNumber();

    }


    private void initDialog(){
        loadingDialog = new LoadingDialog(this);
        // A back press while loading is consumed and routed through dismissDialog, which ends the
        // flow instead of only hiding the dialog; repeated key events are ignored.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dismissDialog();
                    return true;
                }
                return false;
            }
        });
    }

    private void dismissDialog(){
        // Attaching the listener just before dismiss makes finishActivity run once the dialog
        // closes, both for the back key and after a successful lookup.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finishActivity();
            }
        });
        loadingDialog.dismiss();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        doOnDestory();
    }

    private void doOnDestory(){
        if(loadingDialog != null){
            loadingDialog.dismissLoading();
        }
        // Drops the pending 500 ms chip read so it cannot start a request after destruction, then
        // asks the request obtained from the provider to unSubscribe.
        handler.removeCallbacksAndMessages(null);
        iGetIdentifyDataRequestProvider.get().unSubscribe();
        Log.d(TAG,"doOnDestory");

    }


    //  页面重试
    @Override
    public void retry() {
        // Clears the error or notice fragment and reruns the whole lookup, including the network
        // check and a fresh chip read.
        getVu().hideFragments();
        getBindPhoneNumber();

    }

    @Override
    public int getErrorMsg() {
        return errMsg_resId;
    }

    @Override
    public FragmentManager getFragManager() {
        return getSupportFragmentManager();
    }

    /**
     * 完成页面
     */
    @Override
    public void finishActivity(){
        // Used for the back key, after a successful lookup and after PIN verification.
        ActivityController.getInstance().finishPinFlowActivity();
    }



    /**
     * 去芯片获取cardId sn请求接口获取绑定手机号码信息
     */
    private void getBindPhoneNumber(){

        // With no network, a toast and the error fragment are shown and the method returns before
        // the loading dialog appears, so retry is the way back in.
        if(!Utils.isNetworkConnected(this)){
            ToastCommon.makeText(this,R.string.net_disconnected_text);
            errMsg_resId = R.string.net_disconnected_text;
            getVu().showErrorFragment();
            return;
        }

        // Shown before the delay so progress is visible during the 500 ms wait and the chip read.
        loadingDialog.showLoading();

        // The subscriber is built up front and handed to the request inside the delayed runnable.
        // onCompleted does nothing, so all handling is in onNext and onError.
        Subscriber<GetIdentifyDataResponse> subscriber = new Subscriber<GetIdentifyDataResponse>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                handleGetIdentifyError(e);
            }

            @Override
            public void onNext(GetIdentifyDataResponse getIdentifyDataResponse) {

                // A null response is only logged: the loading dialog stays up and no fragment or
                // new screen is shown.
                if (getIdentifyDataResponse == null){
                    LogUtil.getUtils().d("getIdentify response null");
                    return;
                }
                phone = getIdentifyDataResponse.getMobile();//实际获取到的手机号码信息

                // Any returned mobile value, including an empty one, marks the chip as bound.
                isBinDing = HAS_BINDING;

                // 将从服务拿到的手机号码信息保存到本地
                SharedPreferencesUtil.saveBindingPhoneNum(PhoneManagerPresenter.this
                        ,getIdentifyDataResponse.getMobile(),chipParam.chipCardId);


                // Order matters: SettingPhoneNumPresenter is started first, then dismissDialog
                // ends this flow through finishActivity once the dialog closes.
                handleGetIdentifySuccess();
                Log.d(TAG,"after handleGetIdentifySuccess");
                dismissDialog();

            }
        };

        // chipParam and cardIdAndSn are only available after this runnable has run, 500 ms later
        // on handler's looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // chipParam is reread from the intent on every attempt; onNext and
                // handleGetIdentifyError use its chipCardId as the key when saving the number.
                chipParam = ChipOperate.getAppParamChip(getIntent());

                //  从芯片获取证书卡相关的信息
                Pair<String, String> cardIdAndSn = ChipOperate.getCardIdAndSn(getApplicationContext(),chipParam);
                // Without a card id/SN pair no request is made: the message becomes
                // get_bind_phone_fail_param_null and the error fragment replaces the loading
                // dialog.
                if (cardIdAndSn == null){
                    errMsg_resId = R.string.get_bind_phone_fail_param_null;
                    getVu().showErrorFragment();
                    loadingDialog.dismissLoading();
                    return;
                }
                // A request is taken from the provider and executed with the prepared subscriber;
                // results arrive in onNext or onError.
                iGetIdentifyDataRequestProvider.get().getIdentifyDataRequest(cardIdAndSn).execute(subscriber);
                Log.d(TAG,"获取身份信息");

            }
        }, 500);

    }

    /**
     * 绑定了
     */
    private void handleGetIdentifySuccess(){
        Intent intent = new Intent(this,SettingPhoneNumPresenter.class);
        LogUtil.getUtils().d("chipParam: " + chipParam );
        if (chipParam != null){
            intent.putExtra("AppChipParam",chipParam);
        }
        startActivity(intent);
    }

    /**
     * Every branch ends with dismissLoading rather than dismissDialog, so the activity stays open
     * to show the notice or error fragment.
     */
    private void handleGetIdentifyError(Throwable e){
        // Errors other than OkException2, including null, show the server busy error fragment and
        // close the loading dialog.
        if (e != null && e instanceof OkException2){
            LogUtil.getUtils().d("getIdentify errorCode： " + ((OkException2) e).getOkCode());
            String errMsg = ((OkException2) e).getOkMessage();

            // Only this exact okMessage means "not bound": the code saves "not_find" for the
            // chip's card id and shows the unbound notice, where goToBind leads to PIN
            // verification. Any other OkException2 message also gets a server_busy toast, unlike
            // the non-OkException2 case.
            if (errMsg != null && errMsg.equals("identify_not_exist")){
                // 未绑定 显示未绑定提示
                phone = "not_find";
                isBinDing = NOT_BINDING;

                SharedPreferencesUtil.saveBindingPhoneNum(PhoneManagerPresenter.this
                        ,"not_find",chipParam.chipCardId);

                getVu().showUnBindNotifyFragment();
                loadingDialog.dismissLoading();
            }else{
                ToastCommon.makeText(this, R.string.server_busy);
                errMsg_resId = R.string.server_busy;
                getVu().showErrorFragment();
                loadingDialog.dismissLoading();
            }
        } else {
            errMsg_resId = R.string.server_busy;
            getVu().showErrorFragment();
            loadingDialog.dismissLoading();
        }
    }

    /**
     * 未绑定手机号码的情况 验证口令
     */
    private void handleNoBindPhone(){

        // Without chip parameters from the last lookup, only a nochip_text1 toast is shown and no
        // PIN check starts.
        if (chipParam == null) {
            ToastCommon.makeText(getApplicationContext(), R.string.nochip_text1);
            return;
        }
        // The Messenger lets VerifyPinManager reply into PinVerifyHandle on this thread's looper;
        // the chip parameters for the PIN check are read again from the intent.
        Messenger handler = new Messenger(new PinVerifyHandle(this));
        SafeChipDetail appParamChip = ChipOperate.getAppParamChip(getIntent());
        VerifyPinManager.getInstance().startVerifyPin(this, appParamChip, "", handler);
        LogUtil.getUtils().d("未绑定");
    }

    /**
     * Holds the presenter weakly so a pending PIN result does not keep a destroyed activity alive;
     * if the reference has been cleared, the message does nothing.
     */
    static class PinVerifyHandle extends Handler{
        WeakReference<PhoneManagerPresenter> phoneManagerPresenterWeakReference;
        PinVerifyHandle(PhoneManagerPresenter phoneBingManagerPresenter){
            this.phoneManagerPresenterWeakReference =new WeakReference<>(phoneBingManagerPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 leads on to ChangePhonenumPresenter; other codes are ignored.
            if (msg.what == 0) {
                PhoneManagerPresenter presenter = phoneManagerPresenterWeakReference.get();
                if (presenter == null) {
                    return;
                }
                Intent intent = new Intent(presenter,ChangePhonenumPresenter.class);
                // Passes isBinDing as "type" (for example, 1 after "identify_not_exist"), adds
                // chipParam when present, and then ends this flow.
                intent.putExtra("type",presenter.isBinDing);
                if (presenter.chipParam != null){
                    intent.putExtra("AppChipParam",presenter.chipParam);
                }
                presenter.startActivity(intent);
                presenter.finishActivity();
            }
        }
    }

    @Override
    protected PhoneManagerCommand getCommand() {
        return this;
    }

    /**
     * 提交绑定
     */
    @Override
    public void goToBind() {
        handleNoBindPhone();
    }

    @Override
    public void unbindNotifyViewExcutefinish() {

    }
}
