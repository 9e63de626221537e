/*
 * Drives the security-chip screen. On each resume a worker thread checks whether the chip is
 * locked and passes the result through a shared Handler, which updates the view and the status
 * bar. It builds the grid of actions from paired image and name lists, and asks the cloud API
 * whether an identity is bound to the chip. The isLocked flag gates the binding request and the
 * top prompts, and show_identify_state lets only one binding request run while allowing failed
 * ones to be retried. Each grid action opens another screen and passes on the chip read in
 * preBindView.
 */
package com.ralvalor.scservice.presenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import com.ralvalor.scservice.presenter.command.IVHSMCommand;
import com.ralvalor.scservice.presenter.ui.IVHSMVu;
import com.ralvalor.scservice.presenter.view.VHSMView;
import com.ralvalor.scservice.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 安全芯片
 */

public class VHSMFragment extends MyBaseFragment<IVHSMCommand, IVHSMVu> implements IVHSMCommand {
    /**
     * LOCKED, UNLOCKED and WINDOW_TOOLBAR_COLOR are the three message codes handled below; their
     * values only need to differ from each other.
     */
    private static final int LOCKED = 0x12;
    private static final int UNLOCKED = 0x13;
    /**
     * Taken in onCreate as a shared instance; getIdentifyData sends the binding request through
     * it, and onDestroy unsubscribes it.
     */
    SocCloudApi socCloudApi;
    // 芯片是否锁死
    boolean isLocked = false;
    /**
     * A Handler built with no Looper argument is bound to the looper of the thread that creates
     * the fragment, so the worker thread in showIsLocekdLayout and sendWindowColorMessage use it
     * to move view and window changes onto that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOCKED:
                    // The locked state also hides any top prompt, since prompts and binding
                    // requests are skipped while locked.
                    getVu().showViewLocked();
                    getVu().dissmissTopLayout();
                    break;
                case UNLOCKED:
                    getVu().showViewUnlocked();
                    break;
                // The colour arrives in arg1 as a colour resource id, not as a colour value.
                case WINDOW_TOOLBAR_COLOR:
                    int color = msg.arg1;
                    setWindowColor(color);
                    break;
                default:
                    break;
            }
        }
    };

    // 如果上层页面传来提示信息，则第一次显示
    int is_show_top_layout = 0;
    // 2-已绑定，1-未绑定，0-正在获取绑定信息    如果这里是2时说明后台返回了 绑定信息
    int show_identify_state = 0;

    /**
     * Read from the activity in preBindView and null until then; while it is null, getChipId
     * returns an empty string and every action passes null to the next screen.
     */
    SafeChipDetail chipParam = null;

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A binding completed elsewhere hides the top prompt on this screen.
            if ("chip_overcard_has_binding".equals(intent.getAction())) {
                getVu().dissmissTopLayout();
            }
        }
    };

    @Override
    protected Class<? extends IVHSMVu> getVuClass() {
        return VHSMView.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.getUtils().d("ChipFragment_onResume");
        // 检查是否被锁死
        showIsLocekdLayout();
    }

    private void showIsLocekdLayout() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives this worker thread its own Looper; each call starts a new thread, so
                // prepare never runs twice on the same thread.
                Looper.prepare();
                // 判断activity如果已被销毁，直接返回
                if(getActivity() == null) {
                    return;
                }

                // 检测安全芯片是否被锁死，如果被锁死不进行任何操作
                if(Utils.judgeSafeKeyIsLocked(getActivity(), chipParam)) {
                    // isLocked is set before the message goes out; onBindView, showTopLayout and
                    // requestIsBindingIdentify read it and return early while it is true.
                    isLocked = true;
                    Message message = Message.obtain();
                    message.what = LOCKED;
                    handler.sendMessage(message);
                    return;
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
        // The binding state starts at 0 so that the first requestIsBindingIdentify is allowed to
        // send a request.
        show_identify_state = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.getUtils().d("tfFragment_onCreateView");
        // isLocked holds the result of the last background check; before any check has finished it
        // is false, so a new view starts with the normal colour.
        if(isLocked) {
            setWindowColor(R.color.color_main_locked_toolbar);
        } else {
            setWindowColor(R.color.vhsm_background);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void preBindView(Bundle savedInstanceState) {
        super.preBindView(savedInstanceState);

        // 16 is passed through unchanged to Utils.getChipParam.
        chipParam = Utils.getChipParam(getActivity(), 16);
        if(chipParam != null) {
            LogUtil.getUtils().d("VHSM_id "  );
        }

    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);

        // 检测安全芯片是否被锁死，如果被锁死不进行任何操作
        if(isLocked) {
            return;
        }
        // 检测当前有无安全芯片,显示在页面顶部
        ChipIsExistBean chipIsExistBean = Utils.getChipIsExistBean(getActivity());
        boolean isChipExist = chipIsExistBean.isChipExist();
        boolean isTfExist = chipIsExistBean.isTfExist();
        // 安全芯片是可插拔型，并且芯片存在或者TF卡存在
        if (isChipExist || isTfExist) {
            requestIsBindingIdentify();
        } else {
            // 如果有提示则不能刷新
            if(is_show_top_layout == 0) {
                showTopLayout();
            }
        }
    }

    private void showTopLayout() {
        if(isLocked) {
            return;
        }
        if(getArguments() == null) {
            return;
        }
        String type = (String) getArguments().get("type");
        if(type == null) {
            return;
        }
        // Set before the type is checked, so even an unknown type blocks later prompts.
        is_show_top_layout = 1;
        if("show_how_many_chip".equals(type)) {
            // This type needs an Integer chip_num argument, since unboxing a missing value throws;
            // a count of 0 shows nothing and schedules no follow-up request.
            int chipNum = (Integer) getArguments().get("chip_num");
            if(chipNum != 0) {
                LogUtil.getUtils().d("get___SHOW_HOW_MANY_CHIP");
                getVu().showHowManyChipLayout(chipNum);
                // dismiss after a delay
                afaterTenSecond();
            }
        } else if("show_chip_has_changed".equals(type)) {
            getVu().showChipHasChanged();
            // dismiss after a delay
            afaterTenSecond();
        } else if("check_is_bingding_indentify".equals(type)) {
            requestIsBindingIdentify();
        }
    }

    private void requestIsBindingIdentify() {
        if(!ModuleConfigUtil.isShowPINUnlockModule(getActivity())) {
            return;
        }
        // 检测安全芯片是否被锁死，如果被锁死不进行任何操作
        if(isLocked) {
            return;
        }

        // 如果安全芯片有变化会打开两次综合管理页面，此时需要做一个判断，否则会有两次getIdentify
        if(show_identify_state == 0 || show_identify_state == 3) {
            LogUtil.getUtils().d("showTopLayout_getIdentifyData");
            show_identify_state = 4;
            getIdentifyData();
        }
    }

    // after five seconds dismiss the top tip & request
    private void afaterTenSecond() {
        // The delay is 5000 ms; onDestroy removes this runnable along with the handler's other
        // pending work.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getVu().dissmissTopLayout();
                requestIsBindingIdentify();
                LogUtil.getUtils().d("send___DISSMISS_TOP_TIP");
            }
        }, 5000);
    }

    @Override
    protected void initData() {
        super.initData();
        /*
        初始化Fragment的数据
         */
            gridItemBeanList = new ArrayList<>();
            imageList = new ArrayList<>();
            nameList = new ArrayList<>();
        // The three lists are created before this check, so with no activity getGridItemBeanList
        // returns an empty list rather than null.
        if(getActivity() == null) {
            return;
        }

        // 判断安全芯片和TF卡的存在性，是否加入对应的功能
        ChipIsExistBean chipIsExistBean = Utils.getChipIsExistBean(getActivity());
        boolean isChipExist = chipIsExistBean.isChipExist();
        boolean isTfExist = chipIsExistBean.isTfExist();

        initGridItemList();

        // Unlike Utils.safeRemoveListItem below, this removes by position: indexOf boxes the
        // resource id, and remove(int) treats its result as an index. The backup item must
        // therefore be in the list, or remove(-1) throws.
        imageList.remove(imageList.indexOf(R.drawable.icon_shouye_bfhf));
        nameList.remove(nameList.indexOf(R.string.item_backup_recovery));
        // vhsm 只有VHSM时没有phone manager
        Utils.safeRemoveListItem(imageList, R.drawable.icon_shouye_sjhgl);
        Utils.safeRemoveListItem(nameList, R.string.item_phone_manager);
        // vhsm可能没有密码不可找回的 该功能
        Utils.safeRemoveListItem(imageList, R.drawable.icon_shouye_wjaqkl);
        Utils.safeRemoveListItem(nameList, R.string.item_forgot_pin);
        // vhsm可能没有解锁PIN
        Utils.safeRemoveListItem(imageList, R.drawable.icon_shouye_aqxpjs);
        Utils.safeRemoveListItem(nameList, R.string.item_unlock_pin);
        // 根据图片和文字来动态生成GridViewItem
        for (int i=0; i<imageList.size(); i++) {
            GridItemBean itemBean = new GridItemBean();
            itemBean.setId(imageList.get(i));
            itemBean.setNameResId(nameList.get(i));
            gridItemBeanList.add(itemBean);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
        // Drops pending lock, colour and delayed-prompt work so none of it reaches the view after
        // destroy.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * some times  permission dialog not close
     * @return
     */
    private boolean isShowDialog() {
        if(getActivity() == null) {
            return false;
        }
        // True only while a stored flag reads "show"; in that case getIdentifyData shows the
        // not-bound prompt even if an earlier binding was stored as successful.
        return "show".equals(SharedPreferencesUtil.readPermissionDialogShowState(getActivity()));
    }

    private void getIdentifyData() {
        if(getActivity() == null) {
            return;
        }
        // With no network the state becomes 3, so a later requestIsBindingIdentify can try again.
        if (!Utils.isNetworkConnected(getActivity()) && getActivity() != null) {
            show_identify_state = 3;
            return;
        }

        Subscriber<GetIdentifyDataResponse> subscriber = new Subscriber<GetIdentifyDataResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors that are not OkException2 also set state 3 so the request can be retried.
                if(e == null || (!(e instanceof OkException2))) {
                    show_identify_state = 3;
                    return;
                }
                OkException2 okException = (OkException2) e;
                String errorCode = okException.getOkMessage();
                // identify_not_exist sets state 1, which blocks further requests. While the
                // permission flag reads "show", the prompt appears unless the chip is locked;
                // otherwise it is also skipped when a successful binding was stored earlier.
                if ("identify_not_exist".equals(errorCode)) {
                    // 未绑定
                    show_identify_state = 1;
                    // permission dialog not close
                    if(isShowDialog()) {
                        if(!isLocked) {
                            getVu().showNotBindIdentify();
                        }
                    } else {
                        // normal case => show not_bind_model
                        if(SharedPreferencesUtil.getIsBinDingSuccess(getActivity()) || isLocked) {
                            return;
                        }
                        getVu().showNotBindIdentify();
                    }
                } else if ("server_internal_exception".equals(errorCode)) {
                    // A server internal error sets 3 so the request can be retried. Any other
                    // error also sets 3, so further requests are not blocked.
                    show_identify_state = 3;
                    Log.v("getIdentifyData", "服务器内部异常");

                } else {
                    show_identify_state = 3;
                    Log.v("getIdentifyData", "网络异常，请检查网络设置!");
                }
            }

            @Override
            public void onNext(GetIdentifyDataResponse getIdentifyDataResponse) {
                // 服务未慢查询数据的时候，返回的是空
                LogUtil.getUtils().d("处理获取信息");
                // A null response returns with no state change. Otherwise state 2 blocks further
                // requests, and the returned mobile number is saved under the chip's card id.
                if(getIdentifyDataResponse == null) {
                    return;
                }
                // 已绑定
                show_identify_state = 2;
                // 获取写卡的里常驻内存
                SharedPreferencesUtil.saveBindingPhoneNum(getActivity(),getIdentifyDataResponse.getMobile(), chipParam.chipCardId);
            }
        };

        // A null pair means no request can be built, so the state becomes 3 and a later call can
        // retry.
        Pair<String, String> sn_cid = ChipOperate.getCardIdAndSn(getActivity(), chipParam);
        if(sn_cid == null) {
            // Returning here sets the state to 3, so requestIsBindingIdentify can try again.
            show_identify_state = 3;
            return;
        }
        // The subscriber's callbacks set the final state; until one of them runs, the state stays
        // at 4.
        socCloudApi.getBindIdentify(sn_cid, subscriber);
        LogUtil.getUtils().d("获取身份信息");
    }

    private void unSubscribe() {
        socCloudApi.unSubscriberBindIdentify();
    }


    @Override
    public int getImageId() {
        return R.drawable.ic_index_chip;
    }

    @Override
    public int getChipName() {
        return R.string.chip_VHSM_name;
    }

    @Override
    public int getMyIndex() {
            return 2;
    }

    @Override
    public int getToolbarColor() {
        // The lock check runs again on the calling thread. The colour is both returned and sent
        // through the handler, so the status bar also changes on the handler's thread.
        if(Utils.judgeSafeKeyIsLocked(getActivity(), chipParam)) {
            sendWindowColorMessage(R.color.color_main_locked_toolbar);
            return R.color.color_main_locked_toolbar;
        } else {
            sendWindowColorMessage(R.color.vhsm_background);
            return R.color.vhsm_background;
        }
    }

    /**
     * A compile-time constant, so the handler's switch can use it even though it is declared after
     * the switch.
     */
    private static final int WINDOW_TOOLBAR_COLOR = 20;
    private void  sendWindowColorMessage( int colorId) {
        Message message = Message.obtain();
        message.what = WINDOW_TOOLBAR_COLOR;
        message.arg1 = colorId;
        handler.sendMessage(message);
    }

    /**
     * 设置状态栏颜色
     * @param color
     */
    private void setWindowColor(int color) {
        if(getActivity() == null) {
            return;
        }
        Window window = getActivity().getWindow();
        // setStatusBarColor exists only from API 21, so older versions keep their current status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getActivity().getResources().getColor(color));
        }
    }

    @Override
    protected IVHSMCommand getCommand() {
        return this;
    }

    /*
    实现IVHSMCommand接口
     */
    @Override
    public String getChipId() {
        // Returns an empty string when preBindView found no chip.
        if(chipParam != null) {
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
        // setNewPin and unlockPin start the same screen and differ only in the boolean they pass.
        UnlockResetChipUtil.startChipPresenter(getActivity(), chipParam, false);
    }

    @Override
    public void unlockPin() {
        UnlockResetChipUtil.startChipPresenter(getActivity(), chipParam, true);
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
        startKonwMoreActivity(chipParam, KnowMorePresenter.class, true);
    }

    @Override
    public SafeChipDetail getChipParam() {
        return chipParam;
    }

    @Override
    public boolean islocked() {
        return isLocked;
    }

    @Override
    public boolean isShowUnlockBtn() {
        // When this returns false, requestIsBindingIdentify also returns without sending a
        // request.
        return ModuleConfigUtil.isShowPINUnlockModule(getActivity());
    }
}
