/*
 * Drives the screen that binds a phone number to a chip or changes the bound number, in two steps:
 * first an SMS code is requested, then the number and code are submitted. The business type read
 * from the launch extras picks which pair of SocCloudApi calls runs: 1 selects the bind calls, and
 * any other value selects the change calls. Each request resolves a card-id/serial pair from the
 * chip parameter and reports back through an rx Subscriber into handleBindResponse, tagged 1 to 4.
 * A 120-second countdown locks the code button after each code request. On success the number is
 * cached per chip card, a local broadcast keyed by chip type is sent and the screen finishes.
 */
package com.ralvalor.chipunlock.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.data.SocCloudApi;
import com.ralvalor.chipunlock.presenter.command.IChangePhonenumCommand;
import com.ralvalor.chipunlock.presenter.ui.IPhonenumManagerVu;
import com.ralvalor.chipunlock.presenter.view.PhonenumManagerManagerView;
import com.ralvalor.chipunlock.util.UnlockSP;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.ckms.common.util.Utils;
import com.ralvalor.scs_domain.error.OkException2;
import com.ralvalor.scs_domain.module.PhoneResponse;
import com.ralvalor.scservice.view.ToastCommon;

import rx.Subscriber;

public class PhonenumManagerPresenter extends ActivityPresenter<IChangePhonenumCommand,IPhonenumManagerVu>
        implements IChangePhonenumCommand {

    /**
     * Shared API singleton, set in onBindView; onDestroy unregisters the four kinds of request
     * issued through it.
     */
    SocCloudApi socCloudApi;
    /**
     * Holds the subscriber of the latest bind submission; the other requests keep their
     * subscribers in local variables.
     */
    Subscriber<PhoneResponse> subscriber;

    /**
     * Countdown for the code button; it is null when none runs, which lets stopTimeAccount tell
     * whether the button needs resetting.
     */
    private TimeAccountDown timeAccountDown;
    /**
     * Counts code-request presses during this screen's life and is never reset, so from the tenth
     * counted press on no request is sent.
     */
    private int account;
    private Handler handler;

    /**
     * Read from the extras; 1 routes to the bind calls, while 2 or the default 0 route to the
     * change calls.
     */
    private int isBinDingPhone;//手机号的业务类型  绑定新的 更换绑定
    private SafeChipDetail chipParam;
    /**
     * Used only after a bind succeeds, to decide whether LiveStartPresenter opens and whether
     * UnlockSP's current type advances.
     */
    private boolean isBinDingIdentification;//真人识别之后的  绑定手机 标记

    //绑定成功后按芯片类型发送的本地广播 action
    public static final String CHIP_ONBOARD_HAS_BINDING = "chip_onboard_has_binding";
    public static final String CHIP_TF_HAS_BINDING = "chip_tf_has_binding";
    public static final String CHIP_BLUETOOTH_HAS_BINDING = "chip_bluetooth_has_binding";
    public static final String CHIP_OVERCARD_HAS_BINDING = "chip_overcard_has_binding";

    @Override
    protected Class<? extends IPhonenumManagerVu> getVuClass() {
        return PhonenumManagerManagerView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        socCloudApi = SocCloudApi.getInstance();
        ActivityController.getInstance().addChangePhoneNumActivity(this);
        handler=new Handler();
        // getData and initData both read this Intent; chipParam stays null when no chip parameter
        // is attached, and each send helper checks for that.
        getData();
        initData();

    }
    /**
     * If the extras or the nested "others" bundle are missing, both flags keep their defaults (0
     * and false), which routes to the change flow.
     */
    private void getData(){
        Bundle intentData = getIntent().getExtras();
        if(intentData!=null){
            Bundle bundle=intentData.getBundle("others");
            if(bundle!=null){
                //1 业务 绑定新手机号  2  更换绑定  其他
                isBinDingPhone=bundle.getInt("handle_phone_type", 0);
                isBinDingIdentification=bundle.getBoolean("is_identification_binding");
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initData(){
        chipParam = ChipOperate.getAppParamChip(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timeAccountDown !=null){
            timeAccountDown.cancel();
            timeAccountDown =null;
        }
        // Unregisters the four API requests this screen can issue: the two bind calls and the two
        // change calls.
        socCloudApi.unRegisterBinDingPhoneNumCodeRequest_multi();
        socCloudApi.unRegisterBinDingPhoneNumRequest_multi();
        socCloudApi.unRegisterChangePhoneNumMultiProvider();
        socCloudApi.unsendChangePhoneNumCodeMultiProvider();
    }

    @Override
    public void sendYanzhengmaRequest() {
        // The order matters: the network check comes first, then the already-bound check, then the
        // attempt counter, so presses refused by the first two are not counted.
        if(Utils.isNetworkConnected(this)){
            if(!judgeBinDingPhoneNum()){// 该手机号已绑定
                ToastCommon.makeText(this, R.string.already_bind_toast);
                return;
            }
            // Example: the ninth counted press makes account 9 and sends; the tenth makes it 10
            // and only shows the too-many-times toast.
            account++;
            if(account<10){
                if(isBinDingPhone==1){
                    sendBindPhoneCodeByParam();
                }else if(isBinDingPhone==2){
                    sendChangePhoneCodeByParam();
                }else{
                    sendChangePhoneCodeByParam();
                }
                // The countdown starts right after the send helper returns, whatever path it took;
                // the request callbacks stop it again on error or failure.
                startTimeAccount();

            }else{
                ToastCommon.makeText(this, R.string.send_too_many_times);
            }
        }else {
            Toast.makeText(this, R.string.net_disconnected_text, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendBindPhoneCodeByParam(){
        if(chipParam==null){
            ToastCommon.makeText(this, R.string.nochip_text1);
            return;
        }
        sendBinDingPhoneNumCodeRequestMulti();
    }
    private void sendChangePhoneCodeByParam(){
        if(chipParam==null){
            ToastCommon.makeText(this, R.string.nochip_text1);
            return;
        }
        sendChangePhoneNumCodeRequest_multi();
    }

    /**
     * True when the typed number differs from the one cached for this chip card; with no chip, the
     * lookup key becomes an empty string.
     */
    private boolean judgeBinDingPhoneNum() {
        return !SharedPreferencesUtil.getBindingPhoneNum(this,chipParam != null ? chipParam.chipCardId : "").equals(getVu().getPhoneNum());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        getVu().hideSoftInputMode();
    }

    /**
     * type tells which request answered: 1 bind code, 2 bind submit, 3 change code, 4 change
     * submit. Result 0 moves focus to the code field for code requests, or completes the flow for
     * submissions. Result 1 stops the countdown and shows the limit dialog. Any other result, e.g.
     * 5, shows the generic failure text with "[5]" appended, and releases the button only for code
     * requests.
     */
    private void handleBindResponse(PhoneResponse response, int type){
        int result = response.getResult();
        LogUtil.getUtils().d("绑定业务请求response： "+result);
        // 0 成功 1 已达手机号绑定数量上限 其他 失败
        if(result == 0){
            if(type==1||type==3){//获取验证码成功 验证码输入框获取焦点
                getVu().changeFocus2SmsCodeEditext();
            }else if(type ==2){// 直接 绑定
                handleBindPhoneSuccess();
            }else if(type==4){
                handlerChangePhoneNumSuccess();
            }
        }else if(result == 1){
            stopTimeAccount();
            if(response.getInfo()!=null){
                LogUtil.getUtils().d("手机号允许绑定数量： "+ response.getInfo().getCount());
            }
            getVu().showNoAllowBindDialog();
        }else {//绑定或者更改失败
            if(type==1||type==3){
                stopTimeAccount();
            }
            ToastCommon.makeText(this,getString(R.string.bind_failed_common)+"[" + result + "]");
        }
    }

    /**
     * Caches the new number under the chip card before finishing, so judgeBinDingPhoneNum will
     * later refuse it; the broadcast action depends on the chip type.
     */
    private void handlerChangePhoneNumSuccess(){
        SharedPreferencesUtil.saveBindingPhoneNum(PhonenumManagerPresenter.this,
                getVu().getPhoneNum(), chipParam.chipCardId);
        Intent intent = new Intent();
        intent.setAction(getAction(chipParam));
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        finish();
    }

    /**
     * Performs the same caching and broadcast as the change path, then picks the next screen from
     * UnlockSP's current type.
     */
    private void handleBindPhoneSuccess(){
        SharedPreferencesUtil.saveBindingPhoneNum(PhonenumManagerPresenter.this,
                getVu().getPhoneNum(), chipParam.chipCardId);

        Intent intent = new Intent();
        intent.setAction(getAction(chipParam));
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        // Type -1 opens LiveStartPresenter only when not reached from identification. Type 1
        // always opens it, first moving the type to 2 after identification. Any other type just
        // finishes.
        if(UnlockSP.getCurrentType(this)==-1){
            if(!isBinDingIdentification){
                startActivityViaChipParam(chipParam, LiveStartPresenter.class, null);
            }
        }else if(UnlockSP.getCurrentType(this)==1){
            if(isBinDingIdentification){
                UnlockSP.setCurrentType(this, 2);
            }
            startActivityViaChipParam(chipParam, LiveStartPresenter.class, null);
        }
        finish();
    }

    /**
     * Maps chip type 1, 2, 4 or 8 to its broadcast action; any other type yields an empty action
     * string.
     */
    private String getAction(SafeChipDetail chip) {
        switch (chip.chipType) {
            case 1://板载
                return CHIP_ONBOARD_HAS_BINDING;
            case 2://TF
                return CHIP_TF_HAS_BINDING;
            case 4:
                return CHIP_BLUETOOTH_HAS_BINDING;
            case 8:
                return CHIP_OVERCARD_HAS_BINDING;
        }
        return "";
    }
    /**
     * Requests a bind SMS code. An error stops the countdown but shows a message only for
     * OkException2, and a null response gets the illegal-response toast.
     */
    private void sendBinDingPhoneNumCodeRequestMulti(){
        Subscriber subscriber = new Subscriber<PhoneResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopTimeAccount();
                if(e !=null && e instanceof OkException2){
                    OkException2 exception= (OkException2) e;
                    handleSendCodErr(exception);
                }
            }

            @Override
            public void onNext(PhoneResponse phoneResponse) {

                if(phoneResponse == null){
                    stopTimeAccount();
                    LogUtil.getUtils().d("验证码请求已经发送 response null");
                    ToastCommon.makeText(PhonenumManagerPresenter.this,R.string.illegal_response);
                    return;
                }
                handleBindResponse(phoneResponse, 1);
            }
        };
        // Both the card id and the serial are needed; when the pair is null, no request is sent
        // and a send-failed toast is shown.
        Pair<String, String> caridandsn  = ChipOperate.getCardIdAndSn(getApplicationContext(),chipParam);
        if(caridandsn == null) {
            LogUtil.getUtils().d("验证码请求 caridandsn null");
            ToastCommon.makeText(this, R.string.send_failed_show_code);
            stopTimeAccount();
            return;
        }

        socCloudApi.sendBinDingPhoneNumCodeRequest_multi(caridandsn,getVu().getPhoneNum(),subscriber);
        LogUtil.getUtils().d("before getCardIdAndSn");
    }

    /**
     * Submits the number and SMS code to bind. Server messages are mapped to toasts, and unlike
     * the code requests, the countdown is left running.
     */
    private void binDingPhoneNumRequestMulti() {
        subscriber = new Subscriber<PhoneResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if(e!=null&&e instanceof OkException2){
                    OkException2 exception= (OkException2) e;
                    String okMessage = exception.getOkMessage();
                    if("mobile_not_accordance".equals(okMessage)){
                        ToastCommon.makeText(PhonenumManagerPresenter.this,R.string.mobile_not_accordance);
                    }else if("invalid_code".equals(okMessage)){
                        ToastCommon.makeText(PhonenumManagerPresenter.this,R.string.invalid);
                    }else if("illegal_request_parameter".equals(okMessage)){
                        ToastCommon.makeText(PhonenumManagerPresenter.this,R.string.illegal_request);
                    }else{
                        ToastCommon.makeText(PhonenumManagerPresenter.this, exception.getOkMsgId());
                    }
                }
            }

            @Override
            public void onNext(PhoneResponse phoneResponse) {
                handleBindResponse(phoneResponse, 2);
            }
        };
        // Times the card id/serial lookup and logs the duration in milliseconds.
        long startTime = System.currentTimeMillis();
        Pair<String, String> caridandsn  = ChipOperate.getCardIdAndSn(getApplicationContext(),chipParam);
        long endTime = System.currentTimeMillis();
        LogUtil.getUtils().d("执行时间:"+(endTime-startTime));

        if(caridandsn==null){
            ToastCommon.makeText(PhonenumManagerPresenter.this,R.string.send_failed_show_code);
            return ;
        }

        socCloudApi.binDingPhoneNumRequest_multi(getVu().getPhoneNum(),
                getVu().getSmsCode(),caridandsn,subscriber);
        // Hides the keyboard once the submission has been handed to the API.
        getVu().hideSoftInputMode();
    }
    /**
     * Requests the SMS code for a number change. It follows the bind-code request, but reports as
     * type 3 and has no null-response check.
     */
    private void sendChangePhoneNumCodeRequest_multi(){
        Subscriber subscriber = new Subscriber<PhoneResponse>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                stopTimeAccount();
                if(e !=null && e instanceof OkException2){
                    OkException2 exception= (OkException2) e;
                    handleSendCodErr(exception);
                }
            }
            @Override
            public void onNext(PhoneResponse response) {
                handleBindResponse(response, 3);
            }
        };
        LogUtil.getUtils().d("before getCardIdAndSn");
        Pair<String, String> cardAndSN = ChipOperate.getCardIdAndSn(getApplicationContext(),chipParam);
        if(cardAndSN == null) {
            stopTimeAccount();
            ToastCommon.makeText(PhonenumManagerPresenter.this,R.string.send_failed_show_code);
            return;

        }
        socCloudApi.sendChangePhoneNumCodeMultiProvider(cardAndSN,getVu().getPhoneNum(),subscriber);
        LogUtil.getUtils().d("before getCardIdAndSn");
    }
    /**
     * Turns the server message of a failed code request into its own toast; any unknown message
     * falls back to the message id carried by the exception.
     */
    private void handleSendCodErr(OkException2 exception){
        String okMessage = exception.getOkMessage();
        if("chip_not_bind_mobile".equals(okMessage)){
            ToastCommon.makeText(PhonenumManagerPresenter.this,R.string.not_bind_phonenum);
        }else if("transcend_sms_send_times".equals(okMessage)){
            ToastCommon.makeText(PhonenumManagerPresenter.this,R.string.send_too_many_times);
        }else if("fail_send_message".equals(okMessage)){
            ToastCommon.makeText(PhonenumManagerPresenter.this,R.string.code_send_failed);
        }else if("mobile_already_bind".equals(okMessage)){
            ToastCommon.makeText(PhonenumManagerPresenter.this,R.string.already_bind_toast);
        }else if("chip_not_exist".equals(okMessage)){
            ToastCommon.makeText(PhonenumManagerPresenter.this,R.string.chip_not_exist);
        }else if("illegal_request_parameter".equals(okMessage)){
            ToastCommon.makeText(PhonenumManagerPresenter.this, R.string.send_failed_show_code);
        }else if("chip_already_bind_mobile".equals(okMessage)){
            ToastCommon.makeText(PhonenumManagerPresenter.this,R.string.chip_already_bind_mobile);
        }else{
            ToastCommon.makeText(PhonenumManagerPresenter.this, exception.getOkMsgId());
        }
    }
    /**
     * Submits the change with the card pair, code and number, in that argument order, unlike the
     * bind submission; the response is handled as type 4.
     */
    private void binDingChangePhoneNumRequest_multi() {
        Subscriber subscriber = new Subscriber<PhoneResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if(e!=null&&e instanceof OkException2){
                    OkException2 exception= (OkException2) e;
                    String okMessage = exception.getOkMessage();
                    if("mobile_not_accordance".equals(okMessage)){
                        ToastCommon.makeText(PhonenumManagerPresenter.this,R.string.mobile_not_accordance);
                    }else if("invalid_code".equals(okMessage)){
                        ToastCommon.makeText(PhonenumManagerPresenter.this,R.string.invalid);
                    }else if("illegal_request_parameter".equals(okMessage)){
                        ToastCommon.makeText(PhonenumManagerPresenter.this,R.string.illegal_request);
                    }else{
                        ToastCommon.makeText(PhonenumManagerPresenter.this, exception.getOkMsgId());
                    }
                }
            }

            @Override
            public void onNext(PhoneResponse phoneResponse) {
                handleBindResponse(phoneResponse, 4);
            }
        };
        Pair<String, String> caridandsn  = ChipOperate.getCardIdAndSn(getApplicationContext(),chipParam);

        if(caridandsn == null){
            ToastCommon.makeText(PhonenumManagerPresenter.this, R.string.send_failed_show_code);
            return;
        }
        socCloudApi.changePhoneNumMultiProvider(caridandsn,
                getVu().getSmsCode(),getVu().getPhoneNum(),subscriber);
        getVu().hideSoftInputMode();
    }

    /**
     * Cancels the countdown and re-enables the code button with its initial label; it does nothing
     * when no countdown is running.
     */
    private void stopTimeAccount(){
        if(timeAccountDown ==null){
            return ;
        }
        timeAccountDown.cancel();
        timeAccountDown =null;
        getVu().setYanzhengmaBtnState(true, getString(R.string.binding_identify_get_yanzhengma));
    }

    private void startTimeAccount(){
        if(timeAccountDown !=null){//丢弃之前的计时器
            timeAccountDown =null;
        }
        // 120000 ms total, with a tick every 1000 ms.
        timeAccountDown =new TimeAccountDown(120000,1000);
        timeAccountDown.start();
    }

    /**
     * Drives the code button: each tick disables it and shows the whole seconds left, e.g. 119500
     * ms shows "(119s)"; at the end the button is enabled with the retry label.
     */
    class TimeAccountDown extends CountDownTimer{
        TimeAccountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            getVu().setYanzhengmaBtnState(false,"("+millisUntilFinished/1000+"s)");
        }
        @Override
        public void onFinish() {
            getVu().setYanzhengmaBtnState(true,getString(R.string.get_agin));
        }
    }

    @Override
    protected IChangePhonenumCommand getCommand() {
        return this;
    }

    @Override
    public void binding() {
            // Submits only after checkKeyData passes, then routes by business type like
            // sendYanzhengmaRequest: 1 binds, anything else changes.
            if (!checkKeyData()) {
                return;
            }
            if(isBinDingPhone==1){
                sendBindPhoneRequestByParam();
            }else if(isBinDingPhone==2){
                sendChangePhoneRequestByParam();
            }else{
                sendChangePhoneRequestByParam();
            }
    }

    @Override
    public int getIsBinDingPhone() {
        return isBinDingPhone;
    }

    private void sendBindPhoneRequestByParam(){
        if(chipParam==null){
            ToastCommon.makeText(this, R.string.nochip_text1);
            return;
        }
        binDingPhoneNumRequestMulti();
    }
    private void sendChangePhoneRequestByParam(){
        if(chipParam==null){
            ToastCommon.makeText(this, R.string.nochip_text1);
            return;
        }
        binDingChangePhoneNumRequest_multi();
    }
    /**
     * Both checks always run, so both toasts can appear. Spaces are stripped from the code only
     * for this check: a code of "   " becomes empty and fails, while the submissions send the raw
     * field text.
     */
    private boolean checkKeyData() {
        String phoneNum = getVu().getPhoneNum();
        String smsCode = getVu().getSmsCode().replaceAll(" ", "");
        boolean check = true;
        if (TextUtils.isEmpty(phoneNum)) {
            ToastCommon.makeText(PhonenumManagerPresenter.this,  R.string.phonenum_can_not_be_empty);
            check = false;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastCommon.makeText(PhonenumManagerPresenter.this,  R.string.smscode_can_not_be_empty);
            check = false;
        }
        return check;
    }
}
