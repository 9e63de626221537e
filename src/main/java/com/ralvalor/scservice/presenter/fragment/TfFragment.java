/*
 * Runs the home tab for the TF chip: it loads the chip parameters, builds the grid of feature
 * entries, sends each grid action to an activity, and tracks whether the chip is locked and
 * whether an identity is bound. On resume a worker thread checks the lock and posts the result to
 * the handler, which updates the view and status bar on its own thread. After binding, it either
 * shows a one-time top tip taken from the fragment arguments or fetches the bound identity from
 * the cloud. show_identify_state gates repeat fetches.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.bean.GridItemBean;
import com.ralvalor.scservice.configmodule.ModuleConfigUtil;
import com.ralvalor.scservice.presenter.activity.ChangePinPresenter;
import com.ralvalor.scservice.presenter.activity.CheckPinPresenter;
import com.ralvalor.scservice.presenter.activity.KnowMorePresenter;
import com.ralvalor.scservice.presenter.command.TfFragmentCommand;
import com.ralvalor.scservice.presenter.ui.TfFragmentVu;
import com.ralvalor.scservice.presenter.view.TfFragmentView;
import com.ralvalor.scservice.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class TfFragment extends MyBaseFragment<TfFragmentCommand,TfFragmentVu> implements TfFragmentCommand{

    /**
     * Obtained in onCreate and injected through the application component before any identity
     * request; getIdentifyData and onDestroy both depend on it.
     */
    SocCloudApi socCloudApi;

    /**
     * Written by the lock-check thread and read by the view, network and toolbar paths; it is
     * false until the first check started in onResume reports back.
     */
    boolean isLocked = false;
    private static final int LOCKED = 18;
    private static final int UNLOCKED = 19;
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the fragment; messages from the worker thread and from getToolbarColor are handled there.
     * Message 20 carries a color resource id in arg1 for setWindowColor.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOCKED:
                    // A locked chip also hides any top tip that is still on screen.
                    getVu().showViewLocked();
                    getVu().dissmissTopLayout();
                    break;
                case UNLOCKED:
                    getVu().showViewUnlocked();
                    break;
                case 20:
                    setWindowColor(msg.arg1);
                    break;
            }
        }
    };

    @Override
    protected Class<? extends TfFragmentVu> getVuClass() {
        return TfFragmentView.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.getUtils().d("ChipFragment_onResume");
        showIsLocekdLayout();
    }

    private void showIsLocekdLayout(){
        // The lock check runs off the calling thread, and its result comes back only through the
        // handler, so the view calls happen on the handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                boolean locked = Utils.judgeSafeKeyIsLocked(getActivity(),chipParam);
                if (locked) {
                    isLocked = true;
                    Message message = Message.obtain();
                    message.what = LOCKED;
                    handler.sendMessage(message);
                } else {
                    isLocked = false;
                    Message message = Message.obtain();
                    message.what = UNLOCKED;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        socCloudApi = SocCloudApi.getInstance();
        ((AndroidApplication)(getActivity().getApplicationContext())).getiApplication2Component().inject(socCloudApi);
        show_identify_state = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.getUtils().d("tfFragment_onCreateView");
        // Uses the last known lock state; on first creation isLocked is still false, so the normal
        // color is set until the check from onResume says otherwise.
        if (isLocked) {
            setWindowColor(R.color.color_main_locked_toolbar);
        } else {
            setWindowColor(R.color.tf_toplayout_color);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    int is_show_top_layout = 0;//是否显示了顶部提示信息
    /**
     * Values used: 0 not yet asked, 4 request in flight, 3 failed and may retry, 1 no identity
     * bound, 2 bound. requestIsBindingIdentify only starts a request from 0 or 3.
     */
    int show_identify_state = 0;//用于控制，身份认证的绑定状态


    @Override
    protected void preBindView(Bundle savedInstanceState) {
        super.preBindView(savedInstanceState);
        // Chip parameters for type 2 are loaded here, before onBindView and the grid actions that
        // pass chipParam on; it may be null, as the check below shows.
        chipParam = Utils.getChipParam(getActivity(), 2);
        if (chipParam != null) {
            LogUtil.getUtils().d("tf_id ");
        }
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("chip_tf_has_binding");
        // Registered before the locked early return, so the unregister in onDestroy has a matching
        // registration even when the chip is locked.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver,intentFilter);
        if(isLocked) return;
        // Without a chip, the one-time tip from the arguments is tried; with a chip, the identity
        // binding is queried instead.
        if (!Utils.getChipIsExistBean(getActivity()).isChipExist()) {
            if (is_show_top_layout == 0) {
                showTopLayout();
            }
        } else {
            requestIsBindingIdentify();
        }
    }

    /**
     * 显示顶部提示信息
     */
    private void showTopLayout() {
        if (isLocked) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        String type = (String) getArguments().get("type");
        if (type == null) {
            return;
        }
        // The flag is set before the branches, so even a chip_num of 0 or an unrecognised type
        // counts as shown, and onBindView will not try again.
        is_show_top_layout = 1;
        if ("show_how_many_chip".equals(type)) {
            int unbdingChipNum = (int) getArguments().get("chip_num");
            if (unbdingChipNum == 0) {
                return;
            }
            LogUtil.getUtils().d("get___SHOW_HOW_MANY_CHIP");
            getVu().showHowManyChipLayout(unbdingChipNum);
            // Both tips are dismissed after the delay, and the same callback then starts the
            // identity query.
            afaterTenSecond();
        } else if ("show_chip_has_changed".equals(type)) {
            getVu().showChipHasChanged();
            afaterTenSecond();
        }else if ("check_is_bingding_indentify".equals(type)){
            // 检查是否绑定身份
            requestIsBindingIdentify();
        }
    }

    /**
     * 请求是否已绑定信息接口
     */
    private void requestIsBindingIdentify(){
        if(!ModuleConfigUtil.isShowPINUnlockModule(getActivity())){
            return ;
        }
        if(isLocked){
            return ;
        }
        // Example: state 0 or 3 passes and becomes 4. A second call while that request is in
        // flight (4), or after a result of 1 or 2, returns here, so requests do not overlap.
        if(show_identify_state!=0 && show_identify_state != 3) {
            return ;
        }
        LogUtil.getUtils().d("showTopLayout_getIdentifyData");
        show_identify_state = 4;
        getIdentifyData();
    }

    /**
     * 5s 消失
     */
    private void afaterTenSecond() {
        // Runs on the handler's thread after 5000 ms; onDestroy removes it if the fragment goes
        // away first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getVu().dissmissTopLayout();//解除提示信息
                requestIsBindingIdentify();
                LogUtil.getUtils().d("send___DISSMISS_TOP_TIP");
            }
        }, 5 * 1000);
    }


    SafeChipDetail chipParam = null;
    @Override
    protected void initData() {
        super.initData();
        // initGridItemList fills the image and name lists, which must stay aligned index by index,
        // because the loop below pairs imageList.get(i) with nameList.get(i).
        gridItemBeanList = new ArrayList<>();
        imageList = new ArrayList<>();
        boolean isTfExist = Utils.getChipIsExistBean(getActivity()).isChipExist();
        nameList = new ArrayList<>();
        initGridItemList();
        // The backup and recovery entry is removed from both lists together when a TF chip exists,
        // or on phones where the helper checks say to hide that UI.
        if (isTfExist) {
            imageList.remove(imageList.indexOf(R.drawable.icon_shouye_bfhf));
            nameList.remove(nameList.indexOf(R.string.item_backup_recovery));
        }else if(getActivity()!=null && (Utils.isHisencePhone() || Utils.isHideBackupRestoreUI(getActivity().getApplicationContext()))) {
            imageList.remove(imageList.indexOf(R.drawable.icon_shouye_bfhf));
            nameList.remove(nameList.indexOf(R.string.item_backup_recovery));
        }
        configModuleShow();
        for (int i = 0; i < imageList.size(); i++) {
            GridItemBean bean = new GridItemBean();
            bean.setId(imageList.get(i));
            bean.setNameResId(nameList.get(i));
            gridItemBeanList.add(bean);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending identity request and clears queued lock, color and delayed tip
        // messages, so none of them touch the view after destruction.
        unSubscribe();
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }

    /*是否显示身份认证弹框*/
    private boolean isShowDialog(){
        if(getActivity() == null){
            return false;
        }
        // Only the stored value show counts as true; any other value gives false.
        String show = SharedPreferencesUtil.readPermissionDialogShowState(getActivity());
        return "show".equals(show);
    }

    /**
     * 获取身份信息
     */
    private void getIdentifyData(){
        if(getActivity() == null){
            return ;
        }
        // With no network the state becomes 3 and no request is made, so the next
        // requestIsBindingIdentify may try again.
        if(!Utils.isNetworkConnected(getActivity()) && getActivity()!=null){
            show_identify_state = 3;
            return ;
        }
        Subscriber<GetIdentifyDataResponse> subscriber = new Subscriber<GetIdentifyDataResponse>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                // Any error first sets state 3 so a later call may retry; OkException2 may
                // refine it below.
                show_identify_state = 3;
                if(e!=null && e instanceof OkException2){
                    OkException2 exception2 = (OkException2)e;
                    String type = exception2.getOkMessage();
                    // A missing identity sets state 1. When the dialog flag is show, the not-bound
                    // prompt appears unless the chip is locked; otherwise it appears only if no
                    // successful binding was saved.
                    if("identify_not_exist".equals(type)){//未绑定
                        show_identify_state = 1;
                        if(!isShowDialog()){
                            boolean isBinding = SharedPreferencesUtil.getIsBinDingSuccess(getActivity());
                            if(!isBinding) {
                                if(!isLocked) {
                                    getVu().showNotBindIdentify();
                                }
                            }
                        }else{
                            if(!isLocked) {
                                getVu().showNotBindIdentify();
                            }
                        }

                    }else if("server_internal_exception".equals(type)){//服务器内部异常
                        // State 3 allows a retry.
                        show_identify_state = 3;
                        Log.v("getIdentifyData","服务器内部异常");
                    }else{
                        Log.v("getIdentifyData","网络异常，请检查网络设置!");
                    }
                }
            }
            @Override
            public void onNext(GetIdentifyDataResponse getIdentifyDataResponse) {
                LogUtil.getUtils().d("处理获取信息");
                // A null response returns before the state changes, so it stays at 4.
                if(getIdentifyDataResponse == null) return ;
                show_identify_state = 2;
                String cardNumber = getIdentifyDataResponse.getMobile();
                // Saves the bound mobile number together with chipParam's card id, so chipParam
                // must be set by the time a response arrives.
                SharedPreferencesUtil.saveBindingPhoneNum(getActivity(),cardNumber,chipParam.chipCardId);
            }
        };
        Pair<String,String> pair = ChipOperate.getCardIdAndSn(getActivity(),chipParam);
        // Without a card id and serial no request is sent; state 3 lets a later call try again.
        if(pair == null) {
            show_identify_state = 3;
            return ;
        }
        socCloudApi.getBindIdentify(pair,subscriber);
        LogUtil.getUtils().d("获取身份信息");
    }

    /**
     * 取消订阅
     */
    private void unSubscribe(){
        socCloudApi.unSubscriberGetBindIdentify();
    }

    @Override
    public String getChipId() {
        if (chipParam != null) {
            // An empty string stands for no chip parameters.
            return chipParam.chipCardId;
        }
        return "";
    }

    @Override
    public List<GridItemBean> getGridItemBeanList() {
        return gridItemBeanList;
    }

    @Override
    public void changePin() {
        startActivity(chipParam, ChangePinPresenter.class);
    }

    @Override
    public void setNewPin() {
        UnlockResetChipUtil.startChipPresenter(getActivity(),chipParam,false);
    }

    @Override
    public void unlockPin() {
        UnlockResetChipUtil.startChipPresenter(getActivity(),chipParam,true);
    }

    @Override
    public void backUpRecovery() {
        startActivity(chipParam, CheckPinPresenter.class);
    }

    @Override
    public void phoneManager() {
        startActivity(chipParam, IdentificationManagerPresenter.class);
    }

    @Override
    public void chipInfo() {
        startKonwMoreActivity(chipParam,KnowMorePresenter.class,false);
    }

    @Override
    public int getToolbarColor() {
        // Checks the lock on the calling thread, queues the matching status bar color through the
        // handler, and returns the same resource for the toolbar so the two match. This local
        // result does not update the isLocked field.
        boolean isLocked = Utils.judgeSafeKeyIsLocked(getActivity(),chipParam);
        if (isLocked) {
            sendWindowColorMessage(R.color.color_main_locked_toolbar);
            return R.color.color_main_locked_toolbar;
        } else {
            sendWindowColorMessage(R.color.tf_toplayout_color);
            return R.color.tf_toplayout_color;
        }
    }

    private void sendWindowColorMessage(int colorResId) {
        Message message = Message.obtain();
        message.what = 20;
        message.arg1 = colorResId;
        handler.sendMessage(message);
    }

    private void setWindowColor(int colorId) {
        if (getActivity() == null) {
            return;
        }
        Window window = getActivity().getWindow();
        // Status bar color can only be set from API 21 (Lollipop) on; older versions keep their
        // own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getActivity().getResources().getColor(colorId));
        }
    }

    @Override
    public int getMyIndex() {
        return 3;
    }

    @Override
    public SafeChipDetail getChipParam() {
        return chipParam;
    }

    @Override
    public boolean islocked() {
        return  isLocked;
    }
    @Override
    public boolean isShowUnlockBtn() {
        return ModuleConfigUtil.isShowPINUnlockModule(getActivity());
    }
    @Override
    public int getChipName() {
        return R.string.top_layout_tf_name;
    }

    @Override
    protected TfFragmentCommand getCommand() {
        return this;
    }

    @Override
    public int getImageId() {
        return R.drawable.ic_index_tf;
    }

    /**
     * When chip_tf_has_binding is broadcast locally, the top tip is hidden.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("chip_tf_has_binding".equals(intent.getAction())){
                getVu().dissmissTopLayout();
            }
        }
    };

}
