/*
 * Drives one Bluetooth key page: it picks a stored key by the argument index or, without one, the
 * last key added, then gets a JNI proxy for that key either by lookup or by connecting. Blocking
 * proxy calls (PIN try count, battery, proxy lookup) run on IBKeyExecutorService, and their
 * results come back to the main thread through MyHandler, which passes them to the listeners that
 * update the view. After the first unlocked PIN result, the page may show an argument-driven top
 * tip and a server check of whether identity data is bound, tracked in show_identify_state.
 * onViewCreated registers listeners and selects the key, setUserVisibleHint and onResume
 * (re)connect, and onDestroy saves the connect status and unregisters everything.
 */
package com.ralvalor.scservice.presenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.presenter.activity.IdentificationManagerPresenter;
import com.ralvalor.chipunlock.util.UnlockResetChipUtil;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.ckms.common.util.WeakReferenceHandler;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiBleManager;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.scs_domain.error.OkException2;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.bean.BluetoothKey;
import com.ralvalor.scservice.bean.ChipIsExistBean;
import com.ralvalor.scservice.bean.GridItemBean;
import com.ralvalor.scservice.configmodule.ModuleConfigUtil;
import com.ralvalor.scservice.ibkey.BluetoothListener;
import com.ralvalor.scservice.ibkey.BluetoothState;
import com.ralvalor.scservice.ibkey.IBKeyErrorDialog;
import com.ralvalor.scservice.ibkey.IBKeyExecutorService;
import com.ralvalor.scservice.ibkey.IBKeyListener;
import com.ralvalor.scservice.ibkey.IBKeyUtil;
import com.ralvalor.scservice.ibkey.LocationPermissionUtil;
import com.ralvalor.scservice.presenter.activity.ChangePinPresenter;
import com.ralvalor.scservice.presenter.activity.KnowMorePresenter;
import com.ralvalor.scservice.presenter.command.IBKeyCommand;
import com.ralvalor.scservice.presenter.ui.IBkeyVu;
import com.ralvalor.scservice.presenter.view.IBKeyFragmentView;
import com.ralvalor.scservice.receiver.IBkeyDisconnectedReceiver;
import com.ralvalor.scservice.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Subscriber;

/**
 * Serves as its own command object, since getCommand returns this, and as a BluetoothListener that
 * receives adapter on and off events.
 */
public class IBKeyFragment extends MyBaseFragment<IBKeyCommand, IBkeyVu> implements IBKeyCommand, BluetoothListener {

    /**
     * Stays null until a lookup or a connect returns a proxy; most key actions return early while
     * it is null.
     */
    private JarJniApiProxy                  jarJniApiProxy;
    /**
     * When true, the next PIN count result sets the status bar color once and then clears the
     * flag; getIBKeyProxy also runs a PIN query only while it is true.
     */
    private boolean                         isShownStatusBarColor = false;
    /**
     * Position of this key in the stored key list; deleteBluetoothKey sets it to -1 so onDestroy
     * skips saving status for a removed entry.
     */
    private int                             curIndex = 0;
    private BluetoothKey                    bluetoothKey = null;
    private SafeChipDetail                  chipParam = null;
    /**
     * Argument key for the page index, also sent as the extra of the delete broadcast.
     */
    public static final String              CUR_INCEX = "CUR_INCEX";
    public static final String              BLE_CARD_ID = "ble_card_id";
    /**
     * Keeps showTopTip to the first unlocked PIN result; initIBKey and connectBluetoothKey reset
     * it.
     */
    private boolean                         isShown = false;
    /**
     * Set once a proxy lookup starts and reset only in initIBKey, so later connect calls skip a
     * second lookup and refresh the view instead.
     */
    private boolean                         isMake = false;
    private boolean                         isVisibleToUser;
    /**
     * Message codes that MyHandler uses to route executor results to the matching listener.
     */
    private static int                      GET_PIN_COUNT = 1;
    private static int                      SET_BATTERY = 2;
    private static int                      GET_IBKEY_PROXY_BY_CARDID = 3;
    @Inject
    Provider<IGetIdentifyDataRequest> getIdentifyDataRequestProvider;
    /**
     * Set to 1 once showTopLayout finds a "type" argument, so the argument-driven tip is shown at
     * most once.
     */
    int is_show_top_layout = 0;
    /**
     * Identity check state: 0 initial, 4 request started, 3 offline or failed, 1 not bound, 2
     * bound; a new request is sent only from 0 or 3.
     */
    int show_identify_state = 0;
    /**
     * Hides the top layout when the local "chip_bluetooth_has_binding" broadcast arrives;
     * onViewCreated registers it and onDestroy unregisters it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("chip_bluetooth_has_binding".equals(intent.getAction())){
                getVu().dissmissTopLayout();
            }
        }
    };

    /**
     * Holds the delayed top-layout dismissal; onDestroy removes its pending callbacks.
     */
    Handler handler = new Handler();

