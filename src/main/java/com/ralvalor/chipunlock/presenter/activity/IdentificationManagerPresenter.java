/*
 * Drives the screen that shows whether a chip card has a bound phone number and identity
 * authorization, and lets the user change or remove either one. onBindView and every onResume call
 * getIdentifycation, which asks SocCloudApi for the binding data, writes the phone and identity
 * text into the view and caches the mobile and ID card number in phoneNum and identifycation. The
 * bottom dialog sends change and unbind taps to methods that first start PIN verification through
 * VerifyPinManager, passing a Messenger that wraps MyHandler. Only a success message (what 0) then
 * runs the network unbind or opens another presenter. A successful unbind clears the matching
 * cached field and updates the view, and onDestroy releases the three API subscriptions.
 */
package com.ralvalor.chipunlock.presenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.data.SocCloudApi;
import com.ralvalor.chipunlock.presenter.command.IIdentificationManagerCommand;
import com.ralvalor.chipunlock.presenter.ui.IIdentificationManagerVu;
import com.ralvalor.chipunlock.presenter.view.IdentificationManagerView;
import com.ralvalor.chipunlock.util.UnlockSP;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.chip.VerifyPinManager;
import com.ralvalor.ckms.common.dilaog.ListDiaolog;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.ckms.common.util.Utils;
import com.ralvalor.scs_domain.error.OkException2;
import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;
import com.ralvalor.scservice.view.ToastCommon;

import java.lang.ref.WeakReference;

import rx.Subscriber;

/***
 * <p>身份认证管理Presenter</p>
 *
 */
public class IdentificationManagerPresenter extends ActivityPresenter<IIdentificationManagerCommand, IIdentificationManagerVu> implements IIdentificationManagerCommand {
    /**
     * Keys passed as which to showBottomDialog to tell the phone row from the identity row; they
     * are compared with equals, so only their values matter.
     */
    public static final String ITEM_PHONE = "item_phone";//修改手机号
    public static final String ITEM_IDENTIFICATION = "item_phone_num";//修改身份信息
    SocCloudApi socCloudApi;
    SafeChipDetail safeChipDetail;
    ListDiaolog listDiaolog = null;
    /**
     * Action tags handed to MyHandler so that a successful PIN check knows which follow-up to run.
     */
    private static final String CHANGE_PHONE_NUM = "change_phone_num";
    private static final String UNBIND_PHONE = "unbind_phone";
    private static final String CHANGE_IDENTIFICATION = "change_identification";
    private static final String UNBIND_IDENTIFICATION = "unbind_identification";
    /**
     * Replaced on each showLoadingProgress call, so dissmissLoadingProgerss only closes the most
     * recent dialog.
     */
    LoadingDialog loadingDialog;
    /**
     * Cached ID card number and mobile from the last lookup; an empty string means not authorized
     * or not bound, and isBinding and unBindPhoneRequest read these values.
     */
    String identifycation;
    String phoneNum;

    @Override
    protected Class<? extends IIdentificationManagerVu> getVuClass() {
        return IdentificationManagerView.class;
    }

