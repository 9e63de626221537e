/*
 * Runs server queries and local chip checks for the virtual HSM off the main thread and hands the
 * results back on it. Each public method wraps one blocking sequence in an RxJava Observable
 * started from a dummy item. It runs that sequence on the io scheduler, delivers to the caller's
 * Consumer on the Android main thread, and returns the Disposable so the caller can cancel.
 * reInitApply and queryResetPinApplyStatus reduce the server's list of (type, status) applications
 * to a single result code. unlock sends its request only after finding an approved application,
 * and queryVHSMState chains private steps that each return (continue, bean) and stops at the first
 * false.
 */
package com.ralvalor.safekeyservice.vhsm.net;

import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.initvhsm.net.NetRespository;
import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;
import com.ralvalor.mcinitvhsm.net.bean.GetVerifyTypeBean;
import com.ralvalor.mcinitvhsm.net.bean.TypeStatus;
import com.ralvalor.mcinitvhsm.net.bean.business.ApplyResult;
import com.ralvalor.initvhsm.net.bean.business.ApplyStatus;
import com.ralvalor.mcinitvhsm.net.bean.business.ReInitBean;
import com.ralvalor.mcinitvhsm.net.bean.business.ResetApplyBean;
import com.ralvalor.initvhsm.utils.NetVhsmDeviceIdUtils;
import com.ralvalor.initvhsm.utils.NetVhsmFileUtil;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.safekeyservice.ChipManagerDelegate;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * @description 根据与服务器的关系做一些业务上的跳转逻辑
 */

public class BusinessRespAsync {
    /**
     * Static, so it is shared by every instance; when non-null, queryVerifyType uses it instead of
     * calling the server.
     */
    static GetVerifyTypeBean verifyTypeBean;

