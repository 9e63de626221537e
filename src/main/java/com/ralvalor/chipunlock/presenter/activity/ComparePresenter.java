/*
 * Runs the server side of face comparison for a chip: it either binds or replaces an ID card for
 * the chip, or fetches an unlock code, and then applies that code to the chip locally. onCreate
 * reads the type, chip and bundle values into fields first, and request() then picks the flow from
 * whether ID card info arrived. Server replies come back through Rx subscribers and lead to a
 * success fragment, the next activity, or gotoError. Every failure path writes into the single
 * shared error object, which the fail fragment reads through getErrorMsg. Its isNetOK flag later
 * decides what retry() does.
 */
package com.ralvalor.chipunlock.presenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import androidx.fragment.app.FragmentManager;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.data.SocCloudApi;
import com.ralvalor.chipunlock.presenter.command.CompareCommand;
import com.ralvalor.chipunlock.presenter.command.TypeCommand;
import com.ralvalor.chipunlock.presenter.fragment.CompareFailFragment;
import com.ralvalor.chipunlock.presenter.fragment.CompareLoadingFragment;
import com.ralvalor.chipunlock.presenter.fragment.CompareSuccessFragment;
import com.ralvalor.chipunlock.presenter.ui.CompareVu;
import com.ralvalor.chipunlock.presenter.view.CompareView;
import com.ralvalor.chipunlock.unlockalg.UnlockPinAlg;
import com.ralvalor.chipunlock.util.UnlockSP;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.PinUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.ckms.common.util.Utils;
import com.ralvalor.scs_domain.error.OkException2;
import com.ralvalor.scs_domain.module.BindIdentifyRequest;
import com.ralvalor.scs_domain.module.BindIdentifyResponse;
import com.ralvalor.scs_domain.module.IDCardInfo;
import com.ralvalor.scs_domain.module.ModifyIdentifyResponse;
import com.ralvalor.scs_domain.module.UnlockCodeRequest;
import com.ralvalor.scs_domain.module.UnlockCodeResponse;
import com.ralvalor.scservice.presenter.activity.UnlockSuccessPresenter;
import com.ralvalor.scservice.view.ToastCommon;

import it.sauronsoftware.base64.Base64;

import rx.Subscriber;

