/*
 * Wraps the cloud requests for phone binding, identity verification and unlock codes behind one
 * process-wide instance. Each request method gets an interactor from its Provider, builds the
 * request with the caller's token pair, and executes it so that the result reaches the caller's
 * Subscriber. The matching cancel method calls get() on the same Provider and then unSubscribe.
 * The Provider fields are filled by field injection, so injection must happen before any request
 * or cancel call. getUnlockCode is the only method that alters its input, translating local chip
 * types into cloud types first.
 */
package com.ralvalor.chipunlock.data;

import android.util.Pair;
import android.util.SparseIntArray;

import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scs_domain.interactor.def.IBindIdentify;
import com.ralvalor.scs_domain.interactor.def.IDeletePhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scs_domain.interactor.def.IGetUnlockCode;
import com.ralvalor.scs_domain.interactor.def.IModifyIdentify;
import com.ralvalor.scs_domain.interactor.def.IMultiBinDingPhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiChangePhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiSendChangePhoneNumCodeRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiSendYanZhengMaRequest;
import com.ralvalor.scs_domain.interactor.def.IResolveIdentifyInfo;
import com.ralvalor.scs_domain.interactor.def.IUnBindIdentify;
import com.ralvalor.scs_domain.module.BindIdentifyRequest;
import com.ralvalor.scs_domain.module.BindIdentifyResponse;
import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;
import com.ralvalor.scs_domain.module.IDCardInfo;
import com.ralvalor.scs_domain.module.ModifyIdentifyResponse;
import com.ralvalor.scs_domain.module.PhoneResponse;
import com.ralvalor.scs_domain.module.ResolveIdentifyRequest;
import com.ralvalor.scs_domain.module.UnlockCodeRequest;
import com.ralvalor.scs_domain.module.UnlockCodeResponse;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Subscriber;

/**
 * 镖师云端接口封装类
 */
public class SocCloudApi {

    /* 镖师云端类型 */
    private final static int SERVER_CARDYTPE_ONBOARD = 0x01;
    private final static int SERVER_CARDYTPE_TF = 0x02;
    private final static int SERVER_CARDYTPE_BLUETOOTH = 0x03;
    private final static int SERVER_CARDYTPE_COVER = 0x04;
    /**
     * Used only by the default branch in getUnlockCode; chipTypeInCloud has no entry that maps to
     * it.
     */
    private final static int SERVER_CARDYTPE_OTHER = 0x06;

    /** 本地芯片类型到云端芯片类型的映射 */
    public static SparseIntArray chipTypeInCloud = new SparseIntArray();

    static {
        chipTypeInCloud.put(1, SERVER_CARDYTPE_ONBOARD);
        chipTypeInCloud.put(2, SERVER_CARDYTPE_TF);
        chipTypeInCloud.put(4, SERVER_CARDYTPE_BLUETOOTH);
        chipTypeInCloud.put(8, SERVER_CARDYTPE_COVER);
    }

    /**
     * Package-private so that SocCloudApi_MembersInjector, in the same package, can assign it;
     * null until injection runs.
     */
    @Inject
    Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider;
    @Inject
    Provider<IResolveIdentifyInfo> resolveIdentifyInfoProvider;
    @Inject
    Provider<IBindIdentify> bindIdentifyProvider;
    @Inject
    Provider<IModifyIdentify> modifyIdentifyProvider;
    @Inject
    Provider<IUnBindIdentify> unBindIdentifyProvider;
    @Inject
    Provider<IGetUnlockCode> getUnlockCodeProvider;
    @Inject
    Provider<IDeletePhoneNumRequest> deletePhoneNumRequestProvider;
    @Inject
    Provider<IMultiSendYanZhengMaRequest> sendYanZhengMa_bind_multiProvider;
    @Inject
    Provider<IMultiBinDingPhoneNumRequest> binDingPhoneNumMultiProvider;
    @Inject
    Provider<IMultiSendChangePhoneNumCodeRequest> sendChangePhoneNumCodeMultiProvider;
    @Inject
    Provider<IMultiChangePhoneNumRequest> changePhoneNumMultiProvider;


    private static SocCloudApi mInstance;

