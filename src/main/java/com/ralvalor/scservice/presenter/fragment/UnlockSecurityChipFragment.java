/*
 * Lets the user unlock a locked security chip with a code obtained from a server. It shows the
 * chip id, the serial number and the stored unlock data. It then sends the stored data and the
 * entered code to a reset-authorization interactor, and on success writes the returned code to the
 * chip. The fragment is its own command object, so the view calls straight back into these
 * methods. getUnlockPrompt must run before unlock, because it is what loads the usn field that
 * unlock sends, and the interactor provider only exists once onBindView has injected it.
 */
package com.ralvalor.scservice.presenter.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.WindowManager;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scs_domain.error.OkException2;
import com.ralvalor.scs_domain.interactor.def.IGetResetAuthorizedCode;
import com.ralvalor.scs_domain.module.AuthorizedCode;
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.activity.UnlockSuccessPresenter;
import com.ralvalor.scservice.presenter.command.UnlockSecurityChipCommand;
import com.ralvalor.scservice.presenter.ui.UnlockSecurityChipVu;
import com.ralvalor.scservice.presenter.view.UnlockSecurityChipView;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Subscriber;

public class UnlockSecurityChipFragment extends
        BasePresenterFragment<UnlockSecurityChipCommand, UnlockSecurityChipVu>
        implements UnlockSecurityChipCommand {
    /**
     * Set by the members injector in onBindView, so it is null until then; each use calls get() on
     * it.
     */
    @Inject
    Provider<IGetResetAuthorizedCode> getResetAuthorizedCodeProvider;
    /**
     * Filled only by getUnlockPrompt from shared preferences, keyed by the upper-cased chip id;
     * unlock sends whatever value it holds at that moment, which is null if the prompt was never
     * built.
     */
    private String usn = null;
    @Override
    protected Class<? extends UnlockSecurityChipVu> getVuClass() {
        return UnlockSecurityChipView.class;
    }

    @Override
    public void callServer() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Uri uri = Uri.parse("tel:" + getString(R.string.server_phone));
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        // setFlags replaces any flags already on the intent with this single one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void hideInputMode() {
        this.getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        AndroidApplication ap = (AndroidApplication)getActivity().getApplication();
        // Injection happens after the base class has bound the view;
        // getResetAuthorizedCodeProvider is null before this line.
        ap.getiApplication2Component().inject(this);
    }

    @Override
    public void setChipId() {
        // The worker thread does nothing but post back to the UI thread, so the intent lookup and
        // the formatting in getChipIdForShow run on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getVu().setChipId(getChipIdForShow());
                    }
                });
            }
        }).start();
    }

    private String getChipIdForShow() {
        SafeChipDetail chip = ChipOperate.getAppParamChip(getActivity().getIntent());
        if (chip != null && (!TextUtils.isEmpty(chip.chipCardId))) {
            // Upper-cases before formatting, whereas getSN upper-cases after; a missing chip or an
            // empty id falls back to the unable_to_get text.
            return Utils.appendSeprator(chip.chipCardId.toUpperCase(), " ", 4);
        }
        return getString(R.string.unable_to_get);
    }

    private String getChipId() {
        SafeChipDetail chip = ChipOperate.getAppParamChip(getActivity().getIntent());
        if (chip != null && (!TextUtils.isEmpty(chip.chipCardId))) {
            return chip.chipCardId.toUpperCase();
        }
        // The empty string also serves as the preferences key when no chip was passed, both when
        // reading the usn and when a successful unlock clears it.
        return "";
    }

    @Override
    public String getUnlockPrompt() {
        // The raw usn is kept in the field for unlock, while the caller gets the formatted copy; a
        // null or empty value shows the fallback text instead.
        usn = SharedPreferencesUtil.getUnlockUSN(getActivity().getApplicationContext(), getChipId());
        if(usn == null || usn.length() == 0) {
            return getString(R.string.unable_to_get);
        } else {
            return Utils.appendSeprator(usn, " ", 4);
        }
    }

    @Override
    public String getSN() {
        SafeChipDetail chip = ChipOperate.getAppParamChip(getActivity().getIntent());
        Pair<String, String> cardId_Sn = ChipOperate.getCardIdAndSn(getContext(), chip);
        // Covers both a null pair from getCardIdAndSn and an empty serial in its second element.
        if (cardId_Sn != null && (!TextUtils.isEmpty(cardId_Sn.second))) {
            return Utils.appendSeprator(cardId_Sn.second, " ", 4).toUpperCase();
        }
        return getString(R.string.unable_to_get);
    }

    @Override
    public void unlock(String dynaCode) {
        // The usn field goes in as the first argument and the entered code as the second; the
        // first argument is the one later written to the chip by unLockPin in gotoNext.
        getAuthorizedCode(usn, dynaCode);
    }

    /**
     * 验证密钥，并获取授权码
     */
    private void getAuthorizedCode(final String dynaCode, String unlockData) {
        // Both gotoError and gotoNext close this loading view, and their follow-up work waits
        // until it is dismissed.
        getVu().showLoading();
        Subscriber<AuthorizedCode> subscriber = new Subscriber<AuthorizedCode>() {
            // Nothing happens on completion; all results arrive through onNext or onError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                gotoError(e);
            }

            @Override
            public void onNext(AuthorizedCode authorizedCode) {
                gotoNext(dynaCode, authorizedCode);
            }
        };
        SafeChipDetail chip = ChipOperate.getAppParamChip(getActivity().getIntent());
        Pair<String, String> cardId_Sn = ChipOperate.getCardIdAndSn(getContext(), chip);
        // The chip's card id and serial pair comes from the same intent lookup as the display
        // methods and is passed on unchanged, even when null.
        getResetAuthorizedCodeProvider.get().addCodes("chip", "unlock", dynaCode, unlockData, cardId_Sn).execute(subscriber);
    }

    private void gotoUnlockSuccessPresenter() {
        Intent intent = new Intent(getActivity(), UnlockSuccessPresenter.class);
        SafeChipDetail chip = ChipOperate.getAppParamChip(getActivity().getIntent());
        Bundle bundle = new Bundle();
        // The chip goes onto the intent under the key AppChipParam; finishing afterwards removes
        // this screen, so Back does not return to it.
        bundle.putParcelable("AppChipParam", chip);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks the interactor to unsubscribe when the view is torn down.
        getResetAuthorizedCodeProvider.get().unSubscribe();
    }

    private void gotoError(final Throwable e) {
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only an OkException2 produces a toast; any other error just closes the loading
                // view with no message. The two listed codes map to unlock_code_error, and every
                // other code maps to submit_unlock_request_error.
                if(e != null && e instanceof OkException2) {
                    OkException2 oke = (OkException2)e;
                    String errorType = oke.getOkMessage();
                    if ("not_query_dynamic_auth_code".equals(errorType) || "not_query_dynamic_Unlock_code".equals(errorType)) {
                        ToastCommon.makeText(getActivity(), getString(R.string.unlock_code_error));
                    } else {
                        ToastCommon.makeText(getActivity(), getString(R.string.submit_unlock_request_error));
                    }
                }
            }
        };
        getVu().hideLoading(onDismissListener);
    }


    private void gotoNext(final String dynaCode, final AuthorizedCode authorizedCode) {
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This runs only after the loading dialog closes, so the chip write also starts
                // after that dismissal.
                String toastText = getString(R.string.unlock_fail);

                SafeChipDetail chip = ChipOperate.getAppParamChip(getActivity().getIntent());
                if (chip == null) {
                    // A missing chip is reported as -1 without calling unLockPin.
                    ToastCommon.makeText(getActivity(), toastText + "[-1]");
                    return;
                }
                // Both codes are turned into bytes with the platform default charset; 17 is passed
                // through unchanged.
                int ret = ChipOperate.unLockPin(getContext(), chip, 17, dynaCode.getBytes(), authorizedCode.getCode().getBytes());
                // On 0 the stored usn is cleared to an empty string, so the next getUnlockPrompt
                // shows the fallback text, and the success screen then replaces this one. Any
                // other result is appended to the failure text; for example, ret 5 gives the
                // unlock_fail text followed by [5].
                if (ret == 0) { // 成功
                    SharedPreferencesUtil.saveUnLockUSN(getActivity(), getChipId(), "");
                    gotoUnlockSuccessPresenter();
                    LogUtil.getUtils().d("成功");
                } else {
                    LogUtil.getUtils().d("失败");
                    toastText += "[" + ret + "]";
                    ToastCommon.makeText(getActivity(), toastText);
                }
            }
        };
        getVu().hideLoading(onDismissListener);
    }

    @Override
    protected UnlockSecurityChipCommand getCommand() {
        // The fragment itself implements UnlockSecurityChipCommand, so the view's command calls
        // land on the methods above.
        return this;
    }
}
