/*
 * Wraps the blocking virtual-card and back-end calls in RxJava chains so the UI gets one result
 * object per request. Each public method starts from a single dummy item and does all its work
 * inside flatMap on the io scheduler. The consumer is then called on the Android main thread, and
 * the returned Disposable lets the caller cancel the subscription. Most methods first read the
 * server's business-status list by device id and then map the entries, by their numeric type and
 * status, onto a screen-level code. Every network step asks getNetRespository for a fresh
 * repository built from the current VhsmConfigManager addresses.
 */
package com.ralvalor.mcvhsm_view.net;

import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.mcinitvhsm.net.NetRespository;
import com.ralvalor.mcinitvhsm.net.bean.ApplyCertBean;
import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;
import com.ralvalor.mcinitvhsm.net.bean.TypeStatus;
import com.ralvalor.mcinitvhsm.net.bean.business.ApplyResult;
import com.ralvalor.mcinitvhsm.net.bean.business.ReInitBean;
import com.ralvalor.mcinitvhsm.net.bean.business.ResetApplyBean;
import com.ralvalor.mcinitvhsm.utils.LogUtil;
import com.ralvalor.mcinitvhsm.utils.NetVhsmDeviceIdUtils;
import com.ralvalor.mcinitvhsm.utils.NetVhsmFileUtil;
import com.ralvalor.mcvhsm_view.VhsmConfigManager;
import com.ralvalor.mcvhsm_view.domain.VHSMBean;
import com.ralvalor.mcvhsm_view.domain.VHSMInitRepository;
import com.ralvalor.mcvhsm_view.utils.ContextCache;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;
import com.ralvalor.mcvhsm_view.vhsm.VhsmExtra;
import com.ralvalor.mcvhsm_view.vhsm.VhsmManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/***
 * 网络操作异步
 */