public class ComparePresenter extends ActivityPresenter<CompareCommand, CompareVu> implements CompareCommand,
        CompareLoadingFragment.FinalListener, CompareFailFragment.CompareFailListener, CompareSuccessFragment.CompareSuccessListener, TypeCommand {


    //intent传递过来的参数
    private int type;//类型
    private String faceImg = null;//人脸照片
    private IDCardInfo idCardInfo = null;//身份证信息
    private SafeChipDetail chipParam = null;//芯片信息
    private Pair<String, String> pair = null;//芯片卡号和序列号

    /**
     * One mutable instance is reused for every failure, so each path must set errMsg, isNetOK and
     * isBindIdentify before it calls showFailFragment.
     */
    CompareFailFragment.CompareError error = new CompareFailFragment.CompareError();

    /**
     * Holds the index the server returned with a failed unlock-code reply; doContinue sends it
     * back on the next request.
     */
    private int index;//解锁操作同步索引


    public static final String FACE_IMG = "faceImg";
    public static final String ID_CardInfo = "IDCardInfo";

    @Override
    protected Class getVuClass() {
        return CompareView.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and request(), both of which rely on the fields it fills.
        loadParams();
        super.onCreate(savedInstanceState);
        request();
    }

    private boolean enable = true;

    private void gotoNext(String data) {
        // Type -1 or 0 means a bind or modify flow, so the screen just closes; any other type goes
        // on to UnlockPresenter with the given code.
        int type= UnlockSP.getCurrentType(this);
        if(type==-1||type==0){
            finish();
        }else{
            gotoUnlock(data);
        }
    }

    private void gotoUnlock(String data) {
        //启动解锁Activity
        Bundle bundle = new Bundle();
        bundle.putString("code",data);
        startActivityViaChipParam(chipParam, UnlockPresenter.class,bundle);
    }

    @Override
    public FragmentManager getFragManager() {
        return getSupportFragmentManager();
    }

    //请求服务器数据
    private void request() {

        // With no network, the fail fragment shows right away and no request is sent.
        if(!Utils.isNetworkConnected(this)){
            gotoError(null,isBindIdentify());
            return ;
        }
        //发起绑定操作
        if (idCardInfo != null) {
            doIdentify();
        }
        //发起单解锁操作
        else {
            getUnlockCode(-1);
        }
        // The loading fragment is shown even when a guard inside the chosen call returned early
        // without sending anything.
        getVu().showLoadingFragment();
    }

    //获取接口数据
    private void loadParams() {
        type= UnlockSP.getCurrentType(this);

        chipParam = ChipOperate.getAppParamChip(getIntent());
        pair = ChipOperate.getCardIdAndSn(this, chipParam);

        // The bundle is used without a null check, so callers must always supply the other-bundle.
        Bundle bundle = getOtherBundle();

        faceImg = bundle.getString(FACE_IMG);

        if (bundle.containsKey(ID_CardInfo)) {
            idCardInfo = bundle.getParcelable(ID_CardInfo);
        }
    }

    /**
     * Types -1 and 1 bind a new card and type 0 replaces one; any other type sends nothing.
     */
    private void doIdentify(){
        if(type==-1||type==1)bindIdentify();
        else if(type==0)modifyIdentify();
    }
    //绑定身份证
    private void bindIdentify() {
        // If the chip pair, face image or card info is missing, no request is built.
        if (pair == null || faceImg == null || idCardInfo == null) {
            return;
        }
        BindIdentifyRequest request = new BindIdentifyRequest();
        request.setFaceImg(faceImg);
        request.setIdCardInfo(idCardInfo);

        Subscriber<BindIdentifyResponse> subscriber = new Subscriber<BindIdentifyResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Type 1 is the bind-then-unlock flow, so it reports isBindIdentify false, which
                // matches isBindIdentify() for that type.
                if(type==1)gotoError(e, false);
                else gotoError(e, true);
            }

            @Override
            public void onNext(BindIdentifyResponse response) {
                gotoBindNext(response);
            }
        };

        SocCloudApi.getInstance().bindIdentify(request, pair, subscriber);
    }

    //绑定下一步
    private void gotoBindNext(BindIdentifyResponse response) {
        // A result of 0 means success. Type 1 then chains straight into fetching an unlock code
        // with index -1, while type -1 stops at the success fragment. Any nonzero result shows the
        // maximum-attempts dialog.
        if (response.getResult() == 0) {
            if(type==1) getUnlockCode(-1); //绑定后请求
            else
                getVu().showSuccessFragment();
        } else {
            //达到最大挑战次数
            getVu().showMaxDialog();
        }
    }

    //更换身份证
    private void modifyIdentify() {
        if (pair == null || faceImg == null || idCardInfo == null) {
            return;
        }

        BindIdentifyRequest request = new BindIdentifyRequest();
        request.setFaceImg(faceImg);
        request.setIdCardInfo(idCardInfo);

        Subscriber<ModifyIdentifyResponse> subscriber = new Subscriber<ModifyIdentifyResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                gotoError(e, true);
            }

            @Override
            public void onNext(ModifyIdentifyResponse response) {
                gotoModifyNext(response);
            }
        };
        SocCloudApi.getInstance().modifyIdentify(request, pair, subscriber);
    }


    private void gotoModifyNext(ModifyIdentifyResponse response) {
        // A result of 0 shows success with no unlock step; any other result shows the
        // maximum-attempts dialog.
        if (response.getResult() == 0) {
            getVu().showSuccessFragment();//直接显示成功界面
        } else {
            getVu().showMaxDialog();
        }
    }

    /**
     * The index is -1 for a first request; after a failure, doContinue passes the index the server
     * returned.
     */
    private void getUnlockCode(int i) {
        if(pair==null||faceImg==null||chipParam==null)return;
        //人脸识别获取码值(有两种情况,一种是单解锁,一种是绑定成功后获取码值)
        boolean isUnlock = isUnlock();
        // The dynamic code comes from the reset USN by default and switches to the unlock USN when
        // the stored flag marks this as an unlock. The request type follows the same flag: 1 for
        // unlock, 2 otherwise.
        String USN = SharedPreferencesUtil.getResetUSN(this,chipParam.chipCardId);
        if(isUnlock) USN = SharedPreferencesUtil.getUnlockUSN(this,chipParam.chipCardId);

        final UnlockCodeRequest request = new UnlockCodeRequest();
        request.setChipType(chipParam.chipType);
        request.setFaceImg(faceImg);
        request.setDynamicCode(USN);
        request.setIndex(i);
        if(isUnlock) request.setType(1);
        else request.setType(2);

        Subscriber<UnlockCodeResponse> subscriber = new Subscriber<UnlockCodeResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                gotoError(e, false);
            }

            @Override
            public void onNext(UnlockCodeResponse response) {
                gotoUnlockCodeNext(response);
            }
        };
        SocCloudApi.getInstance().getUnlockCode(request, pair, subscriber);

    }

    //获取码值下一步
    private void gotoUnlockCodeNext(UnlockCodeResponse response) {
        // Results 1 to 4 each map to a specific message, and any other nonzero value uses the
        // invalid-index message. isNetOK is set true so that retry() goes back to LiveStart
        // instead of resending.
        int result = response.getResult();
        if (result == 0) {
            unlock(response.getInfo().getCode());
        } else {
            if (result == 1) error.errMsg = getString(R.string.unlock_fail_face_auth_failed);
            else if (result == 2) error.errMsg = getString(R.string.unlock_fail_face_auth_unaccordance);
            else if (result == 3) error.errMsg = getString(R.string.unlock_fail_chip_not_auth);
            else if (result == 4) error.errMsg = getString(R.string.unlock_fail_unlock_code_invalid);
            else {
                error.errMsg = getString (R.string.unlock_fail_index_invalid);
            }
            error.isBindIdentify = isBindIdentify();
            error.isNetOK = true;
            getVu().showFailFragment();
            // Saved after the fail fragment is shown; doContinue reuses it.
            index = response.getInfo().getIndex();
        }
    }


    @Override
    public String getCardId() {
        if (chipParam != null) return chipParam.chipCardId;
        else return "";
    }

    @Override
    public CompareFailFragment.CompareError getErrorMsg() {
        return error;
    }

    //重试
    @Override
    public void retry() {

        if(!Utils.isNetworkConnected(this)){
            gotoError(null,isBindIdentify());
            ToastCommon.makeText(this,R.string.net_disconnected_text);
            return ;
        }
        // isNetOK false means the last failure was transport-level, so the same request is resent.
        // Otherwise the face capture restarts from LiveStartPresenter and this screen closes.
        if (error.isNetOK == false) {
            request();
        } else {
            //重新进入LiveStart界面
            startActivityViaChipParam(chipParam, LiveStartPresenter.class, null);
            finish();
        }
    }

    @Override
    public void contactService() {
        String phone = getResources().getString(R.string.server_phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void doContinue() {
        //获取刷卡码值
        getVu().showLoadingFragment();
        getUnlockCode(index);
    }

    @Override
    public void pass() {
        gotoNext("");
    }

    //跳转到错误界面
    private void gotoError(Throwable e, boolean isBindIdentify_) {
        // Recognised server tips set isNetOK true so that retry restarts face capture. An
        // unrecognised tip sets it false and uses the exception's own message id, so retry resends
        // the request.
        if (e != null && e instanceof OkException2) {
            OkException2 oe = (OkException2) e;
            String tip = oe.getOkMessage();
            error.isNetOK = true;
            error.isBindIdentify = isBindIdentify_;
            if ("face_auth_failed".equals(tip)) {
                error.errMsg = getString(R.string.unlock_fail_face_auth_failed);
            } else if ("face_auth_unaccordance".equals(tip)) {
                error.errMsg = getString(R.string.identify_fail_face_auth_unaccordance);

            } else if ("chip_already_auth".equals(tip)) {
                error.errMsg = getString(R.string.identify_fail_chip_already_auth);

            } else if ("chip_not_auth".equals(tip)) {
                error.errMsg = getString(R.string.unlock_fail_chip_not_auth);

            } else if ("Id_card_already_bind".equals(tip)) {
                error.errMsg = getString(R.string.identify_fail_Id_card_already_bind);

            } else {
                error.isNetOK = false;
                error.errMsg = getString(oe.getOkMsgId());
            }
            Log.e("gotoError", "" + error.errMsg);
            getVu().showFailFragment();
        } else {
            // A null or non-OkException error counts as a network failure. The message is
            // disconnected when there is no connection and timeout otherwise.
            if(!Utils.isNetworkConnected(this)){
                error.errMsg = getString(R.string.net_disconnected_text);
            }else {
                error.errMsg = getString(R.string.identify_fail_timeout);
            }
            error.isNetOK = false;
            error.isBindIdentify = isBindIdentify_;
            getVu().showFailFragment();
        }
    }

    //调用解锁的算法
    private void unlock(String unlockCode) {


        boolean isUnlock = isUnlock();
        // The stored USN is chosen the opposite way round from getUnlockCode, with unlock as the
        // default and reset when not unlocking, so both methods pick the same value for a given
        // flag.
        String USN = SharedPreferencesUtil.getUnlockUSN(this,chipParam.chipCardId);
        if(!isUnlock) USN = SharedPreferencesUtil.getResetUSN(this,chipParam.chipCardId);

        String pin = PinUtil.getDefaultPin();

        // The server sends the code as Base64 text; it is decoded to raw bytes before it goes to
        // the chip algorithm.
        byte [] code = Base64.decode(unlockCode.getBytes());

        int result = UnlockPinAlg.unlockPin(this,chipParam.chipCardId, 17, code, pin);
        // On success the USN just used is stored as "", then an unlock leads to
        // UnlockSuccessPresenter and a reset leads to SetNewPinPresenter; either way this screen
        // closes.
        if (result == 0) {//解锁成功
            if (isUnlock) {
                SharedPreferencesUtil.saveUnLockUSN(this,chipParam.chipCardId,"");
                startActivityViaChipParam(chipParam, UnlockSuccessPresenter.class,null);
            } else {//不是解锁则是激活操作：设置新口令
                //复位USN
                SharedPreferencesUtil.saveResetUSN(this,chipParam.chipCardId,"");
                startActivityViaChipParam(chipParam, SetNewPinPresenter.class,null);
            }
            finish();
        } else {
            //操作失败
            error.errMsg = result + "";
            error.isBindIdentify = isBindIdentify();
            error.isNetOK = true;
            getVu().showFailFragment();
        }

    }

    //是否是绑定身份证或更换身份证，否则是单解锁
    @Override
    public boolean isBindIdentify() {
        // Only types -1 and 0 count as bind or modify; type 1 and any other value count as a
        // single unlock.
        if (type == -1 || type == 0) return true;
        else return false;
    }

    //是解锁操作吗
    @Override
    public boolean isUnlock() {
        return SharedPreferencesUtil.getIsUnlockChip(this);
    }

    //是身份证绑定之后的解锁吗
    @Override
    public boolean isUnlockBind() {
        // True only for type 1 when no card info was passed in, meaning an unlock after an earlier
        // bind.
        if (type == 1) {
            if (idCardInfo == null) return true;
        }
        return false;
    }

    @Override
    public void setFinal() {
        // Called by the loading fragment's FinalListener; it passes a null error, so the message
        // becomes timeout or disconnected depending on the current network state.
        gotoError(null, isBindIdentify());
    }

    @Override
    public void finishCurrentPage() {
        finish();
    }

    @Override
    public void setBackKeyEnable(boolean keyEnable) {
        enable = keyEnable;
    }

    @Override
    public void handlleKeyBack() {
        // While the flag is false, the back key is ignored.
        if (enable) {
            super.handlleKeyBack();
        }
    }

    @Override
    protected CompareCommand getCommand() {
        return this;
    }

}
