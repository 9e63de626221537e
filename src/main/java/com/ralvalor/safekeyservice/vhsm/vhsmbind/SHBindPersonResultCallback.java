/*
 * Handles the result code of binding a person, but only while the Activity is neither finishing
 * nor destroyed. A zero code continues to initVhsm on the view. Any other code hides the loading
 * dialog and then shows a message: a network-error dialog for -10005, a fixed invalid-code toast
 * for -27 or -28, or otherwise the text ErrorMatcher maps from the code.
 */
package com.ralvalor.safekeyservice.vhsm.vhsmbind;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.view.ToastCommon;
import com.ralvalor.safekeyservice.vhsm.ErrorMatcher;
import com.ralvalor.safekeyservice.vhsm.dialog.DialogRepository;
import com.ralvalor.safekeyservice.vhsm.view.VhsmInitView;

public class SHBindPersonResultCallback implements ConsumerCallback<Integer>{
    private VhsmInitView vhsmInitView;

    public SHBindPersonResultCallback(VhsmInitView vhsmInitView){
        this.vhsmInitView = vhsmInitView;
    }

    @Override
    public void resultCallback (Integer errorCode) {
        if(vhsmInitView.getActivity().isFinishing() || vhsmInitView.getActivity().isDestroyed())
            return;
        if(errorCode != 0){
            vhsmInitView.dismissLoadingDialog();
            if (errorCode == -10005){
                DialogRepository.showNetErrorDialog(vhsmInitView.getActivity());
            }else if(errorCode == -27 || errorCode == -28){
                ToastCommon.makeText(vhsmInitView.getActivity(), R.string.sh_code_invalid);
            }else{
                ToastCommon.makeText(vhsmInitView.getActivity(), ErrorMatcher.getErrorMsg(errorCode));
            }
        }else {
            vhsmInitView.initVhsm();
        }
    }
}
