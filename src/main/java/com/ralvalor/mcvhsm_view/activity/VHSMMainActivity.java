/*
 * Queries the device's VHSM state and turns the returned status codes into views, dialogs and
 * follow-up requests. Each resume asks for phone-state and storage permissions. A grant leads to
 * doRefresh, which checks connectivity, shows a loading dialog and calls queryVHSMState, whose
 * result flows into showVHSMStatus. That method sends each vhsmStatus/applyStatus pair to a view
 * builder, and buttons or dialogs on those views start the apply, reset-PIN, reinit and unlock
 * requests, whose callbacks close the loading dialog and either show an error or re-render. Shared
 * state is currVhsmBean, the isFirst flag and the two tracked dialog fields.
 */
package com.ralvalor.mcvhsm_view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ralvalor.mcinitvhsm.net.bean.TypeStatus;
import com.ralvalor.mcinitvhsm.net.bean.business.ApplyResult;
import com.ralvalor.mcinitvhsm.net.bean.business.ResetApplyBean;
import com.ralvalor.mcinitvhsm.utils.NetVhsmDeviceIdUtils;
import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.bean.ErrorMatcher;
import com.ralvalor.mcvhsm_view.domain.DialogRepository;
import com.ralvalor.mcvhsm_view.domain.VHSMBean;
import com.ralvalor.mcvhsm_view.net.BusinessRespAsync;
import com.ralvalor.mcvhsm_view.net.NetRespositoryASync;
import com.ralvalor.mcvhsm_view.permission.OnPermissionListener;
import com.ralvalor.mcvhsm_view.permission.SPermission;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;
import com.ralvalor.mcvhsm_view.utils.NetUtils;
import com.ralvalor.mcvhsm_view.vhsm.VhsmExtra;
import com.ralvalor.mcvhsm_view.vhsm.VhsmManager;
import com.ralvalor.mcvhsm_view.view.MyCustomDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class VHSMMainActivity extends BaseActivity {

    public static final String KEY_ACTION_FORGETPIN = "forgetPin";
    public static final String KEY_ACTION_UNLOCKPIN = "unlockPin";

    // View
    private TextView tv_cardId;
    private TextView tv_apply_status;
    private View tv_refresh;
    private Button btn_operate;
    private TextView tv_forgetPin;
    /**
     * Built on first need and then reused, so the Android ID text and its span are computed only
     * once per activity instance.
     */
    private MyCustomDialog android10Dialog;
    /**
     * Holds the custom dialog shown last; each builder that assigns it dismisses the previous one
     * first, so at most one of these stays on screen.
     */
    private MyCustomDialog myCustomDialog;
    /**
     * Reassigned by createCommonDialog; the button listeners dismiss through this field, so they
     * act on the dialog most recently created.
     */
    private AlertDialog commonDialog;

    // Data
    private VHSMBean currVhsmBean = null; //保存当前数据
    /**
     * Runs the state query, the reset-PIN status query, reinit and unlock; each result arrives in
     * the Consumer passed by the caller.
     */
    private BusinessRespAsync businessRespAsync;
    /**
     * Runs the reset-PIN apply, reset, reinit apply, unlock apply, reject notice and apply-status
     * query; it is built with the application context rather than the activity.
     */
    private NetRespositoryASync netRespositoryASync;
    /**
     * True until the first connectivity failure is reported: that first failure is drawn inline by
     * showNetError, and later ones use showNetErrorDialog.
     */
    private boolean isFirst;

    private boolean isFirstForgetPin = false;
    private boolean isFirstUnLockPin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_vhsm_main);
        businessRespAsync = new BusinessRespAsync();
        netRespositoryASync = new NetRespositoryASync(getApplicationContext());
        // Set on each creation, so the first network failure after launch gets the inline message
        // rather than a dialog.
        isFirst = true;
        // Only binds views; the first query starts from onResume through the permission request,
        // not from here.
        initView();
    }

    private void initView() {
        initToolbar(true, R.string.mc_vhsm_manager);
        tv_refresh = findViewById(R.id.tv_refresh);
        tv_refresh.setVisibility(View.VISIBLE);
        // Refresh goes through the permission check as well, so a revoked permission is caught
        // before a new query is made.
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermissions();
            }
        });

        tv_cardId = findViewById(R.id.tv_cardId);
        tv_apply_status = findViewById(R.id.tv_apply_status);
        btn_operate = findViewById(R.id.btn_operate);
        tv_forgetPin = findViewById(R.id.tv_forgetPin);
        // Status views start hidden; each status path reveals only the ones it needs.
        hideViews();

    }

    /**
     * Leaves tv_cardId alone; callers that need it set it up themselves through showVHSM or
     * showCardId.
     */
    private void hideViews(){
        tv_apply_status.setVisibility(View.GONE);
        btn_operate.setVisibility(View.GONE);
        tv_forgetPin.setVisibility(View.GONE);
    }

    private void doRefresh(){
        // When offline, the first failure is shown inline and clears isFirst, and later ones pop a
        // dialog; no query is made either way.
        if (!NetUtils.isNetworkConnected(this)) {
            if (isFirst) {
                showNetError();
                isFirst = false;
            } else {
                showNetErrorDialog();
            }
            return;
        }

        // Returns when isShowDialog() is true, so no second loading dialog or query is started on
        // top of one already shown.
        if (isShowDialog()) {
            return;
        }
        // The loading dialog stays up until showVHSMStatus calls finishLoadingDialog in the query
        // callback.
        showLoadingDialog(R.string.mc_device_status_loading);
        //查询当前数据
        queryVHSMState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from settings or another screen re-runs
        // the permission check and, when it is granted, the status query.
        requestPermissions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called on every pause, and again before the permission request is retried from the
        // denied dialog.
        SPermission.getsPermission().activeSPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to SPermission, which then calls onPermissionGranted,
        // onPermissionDenied or onPermissionDeniedAlways on the listener set in
        // requestPermissions.
        SPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(tag, "onRequestPermissionsResult:" + requestCode);
    }


    /**
     * 【获取VHSM当前状态】
     */
    private void queryVHSMState() {
        businessRespAsync.queryVHSMState(new Consumer<VHSMBean>() {
            @Override
            public void accept(VHSMBean vhsmBean) throws Exception {
                // Kept before rendering because later clicks on the card ID and the cert link read
                // its deviceInfo; the paths that render a bean built in code do not replace it.
                currVhsmBean = vhsmBean;
                showVHSMStatus(vhsmBean);
            }
        });
    }

    /**
     * Shows a non-cancelable dialog with the Android ID formatted into mc_android10_tip. The
     * positive button opens verification with an empty mobile and the negative button closes the
     * screen.
     */
    private void showAndroid10Dialog() {
        if(android10Dialog == null){
            String androidId = NetVhsmDeviceIdUtils.getAndroidID(this);
            String androidID = getString(R.string.mc_android10_tip, androidId);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(androidID);
            // The color starts after the last '。'. For a 30-character text whose last '。' is at
            // index 20, the span covers 21 to 30. With no '。' the index is -1, so the whole text
            // is colored.
            int index = androidID.lastIndexOf("。");
            // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the same color.
            spannableStringBuilder.setSpan(new  ForegroundColorSpan(getResources().getColor(R.color.mc_value_color)), index + 1, androidID.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            android10Dialog = new MyCustomDialog.Builder(this)
                    .setSpannableMessage(spannableStringBuilder)
                    .setTextCenterHorizontal(false)
                    .setPositiveButton(R.string.mc_reinit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            gotoVerifyPhone("");
                        }
                    })
                    .setNegativeButton(R.string.mc_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create();
            // Neither back nor an outside touch closes it, so the user must pick reinit or leave.
            android10Dialog.setCancelable(false);
            android10Dialog.setCanceledOnTouchOutside(false);
        }
        android10Dialog.isShowing();
        android10Dialog.show();
    }

    /**
     *
     * @param status vhsm打开失败错误码
     */
    private void showVhsmOpenErrorDialog(final int status) {
        // Closes any earlier tracked custom dialog so two of them are never stacked.
        if (myCustomDialog != null) {
            myCustomDialog.dismiss();
        }
        // The failing status code is formatted into the message; confirming closes the activity.
        myCustomDialog = new MyCustomDialog.Builder(this)
                .setMessage(getString(R.string.mc_android10_parse_error, status))
                .setPositiveButton(R.string.mc_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create();
        myCustomDialog.setCancelable(false);
        myCustomDialog.setCanceledOnTouchOutside(false);
        myCustomDialog.show();
    }

    private void showNetError() {
        hideViews();
        tv_apply_status.setVisibility(View.VISIBLE);
        // Clears any drawable left on the view by an earlier status state.
        tv_apply_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tv_apply_status.setTextColor(getResources().getColor(R.color.mc_modify_phone_text_color));
        SpannableString ss = new SpannableString(getString(R.string.mc_net_error1));
        // The first 13 characters are drawn at full size and the rest at 0.8x. mc_net_error1 must
        // have at least 13 characters, or setSpan throws IndexOutOfBoundsException.
        ss.setSpan(new RelativeSizeSpan(1f), 0, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.8f), 13, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_apply_status.setText(ss);
    }

    /**
     * 对 VHSM 状态结果进行判定，以此展示相应的页面
     *
     * @param vhsmBean
     */
    private void showVHSMStatus(VHSMBean vhsmBean) {
        // Closes the loading dialog first: each path that ends here (doRefresh, unlockApply,
        // reInit, reInitApply) leaves one open.
        finishLoadingDialog();
        // -10005 is the code every callback here treats as a network failure; it follows the same
        // inline-then-dialog rule on isFirst as doRefresh.
        if (vhsmBean.vhsmStatus == -10005) {
            if (isFirst) {
                showNetError();
                isFirst = false;
            } else {
                showNetErrorDialog();
            }
        } else {
            // Codes -6, -5, -1 and 1 depend on applyStatus and go to showViewStatus; the notice
            // cases close the screen once acknowledged; 0 and -7 both show the usable view.
            switch (vhsmBean.vhsmStatus) {
                case -6:
                case -5:
                case -1:
                case 1:
                    showViewStatus(vhsmBean);
                    break;
                case -2:
                    showNotifyDialog(R.string.mc_device_is_invalid);
                    break;
                case -3:
                    showNotifyDialog(R.string.mc_device_is_logoff);
                    break;
                case -4:
                    showNotifyDialog(R.string.mc_device_is_stopped);
                    break;
                case -9:
                    showNotifyDialog(R.string.mc_device_id_gibberish);
                    break;
                case 0:
                    showViewVhsmOK();
                    break;
                case -8:
                    showAndroid10Dialog();
                    break;
                case -7:
                    showViewResetPin(vhsmBean);
                    break;
                case -41:
                    showNotifyDialog(R.string.mc_company_disable);
                    break;
                default:
                    // For an unlisted code, a bean flagged with an open failure gets a blocking
                    // dialog that closes the screen. Otherwise only an ErrorMatcher toast appears
                    // and the views stay as they were.
                    if (vhsmBean.isOpenVHSMError) {
                        //显示VHSM打开异常的dialog
                        showVhsmOpenErrorDialog(vhsmBean.vhsmStatus);
                    } else {
                        Toast.makeText(this, ErrorMatcher.getErrorMsg(vhsmBean.vhsmStatus), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * The button of this notice always finishes the activity, so each state that uses it ends the
     * screen once acknowledged.
     */
    private void showNotifyDialog(int resIdMessage){
        DialogRepository.showNotifyDialog(this, getString(resIdMessage), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
    }


    /**
     * 未注册且无证书的状态
     * @param status vhsm业务状态码
     */
    private void showNotInitialView(final int status) {
        // Clicking the button calls toUse, which opens mobile verification with an empty mobile
        // number.
        hideViews();
        //显示VHSM
        showVHSM();
        btn_operate.setVisibility(View.VISIBLE);
        btn_operate.setText(R.string.mc_to_use);
        btn_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toUse(status);
            }
        });
    }


    /**
     * Builds the usable view first and then overrides the forget-PIN label. applyStatus 1 or 2
     * formats a status word into mc_forget_pin_status, 3 restores the plain label and shows the
     * reject dialog, and any other value keeps the label from showViewVhsmOK.
     */
    private void showViewResetPin(VHSMBean vhsmBean) {
        showViewVhsmOK();
        if (vhsmBean.applyStatus == 1){
            tv_forgetPin.setText(getString(R.string.mc_forget_pin_status, "待审批"));
        }else if(vhsmBean.applyStatus == 2){
            tv_forgetPin.setText(getString(R.string.mc_forget_pin_status, "已同意"));
        }else if(vhsmBean.applyStatus == 3){
            tv_forgetPin.setText(R.string.mc_forget_pin);
            //被拒绝，弹窗
            showResetPinRejectDialog();
        }
    }

    /**
     * 【PIN码重置申请】
     */
    private void resetPinApply() {
        if (!NetUtils.isNetworkConnected(this)) {
            showNetErrorDialog();
            return;
        }

        if (isShowDialog()) {
            return;
        }
        showLoadingDialog(R.string.mc_dev_reset_apply_loading);
        // On 0 a toast confirms the submission and doRefresh re-queries to redraw the screen.
        // -10005, -20 and -41 map to the network dialog, the stopped notice and the company
        // notice; other codes map to a toast.
        netRespositoryASync.resetPinApply(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                finishLoadingDialog();
                if (integer != 0) {
                    if (integer == -10005) { //网络异常
                        VHSMMainActivity.this.showNetErrorDialog();
                    }else if (integer == -20){
                        VHSMMainActivity.this.showNotifyDialog(R.string.mc_device_is_stopped);
                    }else if (integer == -41){
                        VHSMMainActivity.this.showNotifyDialog(R.string.mc_company_disable);
                    } else {
                        Toast.makeText(VHSMMainActivity.this, ErrorMatcher.getErrorMsg(integer), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VHSMMainActivity.this, R.string.mc_dev_reset_already_apply, Toast.LENGTH_SHORT).show();
                    doRefresh();

                }
            }
        });
    }

    /**
     * 【 PIN码重置----- 查询申请状态】
     */
    private void queryResetPinApplyStatus() {
        if (!NetUtils.isNetworkConnected(this)) {
            showNetErrorDialog();
            return;
        }

        if (isShowDialog()) {
            return;
        }
        showLoadingDialog(R.string.mc_dev_regist_apply_loading);
        businessRespAsync.queryResetPinApplyStatus(new Consumer<ResetApplyBean>() {
            @Override
            public void accept(ResetApplyBean resetApplyBean) throws Exception {
                finishLoadingDialog();
                // Only the status field of the result is read; showResetPinApplyResult picks the
                // next step from it.
                showResetPinApplyResult(resetApplyBean.status);

            }
        });
    }

    /**
     * 【 PIN码重置----- 具体显示--查询申请状态【结果】】
     */
    private void showResetPinApplyResult(final int status) {
        // 20000 needs no action. 20003 offers to submit an application, 20004 shows the pending
        // dialog with -7 (which showForApprovalDialog treats as the reset-PIN case), and 20005
        // goes straight on to resetPin. Codes not listed here, other than -41 and -10005, are only
        // shown as a toast.
        if (status == 20000) {
            //无需处理
        } else if (status == 20001) {
            //设备停用
            showNotifyDialog(R.string.mc_device_is_stopped);
        } else if (status == 20002) {
            //已提交申请(待审核)
            Toast.makeText(this, getString(R.string.mc_reinit_apply_tobe_approval), Toast.LENGTH_SHORT).show();
        } else if (status == 20003) {
            //未提交申请
            showResetPinNotification();
        } else if (status == 20004) {
            //展示待审批弹窗
            showForApprovalDialog(-7);
        } else if (status == 20005) {
            //已同意
            resetPin();
        } else if (status == 20006) {
            //已拒绝
            tv_forgetPin.setText(R.string.mc_forget_pin);
            //被拒绝，弹窗
            showResetPinRejectDialog();
        }else if (status == -41) {
            showNotifyDialog(R.string.mc_company_disable);
        }else if (status == -10005){
            showNetErrorDialog();
        } else {
            Toast.makeText(this, ErrorMatcher.getErrorMsg(status), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 【 PIN码重置----- 确认重置】
     */
    private void resetPin() {

        if (!NetUtils.isNetworkConnected(this)) {
            showNetErrorDialog();
            return;
        }

        if (isShowDialog()) {
            return;
        }
        showLoadingDialog(R.string.mc_dev_reset_loading);
        netRespositoryASync.resetPin(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                finishLoadingDialog();
                if (integer == 0) {//重置成功
                    // The usable view is rebuilt before the notice dialog, so the dialog opens
                    // over the refreshed layout.
                    showViewVhsmOK();
                    //弹窗提示
                    showResetPINApplyAgreeDialog();
                } else if (integer == -10005) { //网络异常
                    showNetErrorDialog();
                }else if (integer == -41) {
                    showNotifyDialog(R.string.mc_company_disable);
                }else {
                    Toast.makeText(VHSMMainActivity.this, ErrorMatcher.getErrorMsg(integer), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 显示重置PIN拒绝弹窗
     */
    private void showResetPinRejectDialog(){
        DialogRepository.showNotifyDialog(VHSMMainActivity.this, getString(R.string.mc_dev_reset_apply_reject), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Acknowledging the reject notice reports it with type 4, next to the 5, 2 and 3
                // that showRejectApplyView sends for the other application kinds.
                sendRejectRequest(4);
                dialog.dismiss();
            }
        });
    }


    private void toUse(final int status) {
        //去使用
        //终端没注册且没证书（注册）
        gotoVerifyPhone("");
    }

    /**
     * 显示原型图 可使用的状态
     */
    private void showViewVhsmOK() {
        // Order matters here. showCardId may call showVHSM, which runs hideViews again, so it must
        // come before the cert status and forget-PIN text are made visible.
        hideViews();
        //显示设备卡号
        showCardId();
        //显示证书申请状态
        showCertStatus();
        //找回pin码
        tv_forgetPin.setVisibility(View.VISIBLE);
        tv_forgetPin.setText(R.string.mc_forget_pin);
        // Color and listener are set again because showFileNotExistsTip and showViewResetPin
        // change this same view's color and text.
        tv_forgetPin.setTextColor(getResources().getColor(R.color.mc_single_btn_normal));
        // A tap first queries the reset application status rather than resetting directly.
        tv_forgetPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询重置pin申请状态
                queryResetPinApplyStatus();
            }
        });
    }


    /**
     * 提示重置PIN码----》提交重置申请
     */
    private void showResetPinNotification() {
        if (myCustomDialog != null) {
            myCustomDialog.dismiss();
        }

        // Asks whether to submit a reset-PIN application; cancel only closes the dialog, and
        // submit runs resetPinApply.
        myCustomDialog = new MyCustomDialog.Builder(this)
                .setMessage(R.string.mc_dev_reset_apply_notice)
                .setNegativeButton(R.string.mc_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.mc_submit_apply, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetPinApply();
                        dialog.dismiss();
                    }
                })
                .create();

        myCustomDialog.setCancelable(false);
        myCustomDialog.setCanceledOnTouchOutside(false);
        myCustomDialog.show();
    }

    /**
     * 显示业务证书唯一标识
     */
    private void showCardId() {
        // A null or empty card ID falls back to the plain VHSM label, and through showVHSM that
        // also hides the other status views.
        String cardId = VhsmManager.getInstance(this).getCardId();
        if (TextUtils.isEmpty(cardId)) {
            showVHSM();
        } else {
            tv_cardId.setVisibility(View.VISIBLE);
            tv_cardId.setTextColor(getResources().getColor(R.color.mc_cardId_color));
            tv_cardId.setTextSize(14f);
            tv_cardId.setText(VhsmManager.getInstance(this).getCardId());
            tv_cardId.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mc_detail, 0);
            tv_cardId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VHSMMainActivity.this, DeviceInfoActivity.class);
                    // The detail screen gets the device info of the last queried bean, so a query
                    // must have set currVhsmBean before this is tapped.
                    intent.putExtra(IdentifyInfoActivity.PERSON_INFO, currVhsmBean.deviceInfo);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 显示业务证书申请状态
     * 未读取到4A和6A证书时提示申请
     */
    private void showCertStatus() {
        // The apply hint is shown only when read4And6Cert returns an empty list; otherwise
        // tv_apply_status stays as hideViews left it.
        if (VhsmExtra.read4And6Cert(VHSMMainActivity.this).size() == 0) {
            //显示未申请证书提示
            this.tv_apply_status.setVisibility(View.VISIBLE);
            this.tv_apply_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.tv_apply_status.setTextColor(getResources().getColor(R.color.mc_base_black_95));
            // Passes the message, the link label and currVhsmBean.deviceInfo to setTextLink, so
            // this also needs an earlier query result.
            final SpannableStringBuilder builder = setTextLink(this, getResources().getString(R.string.mc_dev_apply_cert_err_show), "立即前往", currVhsmBean.deviceInfo);
            this.tv_apply_status.setText(builder);
            // Without LinkMovementMethod, the clickable spans in a TextView do not react to taps.
            tv_apply_status.setMovementMethod(LinkMovementMethod.getInstance());

        }
    }

    /**
     * 显示 VHSM
     */
    private void showVHSM() {
        // Clears the other status views first, so it must run before a caller reveals them.
        hideViews();
        tv_cardId.setVisibility(View.VISIBLE);
        tv_cardId.setText(R.string.mc_vhsm);
        tv_cardId.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tv_cardId.setTextColor(getResources().getColor(R.color.mc_vhsm_color));
        // Restores the placeholder style and removes the card-ID color, size and detail icon that
        // showCardId sets.
        tv_cardId.setTextSize(16f);
    }


    /**
     * 用于展示申请状态视图
     *
     * @param vhsmBean
     *
     */
    private void showViewStatus(VHSMBean vhsmBean) {
        // Step one sets tv_cardId and step two picks the status views. For example, vhsmStatus -6
        // with applyStatus 3 shows the card ID, then the unlock-denied text, and sends a reject
        // notice with type 3.
        hideViews();
        //1、首先判定是否显示出卡号，看是否是"VHSM"
        if (vhsmBean.vhsmStatus == -1 ||
                vhsmBean.vhsmStatus == 1) {
            //显示VHSM信息
            showVHSM();
        } else {

            //显示卡号
            showCardId();
        }
        //2、其次判定是否显示了申请状态
        if (vhsmBean.applyStatus == 0
                || vhsmBean.applyStatus == 4) {
            //显示"去使用""立即注册"按钮
            if (vhsmBean.vhsmStatus == -1 ||
                    vhsmBean.vhsmStatus == 1) {
                //显示去使用按钮
                showNotInitialView(vhsmBean.vhsmStatus);
            } else if (vhsmBean.vhsmStatus == -5) {
                // With no active application, -5 asks the user to verify again. The only other
                // code that reaches here from showVHSMStatus is -6, which gets the locked dialog
                // offering an unlock application.
                showFileNotExistDialog(vhsmBean);
            } else {
                showLockedDialog(); //锁住设备
            }
        } else if (vhsmBean.applyStatus == 1) {
            //申请中，显示"已申请"和"重新申请"
            showReApplyView(vhsmBean);
            //重置原来"立即申请"按钮的效果
            this.tv_apply_status.setVisibility(View.VISIBLE);
            // Clears the icon and deny color that an earlier rejected render may have left on the
            // view.
            this.tv_apply_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.tv_apply_status.setTextColor(getResources().getColor(R.color.mc_single_btn_normal));


            // The pending text follows vhsmStatus: -1 or 1 means registration, -5 means reinit
            // plus the file-missing tip, and any other code means unlock.
            if (vhsmBean.vhsmStatus == -1 ||
                    vhsmBean.vhsmStatus == 1) {
                //待(申请)审批
                this.tv_apply_status.setText(R.string.mc_regist_apply_submit);
            } else if (vhsmBean.vhsmStatus == -5) {
                //重新初始化状态
                this.tv_apply_status.setText(R.string.mc_reinit_apply_submit);
                showFileNotExistsTip();
            } else {
                //待(解锁)审批
                this.tv_apply_status.setText(R.string.mc_unlock_apply_submit);
            }
        } else if (vhsmBean.applyStatus == 2) {
            //已同意处理，不显示申请按钮按钮
            if (vhsmBean.vhsmStatus == -5) {
                //重新初始化状态，给出提示
                showFileNotExistsTip();
            }
            //已同意，则状态不同，做相应处理
            showAgreeApplyView(vhsmBean);
        } else {
            // Any applyStatus other than 0, 1, 2 and 4 is treated as rejected. The reject type (5,
            // 2 or 3) is the same code reApply uses for that vhsmStatus.
            if (vhsmBean.vhsmStatus == -1 ||
                    vhsmBean.vhsmStatus == 1) {
                //注册审批被拒
                //显示"人员注册申请拒绝&被驳回"
                showRejectApplyView(R.string.mc_regist_apply_deny, 5, vhsmBean);
            } else if (vhsmBean.vhsmStatus == -5) {
                //重新初始化申请拒绝
                showRejectApplyView(R.string.mc_reinit_apply_deny, 2, vhsmBean);
                showFileNotExistsTip();
            } else {
                //解锁申请审批被拒
                //显示"解锁申请拒绝&被驳回"
                showRejectApplyView(R.string.mc_unlock_apply_deny, 3, vhsmBean);
            }
        }
    }

    /**
     * 展示文件缺失提示
     */
    private void showFileNotExistsTip(){
        // Reuses the forget-PIN view as a warning line in the missing-file color.
        tv_forgetPin.setVisibility(View.VISIBLE);
        tv_forgetPin.setText(R.string.mc_file_not_exists_tip);
        tv_forgetPin.setTextColor(getResources().getColor(R.color.mc_modify_phone_text_color));
    }

    /**
     * 显示配置vhsm，反馈已同意的状态
     *
     * @param vhsmBean
     */
    private void showAgreeApplyView(final VHSMBean vhsmBean) {
        String type = "";
        this.tv_apply_status.setVisibility(View.VISIBLE);
        this.tv_apply_status.setTextColor(getResources().getColor(R.color.mc_single_btn_normal));
        this.tv_apply_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // type is the word formatted into mc_apply_agree and also the button text; an empty type
        // stands for registration, which uses mc_next instead.
        if (vhsmBean.vhsmStatus == -1 ||
                vhsmBean.vhsmStatus == 1) {
            //注册申请
            type = "";
        } else if (vhsmBean.vhsmStatus == -5) {
            //重新初始化申请
            type = "重新初始化";
        } else {
            //解锁申请
            type = "解锁";
        }

        this.tv_apply_status.setText(getString(R.string.mc_apply_agree, type));


        //显示操作按钮
        btn_operate.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(type)) { //注册申请
            btn_operate.setText(R.string.mc_next);
        } else { //重新初始化或解锁申请
            btn_operate.setText(type);
        }
        // The click branches on the bean captured at render time, not on currVhsmBean.
        btn_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求注册
                if (vhsmBean.vhsmStatus == -1 ||
                        vhsmBean.vhsmStatus == 1) {
                    // Registration continues with the mobile from deviceInfo, so the bean must
                    // carry deviceInfo.
                    gotoVerifyPhone(vhsmBean.deviceInfo.mobile);
                } else if (vhsmBean.vhsmStatus == -5) {
                    showReInitApplyAgreeDialog();
                } else {
                    unlock(); //解锁
                }
            }
        });
    }

    /**
     * Skipped silently when offline, shows no loading dialog and ignores the result, so it never
     * goes through the isShowDialog guard.
     */
    private void sendRejectRequest(int applyType){
        if (!NetUtils.isNetworkConnected(this)){
            return;
        }
        netRespositoryASync.sendRejectRequest(applyType, new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                //结果无需处理
            }
        });
    }

    /**
     * 显示申请(拒绝)视图
     *
     * @param vhsmBean
     * @param resId
     */
    private void showRejectApplyView(int resId, int applyType, VHSMBean vhsmBean) {
        this.tv_apply_status.setVisibility(View.VISIBLE);
        this.tv_apply_status.setTextColor(getResources().getColor(R.color.mc_deny_color));
        this.tv_apply_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mc_tan, 0, 0, 0);
        this.tv_apply_status.setText(resId);

        //显示 "重新申请" 视图
        showReApplyView(vhsmBean);

        // Runs on every render of a rejected state, so each refresh that lands here sends the
        // reject notice again.
        sendRejectRequest(applyType);
    }

    /**
     * Shared by the pending and rejected states; the click re-checks the application status
     * through reApply before choosing the next step.
     */
    private void showReApplyView(final VHSMBean vhsmBean) {
        //显示重新申请视图
        btn_operate.setVisibility(View.VISIBLE);
        btn_operate.setText(R.string.mc_reApply);
        btn_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reApply(vhsmBean);
            }
        });
    }

    /**
     * 前往验证页面
     *
     * @param mobile 手机号
     */
    private void gotoVerifyPhone(String mobile) {
        // The mobile extra is an empty string on every path except approved registration.
        Intent verifyMobileIntent = new Intent(this, VerifyMobileActivity.class);
        verifyMobileIntent.putExtra(VerifyMobileActivity.MOBILE, mobile);
        startActivity(verifyMobileIntent);
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // Asks for phone-state and external-storage access. A grant goes on to doRefresh, a plain
        // denial to a retry dialog, and a permanent denial to a dialog pointing at app settings.
        SPermission.with(this)
                .setMOUDLE(2)
                .setmRequestCode(1)
                .setPermissions(new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setmOnPermissionListener(new OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        doRefresh();
                    }

                    @Override
                    public void onPermissionDenied(String[] permissions) {
                        showPermissionDeniedDialog();
                    }

                    @Override
                    public void onPermissionDeniedAlways(String[] permission) {
                        Log.d(tag, "onPermissionDeniedAlways");
                        showPermissionDeniedAlwaysDialog();
                    }
                }).requestPermissions();
    }

    /**
     * 显示锁定弹窗
     */
    private void showLockedDialog() {
        if (myCustomDialog != null) {
            myCustomDialog.dismiss();
        }

        // Has only a submit button and cannot be cancelled, so the only way out of it is an unlock
        // application.
        myCustomDialog = new MyCustomDialog.Builder(this)
                .setMessage(R.string.mc_locked_dialog_msg)
                .setPositiveButton(R.string.mc_submit_apply, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        unlockApply(); //解锁申请
                    }
                })
                .create();

        myCustomDialog.setCancelable(false);
        myCustomDialog.setCanceledOnTouchOutside(false);
        myCustomDialog.show();
    }

    /**
     * Shown after a successful reset or unlock; its button only closes the dialog.
     */
    private void showResetPINApplyAgreeDialog(){
        DialogRepository.showNotifyDialog(this, getString(R.string.mc_reset_apply_agree_dialog_msg), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示重新初始化同意弹窗
     */
    private void showReInitApplyAgreeDialog() {
        // The first listener only dismisses; the second dismisses and starts reInit.
        DialogRepository.showTextCenterHorizontalTwoBtnDialog(this, getString(R.string.mc_reInit_apply_agree_dialog_msg),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reInit(); // 重新初始化
                    }
                });
    }

    /**
     * MVHSM重新初始化 ---- 申请
     */
    private void reInitApply() {
        if (!NetUtils.isNetworkConnected(this)) {
            showNetErrorDialog();
            return;
        }

        if (isShowDialog()) {
            return;
        }
        showLoadingDialog(R.string.mc_dev_reinit_apply_loading);
        netRespositoryASync.reInitApply(new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                // On failure the loading dialog is closed here; on success showVHSMStatus closes
                // it.
                if (result != 0) {
                    finishLoadingDialog();
                    if (result == -10005) {
                        //网络故障
                        showNetErrorDialog();
                    } else if (result == -20) {
                        //设备停用
                        showNotifyDialog(R.string.mc_device_is_stopped);
                    } else if (result == -41) {
                        showNotifyDialog(R.string.mc_company_disable);
                    }else {
                        Toast.makeText(VHSMMainActivity.this, ErrorMatcher.getErrorMsg(result), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //构造新对象
                    VHSMBean vhsmBean = new VHSMBean();
                    // A bean built here with vhsmStatus -5 and applyStatus 1 renders the pending
                    // reinit view without a new query; currVhsmBean is not replaced.
                    vhsmBean.vhsmStatus = -5;
                    vhsmBean.applyStatus = 1;
                    showVHSMStatus(vhsmBean);
                }
            }
        });
    }

    /**
     * MVHSM重新初始化操作
     */
    private void reInit() {
        if (!NetUtils.isNetworkConnected(this)) {
            showNetErrorDialog();
            return;
        }

        if (isShowDialog()) {
            return;
        }
        showLoadingDialog(R.string.mc_dev_reinit_loading);
        businessRespAsync.reInit(new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                // Success shows the usable view directly. An unrecognized code re-queries while
                // the loading dialog is still up, then shows a toast; showVHSMStatus closes the
                // dialog when the query returns.
                if (result == 0) {
                    finishLoadingDialog();
                    Toast.makeText(VHSMMainActivity.this, getString(R.string.mc_dev_reinit_success), Toast.LENGTH_SHORT).show();
                    showViewVhsmOK(); // 可使用显示
                } else if (result == -10005) {
                    finishLoadingDialog();
                    //显示网络连接错误
                    showNetErrorDialog();
                }else if (result == -41) {
                    finishLoadingDialog();
                    //显示公司冻结错误
                    showNotifyDialog(R.string.mc_company_disable);
                } else {
                    //重新查询状态
                    queryVHSMState();
                    Toast.makeText(VHSMMainActivity.this, ErrorMatcher.getErrorMsg(result), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 【解锁申请】
     */
    private void unlockApply() {
        if (!NetUtils.isNetworkConnected(this)) {
            showNetErrorDialog();
            return;
        }

        if (isShowDialog()) {
            return;
        }
        showLoadingDialog(R.string.mc_dev_unlock_apply_loading);
        netRespositoryASync.unlockApply(new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                // Success keeps the loading dialog open and re-queries, so showVHSMStatus closes
                // it and renders the state now reported.
                if (result != 0) {
                    finishLoadingDialog();
                    if (result == -10005) { //网络异常
                        showNetErrorDialog();
                    }else if (result == -20){
                        //设备停用
                        showNotifyDialog(R.string.mc_device_is_stopped);
                    }else if (result == -41){
                        showNotifyDialog(R.string.mc_company_disable);
                    } else {
                        Toast.makeText(VHSMMainActivity.this, ErrorMatcher.getErrorMsg(result), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //申请结果为成功，刷新页面提示用户等待审批
                    queryVHSMState();
                }
            }
        });
    }

    /**
     * 解锁暂用
     */
    private void unlock() {
        if (!NetUtils.isNetworkConnected(this)) {
            showNetErrorDialog();
            return;
        }

        if (isShowDialog()) {
            return;
        }
        showLoadingDialog(R.string.mc_dev_unlock_loading);
        businessRespAsync.unlock(new Consumer<ApplyResult>() {
            @Override
            public void accept(ApplyResult result) throws Exception {
                finishLoadingDialog();
                // On success the order is the usable view, then the notice dialog, then a PIN
                // verification through VhsmManager with the default role.
                if (result.status == 0) {
                    showViewVhsmOK(); // 可使用显示
                    //弹窗提示
                    showResetPINApplyAgreeDialog();
                    //校验默认pin码
                    VhsmManager.getInstance(VHSMMainActivity.this).verifyPin(VhsmManager.DEFAULT_PIN_ROLE, "111111");
                } else if (result.status == -10005) {
                    //显示网络连接错误
                    showNetErrorDialog();
                }else if (result.status == -41) {
                    //显示公司冻结错误
                    showNotifyDialog(R.string.mc_company_disable);
                } else {
                    Toast.makeText(VHSMMainActivity.this, ErrorMatcher.getErrorMsg(result.status), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 文件缺失弹窗，确认后前往验证页面
     */
    private void showFileNotExistDialog(VHSMBean vhsmBean) {
        if (myCustomDialog != null) {
            myCustomDialog.dismiss();
        }
        // Confirming opens mobile verification with an empty number.
        myCustomDialog = new MyCustomDialog.Builder(this)
                .setMessage(R.string.mc_file_not_exist_dialog_msg)
                .setPositiveButton(R.string.mc_dialog_verify_pin_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        gotoVerifyPhone("");
                    }
                })
                .create();
        myCustomDialog.setCancelable(false);
        myCustomDialog.setCanceledOnTouchOutside(false);
        myCustomDialog.show();
    }

    /**
     * 重新申请
     */

    private void reApply(final VHSMBean vhsmBean) {
        if (!NetUtils.isNetworkConnected(this)) {
            showNetErrorDialog();
            return;
        }

        if (isShowDialog()) {
            return;
        }
        showLoadingDialog(R.string.mc_dev_regist_apply_loading);

        //查询申请状态
        netRespositoryASync.queryApplyStatus(new Consumer<Pair<Integer, ArrayList<TypeStatus>>>() {
            @Override
            public void accept(Pair<Integer, ArrayList<TypeStatus>> pair) throws Exception {
                finishLoadingDialog();
                // pair.first is the query status and pair.second the list of per-type entries;
                // only status 0 reads the list.
                int status = pair.first;
                if (status == -10005) {
                    //网络故障
                    showNetErrorDialog();
                } else if (status == 0) { //查询申请状态成功
                    int type;
                    // Type code by vhsmStatus: 1 or -1 gives 5, -5 gives 2, anything else gives 3.
                    if (vhsmBean.vhsmStatus == 1 ||
                            vhsmBean.vhsmStatus == -1) {
                        type = 5;
                    } else if (vhsmBean.vhsmStatus == -5) {
                        type = 2;
                    } else {
                        type = 3;
                    }

                    //更新状态
                    for (TypeStatus typeStatus : pair.second) {
                        // The first entry with the matching type overwrites applyStatus on the
                        // captured bean; if none matches, the rendered value stays. For example,
                        // vhsmStatus -5 with an entry of type 2 and status 1 sets applyStatus to
                        // 1, so reApplyReInit shows the pending dialog for -5.
                        if (typeStatus.type == type) {
                            vhsmBean.applyStatus = typeStatus.status;
                            break;
                        }
                    }

                    if (vhsmBean.vhsmStatus == 1 ||
                            vhsmBean.vhsmStatus == -1) {
                        //申请注册
                        reApplyRegist(vhsmBean);
                    } else if (vhsmBean.vhsmStatus == -5) {
                        //重新初始化
                        reApplyReInit(vhsmBean);
                    } else {
                        //申请解锁
                        reApplyUnlock(vhsmBean);
                    }
                } else {
                    Toast.makeText(VHSMMainActivity.this, ErrorMatcher.getErrorMsg(status), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 申请注册
     */
    private void reApplyRegist(VHSMBean vhsmBean) {

        // 2 continues registration with the known mobile, 1 shows the pending dialog, and any
        // other value starts a fresh verification with an empty mobile.
        if (vhsmBean.applyStatus == 2) {
            //前往注册
            gotoVerifyPhone(vhsmBean.deviceInfo.mobile);
        } else if (vhsmBean.applyStatus == 1) {
            //展示待审批弹窗
            showForApprovalDialog(-1);
        } else {
            //前往注册
            gotoVerifyPhone("");
        }
    }

    /**
     * 重新初始化
     */
    private void reApplyReInit(VHSMBean vhsmBean) {
        // 2 offers the reinit dialog, 1 shows the pending dialog, and any other value starts
        // verification with an empty mobile.
        if (vhsmBean.applyStatus == 2) {
            //前往重新初始化
            showReInitApplyAgreeDialog();
        } else if (vhsmBean.applyStatus == 1) {
            //展示待审批弹窗
            showForApprovalDialog(-5);
        } else {
            //前往重新初始化
            gotoVerifyPhone("");
        }
    }

    /**
     * 解锁
     */
    private void reApplyUnlock(VHSMBean vhsmBean) {
        // 2 unlocks right away, 1 shows the pending dialog, and any other value submits a new
        // unlock application.
        if (vhsmBean.applyStatus == 2) {
            unlock();
        } else if (vhsmBean.applyStatus == 1) {
            //展示待审批弹窗
            showForApprovalDialog(-6);
        } else {
            unlockApply();
        }

    }


    /**
     * 待审批弹窗
     *
     * @param vhsmStatus vhsm业务状态码
     */
    private void showForApprovalDialog(final int vhsmStatus) {
        String text;
        // The label follows the code: -1 or 1 for registration, -5 for reinit, -6 for unlock, and
        // any other code (such as the -7 from the reset-PIN flow) for the reset-PIN wording.
        if (vhsmStatus == -1 || vhsmStatus == 1) {
            text = "人员注册";
        } else if (vhsmStatus == -5) {
            text = "重新初始化";
        } else if (vhsmStatus == -6) {
            text = "解锁";
        }else {
            text = "忘记PIN码的";
        }
        //展示待审批弹窗
        if (myCustomDialog != null) {
            myCustomDialog.dismiss();
        }

        myCustomDialog = new MyCustomDialog.Builder(this)
                .setMessage(getString(R.string.mc_dev_apply_submit, text))
                .setNegativeButton(R.string.mc_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.mc_apply_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Applying again follows the same split: registration and reinit go back
                        // to verification, -6 resubmits an unlock application, and any other code
                        // resubmits a reset-PIN application.
                        if (vhsmStatus == -1 || vhsmStatus == 1) {
                            gotoVerifyPhone("");
                        } else if (vhsmStatus == -5) {
                            gotoVerifyPhone("");
                        } else if (vhsmStatus == -6){
                            unlockApply();
                        }else {
                            resetPinApply();
                        }
                    }
                })
                .create();

        myCustomDialog.setCancelable(false);
        myCustomDialog.setCanceledOnTouchOutside(false);
        myCustomDialog.show();
    }

    /**
     * 权限未打开，提示打开权限，并弹出（不需要）dialog
     */
    private void showPermissionDeniedDialog() {
        // Left cancels and closes the screen. Right calls activeSPermission and asks again, so
        // another denial brings this dialog back.
        createCommonDialog(
                R.string.mc_getDevId_some_powers_has_forbid,
                R.string.mc_getDevId_some_powers_has_forbid_content,
                R.string.mc_cancel,
                R.string.mc_open_power,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commonDialog.dismiss();
                        finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commonDialog.dismiss();
                        SPermission.getsPermission().activeSPermission();
                        requestPermissions();
                    }
                });
    }

    /**
     * 创建通用dialog,包含左右两个按钮
     *
     * @param title
     * @param content
     * @param leftTxt
     * @param rightTxt
     */
    private void createCommonDialog(int title, int content, int leftTxt, int rightTxt, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveationListener) {
        // Right text goes on the positive button and left text on the negative, matching the order
        // of the listeners in the signature.
        commonDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(rightTxt, positiveationListener)
                .setNegativeButton(leftTxt, negativeListener)
                .create();
        // Neither back nor an outside touch dismisses it, so the user must pick a button.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    /**
     * 权限永久拒绝，提示前往设置页面，不在弹出dialog了
     */
    private void showPermissionDeniedAlwaysDialog() {
        createCommonDialog(
                R.string.mc_acu_can_not_open_power_title,
                R.string.mc_acu_can_not_open_power_content1,
                R.string.mc_cancel,
                R.string.mc_acu_can_not_open_power_right_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commonDialog.dismiss();
                        finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commonDialog.dismiss();
                        // Hands off to FuncUtils.getAppDetailSettingIntent without finishing; if
                        // that leaves this screen, coming back runs onResume, which asks for the
                        // permissions again.
                        FuncUtils.getAppDetailSettingIntent(VHSMMainActivity.this);
                    }
                });
    }
}
