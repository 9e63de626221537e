/*
 * Collects a person's name, mobile, an identifier and an organization name, checks them in two
 * passes, and registers them through NetRepositoryASync. onCreate calls initView, which looks up
 * the input views, fills the mobile field from the TAG_PHONE intent extra and wires the operate
 * button. A click runs showSubmitDialog, which checks name and mobile and asks for confirmation.
 * Its confirm button calls submit, which checks the identifier and network state, builds a
 * PersonInfo and sends it. The integer result code then closes the screen, opens the network
 * dialog or shows a toast.
 */
package com.ralvalor.safekeyservice.vhsm.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.main.CommonActivity;
import com.ralvalor.chipcommon.main.SimpleActivityView;
import com.ralvalor.chipcommon.main.ToolbarSetting;
import com.ralvalor.chipcommon.view.CmInputItemLayout;
import com.ralvalor.chipcommon.view.ToastCommon;
import com.ralvalor.mcinitvhsm.net.bean.PersonInfo;
import com.ralvalor.safekeyservice.dialog.LoadingDialog;
import com.ralvalor.safekeyservice.vhsm.ErrorMatcher;
import com.ralvalor.safekeyservice.vhsm.dialog.DialogRepository;
import com.ralvalor.safekeyservice.vhsm.dialog.MyCustomDialog;
import com.ralvalor.safekeyservice.vhsm.net.NetRepositoryASync;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;
import com.ralvalor.safekeyservice.vhsm.utils.NetUtils;

import io.reactivex.functions.Consumer;

@SuppressWarnings("unused")
public class VhsmBindIdentifyView extends SimpleActivityView {
    /**
     * Intent extra key read in initView; its value fills the mobile input.
     */
    public static final String TAG_PHONE = "tag_phone";

    @Override
    public int getLayoutRes() {
        return R.layout.sh_layout_bind_identity;
    }

    @Override
    public ToolbarSetting toolbarSetting() {
        return new ToolbarSetting() {
            @Override
            public String centerText() {
                return getActivity().getString(R.string.sh_bind_identify_title);
            }
        };
    }

    @Override
    public void onCreate(CommonActivity activity) {
        super.onCreate(activity);
        // 初始化View, 数据等
        initView();
    }

    private CmInputItemLayout et_name;
    private CmInputItemLayout et_phone;
    /**
     * et_ip's text is read as deptTel and sent as PersonInfo.identity, while et_union's text
     * becomes deptName.
     */
    private CmInputItemLayout et_ip;
    private CmInputItemLayout et_union;

    private Button btn_operate;

    /**
     * Only queried through isShowDialog and finishLoadingDialog; both treat null as not showing.
     */
    private LoadingDialog loadingDialog;
    /**
     * Built on the first showNetErrorDialog call and reused on later calls.
     */
    private MyCustomDialog netErrorDialog;
    private NetRepositoryASync netRepositoryASync;

    private String phone;

