/*
 * Shows the device id, the IC card number and the certificates read through VhsmManager, and lets
 * the user re-apply for certificates. onCreate takes a DeviceInfo from the PERSON_INFO intent
 * extra or queries it over the network. initView then chooses between an empty-file layout and a
 * certificate-list layout, each inflated once from its ViewStub. The re-apply button goes through
 * a PIN dialog: verifyPin checks the format and checks the PIN with VhsmManager, then applyCert
 * fetches the certificate, writes it with the same PIN and calls initView again to refresh. A
 * locked-chip result offers unlockApply instead, and a null deviceInfo makes the button query the
 * device again rather than ask for a PIN.
 */
package com.ralvalor.mcvhsm_view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvalor.mcinitvhsm.net.bean.ApplyCertBean;
import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;
import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.bean.CertInfo;
import com.ralvalor.mcvhsm_view.bean.ErrorMatcher;
import com.ralvalor.mcvhsm_view.domain.DialogRepository;
import com.ralvalor.mcvhsm_view.domain.VHSMInitRepository;
import com.ralvalor.mcvhsm_view.net.BusinessRespAsync;
import com.ralvalor.mcvhsm_view.net.NetRespositoryASync;
import com.ralvalor.mcvhsm_view.utils.ContextCache;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;
import com.ralvalor.mcvhsm_view.utils.NetUtils;
import com.ralvalor.mcvhsm_view.vhsm.VhsmExtra;
import com.ralvalor.mcvhsm_view.vhsm.VhsmManager;
import com.ralvalor.mcvhsm_view.view.CertItemView;
import com.ralvalor.mcvhsm_view.view.VerifyPinDialog;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Description: 设备信息页面
 */
public class DeviceInfoActivity extends BaseActivity {
    public static final String AUTO_APPLY_CERT = "auto_apply_cert";
    private BusinessRespAsync businessRespAsync;
    private NetRespositoryASync netRespositoryASync;

    /**
     * Each stub field stays null until its layout has been inflated, so the inflate methods use it
     * as an "already inflated" flag; a ViewStub cannot be inflated a second time.
     */
    private ViewStub stub_empty_file, stub_cert_list;
    //未初始化视图部分
    private TextView dev_flag;
    //已初始化视图部分
    private TextView tv_devicd_id, tv_cardId;
    private LinearLayout ll_cert_list;
    private Button btn_reApplyCert = null;
    /**
     * Set only from the intent extra or from a query whose status is 2 or 3; while null, the
     * re-apply button queries again instead of opening the PIN dialog.
     */
    DeviceInfo deviceInfo = null;

