/*
 * Drives a screen that checks for and applies a COS upgrade on the card whose id arrives as an
 * intent extra; a missing id ends the screen at once. On start, and on each press of the one
 * action button while it is in check mode, the phone-state permission is confirmed or requested
 * before a check runs through CosUpgradeRepository. A check that reports an upgrade stores its
 * result and switches the button to upgrade mode. A confirmed upgrade sends the stored target
 * version to the repository and, on success, resets the screen to the current version and check
 * mode. button_oper_type decides which path a press takes, and one LoadingDialog instance is
 * reused for both requests.
 */
package com.ralvalor.cosupgrade.presenter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.ralvalor.ckms.common.dilaog.BindIdentifyDialog;
import com.ralvalor.ckms.common.dilaog.ContentWithTwoBtnsDialog;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.dilaog.RememberPinDialog;
import com.ralvalor.ckms.common.util.Utils;
import com.ralvalor.cosupgrade.R;
import com.ralvalor.cosupgrade.data.respository.local.CosUpgradeContextCache;
import com.ralvalor.cosupgrade.domain.CosUpgradeRepository;
import com.ralvalor.cosupgrade.domain.excutor.CosUpgradeOkSubscriber;
import com.ralvalor.cosupgrade.domain.model.CheckCosUpgradeResult;
import com.ralvalor.permission.PermissionUtil;
import com.ralvalor.scservice.view.ToastCommon;

public class CosUpgradeOperActivity extends AppCompatActivity {
    private final String TAG = "CosUpgradeOper";

    /**
     * Intent extra key that the launching code must fill with the card id; an absent or empty
     * value closes the screen in onCreate.
     */
    public static final String tag_carId = "cardId";
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so results for any
     * other request code are ignored there.
     */
    private static final int REQUEST_CODE_PERMISSION = 904;

    protected Toolbar toolbar;
    protected TextView title_tv;

    protected ImageView cosota_promotion_img;
    protected TextView cosota_promotion_note;
    protected TextView tv_currentCosVer;
    protected TextView tv_newCosVer;
    protected TextView cosota_tv_new_ver_info_label;
    protected TextView tv_newCosVerInfo;

    protected Button btn_cos_oper;

    private final int BTN_TYPE_CHECK = 1;
    private final int BTN_TYPE_UPGRADE = 2;
    /**
     * Starts in check mode; only handleNeedCosUpgrade sets upgrade mode, and only
     * showCurrentCosVer sets check mode again.
     */
    private int button_oper_type = BTN_TYPE_CHECK;

    private String cardIdForCosUpgrade;
    private LoadingDialog loadingDialog;
    /**
     * Set only in handleNeedCosUpgrade and read by startUpdate for the target version, so an
     * upgrade depends on an earlier check that reported one.
     */
    private CheckCosUpgradeResult checkCosUpgradeResult;

