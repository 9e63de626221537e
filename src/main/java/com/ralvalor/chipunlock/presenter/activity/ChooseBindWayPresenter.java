/*
 * Lets the user choose NFC or OCR reading of an ID card, then opens that reader screen with the
 * current chip parameter. Before launching, doIdentify registers the shared callBack with an
 * IDCardManager. When the callBack later receives the card info, it closes this screen and
 * forwards the card and the face image from the launch bundle to ResultPresenter.
 */
package com.ralvalor.chipunlock.presenter.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralvalor.callback.CallBackUtil;
import com.ralvalor.chipunlock.presenter.command.ChooseBindWayCommand;
import com.ralvalor.chipunlock.presenter.ui.ChooseBindWayVu;
import com.ralvalor.chipunlock.presenter.view.ChooseBindWayView;
import com.ralvalor.chipunlock.util.IDCardManager;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scs_domain.module.IDCardInfo;

public class ChooseBindWayPresenter extends ActivityPresenter<ChooseBindWayCommand, ChooseBindWayVu> implements ChooseBindWayCommand {
    private String faceImg ;
    /**
     * finish() only marks the activity to close, so getIntent() inside gotoResultActivity still
     * yields the chip parameter.
     */
    private CallBackUtil<IDCardInfo> callBack = new CallBackUtil<IDCardInfo>() {
        @Override
        public void call(IDCardInfo idCardInfo) {
            finish();
            gotoResultActivity(idCardInfo);
        }
    };

    @Override
    protected Class getVuClass() {
        return ChooseBindWayView.class;
    }

    @Override
    public void gotoOCR() {
        doIdentify(false);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        Bundle bundle=getOtherBundle();
        // faceImg stays null when the caller sent no "faceImg" key, and that blocks the later jump
        // to the result screen.
        if (bundle!=null&&bundle.containsKey("faceImg")){
            faceImg=bundle.getString("faceImg");
        }
    }

    @Override
    public void gotoNFC() {
        doIdentify(true);
    }
    private void doIdentify(boolean isNFC){
        IDCardManager idCardManager = new IDCardManager();
        // The callback is registered before the reader activity starts, so a result from that
        // reader can reach this presenter.
        idCardManager.doIdentify(this, callBack, isNFC);
        if (isNFC) {
            startActivityViaChipParam(ChipOperate.getAppParamChip(getIntent()), NFCPresenter.class, null);
        } else {
            startActivityViaChipParam(ChipOperate.getAppParamChip(getIntent()), OcrPresenter.class, null);
        }
    }
    private void gotoResultActivity(IDCardInfo idCardInfo){
        // The result screen opens only when both a face image and card info are present; otherwise
        // nothing happens after this screen closes.
        if(!TextUtils.isEmpty(faceImg)&&idCardInfo!=null){
            Bundle bundle=new Bundle();
            bundle.putString("faceImg",faceImg);
            bundle.putParcelable("identify_info",idCardInfo);
            startActivityViaChipParam(ChipOperate.getAppParamChip(getIntent()), ResultPresenter.class, bundle);
        }
    }

    @Override
    protected ChooseBindWayCommand getCommand() {
        return this;
    }
}
