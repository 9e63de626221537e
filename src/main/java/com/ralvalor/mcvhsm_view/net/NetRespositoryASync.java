/*
 * Runs the blocking NetRespository calls off the UI thread and hands each result back to a
 * caller-supplied Consumer on the Android main thread. Each public method wraps one request in a
 * single-item Observable whose map step does the work on the IO scheduler. Most methods first read
 * this device's id through FuncUtils.getDevId with the context held by ContextCache. Results are
 * status codes, sometimes paired with a payload, and the two chained flows only go on to their
 * second request when the first code is 0. Every method returns the Disposable of its
 * subscription, so the caller can cancel a pending request.
 */
package com.ralvalor.mcvhsm_view.net;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.mcinitvhsm.net.NetRespository;
import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;
import com.ralvalor.mcinitvhsm.net.bean.DeviceInformation;
import com.ralvalor.mcinitvhsm.net.bean.GetVerifyTypeBean;
import com.ralvalor.mcinitvhsm.net.bean.NewDevice;
import com.ralvalor.mcinitvhsm.net.bean.NewPerson;
import com.ralvalor.mcinitvhsm.net.bean.Person;
import com.ralvalor.mcinitvhsm.net.bean.PersonImportInfo;
import com.ralvalor.mcinitvhsm.net.bean.PersonInfo;
import com.ralvalor.mcinitvhsm.net.bean.TypeStatus;
import com.ralvalor.mcinitvhsm.net.bean.VerifyCodeInfo;
import com.ralvalor.mcvhsm_view.VhsmConfigManager;
import com.ralvalor.mcvhsm_view.utils.ContextCache;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class NetRespositoryASync {
    private Context context;
    private static NetRespository netRespository;

    /**
     * The requests below take their context from ContextCache, not from this field.
     */
    public NetRespositoryASync(Context context) {
        this.context = context;
    }

    /**
     * Delivers a pair whose first item is the status code and whose second is the DeviceInfo that
     * the repository returned for this device.
     */
    public Disposable queryDevice(Consumer<Pair<Integer, DeviceInfo>> result) {
        // Observable.just emits one item that apply ignores, so map runs exactly once per call.
        // subscribeOn moves that work to the IO scheduler and observeOn delivers the value on the
        // main thread, so the consumer may touch views. If the caller disposes the returned
        // Disposable before then, the consumer is not called.
        return Observable.just("")
                .map(new Function<String, Pair<Integer, DeviceInfo>>() {
                    @Override
                    public Pair<Integer, DeviceInfo> apply(String s) throws Exception {
                        // The device id is read inside apply, so this lookup also runs on the IO
                        // thread and happens again on every request.
                        String devId = FuncUtils.getDevId(ContextCache.getContext());
                        return getNetRespository().queryDevice(devId);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    /**
     * Sends the VerifyCodeInfo together with this device's id, and passes only the resulting
     * status code to result. verifyCode can yield this VerifyCodeInfo.
     */
    public Disposable init(final VerifyCodeInfo verifyCodeInfo, Consumer<Integer> result) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ContextCache.getContext());
                        return getNetRespository().init(verifyCodeInfo, devId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    /**
     * Unlike init, the caller supplies the device id here. appID, person and device are packed
     * into one PersonImportInfo on the IO thread.
     */
    public Disposable initDirct(final String deviceId, final String appID, final NewPerson person, final NewDevice device, Consumer<Integer> result) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        PersonImportInfo personImportInfo = new PersonImportInfo();
                        personImportInfo.appID = appID;
                        personImportInfo.person = person;
                        personImportInfo.device = device;
                        // The device id is passed next to the import info, not inside it.
                        return getNetRespository().initDirct(deviceId, personImportInfo);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    /**
     * Uses the caller's deviceId instead of reading it through FuncUtils.getDevId.
     */
    public Disposable reInit(final String deviceId, Context context, Consumer<Integer> result) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        return getNetRespository().reInit(deviceId);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    /**
     * Reads the local device id and sends only that. The listener gets the status code.
     */
    public Disposable reInitApply(Consumer<Integer> result) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ContextCache.getContext());
                        return getNetRespository().reInitApply(devId);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    /**
     * Same shape as reInitApply: local device id in, status code out.
     */
    public Disposable unlockApply(Consumer<Integer> result) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ContextCache.getContext());
                        return getNetRespository().unlockApply(devId);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    /**
     * Like reInit, this takes the device id from the caller, not from FuncUtils.
     */
    public Disposable unlock(final String deviceId, Context context, Consumer<Integer> result) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        return getNetRespository().unlock(deviceId);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    /**
     * Sends only the local device id. The listener receives the status code.
     */
    public Disposable resetPinApply(Consumer<Integer> result) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ContextCache.getContext());
                        return getNetRespository().resetPinApply(devId);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    /**
     * Also takes its device id from FuncUtils, not from the caller, and delivers only the status
     * code.
     */
    public Disposable resetPin(Consumer<Integer> result) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ContextCache.getContext());
                        return getNetRespository().resetPin(devId);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    /**
     * Delivers the status code paired with the list of TypeStatus entries that the repository
     * returns for this device.
     */
    public Disposable queryApplyStatus(Consumer<Pair<Integer, ArrayList<TypeStatus>>> statusListener) {
        return Observable.just("")
                .map(new Function<String, Pair<Integer, ArrayList<TypeStatus>>>() {
                    @Override
                    public Pair<Integer, ArrayList<TypeStatus>> apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ContextCache.getContext());
                        return getNetRespository().queryApplyStatus(devId);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusListener);
    }

    /**
     * Passes deviceInformation and person to the repository as given. No device id is read here,
     * unlike registPersonInfo and bindPerson.
     */
    public Disposable registerInfo(final DeviceInformation deviceInformation, final Person person,
                                   Consumer<Integer> registerListener) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        return getNetRespository().registerInfo(deviceInformation, person);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(registerListener);
    }

    public Disposable registPersonInfo(final PersonInfo personInfo, Consumer<Integer> registerListener) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ContextCache.getContext());
                        // This writes the local device id into the caller's PersonInfo on the IO
                        // thread. The caller should not read or change personInfo until the
                        // listener fires.
                        personInfo.deviceSn = devId;
                        return getNetRespository().registPersonInfo(personInfo);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(registerListener);
    }

    /**
     * 获取验证码
     */
    public Disposable getCode(final String mobile, Consumer<Integer> getCodeListener) {
        // Asks for a verification code for the given mobile number, tied to this device's id. Only
        // the status code comes back.
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ContextCache.getContext());
                        return getNetRespository().getCode(devId, mobile);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getCodeListener);
    }

    public Disposable bindPerson(final DeviceInformation deviceInformation, final String mobile,
                                 final String code, Consumer<Integer> bindPersonListener) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        // Overwrites the caller's deviceInformation.sn with the local id on the IO
                        // thread, before the mobile number and code are sent with it.
                        deviceInformation.sn = FuncUtils.getDevId(ContextCache.getContext());
                        return getNetRespository().bindPerson(deviceInformation, mobile, code);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bindPersonListener);
    }

    /**
     * 获取手机号和验证码
     */
    public Disposable getMobileAndCo(Consumer<Pair<Integer, String>> getMobileAndCodeListener) {
        // Two requests in sequence on the IO thread. It first fetches the verify type for this
        // device, then requests a code for the mobile number found there. The listener gets a
        // status code paired with that number.
        return Observable.just("").map(new Function<String, Pair<Integer, String>>() {
            @Override
            public Pair<Integer, String> apply(String s) throws Exception {
                String devId = FuncUtils.getDevId(ContextCache.getContext());
                Pair<Integer, GetVerifyTypeBean> getVerifyTypeResp = getNetRespository().getVerifyType(devId);
                // A non-zero status stops the chain. For example, a status of 5 from getVerifyType
                // reaches the listener as (5, null), and no code is requested.
                if (getVerifyTypeResp.first != 0) {
                    return Pair.create(getVerifyTypeResp.first, null);
                } else {
                    GetVerifyTypeBean getVerifyTypeBean = getVerifyTypeResp.second;
                    String mobile = getVerifyTypeBean.mobile;
                    // On status 0, the pair holds the code request's own status and the mobile
                    // number. If both calls succeed, the listener gets (0, mobile).
                    return Pair.create(getNetRespository().getCode(devId, mobile), mobile);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getMobileAndCodeListener);
    }

    /**
     * 验证码校验
     */
    public Disposable verifyCode(final String mobile, final String code,
                                 Consumer<Pair<Integer, VerifyCodeInfo>> verifyCodeListener) {

        // Checks the entered code for this device and mobile number on the IO thread. The listener
        // gets a status code and, only on success, the VerifyCodeInfo.
        return Observable.just("").map(new Function<String, Pair<Integer, VerifyCodeInfo>>() {
            @Override
            public Pair<Integer, VerifyCodeInfo> apply(String s) throws Exception {
                String devId = FuncUtils.getDevId(ContextCache.getContext());
                Pair<Integer, VerifyCodeInfo> verifyCodeResp = getNetRespository().verifyCode(devId, mobile, code);
                // A non-zero status is passed on with a null payload. On 0 the repository's pair
                // is delivered unchanged.
                if (verifyCodeResp.first != 0) {
                    return Pair.create(verifyCodeResp.first, null);
                } else {
                    VerifyCodeInfo verifyCodeInfo = verifyCodeResp.second;
                    return verifyCodeResp;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(verifyCodeListener);
    }

    /**
     * applyType is passed through as given, alongside the local device id. The listener receives
     * the status code.
     */
    public Disposable sendRejectRequest(final int applyType, Consumer<Integer> sendRejectRequestListener) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ContextCache.getContext());
                        return getNetRespository().sendRejectRequest(devId, applyType);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sendRejectRequestListener);
    }

    /**
     * Follows the same steps as getMobileAndCo: read the verify type, and only when its status is
     * 0, request a code for the returned mobile number.
     */
    public Disposable getMobileAndCode(Consumer<Pair<Integer, String>> getMobileAndCodeListener) {
        return Observable.just("").map(new Function<String, Pair<Integer, String>>() {
            @Override
            public Pair<Integer, String> apply(String s) throws Exception {
                String devId = FuncUtils.getDevId(ContextCache.getContext());
                Pair<Integer, GetVerifyTypeBean> getVerifyTypeResp = getNetRespository().getVerifyType(devId);
                if (getVerifyTypeResp.first != 0) {
                    return Pair.create(getVerifyTypeResp.first, null);
                } else {
                    GetVerifyTypeBean getVerifyTypeBean = getVerifyTypeResp.second;
                    String mobile = getVerifyTypeBean.mobile;
                    return Pair.create(getNetRespository().getCode(devId, mobile), mobile);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getMobileAndCodeListener);
    }

    /**
     * 按当前配置创建http接口封装类
     */
    private NetRespository getNetRespository() {
        // Called from inside each map step, so this runs on the IO thread. Both address pairs are
        // read at call time, so a change in VhsmConfigManager applies to the next request. Each
        // pair holds a host or IP string first and a port second.
        Pair<String, Integer> initIpAndPort = VhsmConfigManager.instance.getIpOrAddressAndPort();
        Pair<String, Integer> supportIpAndPort = VhsmConfigManager.instance.getSupportIpOrAddressAndPort();
        // The init service's host and port come first, then the support service's host and port.
        return NetRespository.create(ContextCache.getContext(),
                initIpAndPort.first, initIpAndPort.second,
                supportIpAndPort.first, supportIpAndPort.second);
    }
}
