/*
 * Handles the step where the user enters an SMS code to reset a PIN or unlock a chip, depending on
 * the saved isUnlock flag. showUI pulls the ResetCodeResponse from the host activity, reads the
 * flag, shows the submit time and masked phone number, and builds the "code not received" dialog.
 * A submission sends the code through the IGetResetAuthorizedCode interactor. Once the loading
 * dialog is dismissed, unlock mode writes the code to the chip with ChipOperate.unLockPin, and
 * reset mode opens SetNewPinPresenter. The dialog's resend button calls IResetAgainRequest and
 * redraws the submit time. Both interactors are unsubscribed when the view is destroyed.
 */
package com.ralvalor.scservice.presenter.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scs_domain.error.OkException2;
import com.ralvalor.scs_domain.interactor.def.IGetResetAuthorizedCode;
import com.ralvalor.scs_domain.interactor.def.IResetAgainRequest;
import com.ralvalor.scs_domain.module.AuthorizedCode;
import com.ralvalor.scs_domain.module.ResetAgainResponse;
import com.ralvalor.scs_domain.module.ResetCodeResponse;
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.dialog.MyCustomDialog;
import com.ralvalor.scservice.presenter.activity.SetNewPinPresenter;
import com.ralvalor.scservice.presenter.activity.UnlockSuccessPresenter;
import com.ralvalor.scservice.presenter.command.AuthorizedCommand;
import com.ralvalor.scservice.presenter.command.ResetCodeCommand;
import com.ralvalor.scservice.presenter.ui.AuthorizedVu;
import com.ralvalor.scservice.presenter.view.ViewAuthorized;
import com.ralvalor.scservice.utils.TimeUtil;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Subscriber;

public class AuthorizedCommitFragment extends BasePresenterFragment<AuthorizedCommand, AuthorizedVu> implements AuthorizedCommand {

    /**
     * Created by initMyDialog during showUI; notReceivedCode relies on showUI having run with a
     * ResetCodeCommand host first.
     */
    private MyCustomDialog myCustomDialog;
    /**
     * makeCall overwrites this from the server_phone string resource before dialling.
     */
    private String serNumber = "4000000000";
    /**
     * Cached from the host activity in showUI; a resend shows its new info without storing it
     * here.
     */
    private ResetCodeResponse resetCodeResponse;

    /**
     * Assigned by the members injector during onBindView, so it must not be used before the
     * fragment is bound.
     */
    @Inject
    Provider<IGetResetAuthorizedCode> getResetAuthorizedCodeProvider;
    @Inject
    Provider<IResetAgainRequest> resetAgainRequestProvider;

    /**
     * Starts false until showUI reads the saved flag. It selects the request types, the USN
     * source, every message variant, and whether a valid code unlocks the chip or leads to setting
     * a new PIN.
     */
    private boolean isUnlock = false;

    @Override
    public void authorizedCodeCommit() {
        getAuthorizedCode();
    }

    private void getAuthorizedCode() {
        // Checked before the loading dialog is shown, so an early return here leaves no dialog to
        // dismiss.
        if (!Utils.isNetworkConnected(getActivity())) {
            ToastCommon.makeText(getActivity(), R.string.net_disconnected_text);
            return;
        }
        // The chip parameters come from the host activity's launch intent; without them no request
        // is sent.
        SafeChipDetail appParam = ChipOperate.getAppParamChip(getActivity().getIntent());
        if(appParam==null){
            if(isUnlock){
                ToastCommon.makeText(getActivity(), getString(R.string.commit_unlock_fail));
            } else {
                ToastCommon.makeText(getActivity(), getString(R.string.commit_reset_fail));
            }
            return;
        }
        //提交授权码
        getVu().showLoading();
        // Reset values are the default. In unlock mode all three are replaced, e.g. isUnlock true
        // gives ("chip", "unlock", unlock USN).
        String usn = SharedPreferencesUtil.getResetUSN(getActivity(),appParam.chipCardId);
        String businessType = "password";
        String exeType = "reset";
        if(isUnlock){
            usn = SharedPreferencesUtil.getUnlockUSN(getActivity(),appParam.chipCardId);
            businessType = "chip";
            exeType = "unlock";
        }
        // The code the user typed, taken from the view at submit time.
        String authorizedCode = getVu().getCamouflageCode();
        // onCompleted does nothing. Both other callbacks first dismiss the loading dialog and then
        // act in its dismiss listener.
        Subscriber<AuthorizedCode> subscriber = new Subscriber<AuthorizedCode>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                gotoAuthorizedError(e);
            }

