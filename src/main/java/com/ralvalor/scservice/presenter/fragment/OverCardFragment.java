/*
 * Drives the overview screen for one safe chip card: it loads the card's detail, works out whether
 * the card is locked, asks the server whether an identity is bound, and builds the grid of actions
 * the view shows. The lock check runs on a worker thread and reports back through `handler` with
 * LOCKED, UNLOCKED or a window-color message, so view and status-bar changes happen on the
 * handler's thread. The binding query is tracked in `show_identify_state`, so repeated triggers
 * (bind, end of the top tip, fragment arguments) start at most one request at a time. The state
 * that `isLocked`, `chipParam` and the two state ints hold is shared by the lifecycle callbacks,
 * the query callbacks and the command methods the view calls.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.ralvalor.scservice.bean.ChipIsExistBean;
import com.ralvalor.scservice.bean.GridItemBean;
import com.ralvalor.scservice.configmodule.ModuleConfigUtil;
import com.ralvalor.scservice.presenter.activity.ChangePinPresenter;
import com.ralvalor.scservice.presenter.activity.CheckPinPresenter;
import com.ralvalor.scservice.presenter.activity.KnowMorePresenter;
import com.ralvalor.scservice.presenter.command.IOverCardCommand;
import com.ralvalor.scservice.presenter.ui.IOverCardVu;
import com.ralvalor.scservice.presenter.view.OverCardView;
import com.ralvalor.scservice.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class OverCardFragment extends MyBaseFragment<IOverCardCommand, IOverCardVu> implements IOverCardCommand {

    SocCloudApi socCloudApi;
    /**
     * Written by the worker thread in showIsLocekdLayout and read by the bind, tip and query
     * paths; it stays false until the first check finishes.
     */
    boolean isLocked = false;

    private static final int LOCKED = 18;
    private static final int UNLOCKED = 19;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment; message
     * code 20 comes from sendWindowColorMessage and carries a color resource id in arg1.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case LOCKED:
                    // Hiding the top tip as well keeps a chip-count, chip-changed or not-bound
                    // prompt from staying visible over the locked view.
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
    /**
     * 表示是否使用顶部提示的变量，
     * 0代表不使用，
     * 1代表使用过了，
     */
    int is_show_top_layout = 0;
    /***
     * 显示是否绑定身份的变量，
     * 0，代表不去请求---相当于初始化
     * 1,没有绑定流程。
     * 2，有绑身份的信息
     * 3，证明网络不通
     * 4，代表正在请求中
     */
    int show_identify_state = 0;

    /**
     * Loaded in preBindView; the lock check, the card id and SN lookup, the saved phone number and
     * every activity launched from this screen use it.
     */
    SafeChipDetail chipParam = null;


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.getUtils().d("ChipFragment_onResume");
        // Runs again on each resume, so a lock or unlock that happened in another screen is shown
        // when the user comes back.
        showIsLocekdLayout();
    }

    /**
     * The lock check runs off the calling thread; its result goes back only as a LOCKED or
     * UNLOCKED message. No message is sent if the activity is already gone.
     */
    private void showIsLocekdLayout() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                if (getActivity() == null) {
                    return;
                }

                if (Utils.judgeSafeKeyIsLocked(getActivity(),chipParam)){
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        socCloudApi = SocCloudApi.getInstance();
        // A newly created fragment starts with no request, so requestIsBindingIdentify will query
        // the server again.
        show_identify_state = 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.getUtils().d("tfFragment_onCreateView");

        // isLocked still holds the last background result; before any check it is false, so the
        // unlocked color is used.
        if (isLocked) {
            setWindowColor(R.color.color_main_locked_toolbar);
        } else {
            setWindowColor(R.color.over_card_background);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void preBindView(@Nullable Bundle savedInstanceState) {
        super.preBindView(savedInstanceState);
        // Fetched before the view is bound, so getChipId, the lock check and the command methods
        // see the card's detail.
        chipParam = Utils.getChipParam(getActivity(),8);
        if (chipParam != null){
            LogUtil.getUtils().d("overCard_id ");
        }
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);

        // The binding-done broadcast dismisses the not-bound prompt; the receiver is unregistered
        // in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("chip_overcard_has_binding");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, intentFilter);
        // When unlocked, the top tip is tried once if neither the chip nor the TF card is present;
        // otherwise the binding state is queried straight away.
        if (!isLocked){
            ChipIsExistBean chipIsExistBean = Utils.getChipIsExistBean(getActivity());
            if (!chipIsExistBean.isChipExist() && !chipIsExistBean.isTfExist()){
                if (is_show_top_layout == 0){
                    showTopLayout();
                }
            }else {
                requestIsBindingIdentify();
            }
        }

    }

    /**
     * Reads "type" from the arguments: a chip count (only when nonzero) or a chip-changed notice
     * is shown and dismissed after a delay, while the binding type only starts the query.
     */
    private void showTopLayout() {

        if (isLocked){
            return;
        }
        Bundle bundle  = getArguments();
        if (bundle == null){
            return;
        }

        String type = (String) getArguments().get("type");
        if (type == null){
            return;
        }
        is_show_top_layout = 1;
        if ("show_how_many_chip".equals(type)) {
            // When type is show_how_many_chip, the arguments must hold an Integer under "chip_num"
            // for this unboxing cast to succeed.
            int chip_num = (int) getArguments().get("chip_num");
            if (chip_num != 0){
                LogUtil.getUtils().d("get___SHOW_HOW_MANY_CHIP");
                getVu().showHowManyChipLayout(chip_num);
                afaterTenSecond();

            }
        } else if ("show_chip_has_changed".equals(type)) {
            getVu().showChipHasChanged();
            afaterTenSecond();
        }else if ("check_is_bingding_indentify".equals(type)){
            requestIsBindingIdentify();
        }
    }

    /**
     * A request starts only when the PIN-unlock module is enabled, the card is unlocked and no
     * answer is held: state 0 (never asked) or 3 (failed). Setting 4 first makes any call during
     * the request a no-op, and states 1 and 2 are final until onCreate resets them.
     */
    private void requestIsBindingIdentify() {
        if (!ModuleConfigUtil.isShowPINUnlockModule(getActivity())) {
            return;
        }
        if (!isLocked) {
            if (show_identify_state == 0 || show_identify_state == 3) {
                LogUtil.getUtils().d("showTopLayout_getIdentifyData");
                //4代表正在请求
                show_identify_state = 4;
                getIdentifyData();
            }
        }
    }

    /**
     * Despite the name the delay is 5000 ms; the binding query runs only after the tip is gone.
     * onDestroy removes this pending runnable.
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



    @Override
    protected void initData() {
        super.initData();
        // The lists are rebuilt on each call, so entries removed below do not pile up across
        // calls.
        gridItemBeanList = new ArrayList<>();
        imageList = new ArrayList<>();
        nameList = new ArrayList<>();
        if (getActivity() == null) {
            return;
        }

        ChipIsExistBean chipIsExistBean = Utils.getChipIsExistBean(getActivity());
        boolean isChipExist = chipIsExistBean.isChipExist();
        boolean isTfExist = chipIsExistBean.isTfExist();
        initGridItemList();
        // The backup-and-recovery entry is dropped when a chip or TF card is present or either
        // device check is true.
        if (isChipExist || isTfExist|| Utils.isHisencePhone() || Utils.isHideBackupRestoreUI(getActivity().getApplicationContext())) {
            // indexOf returns an int, so this is remove-by-position; the image and the name are
            // removed at matching positions, so image i still pairs with name i.
            imageList.remove(imageList.indexOf(R.drawable.icon_shouye_bfhf));
            nameList.remove(nameList.indexOf(R.string.item_backup_recovery));
        }
        configModuleShow();

        // 列表数据添加到列表
        for (int i = 0; i < imageList.size(); i++) {
            GridItemBean gridItemBean = new GridItemBean();
            gridItemBean.setId(imageList.get(i));
            gridItemBean.setNameResId(nameList.get(i));
            gridItemBeanList.add(gridItemBean);
        }
    }


    @Override
    protected Class<? extends IOverCardVu> getVuClass() {
        return OverCardView.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the binding request and drops queued handler work, including the delayed tip
        // runnable, before the receiver is unregistered.
        unSubscribe();
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("chip_overcard_has_binding".equals(intent.getAction())) {
                getVu().dissmissTopLayout();
            }
        }
    };

    /**
     * True only when the stored permission-dialog state is exactly "show"; false when there is no
     * activity.
     */
    private boolean isShowDialog(){
        if (getActivity() == null){
            return false;
        }
        if ("show".equals(SharedPreferencesUtil.readPermissionDialogShowState(getActivity()))){
            return true;
        }else {
            return false;
        }
    }
    /**
     * 获取身份的信息
     */
    private void getIdentifyData() {
        // Outcomes set show_identify_state: no network gives 3 without a request; a response gives
        // 2 and saves the mobile number; identify_not_exist gives 1 and may show the not-bound
        // prompt; any other error gives 3, so a later call retries.
        if (getActivity() == null) {
            return;
        }
        if (!Utils.isNetworkConnected(getActivity())){
            if (getActivity() != null){
                show_identify_state = 3;
                return;
            }
        }
        Subscriber<GetIdentifyDataResponse> subscriber = new Subscriber<GetIdentifyDataResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e == null) {
                    return;
                }
                // Any error other than identify_not_exist sets state 3 so a later request can retry.
                show_identify_state = 3;
                if (e instanceof OkException2){
                    String okMessage = ((OkException2) e).getOkMessage();
                    //当没有绑定手机号的时候  返回的是identify_not_exist
                    if ("identify_not_exist".equals(okMessage)) {
                        show_identify_state = 1;
                        // With the permission dialog not shown, the prompt appears only if no
                        // successful binding is saved; with it shown, it always appears. In both
                        // cases only while unlocked.
                        if (!isShowDialog()){
                            //当不显示在线过程的弹框的时候，就去显示去绑定的控件。
                            if (SharedPreferencesUtil.getIsBinDingSuccess(getActivity())){

                            }else {
                                if (!isLocked){
                                    getVu().showNotBindIdentify();
                                }
                            }
                        }else {
                            if (!isLocked){
                                getVu().showNotBindIdentify();
                            }
                        }
                    }else if ("server_internal_exception".equals(okMessage)){
                       //服务器内部异常
                        show_identify_state = 3;
                        Log.v("getIdentifyData","服务器内部异常");
                    }else {
                        Log.v("getIdentifyData","网络异常，请检查网络设置!");
                    }
                }

            }

            @Override
            public void onNext(GetIdentifyDataResponse o) {
                LogUtil.getUtils().d("处理获取信息");
                if (o == null) {
                    return;
                }
                show_identify_state = 2;
                // The number is stored under this card's id, so each chip keeps its own bound
                // number.
                SharedPreferencesUtil.saveBindingPhoneNum(getActivity(), o.getMobile(),chipParam.chipCardId);
            }
        };
            Pair<String, String> pair = ChipOperate.getCardIdAndSn(getActivity(), chipParam);
            // Without a card id and SN pair no request is sent; state 3 lets a later call try
            // again.
            if (pair == null) {
                show_identify_state = 3;
                return;
            }
            // unSubscribe in onDestroy cancels this request.
            socCloudApi.getBindIdentify(pair, subscriber);
            LogUtil.getUtils().d("获取身份信息");
    }


    private void unSubscribe() {
        socCloudApi.unSubscriberBindIdentify();
    }

    /**
     * Checks the lock on the calling thread and also posts the matching color, so the status bar
     * follows the returned toolbar color.
     */
    @Override
    public int getToolbarColor() {
        if (Utils.judgeSafeKeyIsLocked(getActivity(), chipParam)){
            sendWindowColorMessage(R.color.color_main_locked_toolbar);
            return R.color.color_main_locked_toolbar;
        }
        sendWindowColorMessage(R.color.over_card_background);
        return R.color.over_card_background;
    }

    private void sendWindowColorMessage(int colorId) {
        // Going through the handler makes setWindowColor run on the handler's thread, even when
        // this is called from another thread.
        Message msg = Message.obtain();
        msg.what = 20;
        msg.arg1 = colorId;
        handler.sendMessage(msg);
    }


    private void setWindowColor(int colorId) {
        if (getActivity() == null) {
            return;
        }
        Window window = getActivity().getWindow();
        // The status-bar color is set only on API 21 and later; older versions keep the window's
        // own color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getActivity(). getResources().getColor(colorId));
        }
    }

    @Override
    public String getChipId() {
        if (chipParam != null) {
            return chipParam.chipCardId;
        } else {
            return "";
        }
    }

    @Override
    protected IOverCardCommand getCommand() {
        return this;
    }

    @Override
    public List<GridItemBean> getGridItemBeanList() {
        // Returns the live list built in initData, not a copy.
        return gridItemBeanList;
    }

    @Override
    public int getImageId() {
        return R.drawable.ic_index_tiemoka;
    }

    @Override
    public int getMyIndex() {
        return 2;
    }

    /******************overCardView实现的接口开始*******************************************************************************************/

    /**
     * 修改pin
     */
    @Override
    public void changePin() {
        // Each action passes chipParam so the launched screen works on this card; setNewPin and
        // unlockPin share one launcher that differs only in the boolean.
        startActivity(chipParam,ChangePinPresenter.class);
    }

    /**
     * 设置新Pin
     */
    @Override
    public void setNewPin() {
        UnlockResetChipUtil.startChipPresenter(getActivity(), chipParam,false);
    }

    /**
     * 解锁PIN码
     */
    @Override
    public void unlockPin() {
        UnlockResetChipUtil.startChipPresenter(getActivity(), chipParam,true);
    }

    /**
     * 备份恢复
     */
    @Override
    public void backUpRecovery() {
        startActivity(chipParam,CheckPinPresenter.class);
    }

    /**
     * 手机证书管理
     */
    @Override
    public void phoneManager() {
        startActivity(chipParam, IdentificationManagerPresenter.class);
    }

    @Override
    public void chipInfo() {
        startKonwMoreActivity(chipParam, KnowMorePresenter.class,true);
    }

    @Override
    public SafeChipDetail getChipParam() {
        return chipParam;
    }

    @Override
    public boolean islocked() {
        // Reports the last background result; it can lag until the worker thread's check finishes.
        return isLocked;
    }

    /************overCardView实现的接口结束*******************************/

    @Override
    public boolean isShowUnlockBtn() {
        // Uses the same module switch that gates the binding query, so the unlock button and the
        // query appear together.
        return ModuleConfigUtil.isShowPINUnlockModule(getActivity());
    }

    @Override
    public int getChipName() {
        return R.string.chip_overcard_name;
    }
}