    /**
     * Kept in a field so the button listeners, built inside the builder chain, can dismiss the
     * dialog after create() has returned it.
     */
    private BindIdentifyDialog commonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cos_upgrade);
        // Caches the application context rather than this activity, whose lifetime ends at
        // finish().
        CosUpgradeContextCache.setContext(getApplicationContext());

        initTitle();
        initView();

        cardIdForCosUpgrade = getIntent().getStringExtra(tag_carId);
        // TextUtils.isEmpty rejects both null and "". finish() only schedules closing, so the else
        // branch is what stops a check from starting.
        if (TextUtils.isEmpty(cardIdForCosUpgrade)) {
            ToastCommon.makeText(this, R.string.cosota_cardId_param_null);
            finish();
        } else {
            startCheck();
        }
    }

    private void startCheck() {
        // With phone state already granted the check runs now; otherwise only the request is made,
        // and the check resumes from onStoragePermissionGrant once the user grants it.
        if (isGrantedPermission()){
            checkUpgrade();
        }else {
            checkPermission();
        }
    }

    private void initView() {
        cosota_promotion_img = findViewById(R.id.cosota_promotion_img);
        cosota_promotion_note = findViewById(R.id.cosota_promotion_note);
        tv_currentCosVer = findViewById(R.id.cosota_tv_current_ver);
        tv_newCosVer = findViewById(R.id.cosota_tv_new_ver);
        cosota_tv_new_ver_info_label = findViewById(R.id.cosota_tv_new_ver_info_label);
        tv_newCosVerInfo = findViewById(R.id.cosota_tv_new_ver_info);

        btn_cos_oper = findViewById(R.id.cosota_btn_cos_oper);
        btn_cos_oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleOperBtnClick();
            }
        });
    }

    private void initTitle() {
        toolbar =  findViewById(R.id.toolbar);
        title_tv =  findViewById(R.id.title_tv);
        toolbar.setBackgroundColor(getResources().getColor(R.color.toobar_background_color));
        // Empty toolbar title so that only the text in title_tv shows as the heading.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.icon_back);// 左侧添加一个默认的返回图标
        toolbar.setNavigationOnClickListener((v -> CosUpgradeOperActivity.this.finish()));
        title_tv.setText(R.string.cosota_title_cos_oper);
    }

    private void handleOperBtnClick() {
        // In check mode a press reruns the permission-gated check; in upgrade mode it asks for
        // confirmation first. Any other value does nothing.
        switch (button_oper_type) {
            case BTN_TYPE_CHECK:
                startCheck();
                break;
            case BTN_TYPE_UPGRADE:
                showUpdateDialog();
                break;
        }
    }

    private void showUpdateDialog() {
        new ContentWithTwoBtnsDialog.Builder(this)
                .setMessage(R.string.update_tip)
                .setNegativeButton(R.string.text_cancel,new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.text_confirm,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startUpdate();
                    }
                })
                .create().show();
    }

    private void startUpdate() {
        showLoadingDialog(getString(R.string.cosota_updating));
        CosUpgradeRepository cosUpgradeRepository = new CosUpgradeRepository();
        // Sends the card id and the version from the stored check result. For example, onNext with
        // 0 shows the completion toast and resets to check mode, while onNext with any other
        // value, such as 5, opens the failure dialog, whose retry calls startUpdate again with the
        // same version.
        cosUpgradeRepository.executeCosUpgrade(this, cardIdForCosUpgrade, checkCosUpgradeResult.lastVicCosVer, new CosUpgradeOkSubscriber<Integer>(null) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                // errorCode is the subscriber's field, read after super.onError(e) has run.
                if (isNetError(errorCode)) {
                    showNetErrorDialog();
                } else {
                    showUpdateFailDialog();
                }
            }

            @Override
            public void onNext(Integer number) {
                dismissLoadingDialog();
                if (number != 0) {
                    showUpdateFailDialog();
                } else {
                    ToastCommon.makeText(CosUpgradeOperActivity.this, R.string.update_complete);
                    // Rereads the current version from the card and puts the button back into
                    // check mode.
                    showCurrentCosVer();
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Retry calls startUpdate again with the same card id and stored version; cancel only closes
     * the dialog, so the button stays in upgrade mode.
     */
    private void showUpdateFailDialog() {
        new ContentWithTwoBtnsDialog.Builder(this)
                .setsetMessageWithDrawable(R.drawable.fail, R.string.update_fail)
                .setNegativeButton(R.string.text_cancel,new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.update_retry,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startUpdate();
                    }
                })
                .create().show();

    }

    private void showNetErrorDialog() {
        // The single button only closes the dialog and leaves the button mode as it was, so the
        // user can press the action button again.
        new RememberPinDialog.Builder(CosUpgradeOperActivity.this)
                .setTitleWithDrawable(R.drawable.fail,R.string.check_net)
                .setPositiveButton(R.string.text_confirm,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void checkUpgrade() {
        // Shows the current version and resets the button to check mode before the request, so a
        // failed check or one with no upgrade leaves the screen in check mode.
        showCurrentCosVer();
        showLoadingDialog(getString(R.string.cosota_checking));
        CosUpgradeRepository cosUpgradeRepository = new CosUpgradeRepository();
        cosUpgradeRepository.checkCosUpgrade(this, cardIdForCosUpgrade, new CosUpgradeOkSubscriber<CheckCosUpgradeResult>(null) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d(TAG, "get last ver fail code: " + errorCode);
                Log.d(TAG, "get last ver fail msg : " + errorMsg);
                dismissLoadingDialog();
                if (isNetError(errorCode)) {
                    showNetErrorDialog();
                } else {
                    ToastCommon.makeText(CosUpgradeOperActivity.this,
                            getString(R.string.cosota_get_last_vic_ver_err, String.valueOf(errorCode)));
                }
            }

            @Override
            public void onNext(CheckCosUpgradeResult checkCosUpgradeResult) {
                super.onNext(checkCosUpgradeResult);
                dismissLoadingDialog();

                // A nonzero ret is reported with the same message format as a request error,
                // showing ret as the code, and the screen stays in check mode.
                if (checkCosUpgradeResult.ret != 0) {
                    ToastCommon.makeText(CosUpgradeOperActivity.this, getString(R.string.cosota_get_last_vic_ver_err, String.valueOf(checkCosUpgradeResult.ret)));
                    return;
                }

                if (!checkCosUpgradeResult.isNeedUpgrade) {
                    ToastCommon.makeText(CosUpgradeOperActivity.this, R.string.cosota_no_upgrade_required);
                } else {
                    handleNeedCosUpgrade(checkCosUpgradeResult);
                }
            }
        });
    }

    /**
     * Hides the new-version views and sets the image and note to their newest-version state. The
     * current version is fetched through getCurrentCosVer each time this runs.
     */
    private void showCurrentCosVer() {
        cosota_promotion_img.setImageResource(R.drawable.newest);
        cosota_promotion_note.setText(R.string.cosota_newest_cos_ver);
        tv_newCosVer.setVisibility(View.GONE);
        cosota_tv_new_ver_info_label.setVisibility(View.GONE);
        tv_newCosVerInfo.setVisibility(View.GONE);

        CosUpgradeRepository cosUpgradeRepository = new CosUpgradeRepository();
        String currentCosVer = cosUpgradeRepository.getCurrentCosVer(this,cardIdForCosUpgrade);
        tv_currentCosVer.setText(getString(R.string.cosota_current_cos_ver, currentCosVer));

        button_oper_type = BTN_TYPE_CHECK;
        btn_cos_oper.setText(R.string.cosoat_btn_upgrade_check);
    }

    /**
     * Shows the target version and its notes, then stores the result before the button switches to
     * upgrade mode, so startUpdate never reads a result older than the button's mode.
     */
    private void handleNeedCosUpgrade(CheckCosUpgradeResult checkCosUpgradeResult) {
        cosota_promotion_img.setImageResource(R.drawable.new_ver);
        cosota_promotion_note.setText(R.string.cosota_new_cos_ver);

        CosUpgradeRepository cosUpgradeRepository = new CosUpgradeRepository();
        String currentCosVer = cosUpgradeRepository.getCurrentCosVer(this,cardIdForCosUpgrade);

        tv_currentCosVer.setText(getString(R.string.cosota_current_cos_ver, currentCosVer));

        tv_newCosVer.setVisibility(View.VISIBLE);
        this.checkCosUpgradeResult = checkCosUpgradeResult;
        tv_newCosVer.setText(getString(R.string.cosota_new_cos_ver_label,checkCosUpgradeResult.lastVicCosVer));

        cosota_tv_new_ver_info_label.setVisibility(View.VISIBLE);
        tv_newCosVerInfo.setVisibility(View.VISIBLE);
        tv_newCosVerInfo.setText(checkCosUpgradeResult.lastViceCosVerInfo);

        button_oper_type = BTN_TYPE_UPGRADE;
        btn_cos_oper.setText(R.string.cosoat_btn_upgrade);
    }

    /**
     * 未授权时申请存储和电话状态权限
     */
    public void checkPermission() {
        if (!isGrantedPermission()) {
            // Both storage and phone state are requested in one prompt, but only phone state gates
            // the check, both here and in the result handler.
            ActivityCompat.requestPermissions(CosUpgradeOperActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_PERMISSION);
        }
    }

    private void showWhyPermission(){
        // Cannot be cancelled by touching outside or by the back key. Both buttons finish the
        // activity, the positive one after calling Utils.getAppDetailSettingIntent.
        commonDialog = new BindIdentifyDialog.Builder(this).setTitle(R.string.cosota_can_not_open_power_title).setMessage(R.string.cosota_can_not_open_phone_state_permission)
                .setPositiveButton(R.string.cosota_can_not_open_power_right_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commonDialog.dismiss();
                        Utils.getAppDetailSettingIntent(CosUpgradeOperActivity.this);
                        CosUpgradeOperActivity.this.finish();
                    }
                }).setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commonDialog.dismiss();
                        CosUpgradeOperActivity.this.finish();
                    }
                }).create();
        commonDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the READ_PHONE_STATE result decides the outcome, and the storage result is not
        // looked at. If phone state is missing from the arrays, as with an empty result from an
        // interrupted request, nothing runs and no check starts.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    onStoragePermissionGrant(grantResults[i]);
                    break;
                }
            }
        }

    }

    /**
     * Receives the phone-state result. If granted, the check runs; if denied with further prompts
     * blocked, the explanation dialog opens; if denied otherwise, the screen closes.
     */
    private void onStoragePermissionGrant(int grantResult) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            checkUpgrade();
        } else {
            // 设置为：不再提示
            if (PermissionUtil.hasAlwaysDeniedPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                showWhyPermission();
            } else {
                finish();
            }
        }
    }

    /**
     * 检测电话状态权限
     *
     * @return true 已经授予
     */
    public boolean isGrantedPermission() {
        return PermissionUtil.isPermissionGranted(this, Manifest.permission.READ_PHONE_STATE);
    }

    public void showLoadingDialog(String msg) {
        // The dialog is created on first use and then reused. If it is already showing or the
        // activity is finishing, the call returns, so a second call during a running operation
        // keeps the earlier message.
        if (null == loadingDialog)
            loadingDialog = new LoadingDialog(this);
        if (isShowDialog() || isFinishing()) {
            return;
        }
        loadingDialog.showLoading();
        loadingDialog.setContent(msg);
        loadingDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        loadingDialog.setCancelable(false);
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created.
        if (null != loadingDialog) {
            loadingDialog.dismissLoading();
        }
    }

    public boolean isShowDialog() {
        if (loadingDialog == null)
            return false;
        return loadingDialog.isShowing();
    }

    private boolean isNetError(int code) {
        // These two codes get the check-network dialog; any other code gets the failure handling
        // of the operation that called this.
        return code == -10008 || code == -11000;
    }

}
