/*
 * Drives the VHSM main screen by pulling status and action results from VhsmMainViewModel and
 * rendering them. On each resume it requests phone-state and storage permissions, and a grant
 * triggers doRefresh, which hides the views, checks the network and asks the view model for the
 * status. Each status arrives through LiveData, is matched to a VhsmStatusEnum and dispatched to a
 * handler from a static map; handlers call back into the public methods here to set texts and the
 * next button and to start actions. Action methods show the loading dialog and call the view
 * model, and the result observers dismiss it and show success or error text. Most view updates go
 * through runOnUiThread, so handlers may call them from any thread.
 */
package com.ralvalor.safekeyservice.vhsm.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipcommon.main.CommonActivity;
import com.ralvalor.chipcommon.main.SimpleActivityView;
import com.ralvalor.chipcommon.main.ToolbarSetting;
import com.ralvalor.chipcommon.view.ToastCommon;
import com.ralvalor.mcinitvhsm.net.bean.business.ApplyResult;
import com.ralvalor.initvhsm.utils.LogUtil;
import com.ralvalor.safekeyservice.activity.OldActivityManager;
import com.ralvalor.safekeyservice.dialog.LoadingDialog;
import com.ralvalor.safekeyservice.utils.ThreadUtils;
import com.ralvalor.safekeyservice.vhsm.ErrorMatcher;
import com.ralvalor.safekeyservice.vhsm.VhsmInitActivity;
import com.ralvalor.safekeyservice.vhsm.VhsmOperateUtil;
import com.ralvalor.safekeyservice.vhsm.VhsmOperateWithCodeActivity;
import com.ralvalor.safekeyservice.vhsm.detail.VhsmStatusEnum;
import com.ralvalor.safekeyservice.vhsm.dialog.DialogRepository;
import com.ralvalor.safekeyservice.vhsm.dialog.VhsmMainPermissionDialog;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.permission.OnPermissionListener;
import com.ralvalor.safekeyservice.vhsm.permission.SPermission;
import com.ralvalor.safekeyservice.vhsm.utils.NetUtils;
import com.ralvalor.safekeyservice.vhsm.view.handle.DeviceIdGibberishHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.FileLostAgreeHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.FileLostNoApplyHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.FileLostNotApproveHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.FileLostRejectHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.FileLostSmsHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.IHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.IllegalStateHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.LogoutHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.NetErrorHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.NormalForgetPinAgreeHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.NormalForgetPinNotApproveHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.NormalForgetPinRejectHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.NormalNotApplyHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.NormalSmsHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.NotRegisterHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.OtherStatusHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.PinLockedAgreeHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.PinLockedNotApplyHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.PinLockedNotApproveHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.PinLockedRejectHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.PinLockedSmsHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.RegisterHasPersonInfoHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.RegisterNoPersonInfoHandle;
import com.ralvalor.safekeyservice.vhsm.view.handle.StopHandle;

import java.util.HashMap;

public class VhsmMainView extends SimpleActivityView {
    private static final String TAG = "VhsmMainViewTag";
    public static final String KEY_ACTION = "action";
    public static final String KEY_ACTION_UNLOCKPIN = "unlockPin";
    public static final String KEY_ACTION_FORGETPIN = "forgetPin";
    /**
     * Shared by every instance of the screen and filled once in the static block, so the same
     * handler objects serve each activity instance. A status with no entry here is ignored by
     * handleVhsmBean.
     */
    private static final HashMap<VhsmStatusEnum, IHandle> statusHandleMap = new HashMap<>();
    /**
     * Not cancelable, so it stays up until a result path or hideViews dismisses it. doRefresh also
     * reads its showing state to avoid starting a second status query.
     */
    private LoadingDialog loadingDialog;
    //设备识别码
    private TextView textDeviceId;
    //芯片序列号
    private TextView textChipId;
    //芯片序列号容器
    private LinearLayout layoutChipId;
    //主提示信息
    private TextView textContent;
    //次要提示信息
    private TextView textTips;
    private Button btnNext;
    private VhsmMainViewModel viewModel;

