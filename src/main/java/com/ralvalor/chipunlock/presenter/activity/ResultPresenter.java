/*
 * Shows the identity-card details passed in the launch bundle and offers two exits, both of which
 * finish this screen. Starting again goes to ChooseBindWayPresenter with only the face image.
 * Comparing goes to ComparePresenter with both the face image and the card info.
 */
package com.ralvalor.chipunlock.presenter.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralvalor.chipunlock.presenter.command.ResultCommand;
import com.ralvalor.chipunlock.presenter.ui.ResultVu;
import com.ralvalor.chipunlock.presenter.view.ResultView;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scs_domain.module.IDCardInfo;

public class ResultPresenter extends ActivityPresenter<ResultCommand, ResultVu> implements ResultCommand {

    public static final String IDENTIFY_INFO = "identify_info";

    /**
     * Read from the "other" bundle in onBindView; each stays null when its key is absent.
     */
    private IDCardInfo info;
    private String faceImg;


    @Override
    protected Class getVuClass() {
        return ResultView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        Bundle otherBundle = getOtherBundle();
        if (otherBundle != null && otherBundle.containsKey("faceImg")){
            faceImg = otherBundle.getString("faceImg");
        }

        if (otherBundle!=null && otherBundle.containsKey(IDENTIFY_INFO)){
            info = otherBundle.getParcelable(IDENTIFY_INFO);
        }
        if (info!=null){
            getVu().showIdentifyInfo(info);}
    }

    @Override
    public void again() {
        Bundle bundle = new Bundle();
        bundle.putString("faceImg", faceImg);
        startActivityViaChipParam(ChipOperate.getAppParamChip(getIntent()), ChooseBindWayPresenter.class, bundle);
        finish();
    }

    @Override
    public void gotoCompare() {
        // Without a face image or card info, the press is ignored and the screen stays open.
        if (TextUtils.isEmpty(faceImg)||info==null){return;}
        Bundle bundle = new Bundle();
        bundle.putString("faceImg", faceImg);
        bundle.putParcelable("IDCardInfo", info);
        startActivityViaChipParam(ChipOperate.getAppParamChip(getIntent()), ComparePresenter.class, bundle);
        finish();
    }

    @Override
    protected ResultCommand getCommand() {
        return this;
    }
}