    /**
     * Runs the blocking proxy calls off the main thread and posts their results to myHandler.
     */
    private IBKeyExecutorService executorService = new IBKeyExecutorService();
    /**
     * Receives the hosting activity's permission outcome: granted connects the key, already
     * requested shows the no-permission view, and a rationale shows a notice dialog only while
     * visible.
     */
    private LocationPermissionUtil.AccessLocationListener accessLocationListener = new LocationPermissionUtil.AccessLocationListener() {
        @Override
        public void hasRequested() {
            getVu().showNoLocationPermission();
        }

        @Override
        public void grantPermission() {
            connectBluetoothKey();
        }

        @Override
        public void shouldShowRequest() {
            if(isVisibleToUser() && getActivity() != null) {
                getVu().showNoticeDialog();
            }
        }
    };

    /**
     * Runs on the main thread via MyHandler and ignores results once the fragment is detached or
     * hidden.
     */
    private IBKeyListener.GetPinCountListener getPinCountListener = new IBKeyListener.GetPinCountListener() {
        @Override
        public void onGetPinCount(int resultCode) {
            if(getActivity() == null || !isVisibleToUser()) {
                return;
            }
            // -40 shows the USB error dialog and the unable-to-connect view and returns before any
            // lock state is stored.
            if(resultCode == -40) {
                IBKeyErrorDialog.showUSBErrorDialog(getActivity());
                getVu().showKeyUnableConnect();
                return;
            }
            // Only -10 and -16 count as locked; for example a result of 3 is stored as unlocked
            // and the function grid is enabled.
            boolean isLocked = resultCode == -10 || resultCode == -16;
            if(bluetoothKey != null){
                // The flag is persisted by card id, which is where islocked later reads it.
                bluetoothKey.setLocked(isLocked);
                //记录蓝牙设备是否锁卡
                IBKeyUtil.getBluetoothKeyUtil().setIBKeyLockedByChardId(getActivity(), bluetoothKey.getCardId(), isLocked);

            }
            LogUtil.getUtils().d("IBkeyFragment_isShownStatusBarColor   "+isShownStatusBarColor);
            if(isShownStatusBarColor) {
                LogUtil.getUtils().d("IBkeyFragment_isLocked   "+isLocked);
                getVu().setStatusBarColorFirstAdded(isLocked);
                isShownStatusBarColor = false;
            }
            getVu().showFunction(isLocked);
            // Only the first unlocked result after a (re)connect can show the top tip, because
            // isShown is set here.
            if(!isLocked){
                if(!isShown){
                    isShown = true;
                    showTopTip();
                }
            }
            if(isLocked){
                getVu().dissmissTopLayout();
            }
        }
    };

