/*
 * Drives the chip home screen: it builds the action grid, checks on a worker thread whether the
 * key is locked and updates the view through a handler, colours the status bar, shows a one-time
 * notice chosen by fragment arguments, and asks the cloud API whether identity information is
 * bound. The field islocked, written by getToolbarColor, gates the views that need an unlocked
 * key, and show_identify_state keeps identity requests from overlapping or repeating after a final
 * answer. onCreate registers a local receiver and onDestroy undoes it, clears the handler queue
 * and cancels the pending request.
 */
package com.ralvalor.scservice.presenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.data.SocCloudApi;
import com.ralvalor.chipunlock.presenter.activity.IdentificationManagerPresenter;
import com.ralvalor.chipunlock.util.UnlockResetChipUtil;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scs_domain.error.OkException2;
import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.bean.GridItemBean;
import com.ralvalor.scservice.configmodule.ModuleConfigUtil;
import com.ralvalor.scservice.presenter.activity.ChangePinPresenter;
import com.ralvalor.scservice.presenter.activity.CheckPinPresenter;
import com.ralvalor.scservice.presenter.activity.KnowMorePresenter;
import com.ralvalor.scservice.presenter.command.ChipFragmentCommand;
import com.ralvalor.scservice.presenter.ui.ChipFragmentVu;
import com.ralvalor.scservice.presenter.view.ChipFragmentView;
import com.ralvalor.scservice.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 芯片界面
 */

public class ChipFragment extends MyBaseFragment<ChipFragmentCommand,ChipFragmentVu> implements ChipFragmentCommand {

    /**
     * Filled in preBindView; null means no chip, and the start helpers then show a toast instead
     * of opening a screen.
     */
    SafeChipDetail chipParam = null;
    SocCloudApi socCloudApi;