public class BusinessRespAsync {
    /**
     * Works out a single vhsmStatus for the card and device through a fixed chain of checks,
     * returning early at the first one that decides. The chain is the stored IMEI value, then
     * android10Check, then the device query, then the business-status query, and last the local
     * PIN and card state. When no later check overrides it, the value mapped from the device
     * status is what the consumer receives.
     */
    public Disposable queryVHSMState(Consumer<VHSMBean> consumer) {
        //查询虚拟卡状态
        return Observable.just("").flatMap((Function<String, ObservableSource<VHSMBean>>) s -> {
            // Fields not set on a given path keep whatever defaults VHSMBean gives them, so an
            // early return may leave deviceInfo and applyStatus unset.
            VHSMBean vhsmBean = new VHSMBean();

            //推送过错误信息的情况(错误信息是字母数字和底线组成)，设置成无法初始化
            String errorMsg = NetVhsmDeviceIdUtils.getDecIMEI(ContextCache.getContext());
            // An empty value passes this check. A non-empty value that fails
            // FuncUtils.isLetterDigit ends the query with -9 before any network call is made.
            if (!TextUtils.isEmpty(errorMsg) && !FuncUtils.isLetterDigit(errorMsg)) {
                vhsmBean.vhsmStatus = -9;
                return Observable.just(vhsmBean);
            }

            boolean android10__61 = false;
            // The pair is handled in three cases. If first is false, the config file is deleted
            // and the flag stays false. If first is true and second is 0, the flag stays false and
            // the file is kept. If second is -134, the flag is set and the file is deleted. Any
            // other second value is returned as the status, with isOpenVHSMError set.
            Pair<Boolean, Integer> pair = VhsmExtra.android10Check();
            if (pair.first) {
                if (pair.second == 0) {
                    android10__61 = false;
                } else if (pair.second == -134) {
                    android10__61 = true;
                    deleCfgFile();
                } else {
                    vhsmBean.isOpenVHSMError = true;
                    vhsmBean.vhsmStatus = pair.second;
                    return Observable.just(vhsmBean);
                }
            } else {
                deleCfgFile();
            }


            //查询设备状态
            String devId = FuncUtils.getDevId(ContextCache.getContext());
            // A non-zero first element is an error code and is passed straight through as the
            // status. Only when it is 0 is the DeviceInfo in second read.
            Pair<Integer, DeviceInfo> pairstate = getNetRespository().queryDevice(devId);
            if (pairstate.first != 0) {
                vhsmBean.vhsmStatus = pairstate.first;
                return Observable.just(vhsmBean);
            }

            DeviceInfo info = pairstate.second;
            vhsmBean.deviceInfo = info;
            if (info.status == 0) {//异常设备
                vhsmBean.vhsmStatus = -4;
                return Observable.just(vhsmBean);
            }

            //离线设备
            if (info.status == -1) {
                vhsmBean.vhsmStatus = -3;
                return Observable.just(vhsmBean);
            }

            // The device status maps like this: 2 or 3 gives 0, 1 gives 1, and -2 gives -1. Any
            // other status also falls to the final branch and gives 0. For example, status 3 with
            // a personId set fails the first test and still ends at 0 through the else.
            if ((info.status == 3 || info.status == 2) && (info.personId == null && info.deviceUnbindEnable == 0)) {//待分配
                vhsmBean.vhsmStatus = 0;
            } else if (info.status == 1) {//闲置
                vhsmBean.vhsmStatus = 1;
            } else if (info.status == -2) {//预激活
                vhsmBean.vhsmStatus = -1;
            } else {//已分配
                vhsmBean.vhsmStatus = 0;
            }


            //查询业务状态
            Pair<Integer, ArrayList<TypeStatus>> pairList = getNetRespository().queryApplyStatus(devId);
            // An error from this second query replaces the status just derived from the device, so
            // the caller sees only the network code.
            if (pairList.first != 0) {
                vhsmBean.vhsmStatus = pairList.first;
                return Observable.just(vhsmBean);
            }

            TypeStatus statusCertApply = null;
            TypeStatus statusInitApply = null;
            TypeStatus statusUnLockApply = null;
            TypeStatus statusResetApply = null;
            // Entries are picked by type: 5, 2, 3 and 4. When one type appears more than once, the
            // last entry wins because each match overwrites the variable.
            Iterator<TypeStatus> iterator = pairList.second.iterator();
            while(iterator.hasNext()){
                TypeStatus typeStatus = iterator.next();
                if (typeStatus.type == 5) {
                    statusCertApply = typeStatus;
                } else if (typeStatus.type == 2) {
                    statusInitApply = typeStatus;
                } else if (typeStatus.type == 3) {
                    statusResetApply = typeStatus;
                } else if (typeStatus.type == 4) {
                    statusUnLockApply = typeStatus;
                }
            }

            // Both values are read up front but are only used by the second and third branches
            // below.
            int verifyRes = VhsmManager.getInstance(ContextCache.getContext()).getPinTryCount(VhsmManager.DEFAULT_PIN_ROLE);
            String cardId = VhsmManager.getInstance(ContextCache.getContext()).getCardId();

            // Only the first branch that matches applies. Example: device status -2 gives
            // vhsmStatus -1, so a type-5 entry with status 4 while the android10 flag is set gives
            // -8. Without the flag, -1 is returned with applyStatus 4.
            if ((vhsmBean.vhsmStatus == -1 || vhsmBean.vhsmStatus == 1) && statusCertApply != null) {
                vhsmBean.applyStatus = statusCertApply.status;
                //设备在激活之前卡内是没证书的, 不允许重新申请证书
                if (android10__61 && (vhsmBean.applyStatus == 0 || vhsmBean.applyStatus == 4)) {
                    vhsmBean.vhsmStatus = -8;
                    return Observable.just(vhsmBean);
                }

            } else if (!(VHSMInitRepository.isAllInitFileExist(ContextCache.getContext()) && !TextUtils.isEmpty(cardId)) && statusInitApply != null) {
                // This is reached when the init files are incomplete or the card id is empty, and
                // a type-2 entry exists. The type-2 entry's status is reported alongside -5.
                vhsmBean.vhsmStatus = -5;
                vhsmBean.applyStatus = statusInitApply.status;
                return Observable.just(vhsmBean);
            } else if ((verifyRes == -10 || verifyRes == -16) && statusResetApply != null) {
                // This applies when getPinTryCount returned -10 or -16 and a type-3 entry exists.
                vhsmBean.vhsmStatus = -6;
                vhsmBean.applyStatus = statusResetApply.status;
                return Observable.just(vhsmBean);
            } else if (statusUnLockApply != null && statusUnLockApply.status != 0 && statusUnLockApply.status != 4) {//解锁未通过
                vhsmBean.vhsmStatus = -7;
                vhsmBean.applyStatus = statusUnLockApply.status;
                return Observable.just(vhsmBean);
            }


            return Observable.just(vhsmBean);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);

    }

    /**
     * Removes the IMEI config file if it is present. The boolean from delete is ignored, so a
     * failed delete goes unnoticed.
     */
    private void deleCfgFile() {
        File file = NetVhsmFileUtil.getIMEICfgFile(ContextCache.getContext());
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Turns the business-status list into one code from 10002 to 10007. Any non-zero query code is
     * passed through unchanged.
     */
    public Disposable reInitApply(Consumer<ReInitBean> consumer) {


        return Observable.just("").flatMap((Function<String, ObservableSource<ReInitBean>>) s -> {
            ReInitBean bean = new ReInitBean();

            //查询业务状态
            String devId = FuncUtils.getDevId(ContextCache.getContext());
            Pair<Integer, ArrayList<TypeStatus>> pairList = getNetRespository().queryApplyStatus(devId);
            if (pairList.first != 0) {
                bean.status = pairList.first;
                return Observable.just(bean);
            }

            TypeStatus statusInitApply = null;
            TypeStatus statusUnLockApply = null;
            TypeStatus statusResetApply = null;
            Iterator<TypeStatus> iterator = pairList.second.iterator();
            while(iterator.hasNext()){
                TypeStatus typeStatus = iterator.next();

                // Here type 3 feeds the first check and type 2 feeds the three later checks. Type
                // 5 is ignored.
                if (typeStatus.type == 3) {
                    statusInitApply = typeStatus;
                } else if (typeStatus.type == 2) {
                    statusResetApply = typeStatus;
                } else if (typeStatus.type == 4) {
                    statusUnLockApply = typeStatus;
                }
            }

            // Checks run in order. A type-3 entry with status 1, 2 or 3 gives 10002. A type-4
            // entry with those statuses gives 10003. A type-2 entry with status 1, 2 or 3 gives
            // 10004, 10005 or 10006 in turn.
            if (statusInitApply != null && (statusInitApply.status == 1 || statusInitApply.status == 2 || statusInitApply.status == 3)) {
                bean.status = 10002;
                return Observable.just(bean);
            } else if (statusUnLockApply != null && (statusUnLockApply.status == 1 || statusUnLockApply.status == 2 || statusUnLockApply.status == 3)) {
                bean.status = 10003;
                return Observable.just(bean);
            } else if (statusResetApply != null && statusResetApply.status == 1) {
                bean.status = 10004;
                return Observable.just(bean);
            } else if (statusResetApply != null && statusResetApply.status == 2) {
                bean.status = 10005;
                return Observable.just(bean);
            } else if (statusResetApply != null && statusResetApply.status == 3) {
                bean.status = 10006;
                return Observable.just(bean);
            }

            // This is reached when the list is empty or no entry matches any rule above.
            bean.status = 10007;
            return Observable.just(bean);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);

    }

    /**
     * Sends the device id, card id, phone and both public keys to the server. The consumer
     * receives the repository's pair unchanged.
     */
    public Disposable applyCert(String phone, Consumer<Pair<Integer, ApplyCertBean>> consumer) {

        //申请证书
        return Observable.just("").flatMap((Function<String, ObservableSource<Pair<Integer, ApplyCertBean>>>) s -> {
            String devId = FuncUtils.getDevId(ContextCache.getContext());
            String cardId = VhsmManager.getInstance(ContextCache.getContext()).getCardId();
            // Each key is read with the default PIN role and the fixed PIN string shown. A null
            // key is only logged, and the request below is still sent with that null.
            byte sm2Pubkey[] = VhsmManager.getInstance(ContextCache.getContext()).getSM2Pub(VhsmManager.DEFAULT_PIN_ROLE, "111111");
            if (sm2Pubkey == null) {
                LogUtil.log("getSM2Pub fail ");
            }
            byte rsaPubkey[] = VhsmManager.getInstance(ContextCache.getContext()).getRSAPub(VhsmManager.DEFAULT_PIN_ROLE, "111111");
            if (rsaPubkey == null) {
                LogUtil.log("getRSAPub fail ");
            }

            return Observable.just(getNetRespository().applyCert(devId, cardId, phone, rsaPubkey, sm2Pubkey));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);


    }

    /**
     * Same request as applyCert, except the keys are read with the caller's PIN and null keys are
     * not logged.
     */
    public Disposable reApplyCert(String phone, String pin, Consumer<Pair<Integer, ApplyCertBean>> consumer) {

        //申请证书
        return Observable.just("").flatMap((Function<String, ObservableSource<Pair<Integer, ApplyCertBean>>>) s -> {
            String devId = FuncUtils.getDevId(ContextCache.getContext());
            String cardId = VhsmManager.getInstance(ContextCache.getContext()).getCardId();
            byte sm2Pubkey[] = null;
            byte rsaPubkey[] = null;

            sm2Pubkey = VhsmManager.getInstance(ContextCache.getContext()).getSM2Pub(VhsmManager.DEFAULT_PIN_ROLE, pin);
            rsaPubkey = VhsmManager.getInstance(ContextCache.getContext()).getRSAPub(VhsmManager.DEFAULT_PIN_ROLE, pin);

            return Observable.just(getNetRespository().applyCert(devId, cardId, phone, rsaPubkey, sm2Pubkey));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);


    }

    /**
     * Makes a single reInit call for this device and hands its returned status straight to the
     * consumer.
     */
    public Disposable reInit(Consumer<Integer> consumer) {

        //申请重新初始化
        return Observable.just("").flatMap((Function<String, ObservableSource<Integer>>) s -> {
            String devId = FuncUtils.getDevId(ContextCache.getContext());
            Integer status = getNetRespository().reInit(devId);

            return Observable.just(status);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);

    }

    /**
     * Unlike the other methods, this one uses the caller's deviceId for both the status query and
     * the unlock request, not FuncUtils.getDevId.
     */
    public Disposable unlockApply(String deviceId, Consumer<ResetApplyBean> consumer) {
        return Observable.just(deviceId).flatMap((Function<String, ObservableSource<ResetApplyBean>>) s -> {
            ResetApplyBean bean = new ResetApplyBean();
            //查询业务状态
            Pair<Integer, ArrayList<TypeStatus>> pair = (Pair<Integer, ArrayList<TypeStatus>>) getNetRespository().queryApplyStatus(deviceId);
            if (pair.first != 0) {
                bean.status = pair.first;
                return Observable.just(bean);
            }

            TypeStatus statusInitApply = null;
            TypeStatus statusUnLockApply = null;
            Iterator<TypeStatus> iterator = pair.second.iterator();
            while(iterator.hasNext()){
                TypeStatus typeStatus = iterator.next();
                // Type 2 blocks the request when its status is 1, 2 or 3, giving 20002. Type 3
                // blocks it when its status is 1, giving 20004.
                if (typeStatus.type == 2) {
                    statusInitApply = typeStatus;
                } else if (typeStatus.type == 3) {
                    statusUnLockApply = typeStatus;
                }
            }

            if (statusInitApply != null && (statusInitApply.status == 1 || statusInitApply.status == 2 || statusInitApply.status == 3)) {
                bean.status = 20002;
                return Observable.just(bean);
            } else if (statusUnLockApply != null && statusUnLockApply.status == 1) {
                bean.status = 20004;
                return Observable.just(bean);
            }

            // The unlock request is sent only after both checks pass. A result of 0 gives 20000,
            // -20 gives 20001, and any other code is returned unchanged.
            int status = getNetRespository().unlockApply(deviceId);
            if (status == 0) {
                bean.status = 20000;
                return Observable.just(bean);
            }

            if (status == -20) {
                bean.status = 20001;
                return Observable.just(bean);
            }

            bean.status = status;
            return Observable.just(bean);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Calls unlock on the server only when the business-status list holds an agreed type-3 entry.
     * Otherwise it returns the result with isApplyAgree false and status left as it was.
     */
    public Disposable unlock(Consumer<ApplyResult> consumer) {
        //申请解锁
        return Observable.just("").flatMap((Function<String, ObservableSource<ApplyResult>>) s -> {
            ApplyResult result = new ApplyResult();
            //查询业务状态
            String devId = FuncUtils.getDevId(ContextCache.getContext());
            Pair<Integer, ArrayList<TypeStatus>> pair = getNetRespository().queryApplyStatus(devId);
            if (pair.first != 0) {
                result.status = pair.first;
                return Observable.just(result);
            }

            result.isApplyAgree = false;

            // The loop stops at the first type-3 entry whatever its status, so a later type-3
            // entry with status 2 is never seen. Only status 2 on that first entry counts as
            // agreed.
            for (TypeStatus typeStatus : pair.second) {
                if (typeStatus.type != 3) {
                    continue;
                }

                if (typeStatus.status == 2) {
                    result.isApplyAgree = true;
                    break;
                }
                break;
            }

            if (!result.isApplyAgree) {
                return Observable.just(result);
            }

            // The server's unlock code becomes result.status, and isApplyAgree stays true.
            result.status = getNetRespository().unlock(devId);
            return Observable.just(result);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);

    }


    /**
     * Reports the type-4 entry's progress as a code. The first check blocks on an active type-2
     * entry.
     */
    public Disposable queryResetPinApplyStatus(Consumer<ResetApplyBean> consumer) {
        //重置pin
        return Observable.just("").flatMap((Function<String, ObservableSource<ResetApplyBean>>) s -> {
            ResetApplyBean bean = new ResetApplyBean();

            //查询业务状态
            String devId = FuncUtils.getDevId(ContextCache.getContext());
            Pair<Integer, ArrayList<TypeStatus>> pair = getNetRespository().queryApplyStatus(devId);
            if (pair.first != 0) {
                bean.status = pair.first;
                return Observable.just(bean);
            }

            TypeStatus statusInitApply = null;
            TypeStatus statusUnLockApply = null;

            for (TypeStatus typeStatus : pair.second) {
                if (typeStatus.type == 2) {
                    statusInitApply = typeStatus;
                } else if (typeStatus.type == 4) {
                    statusUnLockApply = typeStatus;
                }
            }

            // A type-2 entry with status 1, 2 or 3 gives 20002. Type-4 statuses 1, 2 and 3 give
            // 20004, 20005 and 20006. Anything else, including an empty list, gives 20003.
            if (statusInitApply != null && (statusInitApply.status == 1 || statusInitApply.status == 2 || statusInitApply.status == 3)) {
                bean.status = 20002;
                return Observable.just(bean);
            } else if (statusUnLockApply != null && statusUnLockApply.status == 1) {
                bean.status = 20004;
                return Observable.just(bean);
            } else if (statusUnLockApply != null && statusUnLockApply.status == 2) {
                bean.status = 20005;
                return Observable.just(bean);
            } else if (statusUnLockApply != null && statusUnLockApply.status == 3) {
                bean.status = 20006;
                return Observable.just(bean);
            }

            bean.status = 20003;
            return Observable.just(bean);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);


    }

    /**
     * Fetches every IMEI linked to the identity, then tries each one in turn until the card opens.
     */
    public Disposable getImeisAndVerify(final String deviceId, String identity, Consumer<Integer> consumer) {
        return Observable.just("").flatMap((Function<String, ObservableSource<Integer>>) s -> {

            Pair<Integer, String[]> retPair = getNetRespository().getAllIMEIsFromIdentity(deviceId, identity);
            // A non-zero code from the lookup is passed on, and no IMEI is tried.
            if (retPair.first != 0) {
                return Observable.just(retPair.first);
            }
            // If the array is empty, the loop never runs and -1 is returned. Otherwise the result
            // is the openVHSMCard code from the last IMEI tried.
            int res = -1;
            for (String imei : retPair.second) {
                //初始化imei
                NetRespository.initVhsmIMEICfgFile(ContextCache.getContext(), deviceId, imei);
                //打开虚拟卡
                res = VhsmExtra.openVHSMCard();
                // Each pass first writes that IMEI's config file and then opens the card. On a 0
                // result the loop stops, so the file for the working IMEI is the last one written.
                if (res == 0) {
                    break;
                }
            }

            return Observable.just(res);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);


    }

    private NetRespository getNetRespository() {
        // The main and support addresses are read again on every call, so configuration changes
        // take effect on the next request.
        Pair<String, Integer> pair = VhsmConfigManager.instance.getIpOrAddressAndPort();
        Pair<String, Integer> pair1 = VhsmConfigManager.instance.getSupportIpOrAddressAndPort();
        // Each call creates a new repository from the cached context and both host/port pairs, and
        // no instance is kept between calls.
        return NetRespository.create(ContextCache.getContext(), pair.first, pair.second, pair1.first, pair1.second);
    }

}