    private void initView() {
        et_name = getActivity().findViewById(R.id.input_item_name);
        et_phone = getActivity().findViewById(R.id.input_item_phone);
        et_ip = getActivity().findViewById(R.id.input_item_id);
        et_union = getActivity().findViewById(R.id.input_item_union);

        btn_operate = getActivity().findViewById(R.id.btn_operate);

        phone = getActivity().getIntent().getStringExtra(TAG_PHONE);
        et_phone.setEditText(phone);

        btn_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSubmitDialog();
            }
        });

        // Created once per view so each submit reuses the same repository.
        netRepositoryASync = new NetRepositoryASync();
    }

    /**
     * First validation pass: name and mobile must be non-empty and mobile must pass
     * FuncUtils.isPhone. Each failure shows a toast and returns before any dialog opens. The
     * identifier and organization fields are not checked here.
     */
    private void showSubmitDialog() {
        Context context = getActivity().getApplicationContext();
        String name = et_name.getEditText();
        String mobile = et_phone.getEditText();
        String deptTel = et_ip.getEditText();
        String deptName = et_union.getEditText();
        if (TextUtils.isEmpty(name)) {
            String nameStr = context.getString(R.string.sh_name);
            // Both empty-field toasts share one format string and differ only in the field label
            // passed as its argument.
            ToastCommon.makeText(context, context.getString(R.string.sh_name_and_phone_null, nameStr));
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            String phoneStr = context.getString(R.string.sh_phone);
            ToastCommon.makeText(context, context.getString(R.string.sh_name_and_phone_null, phoneStr));
            return;
        }

        boolean isPhoneNum = FuncUtils.isPhone(mobile);
        if (!isPhoneNum) {
            ToastCommon.makeText(context, context.getString(R.string.sh_phone_invalid));
            return;
        }

        // mobile fills both the second and the fifth format arguments of the confirmation text.
        String msg = context.getString(R.string.sh_bind_submit, name, mobile, deptTel, deptName, mobile);
        // The first listener only closes the dialog; the second closes it and then starts submit.
        DialogRepository.showTwoBtnDialog(getActivity(), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submit();
            }
        });
    }

    /**
     * Reads the inputs again rather than reusing showSubmitDialog's values, so the request carries
     * what the fields hold when the user confirms.
     */
    private void submit() {
        Context context = getActivity().getApplicationContext();

        String name = et_name.getEditText();
        String mobile = et_phone.getEditText();
        String deptTel = et_ip.getEditText();
        String deptName = et_union.getEditText();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
            ToastCommon.makeText(context, context.getString(R.string.sh_name_and_phone_null));
            return;
        }
        // The identifier is optional: an empty field skips the check. Otherwise
        // FuncUtils.isIdentifier returns "yes" to accept, and any other string is shown as the
        // error text.
        if (!TextUtils.isEmpty(deptTel)) {
            String identifyRs = FuncUtils.isIdentifier(deptTel);
            if (!identifyRs.equals("yes")) {
                ToastCommon.makeText(context, identifyRs);
                return;
            }
        }

        // When offline, shows the network dialog and stops before any request is built.
        if (!NetUtils.isNetworkConnected(context)) {
            showNetErrorDialog();
            return;
        }

        // While a loading dialog is showing, a second registration is not sent.
        if (isShowDialog()) {
            return;
        }

        PersonInfo personInfo = new PersonInfo();
        personInfo.name = name;
        personInfo.identity = deptTel;
        personInfo.mobile = mobile;
        personInfo.deptName = deptName;
        netRepositoryASync.registPersonInfo(personInfo, new Consumer<Integer>() {
            @Override
            public void accept(Integer rs) throws Exception {
                // The loading dialog is closed before the code is examined, so it goes away on
                // every outcome.
                finishLoadingDialog();
                // 0 closes the activity, -10005 opens the network dialog, and -33 shows
                // sh_dev_reg_already_exist. Any other code is turned into text by
                // ErrorMatcher.getErrorMsg. For example, rs = -33 never reaches ErrorMatcher.
                if (rs == 0) {
                    getActivity().finish();
                } else if (rs == -10005) {
                    // 网络异常
                    showNetErrorDialog();
                } else if (rs == -33) {
                    ToastCommon.makeText(context, R.string.sh_dev_reg_already_exist);
                } else {
                    String msg = ErrorMatcher.getErrorMsg(rs);
                    ToastCommon.makeText(context, msg);
                }
            }
        });
    }

    /**
     * The dialog has one confirm button that only dismisses it. Back presses and outside touches
     * are disabled, so that button is the only way to close it.
     */
    public void showNetErrorDialog() {
        if (netErrorDialog == null) {
            netErrorDialog = new MyCustomDialog.Builder(getActivity())
                    .setMessage(R.string.sh_net_error).setPositiveButton(R.string.sh_confirm,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
            netErrorDialog.setCancelable(false);
            netErrorDialog.setCanceledOnTouchOutside(false);
        }
        // The dialog is still built when the activity is finishing, but it is not shown on a
        // closing window.
        if (getActivity().isFinishing()) {
            return;
        }
        netErrorDialog.show();
    }

    public boolean isShowDialog() {
        if (loadingDialog == null) {
            return false;
        }
        return loadingDialog.isShowing();
    }

    /**
     * Dismissal errors are printed and swallowed, so the result callback in submit still goes on
     * to handle the code.
     */
    public void finishLoadingDialog() {
        if (isShowDialog()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
