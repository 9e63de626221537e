/*
 * Handles the result code of requesting a code, and ignores it once the Activity is finishing or
 * destroyed. A zero code shows a sent toast. Codes -10005, -26, -40 and -41 each open their own
 * dialog, and any other code shows the ErrorMatcher text as a toast.
 */
package com.ralvalor.safekeyservice.vhsm.vhsmbind;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.view.ToastCommon;
import com.ralvalor.safekeyservice.vhsm.ErrorMatcher;
import com.ralvalor.safekeyservice.vhsm.dialog.DialogRepository;
import com.ralvalor.safekeyservice.vhsm.view.VhsmInitView;

public class SHGetCodeResultCallback implements ConsumerCallback<Integer>{
    private VhsmInitView vhsmInitView;

    public SHGetCodeResultCallback(VhsmInitView vhsmInitView){
        this.vhsmInitView = vhsmInitView;
    }

    @Override
    public void resultCallback (Integer errorCode) {
        if(vhsmInitView.getActivity().isFinishing() || vhsmInitView.getActivity().isDestroyed())
            return;
        if(errorCode != 0){
            // This runs before the branch below, so every non-zero code gets this callback
            // whatever message follows.
            vhsmInitView.codeSendCallback();
        }
        if (errorCode == 0){
            ToastCommon.makeText(vhsmInitView.getActivity(), R.string.sh_code_send_sucess);
        }else if (errorCode == -10005){
            DialogRepository.showNetErrorDialog(vhsmInitView.getActivity());
        }else if(errorCode == -26){
            vhsmInitView.showIdentifyDialog();
        }else if(errorCode == -40){
            vhsmInitView.showDialogAboutSingle();
        }else if(errorCode == -41){
            vhsmInitView.showNotifyDialog(R.string.sh_company_disable);
        }else{
            ToastCommon.makeText(vhsmInitView.getActivity(), ErrorMatcher.getErrorMsg(errorCode));
        }
    }
}