    /**
     * Deletes the IMEI config file only if the helper returns a file that exists; the boolean from
     * delete is not checked.
     */
    private void deleCfgFile() {
        File file = NetVhsmFileUtil.getIMEICfgFile(ChipManagerDelegate.Companion.getInstance().getContext());
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * 查询再次初始化相关的申请状态
     */
    public Disposable reInitApply(Consumer<ReInitBean> consumer) {
        return Observable.just("")
                .flatMap(new Function<String, ObservableSource<ReInitBean>>() {
                    @Override
                    public ObservableSource<ReInitBean> apply(String s) throws Exception {
                        ReInitBean reInitBean = new ReInitBean();
                        String deviceId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        Pair<Integer, ArrayList<TypeStatus>> result
                                = getNetRespository().queryApplyStatus(deviceId);

                        // A non-zero query code is passed through as the status, so the consumer
                        // can tell network or server errors from the 1000x results below.
                        if (result.first != 0) {
                            reInitBean.status = result.first;
                            return Observable.just(reInitBean);
                        }

                        TypeStatus resetUkeyBean = null;
                        TypeStatus resetPinBean = null;
                        TypeStatus unlocBean = null;
                        // If several entries share a type, the later one overwrites the earlier
                        // one.
                        for (TypeStatus typeStatus : (ArrayList<TypeStatus>)result.second) {
                            if (typeStatus.type == 3) {
                                resetUkeyBean = typeStatus;
                            } else if (typeStatus.type == 2) {
                                unlocBean = typeStatus;
                            } else if (typeStatus.type == 4) {
                                resetPinBean = typeStatus;
                            }
                        }
                        // Result codes follow a priority order. Type 3 with status 1 to 3 gives
                        // 10002, then type 4 with status 1 to 3 gives 10003. After that, type 2
                        // with status 1, 2 or 3 gives 10004, 10005 or 10006. Example: entries
                        // {type 2 status 2, type 4 status 1} give 10003, because type 4 is checked
                        // before type 2.
                        if (resetUkeyBean != null &&
                                (resetUkeyBean.status == 1 || resetUkeyBean.status == 2 || resetUkeyBean.status == 3)) {
                            reInitBean.status = 10002;
                            return Observable.just(reInitBean);
                        }

                        // 再次初始化
                        if (resetPinBean != null && (resetPinBean.status == 1 ||
                                resetPinBean.status == 2 || resetPinBean.status == 3)) {
                            reInitBean.status = 10003;
                            return Observable.just(reInitBean);
                        }

                        if (unlocBean != null && unlocBean.status == 1) {
                            reInitBean.status = 10004;
                            return Observable.just(reInitBean);
                        }

                        if (unlocBean != null && unlocBean.status == 2) {
                            reInitBean.status = 10005;
                            return Observable.just(reInitBean);
                        }

                        if (unlocBean != null && unlocBean.status == 3) {
                            reInitBean.status = 10006;
                            return Observable.just(reInitBean);
                        }

                        // Reached when no entry is in status 1 to 3 for the checked types; for
                        // example, an empty list or only type 2 with status 4 gives 10007.
                        reInitBean.status = 10007;
                        return Observable.just(reInitBean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }


    /**
     * 请求服务端再次初始化
     */
    public Disposable reInit(Consumer<Integer> appValueBeanResultBeanConsumer) {
        return Observable.just("")
                .flatMap(new Function<String, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(String s) throws Exception {
                        String deviceId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        // The server's reInit code for this device goes to the consumer unchanged.
                        return Observable.just(getNetRespository().reInit(deviceId));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appValueBeanResultBeanConsumer);
    }

    public Disposable unlock(Consumer<ApplyResult> consumer) {

        return Observable.just("")
                .flatMap(new Function<String, ObservableSource<ApplyResult>>() {
                    @Override
                    public ObservableSource<ApplyResult> apply(String s) throws Exception {
                        ApplyResult resetApplyBean = new ApplyResult();
                        String deviceId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        Pair<Integer, ArrayList<TypeStatus>> result
                                = getNetRespository().queryApplyStatus(deviceId);
                        if (result.first != 0) {
                            resetApplyBean.status = result.first;
                            return Observable.just(resetApplyBean);
                        }

                        // Only the first type-3 entry counts, because of the break. The unlock
                        // request is sent only when that entry's status is 2. With no type-3
                        // entry, or one in another status, the consumer gets isApplyAgree false
                        // and a status this method never set.
                        resetApplyBean.isApplyAgree = false;
                        for (TypeStatus typeStatus : (ArrayList<TypeStatus>)result.second) {
                            if (typeStatus.type == 3) {
                                if (typeStatus.status == 2) {
                                    resetApplyBean.isApplyAgree = true;
                                }
                                break;
                            }
                        }

                        if (!resetApplyBean.isApplyAgree) {
                            return Observable.just(resetApplyBean);
                        }

                        // status now holds the unlock call's own code, alongside isApplyAgree
                        // true.
                        resetApplyBean.status = getNetRespository().unlock(deviceId);
                        return Observable.just(resetApplyBean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    public Disposable queryResetPinApplyStatus(Consumer<ResetApplyBean> consumer) {

        return Observable.just("")
                .flatMap(new Function<String, ObservableSource<ResetApplyBean>>() {
                    @Override
                    public ObservableSource<ResetApplyBean> apply(String s) throws Exception {
                        ResetApplyBean resetApplyBean = new ResetApplyBean();
                        String deviceId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        // Same query as reInitApply, but here type 2 is stored in resetUkeyBean
                        // and type 4 in unlocBean.
                        Pair<Integer, ArrayList<TypeStatus>> result = getNetRespository().queryApplyStatus(deviceId);
                        if (result.first != 0) {
                            resetApplyBean.status = result.first;
                            return Observable.just(resetApplyBean);
                        }

                        TypeStatus resetUkeyBean = null;
                        TypeStatus unlocBean = null;
                        for (TypeStatus typeStatus : (ArrayList<TypeStatus>)result.second) {
                            if (typeStatus.type == 2) {
                                resetUkeyBean = typeStatus;
                            } else if (typeStatus.type == 4) {
                                unlocBean = typeStatus;
                            }
                        }
                        // Priority order: type 2 with status 1 to 3 gives 20002, then type 4 with
                        // status 1, 2 or 3 gives 20004, 20005 or 20006. Anything else gives 20003.
                        // Example: type 2 status 1 together with type 4 status 2 gives 20002.
                        if (resetUkeyBean != null &&
                                (resetUkeyBean.status == 1 || resetUkeyBean.status == 2 || resetUkeyBean.status == 3)) {
                            resetApplyBean.status = 20002;
                            return Observable.just(resetApplyBean);
                        }

                        if (unlocBean != null && unlocBean.status == 1) {
                            resetApplyBean.status = 20004;
                            return Observable.just(resetApplyBean);
                        }

                        if (unlocBean != null && unlocBean.status == 2) {
                            resetApplyBean.status = 20005;
                            return Observable.just(resetApplyBean);
                        }

                        if (unlocBean != null && unlocBean.status == 3) {
                            resetApplyBean.status = 20006;
                            return Observable.just(resetApplyBean);
                        }

                        resetApplyBean.status = 20003;
                        return Observable.just(resetApplyBean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Looks up the address and port and creates a repository on every call; this class keeps no
     * repository between requests.
     */
    private NetRespository getNetRespository() {
        Pair<String,Integer> pair = VhsmFileConfig.getIpOrAddressAndPort();
        return NetRespository.create(ChipManagerDelegate.Companion.getInstance().getContext(), pair.first, pair.second);
    }
    /**
     * 依次校验并查询VHSM状态，任一步未通过即返回
     */
    public Disposable queryVHSMState(Consumer<VhsmBean> consumer) {
        // Steps run in this order: device id, init-file check, server device query, server status
        // gate, application status, verify type, then local chip checks. Each step's boolean
        // decides whether the next one runs. When one returns false, the bean is emitted with
        // whatever fields were filled so far. Example: server status 1 stops at checkVhsmStatus
        // with deviceInfo and vhsmServerStatus set but applyStatus unset.
        return Observable.just("") //check deviceId
                .flatMap(new Function<String, ObservableSource<VhsmBean>>() {
                    @Override
                    public ObservableSource<VhsmBean> apply(String s) {
                        VhsmBean vhsmBean = new VhsmBean();
                        // One bean instance passes through every step, so later steps see fields
                        // set earlier and may overwrite them (queryVhsmStatus replaces deviceId).
                        Pair ret = checkDeviceId(vhsmBean);
                        if (!(boolean)ret.first) {
                            return Observable.just((VhsmBean)ret.second);
                        }

                        ret = checkVhmsIsWhole(vhsmBean);
                        if (!(boolean)ret.first) {
                            return Observable.just((VhsmBean)ret.second);
                        }

                        ret = queryVhsmStatus(vhsmBean);
                        if (!(boolean)ret.first) {
                            return Observable.just((VhsmBean)ret.second);
                        }

                        ret = checkVhsmStatus(vhsmBean);
                        if (!(boolean)ret.first) {
                            return Observable.just((VhsmBean)ret.second);
                        }

                        ret = queryApplyStatus(vhsmBean);
                        if (!(boolean)ret.first) {
                            return Observable.just((VhsmBean)ret.second);
                        }

                        ret = queryVerifyType(vhsmBean);
                        if (!(boolean)ret.first) {
                            return Observable.just((VhsmBean)ret.second);
                        }

                        checkAllStatus(vhsmBean);
                        return Observable.just(vhsmBean);
                    }
                })
                .map(new Function<VhsmBean, VhsmBean>() {
                    @Override
                    public VhsmBean apply(VhsmBean vhsmBean) {
                        return vhsmBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    private Pair<Boolean, VhsmBean> checkDeviceId(VhsmBean vhsmBean) {
        //deviceId 获取
        String deviceID = NetVhsmDeviceIdUtils.getDecIMEI(ChipManagerDelegate.Companion.getInstance().getContext());
         // Fails with -104 only for a non-empty id that isLetterDigit rejects; an empty or null id
         // passes and is stored as it is.
         if (!TextUtils.isEmpty(deviceID) && !FuncUtils.isLetterDigit(deviceID)) {
             vhsmBean.vhsmLocalStatus = -104;
             return Pair.create(false, vhsmBean);
        } else {
            vhsmBean.deviceId = deviceID;
        }
        return Pair.create(true, vhsmBean);
    }

    private Pair<Boolean, VhsmBean> checkVhmsIsWhole(VhsmBean vhsmBean) {
        /**
         * 校验vhsm的完整有效性
         */
        Pair ret = android10Check();
        if (!(boolean)ret.first) {
            //犯错了没关系，我们直接删掉deviceId.cfg文件，  然后去服务器走校验deviceId的流程
            deleCfgFile();
            return Pair.create(true, vhsmBean);

        }  else {
            if ((int)ret.second == 0) {
                //检验通过，无需操作
            } else {
                if ((int)ret.second == -134) {
                    //删除有问题的deviceId.cfg文件，并提示用户此设备不支持使用，请联系相关部门。
                    deleCfgFile();
                    vhsmBean.vhsmLocalStatus = -103;
                    return Pair.create(true, vhsmBean);
                } else {
                    //虚拟HSM初始化失败，请重新初始化
                    vhsmBean.vhsmLocalStatus = -105;
                    return Pair.create(true, vhsmBean);
                }
            }
        }
        return Pair.create(true, vhsmBean);
    }

    private Pair<Boolean, VhsmBean> queryVhsmStatus(VhsmBean vhsmBean) {
        //查询vhsm设备状态
        vhsmBean.deviceId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
        Pair<Integer, DeviceInfo> ret = getNetRespository().queryDevice(vhsmBean.deviceId);
        // A non-zero code goes to netStatus and ends the chain. On 0, second is read without a
        // null check, so the server result must carry a DeviceInfo.
        if (ret.first != 0) {
            vhsmBean.netStatus = ret.first;
          return Pair.create(false, vhsmBean);
        }
        vhsmBean.deviceInfo = ret.second;
        vhsmBean.vhsmServerStatus = ret.second.status;
        return Pair.create(true, vhsmBean);
    }

    private Pair<Boolean, VhsmBean> checkVhsmStatus(VhsmBean vhsmBean) {
        //服务端状态为2或3时才继续后续查询
        if (vhsmBean.vhsmServerStatus == 3 || vhsmBean.vhsmServerStatus == 2) {
            return Pair.create(true, vhsmBean);
        }
        return Pair.create(false, vhsmBean);
    }

    private Pair<Boolean, VhsmBean> queryApplyStatus(VhsmBean vhsmBean) {
        String deviceId = vhsmBean.deviceId;
        // Stores the ApplyStatus that checkAllStatus reads later; a non-zero code goes to
        // netStatus and ends the chain.
        Pair<Integer, ApplyStatus> result = getNetRespository().queryApplyStatusNew(deviceId);
        if (result.first != 0) {
            vhsmBean.netStatus = result.first;
            return Pair.create(false, vhsmBean);
        }
        vhsmBean.applyStatus = result.second;
        return Pair.create(true, vhsmBean);
    }

    private Pair<Boolean, VhsmBean> queryVerifyType(VhsmBean vhsmBean) {
        if (verifyTypeBean != null) {
            vhsmBean.verifyTypeBean = verifyTypeBean;
            return Pair.create(true, vhsmBean);
        }
        //获取当前终端的鉴权类型(获取鉴权类型，传入deviceId)
        String deviceId = vhsmBean.deviceId;
        Pair<Integer, GetVerifyTypeBean> verifyType = getNetRespository().getVerifyType(deviceId);
        // Code -32 counts as success with an empty GetVerifyTypeBean; any other non-zero code ends
        // the chain via netStatus.
        if (verifyType.first == -32) {
            vhsmBean.verifyTypeBean = new GetVerifyTypeBean();
            return Pair.create(true, vhsmBean);
        }
        if (verifyType.first != 0) {
            vhsmBean.netStatus = verifyType.first;
            return Pair.create(false, vhsmBean);
        }
        vhsmBean.verifyTypeBean = verifyType.second;
        return Pair.create(true, vhsmBean);
    }

    private Pair<Boolean, VhsmBean> checkAllStatus(VhsmBean vhsmBean) {
        //-103 此设备不支持使用，请联系相关部门。
        //-104 deviceId异常
        //-105 虚拟HSM初始化失败，请重新初始化
        if (vhsmBean.vhsmLocalStatus == -103 &&
                (vhsmBean.vhsmServerStatus == -2 || vhsmBean.vhsmServerStatus == 1) &&
                (vhsmBean.applyStatus.persionRegisterApply == 0 || vhsmBean.applyStatus.persionRegisterApply == 4)) {
            return Pair.create(false, vhsmBean);
        }

        vhsmBean.vhsmLocalStatus = 0;

        //正常逻辑
        // 首先是判断VHSM的一些配置文件是否存在，若不存在则为"-101"，校验是否卸载，或者文件被删除；
        // 随后便是校验VHSM中boot的状态，即获取PIN的状态，若是处于锁死状态，必然为"-102"，校验是否被锁死。
        // 若都符合则是常规的逻辑。
        String chipId = getCardId();
        // getCardId returns an empty string on any chip failure, so a chip that can't be opened
        // also gives -101, just like missing init files.
        if (!VhsmFileConfig.isAllInitFileExist(ChipManagerDelegate.Companion.getInstance().getContext()) || TextUtils.isEmpty(chipId)) {
            vhsmBean.vhsmLocalStatus = -101;
            return Pair.create(false, vhsmBean);
        }
        // Key index 17 is passed to getPinTryCount, which may return a retry count or the error
        // code from make; only -10 or -16 set -102.
        int ret = getPinTryCount(17);
        if (ret == -10 || ret == -16) {
            vhsmBean.vhsmLocalStatus = -102;
            return Pair.create(false, vhsmBean);
        }

        return Pair.create(true, vhsmBean);
    }

    /**
     * 校验初始化配置文件是否都存在
     * @return 第一个参数表示检验是否通过，第二个参数在检验通过时为0，未通过时为null
     */
    private static Pair<Boolean, Integer> android10Check() {

        // Checks only that all init files exist. It returns (false, null) or (true, 0), so callers
        // must test first before unboxing second.
        if (!VhsmFileConfig.isAllInitFileExist(ChipManagerDelegate.Companion.getInstance().getContext())) {
            return Pair.create(false, null);
        }

        return Pair.create(true, 0) ;
    }

    private static String getCardId() {
        String cardId = "";
        // Opens the chip API with argument 32; any failure (non-zero code, null proxy, or non-zero
        // GetDevInfo) leaves the result empty.
        Pair<Integer, JarJniApiProxy> result = JarMultiJniApiManager.getInstance().make(ChipManagerDelegate.Companion.getInstance().getContext(), 32);

        if (result.first == 0 && result.second != null) {
            XDJA_DEVINFO devinfo = new XDJA_DEVINFO();
            if (result.second.GetDevInfo(devinfo) != 0) {
                return cardId;
            }
            // trim strips every char up to space, so NUL padding at either end of cardid is
            // dropped.
            cardId = new String(devinfo.cardid).trim();
        }
        return cardId;
    }

    /**
     * 获取指定密钥的PIN剩余重试次数，获取接口失败时返回其错误码
     */
    private static int getPinTryCount(int keyIndex) {
        // Opens its own proxy with argument 32, just like getCardId.
        Pair<Integer, JarJniApiProxy> result = JarMultiJniApiManager.getInstance().make(ChipManagerDelegate.Companion.getInstance().getContext(),
                32);

        if (result.first == 0 && result.second != null) {
            return result.second.GetPinTryCount(keyIndex);
        }

        // Returns make's code when no proxy was obtained. If make reports 0 with a null proxy,
        // this returns 0, which callers read as a count.
        return result.first;
    }
}