    /***
     * <p>view初始化完成事件</p>
     * @param savedInstanceState:保存的参数
     */
    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Start empty, so nothing counts as bound until the lookup answers.
        identifycation = "";
        phoneNum = "";
        socCloudApi = SocCloudApi.getInstance();
        // Chip details come from the launching intent and are forwarded to every request, PIN
        // check and page started from here.
        safeChipDetail = ChipOperate.getAppParamChip(getIntent());
        getIdentifycation();
    }

    /***
     * <p>显示按钮选择dailog</p>
     * @param changeString:修改文本
     * @param unbindString:解绑文本
     * @param which:点击的类型
     */
    @Override
    public void showBottomDialog(int changeString, int unbindString, final String which) {
        // The dialog is kept in a field so its listeners can dismiss it before running the chosen
        // action; a which value that matches neither key only closes the dialog.
        listDiaolog = new ListDiaolog.Builder(IdentificationManagerPresenter.this)
                .setChangeInfo(getResources().getString(changeString))
                .setUnBindInfo(getResources().getString(unbindString))
                .setChangeInfoListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listDiaolog.dismiss();
                        // The same dialog serves both rows: which chooses between the phone and
                        // identity versions of the change or unbind action.
                        if (which.equals(ITEM_PHONE)) {
                            //修改手机号
                            changePhone();
                        } else if (which.equals(ITEM_IDENTIFICATION)) {
                            //修改身份信息
                            changeIdentification();
                        }
                    }
                })
                .setUnBindListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listDiaolog.dismiss();
                        if (which.equals(ITEM_PHONE)) {
                            //解绑手机
                            unBindPhone();
                        } else if (which.equals(ITEM_IDENTIFICATION)) {
                            //解绑身份信息
                            unBindIdentification();
                        }
                    }
                }).create();
        // Nothing runs until the user taps one of the two entries.
        listDiaolog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes each time the screen returns to the foreground, for example after the phone or
        // identity page opened from here closes, so the shown state reflects changes made there.
        getIdentifycation();
    }

    /**
     * 修改手机号
     */
    @Override
    public void changePhone() {
        // MyHandler acts only on a what of 0; any other reply from the PIN check leaves everything
        // unchanged.
        Messenger messenger = new Messenger(new MyHandler(this, CHANGE_PHONE_NUM));
        //先验证pin码
        VerifyPinManager.getInstance().startVerifyPin(this, safeChipDetail, messenger);
    }

    /***
     * <p>解绑手机</p>
     */
    @Override
    public void unBindPhone() {
        // Without chip details there is nothing to verify the PIN against, so the tap is ignored.
        if (safeChipDetail == null) {
            return;
        }
        Messenger messenger = new Messenger(new MyHandler(this, UNBIND_PHONE));
        //先验证pin码
        VerifyPinManager.getInstance().startVerifyPin(this, safeChipDetail, messenger);
    }

    /***
     * <p>进入更换手机号页面</p>
     */
    private void startPhonenumManagerPresenter() {
        Bundle param = new Bundle();
        //更换手机号
        param.putInt("handle_phone_type", 2);
        startActivityViaChipParam(safeChipDetail, PhonenumManagerPresenter.class, param);
    }


    /***
     * <p>解绑操作</p>
     */
    private void unBindPhoneRequest() {
        // Runs only after a successful PIN check. It stops before the loading dialog opens when
        // offline or when no phone number is cached, because the delete request needs that number.
        if (!Utils.isNetworkConnected(this)) {
            ToastCommon.makeTextInCenter(this, R.string.net_disconnected_text);
            return;
        }
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        showLoadingProgress();
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                unBindPhoneNumError(e);
            }

            @Override
            public void onNext(Object object) {
                // Clears both the cached number and the saved binding for this chip card, so this
                // screen and later reads agree that no phone is bound.
                phoneNum = "";
                dissmissLoadingProgerss();
                getVu().dissmissBottomLayout();
                getVu().setPhoneText(getResources().getString(R.string.unbind));
                SharedPreferencesUtil.saveBindingPhoneNum(IdentificationManagerPresenter.this, "", safeChipDetail.chipCardId);
                ToastCommon.makeTextInCenter(IdentificationManagerPresenter.this, R.string.delete_phonenum_success);
            }
        };
        // The card id and serial identify the chip to the server; if they can't be read, the
        // request is never sent, so the dialog opened above is closed here.
        Pair<String, String> cardIdAndSn = ChipOperate.getCardIdAndSn(getApplicationContext(), safeChipDetail);
        if (cardIdAndSn == null) {
            dissmissLoadingProgerss();
            ToastCommon.makeTextInCenter(this, R.string.unbind_phone_fail_common);
            return;
        }
        socCloudApi.deletePhoneNum(phoneNum, cardIdAndSn, subscriber);
    }

    /**
     * Maps the server's error code to a message. Unknown codes show the exception's own message
     * id, falling back to the generic failure text if showing it throws, and any other throwable
     * also gets the generic text.
     */
    private void unBindPhoneNumError(Throwable e) {
        dissmissLoadingProgerss();
        if (e != null && e instanceof OkException2) {
            String message = ((OkException2) e).getOkMessage();
            // These three codes have dedicated messages.
            if (message.equals("mobile_not_accordance")) {
                ToastCommon.makeTextInCenter(this, R.string.mobile_not_accordance);
            } else if (message.equals("invalid_code")) {//解绑验证码错误
                ToastCommon.makeTextInCenter(this, R.string.invalid);
            } else if (message.equals("illegal_request_parameter")) {//非法请求参数
                ToastCommon.makeTextInCenter(this, R.string.illegal_request);
            } else {
                try {
                    ToastCommon.makeTextInCenter(this, ((OkException2) e).getOkMsgId());
                } catch (Exception e1) {
                    e.printStackTrace();
                    ToastCommon.makeTextInCenter(IdentificationManagerPresenter.this, R.string.unbind_phone_fail_common);
                }

            }
        } else {
            ToastCommon.makeTextInCenter(this, R.string.unbind_phone_fail_common);
        }
    }

    /**
     * 修改身份信息
     */
    @Override
    public void changeIdentification() {
        if (safeChipDetail == null) {
            return;
        }
        Messenger messenger = new Messenger(new MyHandler(this, CHANGE_IDENTIFICATION));
        //先验证pin码
        VerifyPinManager.getInstance().startVerifyPin(this, safeChipDetail, messenger);
    }

    /***
     * <p>解绑身份认证信息</p>
     */
    @Override
    public void unBindIdentification() {
        if (safeChipDetail == null) {
            return;
        }
        Messenger messenger = new Messenger(new MyHandler(this, UNBIND_IDENTIFICATION));
        //先验证pin码
        VerifyPinManager.getInstance().startVerifyPin(this, safeChipDetail, messenger);
    }

    /**
     * 进入身份认证页面
     */
    private void startLiveStartPresenter() {
        // Type 0 makes LiveStartPresenter send the face image to the bind-way page after liveness
        // detection.
        UnlockSP.setCurrentType(this, 0);
        startActivityViaChipParam(safeChipDetail, LiveStartPresenter.class, null);
    }

    /**
     * 进入绑定手机页面
     */
    @Override
    public void startBindActivity() {
        Bundle param = new Bundle();
        // Type 1 marks a fresh binding, and the flag tells the phone page whether identity is
        // already authorized, based on the last lookup.
        param.putInt("handle_phone_type", 1);
        param.putBoolean("is_identification_binding", isBinding());
        // LiveStartPresenter reads this type; it routes -1 to the bind-way page, the same as 0 and
        // 1.
        UnlockSP.setCurrentType(this, -1);
        startActivityViaChipParam(safeChipDetail, PhonenumManagerPresenter.class, param);
    }

    /**
     * 是否已经进行身份认证
     *
     * @return：true:进行了认证
     */
    private boolean isBinding() {
        // True once the last lookup returned a non-empty ID card number;
        // unBindIdentificationRequest resets it to false on success.
        return !TextUtils.isEmpty(identifycation);
    }

    /**
     * 修改授权操作
     */
    @Override
    public void startAuthorizedPresenter() {
        UnlockSP.setCurrentType(this, -1);
        startActivityViaChipParam(safeChipDetail, LiveStartPresenter.class, null);
    }

    /**
     * 取消授权请求
     */
    private void unBindIdentificationRequest() {
        // Runs only after a successful PIN check. Unlike the phone unbind, it needs no cached
        // value, only a network connection and the card id and serial pair.
        if (!Utils.isNetworkConnected(this)) {
            ToastCommon.makeTextInCenter(this, R.string.net_disconnected_text);
            return;
        }
        showLoadingProgress();
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dissmissLoadingProgerss();
                // Certificate and device codes get specific messages and other OkException2 codes
                // show the exception's message id, while any other throwable only closes the
                // dialog.
                if (e != null && e instanceof OkException2) {
                    OkException2 error = (OkException2) e;
                    String errCode = error.getOkMessage();
                    if (errCode.equals("dev_info_not_in_db")) {
                        ToastCommon.makeTextInCenter(IdentificationManagerPresenter.this, R.string.msg_upload_cert_no_power);
                    } else if (errCode.equals("Cert_Not_Yet_Valid")) {
                        ToastCommon.makeTextInCenter(IdentificationManagerPresenter.this, R.string.msg_upload_cert_err);
                    } else if (errCode.equals("Cert_Expired_Exception")) {
                        ToastCommon.makeTextInCenter(IdentificationManagerPresenter.this, R.string.msg_upload_cert_err);
                    } else {
                        ToastCommon.makeTextInCenter(IdentificationManagerPresenter.this, error.getOkMsgId());
                        Log.v("getIdentifyData", "网络异常，请检查网络设置!");
                    }
                }
            }

            @Override
            public void onNext(Object object) {
                // Clearing the cache makes isBinding return false for a later phone binding
                // started from this screen.
                identifycation = "";
                dissmissLoadingProgerss();
                getVu().dissmissBottomLayout();
                getVu().setIdentificationText(getResources().getString(R.string.unauthorized));
                ToastCommon.makeTextInCenter(IdentificationManagerPresenter.this, R.string.delete_identification_success);
            }
        };
        Pair<String, String> cardIdAndSn = ChipOperate.getCardIdAndSn(getApplicationContext(), safeChipDetail);
        if (cardIdAndSn == null) {
            dissmissLoadingProgerss();
            return;
        }
        socCloudApi.unBindIdentify(cardIdAndSn, subscriber);
    }

    @Override
    public void tryAgain() {
        getIdentifycation();
    }

    /***
     * <p>获取身份认证和手机号绑定信息</p>
     */
    private void getIdentifycation() {
        // Both progress bars are shown first. Every outcome hides them again: offline, unreadable
        // card ids and plain errors through requestFailed, an empty record through unBind, and
        // success through isBindIdentifyOrPhoneNum.
        getVu().showIdentifyProgressBar();
        getVu().showPhoneProgressBar();
        if (!Utils.isNetworkConnected(this)) {
            ToastCommon.makeTextInCenter(this, R.string.net_disconnected_text);
            requestFailed();
            return;
        }
        Subscriber<GetIdentifyDataResponse> subscriber = new Subscriber<GetIdentifyDataResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e != null && e instanceof OkException2) {
                    OkException2 exception = (OkException2) e;
                    // The server reports a missing record with this code, so it is treated as
                    // nothing bound rather than as a failure: both caches are cleared and the
                    // unbound texts are shown.
                    if ("identify_not_exist".equals(exception.getOkMessage())) {
                        identifycation = "";
                        phoneNum = "";
                        unBind();
                    } else {
                        requestFailed();
                        ToastCommon.makeTextInCenter(IdentificationManagerPresenter.this, exception.getOkMsgId());
                        Log.v("getIdentifyData", "网络异常，请检查网络设置!");
                    }

                } else {
                    requestFailed();
                }
            }

            @Override
            public void onNext(GetIdentifyDataResponse getIdentifyDataResponse) {
                isBindIdentifyOrPhoneNum(getIdentifyDataResponse);
            }
        };
        Pair<String, String> cardIdAndSn = ChipOperate.getCardIdAndSn(getApplicationContext(), safeChipDetail);
        if (cardIdAndSn == null) {
            requestFailed();
            return;
        }
        socCloudApi.getBindIdentify(cardIdAndSn, subscriber);
        LogUtil.getUtils().d("获取身份信息");
    }

    /**
     * 请求失败
     */
    private void requestFailed() {
        // Leaves the cached values untouched and only marks both rows as failed to load.
        getVu().dissmissProgressBar();
        getVu().setPhoneText(getResources().getString(R.string.get_data_failed));
        getVu().setIdentificationText(getResources().getString(R.string.get_data_failed));
    }

    /**
     * 设置为未绑定、未授权状态
     */
    private void unBind() {
        getVu().dissmissProgressBar();
        getVu().setPhoneText(getResources().getString(R.string.unbind));
        getVu().setIdentificationText(getResources().getString(R.string.unauthorized));
    }

    /***
     * <p>设置解绑/绑定UI</p>
     * @param getIdentifyDataResponse:获取本地绑定数据
     */
    private void isBindIdentifyOrPhoneNum(GetIdentifyDataResponse getIdentifyDataResponse) {
        // Either value may come back empty, and empty means not bound or not authorized. Both stay
        // cached for unBindPhoneRequest and isBinding.
        identifycation = getIdentifyDataResponse.getIdCardNo();
        //保存手机号
        phoneNum = getIdentifyDataResponse.getMobile();
        getVu().dissmissProgressBar();
        if (TextUtils.isEmpty(phoneNum)) {
            //设置手机号为未绑定
            getVu().setPhoneText(getResources().getString(R.string.unbind));
        } else {
            // The phone row shows the number itself, while the identity row only shows an
            // authorized or unauthorized label.
            getVu().setPhoneText(phoneNum);
        }
        if (TextUtils.isEmpty(identifycation)) {
            //设置为未授权
            getVu().setIdentificationText(getResources().getString(R.string.unauthorized));
        } else {
            //设置为已授权
            getVu().setIdentificationText(getResources().getString(R.string.has_authorized));
        }
    }

    /***
     * <p>显示loading框</p>
     */
    private void showLoadingProgress() {
        // A new dialog is built on each call; the back action can cancel it, but a touch outside
        // cannot.
        loadingDialog = new LoadingDialog(IdentificationManagerPresenter.this);
        loadingDialog.showLoading();
        loadingDialog.setContent(getResources().getString(R.string.unbinging));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
    }

    /**
     * 取消弹出框
     */
    private void dissmissLoadingProgerss() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the three requests this screen may have started: the binding lookup, the
        // identity unbind and the phone deletion.
        socCloudApi.unSubscriberGetBindIdentify();
        socCloudApi.unSubscriberUnbindIdentify();
        socCloudApi.unSubscriberDeletePhoneNum();
    }

    /**
     * Receives the PIN verification result through the Messenger built in each action method, with
     * type recording which action started it. The weak reference means a pending verification does
     * not hold the activity in memory; if the activity is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<IdentificationManagerPresenter> identificationManagerPresenterWeakReference;
        String type;

        public MyHandler(IdentificationManagerPresenter identificationPresenter, String type) {
            identificationManagerPresenterWeakReference = new WeakReference<>(identificationPresenter);
            this.type = type;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (identificationManagerPresenterWeakReference == null) {
                return;
            }
            if (identificationManagerPresenterWeakReference.get() == null) {
                return;
            }
            //pin码验证成功
            if (msg.what == 0) {
                if (UNBIND_IDENTIFICATION.equals(type)) {
                    identificationManagerPresenterWeakReference.get().unBindIdentificationRequest();
                    return;
                }
                if (UNBIND_PHONE.equals(type)) {
                    identificationManagerPresenterWeakReference.get().unBindPhoneRequest();
                    return;
                }
                if (CHANGE_IDENTIFICATION.equals(type)) {
                    identificationManagerPresenterWeakReference.get().startLiveStartPresenter();
                    return;
                }
                if (CHANGE_PHONE_NUM.equals(type)) {
                    identificationManagerPresenterWeakReference.get().startPhonenumManagerPresenter();
                    return;
                }
            }
        }
    }

    @Override
    protected IIdentificationManagerCommand getCommand() {
        return this;
    }

}