            @Override
            public void onNext(AuthorizedCode authorizedCode) {
                gotoAuthorizedNext(authorizedCode);
            }
        };
        Pair<String, String> params = ChipOperate.getCardIdAndSn(getContext(), appParam);
        // The subscription stays live until unSubscribe runs in onDestroyView.
        getResetAuthorizedCodeProvider.get().addCodes(businessType,exeType,usn,authorizedCode,params).execute(subscriber);
    }

    /**
     * Reached only from the dismiss listener after a successful lookup.
     */
    private void autho(AuthorizedCode authorizedCode) {
        //校验授权码，跳转页面
        if(isUnlock) {
            unlock(authorizedCode);
        } else {
            gotoSetNewPin(authorizedCode);

        }
    }

    /**
     * Rereads the chip parameters and unlock USN, then passes the USN and returned code as bytes
     * to the chip. A result of 0 counts as success; any other value is shown to the user, e.g. 5
     * gives the unlock_fail text followed by "[5]".
     */
    private void unlock(AuthorizedCode authorizedCode) {
        SafeChipDetail safeChipDetail = ChipOperate.getAppParamChip(getActivity().getIntent());
        String usn = SharedPreferencesUtil.getUnlockUSN(getActivity(),safeChipDetail.chipCardId);
        String unlockCode = authorizedCode.getCode();
        // String.getBytes() uses the platform default charset.
        int result = ChipOperate.unLockPin(getContext(), safeChipDetail, 0x11, usn.getBytes(), unlockCode.getBytes());
        if (result == 0) {
            // The stored unlock USN is cleared with an empty string only after the chip accepts
            // the code.
            SharedPreferencesUtil.saveUnLockUSN(getActivity(),safeChipDetail.chipCardId,"");
            gotoUnlockSuccessPresenter();
            // The success screen is started before the PIN-flow activities are finished.
            ActivityController.getInstance().finishPinFlowActivity();
        } else {
            String errorText = getString(R.string.unlock_fail);
            errorText += "[" + result + "]";
            ToastCommon.makeText(getActivity(), errorText);
        }
    }

    private void gotoSetNewPin(AuthorizedCode authorizedCode) {
        Intent intent = new Intent(getActivity(), SetNewPinPresenter.class);
        // The returned AuthorizedCode travels to SetNewPinPresenter under "tag_authorized_code".
        intent.putExtra("tag_authorized_code", authorizedCode);
        addChipParam2Intent(intent);
        startActivity(intent);

    }

    /**
     * Copies the current chip parameters under "AppChipParam" so the next screen works on the same
     * chip.
     */
    private void addChipParam2Intent(Intent intent){
        SafeChipDetail appChipParam = ChipOperate.getAppParamChip(getActivity().getIntent());
        Bundle bundle = new Bundle();
        bundle.putParcelable("AppChipParam", appChipParam);
        intent.putExtras(bundle);
    }

    private void gotoUnlockSuccessPresenter() {
        Intent intent = new Intent(getActivity(), UnlockSuccessPresenter.class);
        addChipParam2Intent(intent);
        startActivity(intent);
    }


    @Override
    public void notReceivedCode() {
        //没有收到验证码
        myCustomDialog.show();
    }

    @Override
    public void makeCall() {
        //客服电话
        serNumber = getResources().getString(R.string.server_phone);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + serNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        ((AndroidApplication)getActivity().getApplication()).getiApplication2Component().inject(this);
        showUI();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshing when the fragment is shown again picks up any new response or unlock flag
        // from the host.
        if(!hidden){
            showUI();
        }
    }

    private void showUI() {
        // If the host does not implement ResetCodeCommand, nothing is shown and the dialog is
        // never built.
        if(getActivity() instanceof ResetCodeCommand) {
            resetCodeResponse = ((ResetCodeCommand) getActivity()).getResetCodeResponse();
            // Read before showUnlockState and showCommitTime, because both branch on it.
            isUnlock = SharedPreferencesUtil.getIsUnlockChip(getActivity());
            showUnlockState();
            showCommitTime(resetCodeResponse);
            initMyDialog();
        }
    }

    @Override
    protected Class<? extends AuthorizedVu> getVuClass() {
        return ViewAuthorized.class;
    }

    @Override
    protected AuthorizedCommand getCommand() {
        return this;
    }

    private void showUnlockState(){
        if(isUnlock){
            getVu().showUnLockState();
        }
    }

    private void showCommitTime(ResetCodeResponse resetCodeResponse) {
        // With no response there is nothing to display, so the host activity is closed.
        if(resetCodeResponse==null){
            getActivity().finish();
            return;
        }
        String commitTimestr = TimeUtil.getCurrentTime(resetCodeResponse.getSubTime());
        String commitTime = getString(R.string.commit_time, commitTimestr);
        getVu().showCommitTime(commitTime);

        String phoneNumber = resetCodeResponse.getMobile();
        // The mobile number is passed through Utils.getHidenNumber before it is put into the
        // message.
        phoneNumber = Utils.getHidenNumber(phoneNumber);
        String in2Hours = "";
        if(isUnlock){
            in2Hours = getString(R.string.in_two_hours_unlock, phoneNumber);
        } else {
            in2Hours = getString(R.string.in_two_hours_authorized, phoneNumber);
        }

        getVu().showAuthorizedCodeMsg(in2Hours);
    }

    private void initMyDialog() {
        MyCustomDialog.Builder builder = new MyCustomDialog.Builder(
                getActivity());
        builder.setMessage(R.string.check_authority_ublock_code);
        // The positive button sends a new request and then closes the dialog; the negative button
        // only closes it.
        builder.setPositiveButton(R.string.resend,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        resetAgain();
                        myCustomDialog.dismiss();
                    }

                });
        builder.setNegativeButton(R.string.close,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        myCustomDialog.dismiss();
                    }
                });
        myCustomDialog = builder.create();
    }

    /**
     * 再次发送请求
     */
    private void resetAgain() {
        SafeChipDetail appParam = ChipOperate.getAppParamChip(getActivity().getIntent());
        // A missing chip or an empty card id stops the resend with a "(-1)" suffix on the failure
        // text; no loading dialog is shown in that case.
        if(appParam==null || TextUtils.isEmpty(appParam.chipCardId)){
            LogUtil.getUtils().d("VerificationCode-doReset-chip-param-null");
            if(isUnlock){
                ToastCommon.makeText(getActivity(),getString(R.string.unlock_verify_fail) + "(-1)");
            } else {
                ToastCommon.makeText(getActivity(),getString(R.string.reset_verify_fail) + "(-1)");
            }
            return;
        }

        getVu().showLoading();
        // Uses the same reset/unlock choice as getAuthorizedCode; the stored USN is what is sent
        // as the phone number.
        String phoneNumber = SharedPreferencesUtil.getResetUSN(getActivity(),appParam.chipCardId);
        String businessType = "password";
        String exeType = "reset";
        if(isUnlock){
            businessType = "chip";
            exeType = "unlock";
            phoneNumber = SharedPreferencesUtil.getUnlockUSN(getActivity(),appParam.chipCardId);
        }
        Subscriber<ResetAgainResponse> subscriber = new Subscriber<ResetAgainResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                gotoResetAgainError(e);
            }

            @Override
            public void onNext(ResetAgainResponse resetAgainResponse) {
                gotoResetAgainNext(resetAgainResponse);
            }
        };
        Pair<String, String> params = ChipOperate.getCardIdAndSn(getContext(), appParam);
        resetAgainRequestProvider.get().addCode(businessType,exeType,phoneNumber,params).execute(subscriber);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing both interactors keeps late callbacks from touching the view after it is
        // destroyed.
        unSubscribe();
    }

    private void unSubscribe(){
        getResetAuthorizedCodeProvider.get().unSubscribe();
        resetAgainRequestProvider.get().unSubscribe();
    }

    private void gotoResetAgainError(final Throwable e) {
        // A toast appears only for OkException2; any other error just dismisses the loading
        // dialog. Unknown server messages fall back to the network-disconnected text.
        getVu().dimissLoading(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(e!=null && e instanceof OkException2){
                    String okMessage = ((OkException2)e).getOkMessage();
                    if("reset_request_not_exist".equals(okMessage)){
                        ToastCommon.makeText(getActivity(),getString(R.string.reset_request_not_exist));
                    } else if("unlock_request_not_exist".equals(okMessage)){
                        ToastCommon.makeText(getActivity(),getString(R.string.unlock_request_not_exist));
                    } else {
                        ToastCommon.makeText(getActivity(), R.string.net_disconnected_text);
                    }
                }

            }
        });
    }

    private void gotoResetAgainNext(final ResetAgainResponse resetAgainResponse) {
        getVu().dimissLoading(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A result of 0 redraws the time and number from the new info, and showCommitTime
                // closes the host if that info is null. Any other result shows the retry message.
                if(resetAgainResponse.getResult() == 0) {
                    ResetCodeResponse resetCodeResponse = resetAgainResponse.getInfo();
                    showCommitTime(resetCodeResponse);
                    ToastCommon.makeText(getActivity(), getString(R.string.commit_reset_success));
                } else {
                    ToastCommon.makeText(getActivity(), getString(R.string.retry_transcend));
                }
            }
        });
    }

    private void gotoAuthorizedError(final Throwable e) {
        getVu().dimissLoading(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Two server messages map to specific code errors. Other OkException2 messages get
                // the mode-specific commit failure; non-OkException2 errors get no toast.
                if (e != null && e instanceof OkException2) {
                    String okMessage = ((OkException2) e).getOkMessage();
                    if ("not_query_dynamic_auth_code".equals(okMessage)) {
                        ToastCommon.makeText(getActivity(), getString(R.string.authorized_code_error));
                    } else if("not_query_dynamic_Unlock_code".equals(okMessage)){
                        ToastCommon.makeText(getActivity(), getString(R.string.unlock_code_error));
                    } else {
                        if(isUnlock){
                            ToastCommon.makeText(getActivity(), getString(R.string.commit_unlock_fail));
                        } else {
                            ToastCommon.makeText(getActivity(), getString(R.string.commit_reset_fail));
                        }
                    }
                }
            }
        });
    }

    private void gotoAuthorizedNext(final AuthorizedCode authorizedCode) {
        getVu().dimissLoading(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Navigation waits until the loading dialog has fully closed.
                autho(authorizedCode);
            }
        });
    }
}
