/*
 * Handles the result code of device initialisation, skipping it if the Activity is finishing or
 * destroyed and otherwise hiding the loading dialog first. Success calls make with 32, then shows
 * a notice whose button calls make again and closes the Activity. Code -10005 opens the
 * network-error dialog, -41 a company notice, and -23 or -35 a toast. Other failures show the fail
 * dialog the first time and a toast after that.
 */
package com.ralvalor.safekeyservice.vhsm.vhsmbind;

import android.app.Activity;
import android.content.DialogInterface;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.view.ToastCommon;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.safekeyservice.vhsm.ErrorMatcher;
import com.ralvalor.safekeyservice.vhsm.dialog.DialogRepository;
import com.ralvalor.safekeyservice.vhsm.view.VhsmInitView;

public class SHVhsmInitResultCallback implements ConsumerCallback<Integer>{
    private VhsmInitView vhsmInitView;
    /**
     * Counts the other-code failures this instance has handled. It starts at zero and is raised
     * only once, so the fail dialog appears once per callback object.
     */
    private int num;

    public SHVhsmInitResultCallback(VhsmInitView vhsmInitView){
        this.vhsmInitView = vhsmInitView;
    }

    @Override
    public void resultCallback (Integer errorCode) {
        if(vhsmInitView.getActivity().isFinishing() || vhsmInitView.getActivity().isDestroyed())
            return;
        vhsmInitView.dismissLoadingDialog();
        if(errorCode == 0){
            // Captured as final so the anonymous click listener can use it.
            final Activity activity = vhsmInitView.getActivity();
            JarMultiJniApiManager.getInstance().make(activity.getApplicationContext(), 32);
            DialogRepository.showNotifyDialog(activity, activity.getString(R.string.sh_dev_init_success), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    JarMultiJniApiManager.getInstance().make(activity.getApplicationContext(), 32);
                    dialog.dismiss();
                    vhsmInitView.getActivity().finish();
                }
            });
        }else if (errorCode == -10005){
            DialogRepository.showNetErrorDialog(vhsmInitView.getActivity());
        }else if(errorCode == -23 || errorCode == -35){
            ToastCommon.makeText(vhsmInitView.getActivity(), ErrorMatcher.getErrorMsg(errorCode));
        }else if(errorCode == -41){
            vhsmInitView.showNotifyDialog(R.string.sh_company_disable);
        }else{
            //首次失败弹出失败对话框，之后只提示错误信息
            if(num == 0) {
                num++;
                vhsmInitView.showFailDialog();
            }else{
                ToastCommon.makeText(vhsmInitView.getActivity(), ErrorMatcher.getErrorMsg(errorCode));
            }
        }
    }
}