    /**
     * Checks the lock state first; the first key shows the argument-driven tip once, and any other
     * key goes straight to the identity check.
     */
    private void showTopTip() {
        //首先查看当前状态是否锁卡
        if(islocked()){
            return;
        }
        //情况1 当前是第一个key
        if(isFirstFragment()){
            if(is_show_top_layout == 0){
                showTopLayout();
            }
        } else {
            //情况2 不是第一个key，查询是否绑定身份信息
            requestIsBindingIdentify();
        }
    }
    /**
     * True only when Utils reports neither a chip nor a TF card and the first stored Bluetooth key
     * has this page's card id; an empty key list gives false.
     */
    private boolean isFirstFragment() {
        ChipIsExistBean info = Utils.getChipIsExistBean(getActivity());
        if(info.isChipExist() || info.isTfExist()){
            return false;
        }

        ArrayList<BluetoothKey> list = IBKeyUtil.getBluetoothKeyUtil().getAllBluetoothKey(getActivity());
        String cardId;
        if(list.size()>0){
            cardId = list.get(0).getCardId();
            if(cardId.equals(chipParam.chipCardId)){
                return true;
            }
        }
        return false;
    }
    /**
     * Handles three "type" values; any other non-null value still sets the flag but shows nothing.
     * "show_how_many_chip" shows nothing when chip_num is 0, and "check_is_bingding_indentify"
     * skips the tip and goes to the identity check.
     */
    private void showTopLayout() {
        //根据参数中的类型显示顶部提示
        String is_first = (String) getArguments().get("type");
        if (is_first != null){
            is_show_top_layout = 1 ;
            if ("show_how_many_chip".equals(is_first)){
                int chip_num = (int)getArguments().get("chip_num");
                if (chip_num != 0){
                    LogUtil.getUtils().d("get___SHOW_HOW_MANY_CHIP");
                    getVu().showHowManyChipLayout(chip_num);
                    afaterTenSecond();
                }
            }else if ("show_chip_has_changed".equals(is_first)){
                getVu().showChipHasChanged();
                afaterTenSecond();
            }else if("check_is_bingding_indentify".equals(is_first)){
                requestIsBindingIdentify();
            }
        }
    }