    static {
        // One handler per status. The NET_ERROR handler is also invoked directly by doRefresh with
        // a null bean when the device is offline, without asking the view model.
        statusHandleMap.put(VhsmStatusEnum.NET_ERROR, new NetErrorHandle());
        statusHandleMap.put(VhsmStatusEnum.LOGOUT, new LogoutHandle());
        statusHandleMap.put(VhsmStatusEnum.STOP, new StopHandle());
        statusHandleMap.put(VhsmStatusEnum.REGISTER_HAS_PERSON_INFO, new RegisterHasPersonInfoHandle());
        statusHandleMap.put(VhsmStatusEnum.REGISTER_NO_PERSON_INFO, new RegisterNoPersonInfoHandle());
        statusHandleMap.put(VhsmStatusEnum.NOT_REGISTER, new NotRegisterHandle());
        statusHandleMap.put(VhsmStatusEnum.ILLEGAL_STATE, new IllegalStateHandle());
        statusHandleMap.put(VhsmStatusEnum.FILE_LOST_SMS, new FileLostSmsHandle());
        statusHandleMap.put(VhsmStatusEnum.FILE_LOST_NO_APPLY, new FileLostNoApplyHandle());
        statusHandleMap.put(VhsmStatusEnum.FILE_LOST_NOT_APPROVE, new FileLostNotApproveHandle());
        statusHandleMap.put(VhsmStatusEnum.FILE_LOST_AGREE, new FileLostAgreeHandle());
        statusHandleMap.put(VhsmStatusEnum.FILE_LOST_REJECT, new FileLostRejectHandle());
        statusHandleMap.put(VhsmStatusEnum.DEVICE_ID_GIBBERISH, new DeviceIdGibberishHandle());
        statusHandleMap.put(VhsmStatusEnum.PIN_LOCKED_SMS, new PinLockedSmsHandle());
        statusHandleMap.put(VhsmStatusEnum.PIN_LOCKED_NOT_APPLY, new PinLockedNotApplyHandle());
        statusHandleMap.put(VhsmStatusEnum.PIN_LOCKED_NOT_APPROVE, new PinLockedNotApproveHandle());
        statusHandleMap.put(VhsmStatusEnum.PIN_LOCKED_AGREE, new PinLockedAgreeHandle());
        statusHandleMap.put(VhsmStatusEnum.PIN_LOCKED_REJECT, new PinLockedRejectHandle());
        statusHandleMap.put(VhsmStatusEnum.NORMAL_SMS, new NormalSmsHandle());
        statusHandleMap.put(VhsmStatusEnum.NORMAL_NOT_APPLY, new NormalNotApplyHandle());
        statusHandleMap.put(VhsmStatusEnum.NORMAL_FORGET_PIN_NOT_APPROVE, new NormalForgetPinNotApproveHandle());
        statusHandleMap.put(VhsmStatusEnum.NORMAL_FORGET_PIN_AGREE, new NormalForgetPinAgreeHandle());
        statusHandleMap.put(VhsmStatusEnum.NORMAL_FORGET_PIN_REJECT, new NormalForgetPinRejectHandle());
        statusHandleMap.put(VhsmStatusEnum.OTHER_STATUS, new OtherStatusHandle());
    }


    @Override
    public int getLayoutRes() {
        return R.layout.cm_view_vhsm_main;
    }

    @Override
    public ToolbarSetting toolbarSetting() {
        return new ToolbarSetting() {
            @Override
            public String centerText() {
                return getActivity().getString(R.string.sh_vhsm_title);
            }

            @Override
            public void leftIconClick() {
                // finishAfterTransition needs API 21, so older devices fall back to a plain
                // finish.
                if (Build.VERSION.SDK_INT >= 21) {
                    getActivity().finishAfterTransition();
                } else {
                    getActivity().finish();
                }
            }
        };
    }