    /**
     * Double-checked singleton; the new instance has no providers until something injects them, so
     * a request made before that throws NullPointerException.
     */
    public static SocCloudApi getInstance() {
        if (mInstance == null) {
            synchronized (SocCloudApi.class) {
                if (mInstance == null) {
                    mInstance = new SocCloudApi();
                }
            }
        }
        return mInstance;
    }


    /***************************************** 修改绑定手机号 ******************************************************/

    /**
     * 重新绑定手机号
     */
    public void changePhoneNumMultiProvider(Pair<String, String> accessToken, String phoneNum,
                                            String code, Subscriber<PhoneResponse> subscriber) {
        // Arguments go through as code, phone number, token, which is not the order of this
        // method's own parameters.
        changePhoneNumMultiProvider.get()
                .changePhoneNum(code, phoneNum, accessToken)
                .execute(subscriber);
    }

    /**
     * 取消重新绑定手机号接口订阅
     */
    public void unRegisterChangePhoneNumMultiProvider() {
        // This reaches the running request only if get() returns the same interactor that executed
        // it; every cancel method in this class relies on the same condition.
        changePhoneNumMultiProvider.get().unSubscribe();
    }

    /**
     * 发送重新绑定手机验证码接口
     */
    public void sendChangePhoneNumCodeMultiProvider(Pair<String, String> accessToken,
                                                    String phoneNum,
                                                    Subscriber<PhoneResponse> subscriber) {
        // The phone number and token are forwarded unchanged, and the PhoneResponse reaches the
        // subscriber.
        sendChangePhoneNumCodeMultiProvider
                .get()
                .sendChangePhoneNumCode(phoneNum, accessToken)
                .execute(subscriber);
    }

    /**
     * 取消发送重新绑定手机验证码接口订阅
     */
    public void unsendChangePhoneNumCodeMultiProvider() {
        sendChangePhoneNumCodeMultiProvider.get().unSubscribe();
    }


    /*************************************** 绑定手机号 ***********************************************************/

    /**
     * 发送绑定手机号验证码
     */
    public void sendBinDingPhoneNumCodeRequest_multi(Pair<String, String> accessToken,
                                                     String phoneNum,
                                                     Subscriber<PhoneResponse> subscriber) {
        sendYanZhengMa_bind_multiProvider
                .get()
                .sendYanZhengMaRequest(phoneNum, accessToken)
                .execute(subscriber);
    }

    /**
     * 取消订阅发送绑定手机号验证码接口
     */
    public void unRegisterBinDingPhoneNumCodeRequest_multi() {
        // The unRegister and unSubscriber methods all work the same way and differ only in naming.
        sendYanZhengMa_bind_multiProvider.get().unSubscribe();
    }

    /**
     * 绑定手机号接口
     */
    public void binDingPhoneNumRequest_multi(String phoneNum,
                                             String code,
                                             Pair<String, String> accessToken,
                                             Subscriber<PhoneResponse> subscriber) {
        // Phone number, code and token go through in the order received, whereas the rebind call
        // above puts the code first.
        binDingPhoneNumMultiProvider.get()
                .binDingPhoneNumRequest(phoneNum, code, accessToken)
                .execute(subscriber);
    }

    /**
     * 取消订阅绑定手机号接口
     */
    public void unRegisterBinDingPhoneNumRequest_multi() {
        binDingPhoneNumMultiProvider.get().unSubscribe();
    }


    /***************************************** 身份认证 ***********************************************/

    /**
     * 查询芯片认证信息接口
     */
    public void getBindIdentify(Pair<String, String> accessToken,
                                Subscriber<GetIdentifyDataResponse> subscriber) {
        // The token is the only input; the GetIdentifyDataResponse reaches the subscriber.
        iGetIdentifyDataRequestProvider.get().getIdentifyDataRequest(accessToken).execute(subscriber);
    }

    /**
     * 取消查询芯片认证信息接口订阅
     */
    public void unSubscriberGetBindIdentify() {
        iGetIdentifyDataRequestProvider.get().unSubscribe();
    }

    /**
     * 删除手机号
     */
    public void deletePhoneNum(String phoneNumber, Pair<String, String> accessToken, Subscriber<Object> subscriber) {
        // The subscriber takes Object, so no typed response fields are read here.
        deletePhoneNumRequestProvider.get().delePhoneNumRequest(phoneNumber, accessToken).execute(subscriber);
    }

