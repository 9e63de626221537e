/*
 * Drives the comparison screen inside its activity by swapping one of three fragments (loading,
 * success, failure) into the layout, and shows a blocking dialog when the bound-identity limit is
 * reached. Each show method creates its fragment the first time and reuses that instance
 * afterwards. Back-key state is pushed both to the toolbar icon and to the command supplied by the
 * base class. The title comes from the hosting activity when it implements TypeCommand.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.view.View;

import com.ralvalor.chipunlock.R;
import com.ralvalor.scservice.presenter.view.ActivityFragmentView;
import com.ralvalor.chipunlock.presenter.command.CompareCommand;
import com.ralvalor.chipunlock.presenter.command.TypeCommand;
import com.ralvalor.chipunlock.presenter.fragment.CompareFailFragment;
import com.ralvalor.chipunlock.presenter.fragment.CompareLoadingFragment;
import com.ralvalor.chipunlock.presenter.fragment.CompareSuccessFragment;
import com.ralvalor.chipunlock.presenter.ui.CompareVu;
import com.ralvalor.ckms.common.dilaog.BaseErrorDialog;

public class CompareView extends ActivityFragmentView<CompareCommand> implements CompareVu {
    /**
     * Tags are picked by index in the show methods (0 loading, 1 success, 2 failure), so
     * reordering this array changes which tag each fragment is shown under.
     */
    private String[] tags = new String[]{"CompareLoadingFragment", "CompareSuccessFragment", "CompareFailFragment"};
    private CompareLoadingFragment compareLoadingFragment =  null;
    private CompareSuccessFragment compareSuccessFragment;
    private CompareFailFragment compareFailFragment;

    private BaseErrorDialog maxNumDialog = null;

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_unlock;
    }

    @Override
    protected int getTitleRes() {
        // The checks run in order, so an activity that reports both isBindIdentify and isUnlock
        // gets the face-compare title. A host that is not a TypeCommand, or no activity at all,
        // also falls back to that title.
        if(getActivity() != null && getActivity() instanceof TypeCommand){
            if(((TypeCommand)getActivity()).isBindIdentify()) {
                return R.string.face_compare;
            }else if(((TypeCommand)getActivity()).isUnlock()){
                return R.string.chip_unlock;
            }else {
                return R.string.chip_reset;
            }
        }else {
            return R.string.face_compare;
        }
    }

    @Override
    public void showLoadingFragment() {
        // Back navigation is blocked while the comparison runs and is restored by both outcome
        // screens.
        enableBackKey(false);
        if(compareLoadingFragment == null){
            compareLoadingFragment =  new CompareLoadingFragment();
        }
        showFragmentWithTag(compareLoadingFragment,tags[0]);
    }

    @Override
    public void showSuccessFragment() {
        enableBackKey(true);
        if(compareSuccessFragment == null){
            compareSuccessFragment =  new CompareSuccessFragment();
        }
        showFragmentWithTag(compareSuccessFragment,tags[1]);
    }

    @Override
    public void showFailFragment() {
        enableBackKey(true);
        if(compareFailFragment == null){
            compareFailFragment =  new CompareFailFragment();
        }
        showFragmentWithTag(compareFailFragment,tags[2]);
    }

    @Override
    public void showMaxDialog() {
        if(getActivity() == null){
            return;
        }
        // The dialog is built once and reused on later calls. The activity check above keeps
        // initMaxDialog from returning without creating it.
        if(maxNumDialog == null){
            initMaxDialog();
        }
        maxNumDialog.show();
    }
    private void initMaxDialog(){
        if(getActivity() == null){
            return;
        }
        maxNumDialog = new BaseErrorDialog.BaseErrorBuilder(getActivity())
                .setTitle(R.string.title_cannot_bind)
                .setContent(R.string.cannot_bind_identify_max_size)
                .setPositiveButton(R.string.text_iknow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This button is the only way out of the dialog, since it is made neither
                        // cancelable nor closable by outside touches. It finishes the page before
                        // dismissing.
                        getCommand().finishCurrentPage();
                        maxNumDialog.dismiss();
                    }
                })
                .create();
        maxNumDialog.setCanceledOnTouchOutside(false);
        maxNumDialog.setCancelable(false);
    }

    private void enableBackKey(boolean enable){
        if(enable){
            toolbar.setNavigationIcon(com.ralvalor.ckms.common.R.drawable.icon_back);
        }else {
            // While the back key is off, the navigation icon is hidden by a transparent colour
            // resource, and the same flag is passed to the command below.
            toolbar.setNavigationIcon(R.color.transparent);
        }
        getCommand().setBackKeyEnable(enable);
    }
}