    @Override
    public void onCreate(CommonActivity commonActivity) {
        // super runs first so getActivity is available. Views are bound before the view model
        // because its observers write into them. This object is registered as a lifecycle observer
        // last so that the annotated onResume fires on each resume.
        super.onCreate(commonActivity);
        initView();
        bindViewModel();
        getActivity().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Runs on every resume, and a grant leads to doRefresh. Coming back from another screen,
        // such as the code verification activity, therefore re-queries the status.
        requestPermissions();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable(false);
        textDeviceId = getActivity().findViewById(R.id.text_device_id);
        textChipId = getActivity().findViewById(R.id.text_chip_id);
        layoutChipId = getActivity().findViewById(R.id.layout_chip_id);
        textContent = getActivity().findViewById(R.id.text_content);
        textTips = getActivity().findViewById(R.id.text_tips);

        textDeviceId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the currently shown device id to the clipboard as plain text, confirms
                // with a toast and logs the value.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                String deviceId = textDeviceId.getText().toString();
                ClipData clipData = ClipData.newPlainText("text", deviceId);
                cm.setPrimaryClip(clipData);
                ToastCommon.makeText(getActivity(), getActivity().getString(R.string.sh_copy_device_id));
                LogUtil.log("deviceId = " + deviceId);
            }
        });
        btnNext = getActivity().findViewById(R.id.btn_next);
    }

    private void bindViewModel() {
        // The provider is scoped to the activity, so the same view model is returned across
        // configuration changes. It is also added as a lifecycle observer so it can react to the
        // activity's lifecycle itself.
        viewModel = new ViewModelProvider(getActivity()).get(VhsmMainViewModel.class);
        getActivity().getLifecycle().addObserver(viewModel);
        // Each observer is tied to the activity lifecycle, so values are delivered only while the
        // activity is at least started.
        viewModel.getDeviceIdLiveData().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String deviceId) {
                textDeviceId.setText(deviceId);
            }
        });

        viewModel.getChipIdLiveData().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String chipId) {
                // The chip id row starts hidden and is shown only once a chip id arrives, for
                // example after showChipId on a successful init.
                textChipId.setVisibility(View.VISIBLE);
                textChipId.setText(chipId);
                layoutChipId.setVisibility(View.VISIBLE);
            }
        });

        // Every status update, whether from doRefresh or the delayed re-query in showApply, goes
        // through handleVhsmBean.
        viewModel.getVhsmState().observe(getActivity(), new Observer<VhsmBean>() {
            @Override
            public void onChanged(VhsmBean vhsmBean) {
                handleVhsmBean(vhsmBean);
            }
        });

        // Init and re-init share one result view and differ only in the success message passed
        // along.
        viewModel.getInitResult().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                showInitOrReInitResultView(integer, R.string.sh_vhsm_init_success);
            }
        });

        viewModel.getReInitResult().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                showInitOrReInitResultView(integer, R.string.sh_vhsm_reinit_success);
            }
        });

        viewModel.getApplyResult().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                showApply(integer);
            }
        });

        viewModel.getUnlockResult().observe(getActivity(), new Observer<ApplyResult>() {
            @Override
            public void onChanged(ApplyResult unlockResult) {
                showUnlockResult(unlockResult);
            }
        });

        viewModel.getResetPinResult().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer resetPinResult) {
                showResetPinResult(resetPinResult);
            }
        });
    }

    private void handleVhsmBean(VhsmBean vhsmBean) {
        // VhsmStatusEnum.match turns the bean into a status, and the map picks its handler. When
        // no handler is found, nothing here changes the views or the loading dialog.
        VhsmStatusEnum vhsmStatus = VhsmStatusEnum.match(vhsmBean);
        IHandle handle = statusHandleMap.get(vhsmStatus);
        if (handle != null) {
            handle.handle(this, vhsmBean);
        }
    }

    /**
     * 显示异步请求查询VHSM状态提示框
     */
    public void showLoadingForQuery(){
        // Shows the query message both in the blocking dialog and as the normal main text.
        loadingDialog.showLoading(getActivity().getString(R.string.sh_vhsm_querying));
        setTextContentNormal(R.string.sh_vhsm_querying);
    }

    private void showLoading(String message) {
        loadingDialog.showLoading(message);
    }

    /**
     * 隐藏所有视图
     */
    public void hideViews() {
        // Clears the whole screen, including the chip id row, and dismisses the dialog, so each
        // handler starts from a blank layout.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textContent.setVisibility(View.INVISIBLE);
                textTips.setVisibility(View.INVISIBLE);
                layoutChipId.setVisibility(View.INVISIBLE);
                btnNext.setVisibility(View.INVISIBLE);
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * 显示下一步
     */
    public void setBtnNext(final String text, final View.OnClickListener listener) {
        // The listener replaces any earlier one, so each handler sets both the label and the
        // action of the single next button.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnNext.setVisibility(View.VISIBLE);
                btnNext.setText(text);
                btnNext.setOnClickListener(listener);
            }
        });
    }

    /**
     * 显示下一步
     */
    public void setBtnNext(int resId, View.OnClickListener listener) {
        setBtnNext(getActivity().getString(resId), listener);
    }

    /**
     * 跳转到输入验证码页面
     */
    public void gotoVerifyActivity(String mobile, String operateText) {
        // This screen is not finished, so returning to it resumes it, and onResume re-requests
        // permissions and refreshes the status.
        Intent intent = new Intent(getActivity(), VhsmOperateWithCodeActivity.class);
        intent.putExtra("tag_mobile", mobile);
        intent.putExtra("tag_operate", operateText);
        getActivity().startActivity(intent);
    }

    /**
     * <p>刷新</p>
     */
    public void doRefresh() {
        // Views are hidden first so stale content disappears even on the offline path.
        // runOnUiThread runs at once when called on the main thread, so the dialog is already
        // dismissed before the isShowing check. From another thread the dismissal is only posted,
        // so the check may still see the dialog and skip the query.
        hideViews();
        if (!NetUtils.isNetworkConnected(getActivity())){
            new NetErrorHandle().handle(this, null);
            return;
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        showLoadingForQuery();
        viewModel.queryVhsmStatus();
    }

    /**
     * <p>初始化</p>
     */
    public void doInit() {
        // The dialog is shown before the request. showInitOrReInitResultView dismisses it when the
        // init result arrives.
        showLoading(getActivity().getString(R.string.sh_loading_init));
        viewModel.doVhsmInit();
    }

    /**
     * <p>重新初始化VHSM</p>
     */
    public void doReInit() {
        // Same pattern as doInit, but the result comes through the re-init LiveData with its own
        // success message.
        showLoading(getActivity().getString(R.string.sh_loading_reinit));
        viewModel.doVhsmReInit();
    }

    /**
     * <p>重新初始化申请</p>
     */
    public void doReInitApply() {
        showLoading(getActivity().getString(R.string.sh_submiting_apply));
        viewModel.doReInitApply();
    }

    /**
     * <p>解锁申请</p>
     */
    public void doUnlockApply() {
        // Unlike doInit, the view model is called before the loading dialog is shown.
        viewModel.doUnlockApply();
        showLoading(getActivity().getString(R.string.sh_submiting_apply));
    }

    /**
     * <p>重置PIN码申请</p>
     */
    public void doResetPinApply() {
        viewModel.doResetPinApply();
        showLoading(getActivity().getString(R.string.sh_submiting_apply));
    }

    /**
     * <p>解锁</p>
     */
    public void doUnlockByServer() {
        showLoading(getActivity().getString(R.string.sh_loading_unlock));
        viewModel.doUnlock();
    }

    /**
     * <p>重置PIN码</p>
     */
    public void doResetPinByServer() {
        showLoading(getActivity().getString(R.string.sh_loading_resetpin));
        viewModel.doResetPin();
    }

    /**
     * <p>驳回退回请求</p>
     */
    public void sendRejectRequest(int rejectCode) {
        // When offline this returns silently: nothing is sent and no message is shown.
        if (!NetUtils.isNetworkConnected(getActivity())) {
            return;
        }
        viewModel.sendRejectRequest(rejectCode);
    }

    public void showInitOrReInitResultView(int status, int successMessageRes) {
        loadingDialog.dismiss();
        // Status 0 starts the chip id fetch, whose value arrives through the chip id observer, and
        // shows the success text with a change-PIN button. Status -10005 shows the network error
        // text. Any other code is turned into a message by ErrorMatcher.
        if (status == 0) {
            showChipId();
            setVhsmInitOrReInitSuccess(successMessageRes);
        } else if (status == -10005) {
            //网络请求出错
            setTextContentError(R.string.sh_net_error);
        } else {
            //初始化错误
            setTextContentError(ErrorMatcher.getErrorMsg(status));
        }
    }

    public void showApply(int status) {
        // On success the dialog is left showing, and a background thread waits 500 ms before
        // querying the status again; the new status then reaches handleVhsmBean through the
        // observer. On failure the code is formatted into the message; for example, status 3 is
        // placed into sh_submit_apply_fail and shown both as a toast and as the tips text.
        if (status == 0) {
            //申请成功
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(500);
                    viewModel.queryVhsmStatus();
                }
            });
        } else {
            //申请失败
            loadingDialog.dismiss();
            String text = getActivity().getString(R.string.sh_submit_apply_fail, status);
            ToastCommon.makeText(getActivity(), text);
            setTextTips(text);
        }
    }

    public void showUnlockResult(ApplyResult applyResult) {
        loadingDialog.dismiss();
        // A status of 0 leads to the shared success dialog. Any other status is shown the same way
        // as a failed application.
        if (applyResult.status == 0) {
            resetOrUnlockPinSuccess();
        } else {
            String text = getActivity().getString(R.string.sh_submit_apply_fail, applyResult.status);
            ToastCommon.makeText(getActivity(), text);
            setTextTips(text);
        }
    }

    private void resetOrUnlockPinSuccess() {
        // 清空意图的action，避免再次进入此页面时又跳转至解锁或重置页面
        getActivity().getIntent().setAction("");
        // Pressing the dialog button runs verifyPin with fixed arguments on the UI thread and only
        // logs its return value. doRefresh runs whatever that value is, so the screen re-queries
        // the status.
        DialogRepository.showNotifyDialog(getActivity(), getActivity().getString(R.string.sh_unlock_by_code_success),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int ret = VhsmOperateUtil.verifyPin(getActivity(), 17,
                                        "111111");
                                Log.e(TAG, "verifyPin ret = " + ret);
                                //主动刷新状态
                                doRefresh();

                            }
                        });
                    }
                });
    }

    public void showResetPinResult(int status) {
        loadingDialog.dismiss();
        // Shares the success and failure handling of showUnlockResult, but receives a plain status
        // code instead of an ApplyResult.
        if (status == 0) {
            resetOrUnlockPinSuccess();
        } else {
            String text = getActivity().getString(R.string.sh_submit_apply_fail, status);
            ToastCommon.makeText(getActivity(), text);
            setTextTips(text);
        }
    }

    /**
     * 显示vhsm的chip id
     */
    public void showChipId() {
        // Only starts the fetch; the text and row become visible in the chip id observer.
        viewModel.getVhsmChipId();
    }

    /**
     * 设置正常的提示内容
     */
    public void setTextContentNormal(final String content) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textContent.setVisibility(View.VISIBLE);
                // The main text uses the normal color here and the problem color in
                // setTextContentError, and this color is the only visible difference between the
                // two.
                textContent.setTextColor(getActivity().getResources().getColor(R.color.cm_normal_color));
                textContent.setText(content);
            }
        });
    }

    /**
     * 设置正常的提示内容
     */
    public void setTextContentNormal(int resId) {
        setTextContentNormal(getActivity().getString(resId));
    }

    /**
     * 设置错误的提示内容
     */
    public void setTextContentError(final String content) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textContent.setVisibility(View.VISIBLE);
                textContent.setTextColor(getActivity().getResources().getColor(R.color.cl_problem_describe));
                textContent.setText(content);
            }
        });
    }

    /**
     * 设置错误的提示内容
     */
    public void setTextContentError(int resId) {
        setTextContentError(getActivity().getString(resId));
    }


    /**
     * 设置提示信息
     */
    public void setTextTips(final String tips) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing the tips text also makes it visible again after hideViews.
                textTips.setVisibility(View.VISIBLE);
                textTips.setText(tips);
            }
        });
    }

    /**
     * 设置提示信息
     */
    public void setTextTips(int resId) {
        setTextTips(getActivity().getString(resId));
    }

    /**
     * 跳转到绑定信息页面
     */
    private void gotoBindInfo() {
        // This screen is finished after starting VhsmInitActivity, so pressing back from there
        // does not return here.
        Intent activeIntent = new Intent(getActivity(), VhsmInitActivity.class);
        getActivity().startActivity(activeIntent);
        getActivity().finish();
    }


    /**
     * 显示初始化或重新初始化成功
     *
     * @param successMessageRes 提示内容
     */
    private void setVhsmInitOrReInitSuccess(final int successMessageRes) {
        // The content text, the tips text and the button setup are each posted separately and run
        // on the UI thread in call order.
        setTextContentNormal(successMessageRes);
        setTextTips(getActivity().getString(R.string.sh_tips_please_change_pin));
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnNext.setVisibility(View.VISIBLE);
                btnNext.setText(R.string.sh_text_at_once_change);
                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chip id is read from the LiveData at click time. LiveData.getValue
                        // returns null if no chip id has been delivered yet.
                        SafeChipDetail chipDetail = new SafeChipDetail();
                        chipDetail.chipType = 32;
                        chipDetail.chipCardId = viewModel.getChipIdLiveData().getValue();
                        // The current screen is finished right after starting the change-PIN flow,
                        // so back navigation skips it.
                        OldActivityManager.INSTANCE.startChangePinPresenter(getActivity(), chipDetail);
                        //退出当前页面
                        getActivity().finish();
                    }
                });
            }
        });
    }

    /**
     * Handlers use these getters to attach init or register actions to the next button.
     */
    public View.OnClickListener getDoInitListener() {
        return doInitListener;
    }

    public View.OnClickListener getDoRegisterListener() {
        return doRegisterListener;
    }

    /**
     * Field initializers run at construction, before onCreate, so both listeners exist before any
     * handler asks for them.
     */
    private View.OnClickListener doInitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doInit();
        }
    };

    private View.OnClickListener doRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoBindInfo();
        }
    };

    public void requestPermissions() {
        // A grant runs doRefresh. A plain denial shows the denial dialog and finishes the activity
        // right away. A permanent denial shows a different dialog and leaves the activity open.
        // Since this runs on every resume, it is the entry point for each refresh after returning
        // to the screen.
        SPermission.with(getActivity())
                .setMOUDLE(2)
                .setmRequestCode(1)
                .setPermissions(new String[]{"android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"})
                .setmOnPermissionListener(new OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        doRefresh();
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions) {
                        VhsmMainPermissionDialog.showPermissionDeniedDialog(VhsmMainView.this);
                        getActivity().finish();
                    }

                    @Override
                    public void onPermissionDeniedAlways(String[] deniedAlwaysPermissions) {
                        VhsmMainPermissionDialog.showPermissionDeniedAlwaysDialog(getActivity());
                    }
                }).requestPermissions();
    }

}