    /**
     * Waits 5000 ms, then hides the tip and moves on to the identity check.
     */
    private void afaterTenSecond() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getVu().dissmissTopLayout();
                requestIsBindingIdentify();
                LogUtil.getUtils().d("send___DISSMISS_TOP_TIP");
            }
        },5000);
    }
    /**
     * Skipped when the PIN unlock module is off or the key is locked; setting state 4 before the
     * request blocks duplicate requests until an outcome sets it to 1, 2 or 3.
     */
    private void requestIsBindingIdentify() {
        if(!ModuleConfigUtil.isShowPINUnlockModule(getActivity())){
            return;
        }
        if(!islocked()){
            //判断第一次状态
            if (show_identify_state == 0 || show_identify_state == 3){
                LogUtil.getUtils().d("showTopLayout_getIdentifyData");
                show_identify_state = 4;
                getIdentifyData();
            }
        }
    }

    @Override
    public int getMyIndex() {
        return 4;
    }

    @Override
    protected Class<? extends IBkeyVu> getVuClass() {
        return IBKeyFragmentView.class;
    }

    @Override
    protected IBKeyCommand getCommand() {
        return this;
    }

    /**
     * The loop pairs images and names by position, so both lists must have the same length after
     * initGridItemList and configModuleShow.
     */
    @Override
    protected void initData() {
        super.initData();
        gridItemBeanList = new ArrayList();
        imageList = new ArrayList();
        nameList = new ArrayList();
        initGridItemList();
        configModuleShow();
        for(int i = 0; i < imageList.size(); i++) {
            GridItemBean gridItemBean = new GridItemBean();
            gridItemBean.setId(imageList.get(i));
            gridItemBean.setNameResId(nameList.get(i));
            gridItemBeanList.add(gridItemBean);
        }
    }

    /**
     * Grid order follows insertion order, and each drawable must be added together with its string
     * so the positions stay paired.
     */
    @Override
    public void initGridItemList() {
        //修改PIN
        imageList.add(R.drawable.icon_shouye_xgaqkl);
        nameList.add(R.string.item_change_pin);
        //忘记PIN
        imageList.add(R.drawable.icon_shouye_wjaqkl);
        nameList.add(R.string.item_forgot_pin);
        //解锁PIN
        imageList.add(R.drawable.icon_shouye_aqxpjs);
        nameList.add(R.string.item_unlock_pin);
        //手机管理
        imageList.add(R.drawable.icon_shouye_sjhgl);
        nameList.add(R.string.item_phone_manager);
        //芯片信息
        imageList.add(R.drawable.icon_shouye_xpxx);
        nameList.add(R.string.item_chip_info);
        //断开连接
        imageList.add(R.drawable.icon_shouye_dklj);
        nameList.add(R.string.item_ibkey_disconnect);

    }

    /**
     * Returns the dark locked color only when Bluetooth is on, a proxy and chip parameters exist,
     * and Utils reports the key locked; every other case returns the light color.
     */
    @Override
    public int getToolbarColor() {
        //锁卡时返回暗色，否则返回亮色
        return BluetoothState.getBluetoothState().isBluetoothOn() && jarJniApiProxy != null && chipParam != null && Utils.judgeSafeKeyIsLocked(getActivity(), chipParam) ? R.color.color_main_locked_toolbar : R.color.bluetooth_toplayout_color1;
    }

    @Override
    public List<GridItemBean> getGridItemBeanList() {
        return gridItemBeanList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AndroidApplication) getActivity().getApplication()).getiApplication2Component().inject(this);
        // Injection on the previous line must come first, because getIdentifyData and unSubscribe
        // use the injected provider.
        BluetoothState.getBluetoothState().registerBluetoothListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("chip_bluetooth_has_binding");
        // The listener and this receiver are unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, intentFilter);
        // Selects the key before any visibility or resume callback calls connect.
        initIBKey();
    }

    /**
     * 获取身份信息
     */
    private void getIdentifyData() {
        //这里判断网络是否连接
        if(getActivity() == null) {
            return;
        }
        // With no network no request is sent; state 3 lets the next requestIsBindingIdentify try
        // again.
        if (!Utils.isNetworkConnected(getActivity())) {
            if(getActivity() == null) {
                return;
            }
            show_identify_state = 3;
            return;
        }

        // Error outcomes set state 3 by default; "identify_not_exist" sets 1 and may prompt for
        // binding, and a response sets 2 and saves the bound mobile number.
        Subscriber<GetIdentifyDataResponse> subscriber = new Subscriber<GetIdentifyDataResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                show_identify_state = 3;
                if(e == null) {
                    return;
                }
                if (e instanceof OkException2) {
                    String errorResultCode = ((OkException2) e).getOkMessage();
                    if ("identify_not_exist".equals(errorResultCode)) {
                        //未绑定身份信息
                        show_identify_state = 1;
                        // When the stored permission-dialog state is not "show", the prompt
                        // appears only if no successful binding is saved; when it is "show", the
                        // prompt appears whenever the key is unlocked.
                        if(!isShowDialog()){
                            if(!SharedPreferencesUtil.getIsBinDingSuccess(getActivity())){
                                if(!islocked()){
                                    //锁定中不弹出提示
                                    getVu().showNotBindIdentify();
                                }
                            }
                        } else {
                            if(!islocked()) {
                                getVu().showNotBindIdentify();
                            }
                        }
                        return;

                    }
                    if("server_internal_exception".equals(errorResultCode)){
                        // A server error also allows a retry, as any other error does.
                        show_identify_state = 3;
                        Log.v("getIdentifyData","服务器内部异常 ");
                        return;
                    }
                    Log.v("getIdentifyData", "网络异常，请检查网络设置!");
                }
            }

            @Override
            public void onNext(GetIdentifyDataResponse loginBackupDataResponse) {
                LogUtil.getUtils().d("处理获取信息");
                if (null == loginBackupDataResponse) {
                    return;
                }
                show_identify_state = 2;
                // Saves the mobile number under this key's card id.
                SharedPreferencesUtil.saveBindingPhoneNum(getActivity(),loginBackupDataResponse.getMobile(),chipParam.chipCardId);
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The card id and serial lookup runs off the main thread. A null pair sends no
                // request and sets state 3, so a later call tries again.
                Pair<String, String> pair = ChipOperate.getCardIdAndSn(getActivity(), chipParam);
                if(pair == null) {
                    show_identify_state = 3;
                    return;
                }
                getIdentifyDataRequestProvider.get().getIdentifyDataRequest(pair).execute(subscriber);
                LogUtil.getUtils().d("获取身份信息");
            }
        }).start();
    }

    /**
     * Called from onDestroy to drop the identity request subscription.
     */
    private void unSubscribe() {
        getIdentifyDataRequestProvider.get().unSubscribe();
    }

    /**
     * True only when the saved permission-dialog state equals "show"; false when the fragment is
     * detached.
     */
    private boolean isShowDialog() {
        if(getActivity() == null) {
            return false;
        }
        return "show".equals(SharedPreferencesUtil.readPermissionDialogShowState(getActivity()));
    }

    /**
     * With a CUR_INCEX argument, returns that index and false; without one, returns the last
     * stored index and true, so a newly added key sets the status bar color. Example: three stored
     * keys and no argument gives (2, true).
     */
    private Pair<Integer, Boolean> getCurrentIndex() {
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey(CUR_INCEX)) {
            int index = getArguments().getInt(CUR_INCEX, 0);
            return Pair.create(index, false);
        } else {
            return Pair.create(getAddedItemIndex(), true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is stored before connect because the listeners and requestLocationPermission
        // check it.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if(isVisibleToUser && getActivity() != null) {
            connect();
        }
    }

    /**
     * Resets the per-key flags and proxy, then picks the key and its chip parameters; with no
     * stored keys it returns with bluetoothKey null, which makes most actions do nothing.
     */
    private void initIBKey() {
        isShown = false;
        isMake = false;
        jarJniApiProxy = null;

        Pair<Integer, Boolean> pair = getCurrentIndex();
        curIndex = pair.first;
        isShownStatusBarColor = pair.second;
        bluetoothKey = getCurBluetoothKey(curIndex);

        if(bluetoothKey == null) {
            return;
        }

        chipParam = ChipOperate.getBleAppChipParam(bluetoothKey.getCardId());

        Log.e("isShownStatusBarColor","isShownStatusBarColor "+ isShownStatusBarColor);

        // The first key page also sets the status bar color on its first PIN result, even when it
        // was opened by index.
        if(!isShownStatusBarColor && isFirstFragment()){
            isShownStatusBarColor = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.getUtils().e("onResume");
        // Reconnects or refreshes each time the page resumes.
        connect();
    }

    /**
     * 连接蓝牙key
     */
    @Override
    public void connectBluetoothKey() {
        // Shows loading, clears the user-disconnected flag and hands the result to
        // connectBluetoothKeyCallBack.
        if(bluetoothKey == null || getActivity() == null) {
            return;
        }
        // Reset so that the first PIN result after reconnecting sets the status bar color and can
        // show the top tip again.
        isShownStatusBarColor = true;
        isShown = false;
        getVu().showLoading();
        bluetoothKey.setIsDisconnected(false);
        JarMultiJniApiBleManager.getInstance().connectBluetoothKey(getActivity(), bluetoothKey.getAddr(), bluetoothKey.getDevName(), connectBluetoothKeyCallBack);
    }

    /**
     * 断开蓝牙连接
     */
    @Override
    public void disconnectBluetoothKey() {
        if(bluetoothKey != null){
            // Marked before disconnecting so showDisconnectedState picks the user-disconnected
            // view rather than the unable-to-connect view.
            bluetoothKey.setIsDisconnected(true);
            JarMultiJniApiBleManager.getInstance().disConnectBluetoothKey(getActivity(), bluetoothKey.getAddr(), bluetoothKey.getDevName());
        }
    }

    /**
     * 删除蓝牙key
     */
    @Override
    public void deleteBluetoothKey() {
        // Removes the stored key and broadcasts the page removal before curIndex becomes -1; the
        // disconnect still runs when nothing was deleted.
        if(bluetoothKey != null && getActivity() != null) {
            deleteCurrentPage();
            curIndex = -1;
        }
        disconnectBluetoothKey();
    }

    /**
     * 打开蓝牙
     */
    @Override
    public void openBluetooth() {
        if(getActivity() == null) {
            return;
        }
        BluetoothState.getBluetoothState().startBluetoothSetting(getActivity());
    }

    /**
     * 判断是否锁卡
     */
    @Override
    public void judgeIBKeyLocked() {
        // Queries the lock state only with a proxy and while visible.
        if(jarJniApiProxy == null || !isVisibleToUser()) {
            return;
        }
        getPinCount();
    }

    /**
     * The try count is read on the executor, and the code reaches getPinCountListener on the main
     * thread.
     */
    private void getPinCount() {
        Runnable getPinCountTask = new Runnable() {
            @Override
            public void run() {
                int resultCode = jarJniApiProxy.GetPinTryCount(Utils.PIN_ROLE);
                executorService.sendMessage(myHandler, GET_PIN_COUNT, resultCode);
            }
        };
        executorService.exe(getPinCountTask);
    }

    /**
     * Reads the battery on the executor and sends it to setBatteryListener through myHandler.
     */
    private void setBattery() {
        Runnable getPinCountTask = new Runnable() {
            @Override
            public void run() {
                int battery = JarMultiJniApiBleManager.getInstance().GetBleBattery(jarJniApiProxy);
                executorService.sendMessage(myHandler, SET_BATTERY, battery);
            }
        };
        executorService.exe(getPinCountTask);
    }

    @Override
    public void requestLocationPermission(boolean showTip) {
        // Needs visibility and a host activity that implements RequestLocationInterface; the
        // outcome comes back through accessLocationListener.
        if(isVisibleToUser() && getActivity() != null && (getActivity() instanceof LocationPermissionUtil.RequestLocationInterface)) {
            ((LocationPermissionUtil.RequestLocationInterface) getActivity()).requestLocationPermission(accessLocationListener, showTip);
        }
    }

    /**
     * 修改pin
     */
    @Override
    public void modifyBluetoothKeyPin() {
        // Needs an attached activity, a key and a proxy; checkUSB then stops the action on a -40
        // result.
        if(getActivity() == null || bluetoothKey == null || jarJniApiProxy == null) {
            return;
        }
        if(checkUSB()){
            return;
        }
        Intent intent = new Intent(getActivity(), ChangePinPresenter.class);
        intent.putExtra("AppChipParam", chipParam);
        getActivity().startActivity(intent);
    }

    /**
     * 设置新pin
     */
    @Override
    public void setNewPin() {
        if(getActivity() == null || bluetoothKey == null || jarJniApiProxy == null) {
            return;
        }
        if(checkUSB()){
            return;
        }
        // Starts the same flow as unlockPin but with false as the last argument.
        UnlockResetChipUtil.startChipPresenter(getActivity(),chipParam,false);
    }

    @Override
    public void unlockPin() {
        if(getActivity() == null || bluetoothKey == null || jarJniApiProxy == null) {
            return;
        }
        if(checkUSB()){
            return;
        }
        UnlockResetChipUtil.startChipPresenter(getActivity(),chipParam,true);
    }

    @Override
    public void changePin() {}

    @Override
    public void backUpRecovery() {
    }

    @Override
    public void phoneManager() {
        // Opens the identification manager with whatever chip parameters are held, without the
        // proxy or USB checks.
        startActivity(this.chipParam, IdentificationManagerPresenter.class);
    }

    @Override
    public void chipInfo() {
        if(getActivity() == null || bluetoothKey == null || jarJniApiProxy == null) {
            return;
        }
        if(checkUSB()){
            return;
        }
        // Opens the chip info page with false as the last argument, after the same proxy and USB
        // checks.
        startKonwMoreActivity(chipParam, KnowMorePresenter.class,false);
    }

    @Override
    public SafeChipDetail getChipParam() {
        return this.chipParam;
    }

    @Override
    public boolean islocked() {
        // Reads the flag persisted by getPinCountListener; without a key or an activity it reports
        // unlocked.
        if(bluetoothKey == null || getActivity() == null) {
            return false;
        }
        return IBKeyUtil.getBluetoothKeyUtil().isIBKeyLockedByChardId(getActivity(), bluetoothKey.getCardId());
    }

    @Override
    public boolean isShowUnlockBtn() {
        return ModuleConfigUtil.isShowPINUnlockModule(getActivity());
    }

    @Override
    public boolean isVisibleToUser () {
        return isVisibleToUser;
    }

    @Override
    public int getImageId() {
        return R.drawable.ic_index_ibkey;
    }

    @Override
    public int getChipName() {
        return R.string.top_layout_bluetooth_name;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending five-second dismissal so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        // Saves the connect state at curIndex unless the key was deleted, which sets it to -1.
        if(bluetoothKey != null && getActivity() != null && curIndex >= 0) {
            IBKeyUtil.getBluetoothKeyUtil().changeConnectStatus(getActivity(), curIndex, bluetoothKey.getIsDisconnected());
        }
        unSubscribe();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        BluetoothState.getBluetoothState().unregisterBluetoothListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 asks for location permission again, without the tip.
        if(requestCode == 1) {
            requestLocationPermission(false);
        }
    }

    @Override
    public String getChipId() {
        return "";
    }

    /**
     * Returns null for an empty list; otherwise the index must lie inside the list.
     */
    private BluetoothKey getCurBluetoothKey(int index) {
        ArrayList<BluetoothKey> list = getAllBluetoothKey();
        if(list.size() == 0) {
            return null;
        }
        return list.get(index);
    }

    /**
     * Gives -1 for an empty list, but getCurBluetoothKey returns null for an empty list before it
     * would use that index.
     */
    private int getAddedItemIndex() {
        return getAllBluetoothKey().size() - 1;
    }

    private ArrayList<BluetoothKey> getAllBluetoothKey() {
        return IBKeyUtil.getBluetoothKeyUtil().getAllBluetoothKey(getActivity());
    }

    @Override
    public void bluetoothOn() {
        // Requests permission when the adapter turns on; a grant leads to connectBluetoothKey.
        requestLocationPermission(false);
    }

    @Override
    public void bluetoothOff() {
        // Keys the user disconnected keep their disconnected view when the adapter turns off.
        if(bluetoothKey == null || bluetoothKey.getIsDisconnected()) {
            return;
        }
        getVu().showBluetoothUnOpen();
    }

    /**
     * Checks in order: the user-disconnected flag, then the adapter state, then the proxy.
     */
    private void connect() {
        if(bluetoothKey == null || getActivity() == null) {
            return;
        }
        getVu().showBluetoothKey(bluetoothKey);
        if(bluetoothKey.getIsDisconnected()){
            getVu().showBluetoothKeyDisconnected();
        } else if(!BluetoothState.getBluetoothState().isBluetoothOn()){
            getVu().showBluetoothUnOpen();
        } else {
            makeJarJniApiProxy(getActivity(), bluetoothKey.getCardId());
        }
    }

    private void makeJarJniApiProxy(Context context, String cardId) {
        // Only the first call starts a lookup; a nonzero status from make posts a null proxy.
        // Later calls, with a proxy present or a lookup started, refresh the view directly.
        if((jarJniApiProxy == null && isMake == false)) {
            isMake = true;
            Runnable getMakeJarProxyUtil = new Runnable() {
                @Override
                public void run() {
                    Pair<Integer, JarJniApiProxy> pair = JarMultiJniApiManager.getInstance().make(context, cardId);
                    JarJniApiProxy jarJniApiProxy = null;
                    if(pair.first == 0) {
                        jarJniApiProxy = pair.second;
                    }
                    executorService.sendMessage(myHandler, GET_IBKEY_PROXY_BY_CARDID, jarJniApiProxy);
                }
            };
            executorService.exe(getMakeJarProxyUtil);

        } else {
            showViewOnServiceStated();
        }
    }

    private JarMultiJniApiManager.ConnectBluetoothKeyCallBack connectBluetoothKeyCallBack = new JarMultiJniApiManager.ConnectBluetoothKeyCallBack() {
        @Override
        public void callBack(int resultCode, JarJniApiProxy callbackBluetoothJarJni) {
            // 0 stores the proxy, registers the state callback, and queries battery and lock; any
            // other code shows the disconnected state.
            if(resultCode == 0) {
                isShownStatusBarColor = true;
                jarJniApiProxy = callbackBluetoothJarJni;
                JarMultiJniApiBleManager.getInstance().setCallBack(jarJniApiProxy, bleCallback);
                showBattery();
                judgeIBKeyLocked();
            } else {
                showDisconnectedState();
            }
        }
    };

    /**
     * Runs on the main thread via MyHandler; a null proxy still refreshes the view, which then
     * takes the not-discovered path.
     */
    private void getIBKeyProxy(JarJniApiProxy callbackBluetoothJarJni) {
        this.jarJniApiProxy = callbackBluetoothJarJni;
        if(jarJniApiProxy != null) {
            JarMultiJniApiBleManager.getInstance().setCallBack(jarJniApiProxy, bleCallback);

            if(isShownStatusBarColor) {
                getPinCount();
            }
        }
        showViewOnServiceStated();
    }

    private void showViewOnServiceStated() {
        if(isServiceDiscovered()) {
            showViewWhenServiceDiscovered();
        } else {
            showViewWhenServiceNotDiscovered();
        }
    }

    private void showViewWhenServiceDiscovered() {
        getVu().showFunction(getCommand().islocked());
        showBattery();
        judgeIBKeyLocked();
    }

    /**
     * The permission request here leads through grantPermission to connectBluetoothKey, so a
     * failed lookup ends in a direct connect attempt.
     */
    private void showViewWhenServiceNotDiscovered() {
        getVu().showViewUnlocked();
        requestLocationPermission(false);
    }

    private boolean isServiceDiscovered() {
        // Counts as discovered only when the BLE state is exactly 0x0102.
        return getActivity() != null && jarJniApiProxy != null && JarMultiJniApiBleManager.getInstance().GetBleState(jarJniApiProxy) == 0x0102;
    }

    private void showBattery() {
        if(jarJniApiProxy == null) {
            return;
        }
        setBattery();
    }

    private boolean checkUSB() {
        // Calls the proxy on the calling thread, so it needs a non-null proxy; each caller checks
        // that first.
        if(jarJniApiProxy.GetPinTryCount(Utils.PIN_ROLE) == -40) {
            IBKeyErrorDialog.showUSBErrorDialog(getActivity());
            return true;
        }
        return false;
    }

    private void showDisconnectedState() {
        // A user-disconnected key shows the disconnected view, an adapter that is on shows
        // unable-to-connect, and otherwise a disconnect broadcast is sent.
        if(bluetoothKey != null && bluetoothKey.getIsDisconnected()) {
            getVu().showBluetoothKeyDisconnected();
        } else if(BluetoothState.getBluetoothState().isBluetoothOn()){
            getVu().showKeyUnableConnect();
        } else {
            IBkeyDisconnectedReceiver.sendIBkeyDisconnected(getActivity());
        }
    }

    private JarMultiJniApiBleManager.BleCallback bleCallback = new JarMultiJniApiBleManager.BleCallback() {
        @Override
        public void OnBleStateChange(int state) {
            // Only state 5 is acted on; other states are ignored.
            if(state == 5) {
                showDisconnectedState();
            }
        }
    };

    private void deleteCurrentPage() {
        IBKeyUtil.getBluetoothKeyUtil().deleteItemByCardId(getActivity(), bluetoothKey.getCardId());
        Intent intent = new Intent();
        // Carries the index of the page to remove, so it must be sent before deleteBluetoothKey
        // sets curIndex to -1.
        intent.putExtra(CUR_INCEX, curIndex);
        intent.setAction("delete_bluetooth_manager_fragment");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Keeps only a weak reference to the fragment, which handleMessage receives, and dispatches
     * each executor result by message code.
     */
    private static class MyHandler extends WeakReferenceHandler<IBKeyFragment> {
        public MyHandler(IBKeyFragment theInstance) {
            super(theInstance);
        }

        @Override
        protected void handleMessage(IBKeyFragment ibKeyFragment, Message msg) {
            if(GET_PIN_COUNT == msg.what) {
                int resultCode = (Integer) msg.obj;
                ibKeyFragment.getPinCountListener.onGetPinCount(resultCode);
            } else if(SET_BATTERY == msg.what) {
                int battery = (int)msg.obj;
                ibKeyFragment.setBatteryListener.onSetBattery(battery);
            } else if(GET_IBKEY_PROXY_BY_CARDID == msg.what) {
                JarJniApiProxy jarJniApiProxy = (JarJniApiProxy) msg.obj;
                ibKeyFragment.getIBKeyProxy(jarJniApiProxy);
            }
        }
    }

    private MyHandler myHandler = new MyHandler(this);

    private IBKeyListener.SetBatteryListener setBatteryListener = new IBKeyListener.SetBatteryListener() {
        @Override
        public void onSetBattery(int battery) {
            // Values in 0 to 100 are shown; for example -1 or 101 hides the battery indicator.
            if(battery < 0 || battery > 100) {
                getVu().hideBlueKeyBattery();
            } else {
                getVu().setBlueKeyBattery(battery);
            }
        }
    };
}