    /**
     * At most one PIN dialog is tracked; showVerifyPinDialog dismisses any previous one before
     * creating a new one.
     */
    private VerifyPinDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_layout_device_info);
        businessRespAsync = new BusinessRespAsync();
        netRespositoryASync = new NetRespositoryASync(getApplicationContext());
        initUI();
        // IdentifyInfoActivity uses the same extra key, so a record it already has can be passed
        // in here and the query skipped.
        deviceInfo = (DeviceInfo) getIntent().getSerializableExtra(IdentifyInfoActivity.PERSON_INFO);
        if (deviceInfo == null) {
            requestDeviceInfo();
        } else {
            initView();
        }
    }

    private void initUI() {
        initToolbar(true, R.string.mc_dev_info);
        btn_reApplyCert = (Button) findViewById(R.id.apply_reApplyCert);
        btn_reApplyCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed or rejected query leaves deviceInfo null, so tapping the button retries
                // the query instead of going on to the PIN step.
                if (deviceInfo == null) {
                    requestDeviceInfo();
                } else {
                    showVerifyPinDialog();
                }
            }
        });
    }

    /**
     * 请求设备信息
     */
    private void requestDeviceInfo() {
        if (!NetUtils.isNetworkConnected(this)) {
            showNetErrorDialog();
            return;
        }
        // Returns without querying when isShowDialog() is true, so no second query starts while a
        // dialog is up.
        if (isShowDialog()) {
            return;
        }
        showLoadingDialog(R.string.mc_get_identify_loading);
        netRespositoryASync.queryDevice(new Consumer<Pair<Integer, DeviceInfo>>() {
            @Override
            public void accept(Pair<Integer, DeviceInfo> it) throws Exception {
                finishLoadingDialog();
                int ret = it.first;
                if (ret == 0) {
                    // Only statuses 2 and 3 are stored and displayed; any other status shows the
                    // invalid-device toast and leaves deviceInfo null.
                    if (it.second.status == 2 || it.second.status == 3) {
                        deviceInfo = it.second;
                        initView();
                    } else {
                        Toast.makeText(DeviceInfoActivity.this, R.string.mc_device_is_invalid, Toast.LENGTH_LONG).show();
                    }
                } else if (ret == -10005) {
                    showNetErrorDialog();
                } else {
                    String errMsg = ErrorMatcher.getErrorMsg(ret);
                    Toast.makeText(DeviceInfoActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {
        // Three outcomes: init files present with a card id shows the certificate list and loads
        // it; init files present without a card id shows the empty layout; missing init files show
        // the empty layout, with a toast when there is no record or its status is 1.
        boolean isAllInitFileExist = VHSMInitRepository.isAllInitFileExist(ContextCache.getContext());
        if (isAllInitFileExist) {
            if (TextUtils.isEmpty(VhsmManager.getInstance(this).getCardId())) {
                inflateEmptyFileLayout();
            } else {
                inflateCertListLayout();
                getCardIdAndAllCerts();
            }
        } else {
            // The toast is shown only for a missing record or status 1; with status 2 or 3 the
            // empty layout appears silently.
            if (deviceInfo == null || deviceInfo.status == 1) {
                Toast.makeText(this, R.string.mc_devinfo_not_init, Toast.LENGTH_SHORT).show();
            }
            inflateEmptyFileLayout();
        }
    }

    private void inflateEmptyFileLayout() {
        if (stub_empty_file == null) {
            stub_empty_file = (ViewStub) findViewById(R.id.stub_empty_file);
            stub_empty_file.inflate();
            dev_flag = (TextView) findViewById(R.id.dev_flag);
        }
        //更新 设备标识。
        dev_flag.setText(getString(R.string.mc_empty_file, FuncUtils.getDevId(this)));
    }

    /**
     * 显示初始化的证书列表 布局
     */
    private void inflateCertListLayout() {
        if (stub_cert_list == null) {
            stub_cert_list = (ViewStub) findViewById(R.id.stub_cert_list);
            stub_cert_list.inflate();
            tv_devicd_id = (TextView) findViewById(R.id.tv_devicd_id);
            tv_cardId = (TextView) findViewById(R.id.tv_cardId);
            ll_cert_list = (LinearLayout) findViewById(R.id.ll_cert_list);
        }

        String devId = FuncUtils.getDevId(this);
        // With an empty device id the device-id view keeps whatever text it already had.
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        tv_devicd_id.setText(devId);
    }

    /**
     * 获取CardId和所有的证书，并展示
     */
    private void getCardIdAndAllCerts() {
        if (isShowDialog()) {
            return;
        }
        showLoadingDialog(R.string.mc_dev_cert_loading);

        // The read runs asynchronously; the loading dialog is closed in the callback before the
        // result is rendered.
        VhsmExtra.readCardIdAndAllCert(new Consumer<Pair<String, List<CertInfo>>>() {
            @Override
            public void accept(Pair<String, List<CertInfo>> pair) throws Exception {
                finishLoadingDialog();
                showCertInfo(pair);
            }
        });
    }

    /**
     * 展示证书
     *
     * @param pair
     */
    private void showCertInfo(Pair<String, List<CertInfo>> pair) {
        //展示IC卡卡号
        String cardId = pair.first;
        // The click listener reads the TextView's current text, not the cardId captured here, so
        // it copies whatever was set last.
        tv_cardId.setText(cardId);

        //复制事件
        tv_cardId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean copy = FuncUtils.copy(tv_cardId.getText().toString());
                if (copy) {
                    Toast.makeText(ContextCache.getContext(), R.string.mc_cardid_has_been_copeid, Toast.LENGTH_SHORT).show();
                }
            }
        });

        //展示证书
        List<CertInfo> infos = pair.second;
        // One params object is shared by every row added below: full width, height wrapping the
        // row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing first lets this method be called again after a re-apply without duplicating
        // rows.
        ll_cert_list.removeAllViews();
        // A null or empty list shows a single placeholder view instead of certificate rows.
        if (infos != null && infos.size() != 0) {
            for (CertInfo certInfo : infos) {
                CertItemView view = getCertItemView(certInfo);
                ll_cert_list.addView(view, params);
            }
        } else {
            ll_cert_list.addView(getEmptyCertView(), params);
        }

        //补领证书
        if (infos != null && 4 == infos.size()) {
            btn_reApplyCert.setVisibility(View.GONE);


        } else {
            btn_reApplyCert.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取一个证书条目
     *
     * @return
     */
    private CertItemView getCertItemView(CertInfo certInfo) {
        CertItemView certItemView = new CertItemView(this);
        // The user field keeps subjectDN up to the first ",OU"; for example "CN=abc,OU=x,O=y"
        // becomes "CN=abc", and a DN without ",OU" is shown whole.
        certItemView
                .setCertType(certInfo.certType)
                .setContainer("" + certInfo.container)
                .setGiver(certInfo.issuerCN)
                .setUser(certInfo.subjectDN.indexOf(",OU") < 0 ? certInfo.subjectDN : certInfo.subjectDN.substring(0, certInfo.subjectDN.indexOf(",OU")))
                .setValidPeriod(certInfo.validity)
                .setSN(certInfo.sn);


        return certItemView;
    }

    private View getEmptyCertView() {
        // Inflated with a null parent, so the root's own layout params are dropped and the params
        // passed to addView in showCertInfo apply instead.
        return LayoutInflater.from(this).inflate(R.layout.mc_layout_empty_cert, null);
    }


    /**
     * 补领证书
     *
     * @param pin
     */
    private void applyCert(final String pin) {
        if (!NetUtils.isNetworkConnected(this)) {
            showNetErrorDialog();
            return;
        }
        if (isShowDialog()) {
            return;
        }

        // Requires a non-null deviceInfo; the PIN dialog that leads here is only opened from the
        // button when deviceInfo is set.
        String identify = deviceInfo.mobile;
        showLoadingDialog(R.string.mc_dev_reapply_cert_loading);
        businessRespAsync.reApplyCert(identify, pin, new Consumer<Pair<Integer, ApplyCertBean>>() {
            @Override
            public void accept(Pair<Integer, ApplyCertBean> it) {
                // On success the returned certificate is written to the VHSM with the same PIN
                // that was just verified, while the loading dialog is still showing.
                if (it.first == 0) {
                    //校验成功

                    int ret = VhsmManager.getInstance(DeviceInfoActivity.this).writeCert(it.second, pin);
                    // The loading dialog is closed before initView, because getCardIdAndAllCerts
                    // skips its reload while isShowDialog() is true.
                    finishLoadingDialog();
                    if (ret == 0) {
                        // Rebuilds the layout from the VHSM so the newly written certificate
                        // appears in the list.
                        initView();
                        Toast.makeText(DeviceInfoActivity.this, R.string.mc_reapply_cert_succ, Toast.LENGTH_SHORT).show();
                    } else {
                        showNotifyDialog(getResources().getString(R.string.mc_dev_reapply_cert_err, ret));
                    }
                } else {
                    finishLoadingDialog();
                    // -10005 is a network error and -41 shows the company-disabled message; every
                    // other code is shown with its number in the re-apply error text.
                    if (it.first == -10005) {
                        showNetErrorDialog();
                    } else if (it.first == -41) {
                        showNotifyDialog(getResources().getString(R.string.mc_company_disable));
                    } else {
                        showNotifyDialog(getResources().getString(R.string.mc_dev_reapply_cert_err, it.first));
                    }
                }
            }
        });
    }

    /**
     * 通知框
     *
     * @param msg 通知信息
     */
    private void showNotifyDialog(String msg) {
        DialogRepository.showNotifyDialog(this, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示 verifyPIN dialog
     */
    private void showVerifyPinDialog() {
        // A dialog left over from an earlier tap is dismissed first, so only one PIN dialog is on
        // screen.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = VerifyPinDialog.create(this, null).show();
        dialog.setCallBack(new VerifyPinDialog.CallBack() {
            @Override
            public void okCallBack(String userPin) {
                verifyPin(userPin);
            }

            @Override
            public void cancelCallBack() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 关掉verifyPIN dialog
     */
    private void dismissVerifyPinDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 显示pin码输入框 错误提示
     *
     * @param text
     */
    private void showWarnStr(String text) {
        // Writes into the PIN dialog tracked in the dialog field.
        dialog.setWarnText(text);
    }

    /**
     * verify pin码接口
     *
     * @param inputPin
     */
    private void verifyPin(String inputPin) {
        // An empty PIN is caught before the format check so it gets its own message.
        if (TextUtils.isEmpty(inputPin)) {
            showWarnStr(getString(R.string.mc_dialog_verify_pin_null));
            return;
        }
        // Accepts 4 to 16 characters that also pass FuncUtils.isLetterDigit; for example "123"
        // fails on length, while "abcd1234" passes this length check.
        if (inputPin.length() <= 3 || inputPin.length() > 16 || !FuncUtils.isLetterDigit(inputPin)) {
            showWarnStr(getString(R.string.mc_pin_format));
            return;
        }
        // The network is checked before the PIN is verified, because a correct PIN leads straight
        // to the network call in applyCert.
        if (!NetUtils.isNetworkConnected(this)) {
            DialogRepository.showNetErrorDialog(this);
            return;
        }
        // The result falls into three ranges: negative is an error, 0 is success, and positive
        // values below 6 are shown in the left-times message.
        int ret = VhsmManager.getInstance(this).verifyPin(VhsmManager.DEFAULT_PIN_ROLE, inputPin);

        if (ret < 0) {
            showWarnStr("");
            dismissVerifyPinDialog();
            // -10 and -16 both show the locked-chip dialog, whose button starts unlockApply; any
            // other negative code is shown in a generic error dialog.
            if (ret == -10 || ret == -16) {
                DialogRepository.showTextCenterHorizontalSingleBtnDialog(DeviceInfoActivity.this, getString(R.string.mc_chip_locked), getString(R.string.mc_unlock_pin), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //执行解锁申请。
                        unlockApply();
                        dialog.dismiss();
                    }
                });
            } else {
                DialogRepository.showNotifyDialog(this, getString(R.string.mc_opera_err, ret), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        } else {
            //验证PIN码成功
            if (ret == 0) {
                // On success the warning is cleared and the PIN dialog closed before applyCert,
                // which is handed the same PIN so writeCert can use it.
                showWarnStr("");
                dismissVerifyPinDialog();
                applyCert(inputPin);
                return;
            }
            // For example, ret 3 is formatted into the left-times message, while ret 6 or higher
            // shows the generic PIN error text.
            if (ret < 6) {
                showWarnStr(getString(R.string.mc_verify_pin_error_left_time, ret));
            } else {
                showWarnStr(getString(R.string.mc_activity_self_check_pin_error));
            }
        }

    }

    private void unlockApply() {
        if (!NetUtils.isNetworkConnected(this)) {
            DialogRepository.showNetErrorDialog(this);
            return;
        }
        if (isShowDialog()) {
            return;
        }
        showLoadingDialog(R.string.mc_dev_unlock_apply_loading);
        // 0 means the unlock request was submitted, -10005 is a network error, -20 means the
        // device is stopped and -41 means the company is disabled; other codes become an
        // ErrorMatcher toast.
        netRespositoryASync.unlockApply(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                finishLoadingDialog();
                if (code == 0) {
                    showNotifyDialog(getResources().getString(R.string.mc_unlock_apply_submit));
                } else if (code == -10005) {
                    DialogRepository.showNetErrorDialog(DeviceInfoActivity.this);
                } else if (code == -20) {
                    showNotifyDialog(getResources().getString(R.string.mc_device_is_stopped));
                } else if (code == -41) {
                    showNotifyDialog(getResources().getString(R.string.mc_company_disable));
                } else {
                    Toast.makeText(DeviceInfoActivity.this, ErrorMatcher.getErrorMsg(code), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any PIN dialog still open when the activity is destroyed.
        dismissVerifyPinDialog();
    }
}