    /**
     * Written only by getToolbarColor; the worker in showIsLocekdLayout uses a local of the same
     * name and leaves this field alone.
     */
    boolean islocked;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * messages sent from the worker thread are handled there and view calls happen on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHIP_LOCKED_TIP:
                    LogUtil.getUtils().d("chip_locked_handler");
                    getVu().showViewLocked();
                    getVu().dissmissTopLayout();
                    break;
                case CHIP_NO_LOCKED_TIP:
                    getVu().showViewUnlocked();
                    break;
                case SET_WINDOW_COLOR:
                    setWindowColor(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * These codes only need to differ from each other; they select the branch in handleMessage.
     */
    private static final int CHIP_LOCKED_TIP = 0x12;
    private static final int CHIP_NO_LOCKED_TIP = 0x13;
    private static final int SET_WINDOW_COLOR = 0x14;

    /**
     * A local "chip_onboard_has_binding" broadcast hides the top notice, so the unbound-identity
     * banner goes away once binding succeeds elsewhere.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("chip_onboard_has_binding".equals(intent.getAction())){
                getVu().dissmissTopLayout();
            }
        }
    };

    /**
     * 0:初次进入默认值，还没请求完get_identify
     * 1:info_not_exist
     * 2:info_exist
     * 3:服务器内部异常or网络连接不好
     * 4:正在请求
     */
    int show_identify_state = 0;

    /**
     * Forwards to the command's phoneManager, which opens the identification manager with the
     * current chip.
     */
    private View.OnClickListener bindPhone = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getCommand().phoneManager();
        }
    };

    @Override
    protected Class<? extends ChipFragmentVu> getVuClass() {
        return ChipFragmentView.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.getUtils().d("ChipFragment_onResume");
        // The lock state is checked again on every resume, so returning from an unlock screen
        // updates the layout.
        showIsLocekdLayout();
    }

    private void showIsLocekdLayout(){
        // The check runs on a fresh thread; its answer reaches the views only through a handler
        // message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                boolean islocked = Utils.judgeSafeKeyIsLocked(getActivity(),chipParam);
                if (islocked){
                    LogUtil.getUtils().d("chip_locked_send_message");
                    Message msg = Message.obtain();
                    msg.what = CHIP_LOCKED_TIP;
                    handler.sendMessage(msg);
                }else {
                    Message msg = Message.obtain();
                    msg.what = CHIP_NO_LOCKED_TIP;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * arg1 carries the colour resource id; sending through the handler applies it on the handler's
     * thread whichever thread calls getToolbarColor.
     */
    private void sendWindowColorMessage(int resId){
        Message msg = Message.obtain();
        msg.what = SET_WINDOW_COLOR;
        msg.arg1 = resId;
        handler.sendMessage(msg);
    }

    private void setWindowColor(int resId){
        if (getActivity() == null){
            return;
        }
        Window window = getActivity().getWindow();
        // setStatusBarColor exists from API 21 on; older devices keep their status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getActivity().getResources().getColor(resId));
        }
    }

    /**
     * 用于在子类代替onBindView，因为有判断芯片的需求
     *
     * @param savedInstanceState
     */
    @Override
    protected void preBindView(Bundle savedInstanceState) {
        super.preBindView(savedInstanceState);
        //得到芯片对象
        chipParam = Utils.getChipParam(getActivity(),1);

        if (chipParam != null){
            LogUtil.getUtils().d("chip_id " + "");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.getUtils().d("ChipFragment_onCreate");
        socCloudApi = socCloudApi.getInstance();
        // A new fragment instance starts as "not yet asked", so it sends the identity request
        // once.
        show_identify_state = 0;
        //注册接收绑定成功的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("chip_onboard_has_binding");
        // Registered through LocalBroadcastManager, so only broadcasts from inside the app arrive;
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver,intentFilter);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getActivity() == null){
            return;
        }
        // The lists are created anew on each call, and initGridItemList fills them with six pairs
        // in a fixed order.
        gridItemBeanList = new ArrayList<>();
        imageList = new ArrayList<>();
        nameList = new ArrayList<>();
        initGridItemList();
        if (getActivity() != null) {
            // indexOf yields an int, so remove(int) drops by position, not by value; the backup
            // entry was just added, so its position is found.
            if (Utils.isHisencePhone() || Utils.isHideBackupRestoreUI(getActivity().getApplicationContext())) {
                imageList.remove(imageList.indexOf(R.drawable.icon_shouye_bfhf));
                nameList.remove(nameList.indexOf(R.string.item_backup_recovery));
            }
        }
        configModuleShow();
        // Images and names are paired by index, which holds only while each removal drops the
        // image and its name together; with all six kept and backup removed, five beans result.
        for(int i = 0;i < imageList.size();i++){
            GridItemBean gridItemBean = new GridItemBean();
            gridItemBean.setId(imageList.get(i));
            gridItemBean.setNameResId(nameList.get(i));
            gridItemBeanList.add(gridItemBean);
        }
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // The check started here finishes later; the islocked read below is the field last set by
        // getToolbarColor.
        showIsLocekdLayout();
        if (!islocked) {
            // The first bind reads the arguments for a notice; once a type was seen, later binds
            // go straight to the identity request.
            if (is_show_top_layout == 0) {
                showTopLayout();
            } else {
                requestIsBindingIdentify();
            }
        }
    }

    private void showTopLayout() {
        if (getArguments() == null) {
            return;
        }
        String type = (String) getArguments().get("type");
        if (type != null) {
            // Marks the arguments as handled, so a rebind does not show the same notice again.
            is_show_top_layout = 1;
            if ("show_how_many_chip".equals(type)) {
                int chip_num = (int) getArguments().get("chip_num");
                // A count of zero shows nothing and skips the delayed dismissal, so the identity
                // request is not started from this branch.
                if (chip_num != 0) {
                    LogUtil.getUtils().d("get___SHOW_HOW_MANY_CHIP");
                    getVu().showHowManyChipLayout(chip_num);
                    afaterTenSecond();
                }
            } else if ("show_chip_has_changed".equals(type)) {
                getVu().showChipHasChanged();
                afaterTenSecond();
            } else if ("check_is_bingding_indentify".equals(type)) {
                //检查是否绑定身份信息
                requestIsBindingIdentify();
            }
        }
    }

    private void requestIsBindingIdentify(){
        // When the PIN unlock module is hidden, identity status is never requested.
        if (!ModuleConfigUtil.isShowPINUnlockModule(getActivity())){
            return;
        }

        // Only states 0 (never asked) and 3 (failed) send a request; 4 blocks a second call while
        // one is in flight, and 1 or 2 are final. For example, two quick calls from state 0 send
        // one request.
        if (show_identify_state == 0 || show_identify_state == 3) {
            LogUtil.getUtils().d("showTopLayout_getIdentifyData");
            show_identify_state = 4;//状态变为正在请求
            //获取身份信息
            getIdentifyData();
        }
    }

    private void afaterTenSecond() {
        // Runs after 5 * 1000 ms, five seconds, on the handler's thread; onDestroy removes it if
        // still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getVu().dissmissTopLayout();
                requestIsBindingIdentify();
                LogUtil.getUtils().d("send___DISSMISS_TOP_TIP");
            }
        }, 5 * 1000);
    }

    /**
     * Checks the lock on the calling thread, stores the answer in the field, posts the matching
     * status bar colour and returns the same resource id.
     */
    @Override
    public int getToolbarColor() {
        LogUtil.getUtils().d("chip_getToolbarColor");
        boolean islocked = Utils.judgeSafeKeyIsLocked(getActivity(),chipParam);
        if (islocked){
            this.islocked = true;
            sendWindowColorMessage(R.color.color_main_locked_toolbar);
            return R.color.color_main_locked_toolbar;
        }else {
            this.islocked = false;
            LogUtil.getUtils().d("islocked:  " + islocked + "");
            sendWindowColorMessage(R.color.other_toobar_color);
            return R.color.other_toobar_color;
        }
    }

    @Override
    public int getImageId() {
        return R.drawable.ic_index_chip;
    }

    @Override
    public int getChipName() {
        return R.string.top_layout_chip_name;
    }

    @Override
    public String getChipId() {
        // Empty string when no chip was found.
        if (chipParam != null) {
            return chipParam.chipCardId;
        }
        return "";
    }

    @Override
    public List<GridItemBean> getGridItemBeanList() {
        return gridItemBeanList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.getUtils().d("ChipFragment_onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.getUtils().d("ChipFragment_onDestroy");
        // The order matters: the pending identity request is cancelled, queued lock messages and
        // the delayed dismissal are dropped so they cannot reach the view after destruction, then
        // the receiver is removed.
        unSubscribe();
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public int getMyIndex() {
        return 1;
    }

    @Override
    protected ChipFragmentCommand getCommand() {
        return this;
    }

    @Override
    public void changePin() {
        // Each action passes chipParam; with no chip, the base helper shows a toast instead.
        startActivity(chipParam,ChangePinPresenter.class);
    }

    @Override
    public void setNewPin() {
        // Uses the same helper as unlockPin; the flag is false here and true there.
        UnlockResetChipUtil.startChipPresenter(getActivity(), chipParam, false);
    }

    @Override
    public void unlockPin() {
        UnlockResetChipUtil.startChipPresenter(getActivity(), chipParam, true);
    }

    @Override
    public void backUpRecovery() {
        startActivity(chipParam,CheckPinPresenter.class);
    }

    @Override
    public void phoneManager() {
        startActivity(chipParam,IdentificationManagerPresenter.class);
    }

    @Override
    public void chipInfo() {
        startKonwMoreActivity(chipParam, KnowMorePresenter.class, false);
    }

    @Override
    public SafeChipDetail getChipParam() {
        return chipParam;
    }

    @Override
    public boolean islocked() {
        return islocked;
    }

    @Override
    public boolean isShowUnlockBtn() {
        return ModuleConfigUtil.isShowPINUnlockModule(getActivity());
    }

    /**
     * 0 until a "type" argument has been seen, then 1.
     */
    int is_show_top_layout = 0;


    /**
     * True only when the stored permission dialog state equals "show"; without an activity it is
     * false.
     */
    private boolean isShowDialog(){
        if (getActivity() == null){
            return false;
        }
        String isShow = SharedPreferencesUtil.readPermissionDialogShowState(getActivity());
        if ("show".equals(isShow)){
            return true;
        }else {
            return false;
        }
    }

    private void getIdentifyData(){
        if (getActivity() == null){
            return;
        }
        // With no network, state 3 is set but the request still goes out, and the reply then sets
        // the state again.
        if (!Utils.isNetworkConnected(getActivity())) {
            show_identify_state = 3;
        }
        GetIdentifySubscriber getIdentifySubscriber = new GetIdentifySubscriber();
        //卡ID
        if (getActivity() == null){
            return;
        }
        // Without a card id and SN pair, no request is sent.
        Pair<String,String> pair = ChipOperate.getCardIdAndSn(getActivity(),chipParam);
        // Without a card id and SN pair, no request is sent; state 3 lets a later call try again.
        if (pair == null) {
            show_identify_state = 3;
            return;
        }
        // GetIdentifySubscriber sets show_identify_state from the reply.
        socCloudApi.getBindIdentify(pair,getIdentifySubscriber);
        LogUtil.getUtils().d("获取身份信息");
    }

    /**
     * Sets show_identify_state from the reply: onNext gives 2, "identify_not_exist" gives 1,
     * "server_internal_exception" gives 3. Any other error also gives 3.
     */
    class GetIdentifySubscriber extends Subscriber<GetIdentifyDataResponse>{


        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Set first, so any error that matches no case below leaves a state that allows a
            // retry.
            show_identify_state = 3;
            if (e != null && e instanceof OkException2){
                OkException2 okException2 = (OkException2) e;
                String okMessage = okException2.getOkMessage();
                if ("identify_not_exist".equals(okMessage)) {
                    show_identify_state = 1;
                    // When the stored dialog state is not "show", the banner appears only if no
                    // successful binding was saved; when it is "show", it appears whatever was
                    // saved. Both cases need the key unlocked.
                    if (!isShowDialog()){
                        if (getActivity() == null){
                            return;
                        }
                        if (!SharedPreferencesUtil.getIsBinDingSuccess(getActivity())) {
                            if (!islocked) {
                                getVu().showNotBindIdentify();
                            }
                        }
                    }else {
                        if (!islocked) {
                            getVu().showNotBindIdentify();
                        }
                    }
                } else if ("server_internal_exception".equals(okMessage)){
                    show_identify_state = 3;
                    Log.v("getIdentifyData","服务器内部异常");
                } else {
                    Log.v("getIdentifyData","网络异常，请检查网络设置!");
                }
            }
        }

        @Override
        public void onNext(GetIdentifyDataResponse getIdentifyDataResponse) {
            LogUtil.getUtils().d("处理获取信息");
            if (getIdentifyDataResponse == null){
                return;
            }
            // State 2 is final; the mobile number is saved with the chip card id.
            show_identify_state = 2;
            String phone = getIdentifyDataResponse.getMobile();
            SharedPreferencesUtil.saveBindingPhoneNum(getActivity(),phone,chipParam.chipCardId);
        }
    }

    private void unSubscribe() {
        // Cancels the identity request, so its callbacks do not run after the fragment is
        // destroyed.
        socCloudApi.unSubscriberGetBindIdentify();
    }
}