    /**
     * 取消删除手机号接口订阅
     */
    public void unSubscriberDeletePhoneNum() {
        deletePhoneNumRequestProvider.get().unSubscribe();
    }

    /**
     * 解析身份信息接口
     */
    public void resolveIdentifyInfo(ResolveIdentifyRequest resolveIdentifyRequest,
                                    Pair<String, String> accessToken,
                                    Subscriber<IDCardInfo> subscriber) {
        // The request object and token are forwarded unchanged, and the parsed IDCardInfo reaches
        // the subscriber.
        resolveIdentifyInfoProvider.get()
                .resolveIdentifyInfo(resolveIdentifyRequest, accessToken)
                .execute(subscriber);
    }

    /**
     * 取消解析身份信息接口订阅
     */
    public void unSubscriberResolveIdentifyInfo() {
        resolveIdentifyInfoProvider.get().unSubscribe();
    }

    /**
     * 绑定身份信息接口
     */
    public void bindIdentify(BindIdentifyRequest bindIdentifyRequest,
                             Pair<String, String> accessToken,
                             Subscriber<BindIdentifyResponse> subscriber) {
        bindIdentifyProvider.get()
                .bindIdentify(bindIdentifyRequest, accessToken)
                .execute(subscriber);
    }

    /**
     * 取消绑定身份信息接口订阅
     */
    public void unSubscriberBindIdentify() {
        bindIdentifyProvider.get().unSubscribe();
    }

    /**
     * 修改绑定身份信息接口
     */
    public void modifyIdentify(BindIdentifyRequest bindIdentifyRequest, Pair<String, String> accessToken, Subscriber<ModifyIdentifyResponse> subscriber) {
        // Takes the same BindIdentifyRequest type as bindIdentify but reports a
        // ModifyIdentifyResponse.
        modifyIdentifyProvider.get().modifyIdentify(bindIdentifyRequest, accessToken).execute(subscriber);
    }

    /**
     * 取消修改绑定身份信息接口订阅
     */
    public void unSubscriberModifyIdentify() {
        modifyIdentifyProvider.get().unSubscribe();
    }

    /**
     * 解绑身份信息接口
     */
    public void unBindIdentify(Pair<String, String> accessToken, Subscriber<Object> subscriber) {
        // Only the token is sent, and the subscriber takes Object, as in deletePhoneNum.
        unBindIdentifyProvider.get().unBindIdentify(accessToken).execute(subscriber);
    }

    /**
     * 取消解除身份信息接口订阅
     */
    public void unSubscriberUnbindIdentify() {
        unBindIdentifyProvider.get().unSubscribe();
    }


    /**
     * 获取解锁码接口，先将本地芯片类型转换为云端芯片类型
     */
    public void getUnlockCode(UnlockCodeRequest UnlockCodeRequest, Pair<String, String> accessToken, Subscriber<UnlockCodeResponse> subscriber) {
        // Rewrites the caller's request in place before sending it. For example, local type 4
        // becomes 3, and an unmapped type such as 16 becomes 6. If the same request object is
        // passed in again, it is mapped a second time, so 3 becomes 6 and 4 becomes 3.
        switch (UnlockCodeRequest.getChipType()) {
            case 1:
                UnlockCodeRequest.setChipType(SERVER_CARDYTPE_ONBOARD);
                break;
            case 2:
                UnlockCodeRequest.setChipType(SERVER_CARDYTPE_TF);
                break;
            case 4:
                UnlockCodeRequest.setChipType(SERVER_CARDYTPE_BLUETOOTH);
                break;
            case 8:
                UnlockCodeRequest.setChipType(SERVER_CARDYTPE_COVER);
                break;
            default:
                UnlockCodeRequest.setChipType(SERVER_CARDYTPE_OTHER);
                break;
        }
        // Logs the converted cloud type, not the caller's original type.
        LogUtil.getUtils().d("ChipType：" + UnlockCodeRequest.getChipType());
        // Sent only after the conversion, so the cloud always receives one of 1, 2, 3, 4 or 6.
        getUnlockCodeProvider.get().getUnlockCode(UnlockCodeRequest, accessToken).execute(subscriber);
    }

    /**
     * 取消解锁码接口订阅
     */
    public void unSubscriberGetUnlockCode() {
        getUnlockCodeProvider.get().unSubscribe();
    }


}
