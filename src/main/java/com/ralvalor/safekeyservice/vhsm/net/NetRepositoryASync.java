/*
 * Wraps each blocking NetRespository request in a one-shot RxJava Observable, so the request runs
 * on the io scheduler and its result reaches the caller's Consumer on the Android main thread.
 * Every public method follows the same chain: it emits one item, makes the blocking call inside
 * map, subscribes the Consumer and returns the Disposable. getNetRespository is called inside map
 * on each request and reads the server host and port through VhsmFileConfig, so a changed endpoint
 * setting applies to the next call. Most methods take the device id from FuncUtils.getDevId on the
 * ChipManagerDelegate context, and a few take it as a parameter.
 */
package com.ralvalor.safekeyservice.vhsm.net;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.initvhsm.net.NetRespository;
import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;
import com.ralvalor.mcinitvhsm.net.bean.DeviceInformation;
import com.ralvalor.mcinitvhsm.net.bean.GetVerifyTypeBean;
import com.ralvalor.mcinitvhsm.net.bean.NewDevice;
import com.ralvalor.mcinitvhsm.net.bean.NewPerson;
import com.ralvalor.mcinitvhsm.net.bean.Person;
import com.ralvalor.mcinitvhsm.net.bean.PersonImportInfo;
import com.ralvalor.mcinitvhsm.net.bean.PersonInfo;
import com.ralvalor.mcinitvhsm.net.bean.TypeStatus;
import com.ralvalor.safekeyservice.ChipManagerDelegate;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class NetRepositoryASync {
    private static NetRespository netRespository;

    /**
     * The Integer code and DeviceInfo in the pair come straight from NetRespository.queryDevice,
     * with no check or change here.
     */
    public Disposable queryDevice(Consumer<Pair<Integer, DeviceInfo>> subscriber) {
        // apply ignores the emitted item; the item only makes map run once per subscription, and
        // subscribe below starts the chain at once.
        return Observable.just("")
                .map(new Function<String, Pair<Integer, DeviceInfo>>() {
                    @Override
                    public Pair<Integer, DeviceInfo> apply(String s) throws Exception {
                        // getDevId is read inside map, so it runs on the io thread, not on the
                        // thread that called queryDevice.
                        String devId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        return getNetRespository().queryDevice(devId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same chain as queryDevice; the Integer that NetRespository.init returns for this device is
     * delivered unchanged.
     */
    public Disposable init(Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        return getNetRespository().init(devId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unlike init, this method uses the device id passed in by the caller rather than the one from
     * getDevId. It packs appID, person and device into one PersonImportInfo for the request.
     */
    public Disposable initDirct(final String deviceId, final String appID, final NewPerson person, final NewDevice device, Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        // A new PersonImportInfo is built on each emission, on the io thread, from
                        // the captured final arguments.
                        PersonImportInfo importInfo = new PersonImportInfo();
                        importInfo.appID = appID;
                        importInfo.person = person;
                        importInfo.device = device;
                        return getNetRespository().initDirct(deviceId, importInfo);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Disposable reInit(final String deviceId, final Context context, Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        // Sends the caller's deviceId, not the value from getDevId.
                        return getNetRespository().reInit(deviceId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Disposable reInitApply(Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        // The device id is looked up on the io thread at the moment of the
                        // request, like the other getDevId-based calls below.
                        return getNetRespository().reInitApply(devId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public Disposable unlockApply(Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        return getNetRespository().unlockApply(devId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public Disposable unlock(final String deviceId, final Context context, Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        // Like reInit, this sends the caller's deviceId as given.
                        return getNetRespository().unlock(deviceId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Disposable resetPinApply(Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        return getNetRespository().resetPinApply(devId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Disposable resetPin(Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        return getNetRespository().resetPin(devId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 查询申请状态
     */
    public Disposable queryApplyStatus(Consumer<Pair<Integer, ArrayList<TypeStatus>>> subscriber) {
        // The pair is delivered unchanged: the Integer code and the TypeStatus list are whatever
        // NetRespository.queryApplyStatus returns.
        return Observable.just("")
                .map(new Function<String, Pair<Integer, ArrayList<TypeStatus>>>() {
                    @Override
                    public Pair<Integer, ArrayList<TypeStatus>> apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        return getNetRespository().queryApplyStatus(devId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 注册
     */
    public Disposable registerInfo(final DeviceInformation deviceInformation, final Person person, Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        // No device id is looked up here; deviceInformation and person are sent
                        // exactly as the caller built them.
                        return getNetRespository().registerInfo(deviceInformation, person);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 后台录入个人信息
     */
    public Disposable registPersonInfo(final PersonInfo personInfo, Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        // Writes the device id into the caller's own PersonInfo before sending, so
                        // that object is changed on the io thread after registPersonInfo has
                        // already returned.
                        personInfo.deviceSn = devId;
                        return getNetRespository().registPersonInfo(personInfo);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 一次性验证的情况，发送验证码的方法
     */
    public Disposable getCode(final String mobile, final String codeTemplateType, Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        // Parameter order for NetRespository.getCode is device id, then mobile,
                        // then template type.
                        return getNetRespository().getCode(devId, mobile, codeTemplateType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取验证方式和手机号
     */
    public Disposable getMobileAndCode(final String codeTemplateType, Consumer<Pair<Integer, String>> subscriber) {
        return Observable.just("")
                .map(new Function<String, Pair<Integer, String>>() {
                    @Override
                    public Pair<Integer, String> apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());

                        // Two requests run in order on the same io thread. getVerifyType supplies
                        // the mobile number, and getCode then sends a code to it.
                        Pair<Integer, GetVerifyTypeBean> integerGetVerifyTypeBeanPair = getNetRespository().getVerifyType(devId);
                        // A nonzero code from getVerifyType stops the chain here: that code is
                        // delivered with a null mobile, and getCode is never called. For example,
                        // a first value of 5 gives the pair (5, null).
                        if(integerGetVerifyTypeBeanPair.first != 0) {
                            return Pair.create(integerGetVerifyTypeBeanPair.first, null);
                        }else{
                            // second is read only when first is 0. The delivered pair is getCode's
                            // code with that mobile; for example, mobile m and a getCode result of
                            // 0 give (0, m).
                            String mobile = integerGetVerifyTypeBeanPair.second.mobile;
                            return Pair.create(getNetRespository().getCode(devId, mobile, codeTemplateType),mobile);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * 绑定相关负责人
     */
    public Disposable bindPerson(final DeviceInformation deviceInformation, final String mobile, final String code, Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        // Overwrites sn on the caller's DeviceInformation with this device's id
                        // before sending, so the caller's object is changed on the io thread.
                        deviceInformation.sn = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        return getNetRespository().bindPerson(deviceInformation, mobile, code);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 一次性验证的情况，匹对验证码的方法
     */
    public Disposable verifyCode(final String deviceId, final String mobile, final String code, Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        // Uses the caller's deviceId; NetRespository.verifyCode takes mobile
                        // before code.
                        return getNetRespository().verifyCode(deviceId, mobile, code);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 审批人驳回申请
     */
    public Disposable sendRejectRequest(final int applyType, Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        // applyType is passed through as given; its values are defined by
                        // NetRespository, not here.
                        return getNetRespository().sendRejectRequest(devId, applyType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public Disposable resetPinByCode(final String code, final String mobile, Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        // Here code comes before mobile, which is the reverse of verifyCode's
                        // order. unlockByCode and reInitByCode use the same order as this method.
                        return getNetRespository().resetPinByCode(devId, code, mobile);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Disposable unlockByCode(final String code, final String mobile, Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        return getNetRespository().unlockByCode(devId, code, mobile);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Disposable reInitByCode(final String code, final String mobile, Consumer<Integer> subscriber) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String devId = FuncUtils.getDevId(ChipManagerDelegate.Companion.getInstance().getContext());
                        return getNetRespository().reInitByCode(devId, code, mobile);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Called inside map for every request, so it runs on the io thread. Each time, it resolves the
     * endpoint through VhsmFileConfig.getIpOrAddressAndPort and passes it, with the delegate's
     * context, to NetRespository.create.
     */
    private NetRespository getNetRespository() {
        // The port comes from whichever source getIpOrAddressAndPort picked. It can be -1 from
        // preferences or 0 from assets when nothing is set, and it is passed on as is.
        Pair<String, Integer> ipOrAddressAndPort = VhsmFileConfig.getIpOrAddressAndPort();
        return NetRespository.create(
                ChipManagerDelegate.Companion.getInstance().getContext(),
                ipOrAddressAndPort.first,
                ipOrAddressAndPort.second);
    }
}
