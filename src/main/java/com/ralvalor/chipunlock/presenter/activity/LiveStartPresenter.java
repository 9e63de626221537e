/*
 * Screen where liveness detection runs: getCallBack exposes a callback that receives the resulting
 * face image string. gotoNext then reads the current type that the calling screen stored in
 * UnlockSP. It opens the bind-way page for -1, 0 or 1 and the comparison page for 2, passing the
 * image under "faceImg" together with the chip details from this intent. Any other type does
 * nothing.
 */
package com.ralvalor.chipunlock.presenter.activity;

import android.os.Bundle;

import com.ralvalor.callback.CallBackUtil;
import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.presenter.command.ILiveStartCommand;
import com.ralvalor.chipunlock.presenter.ui.ILiveStartVu;
import com.ralvalor.chipunlock.presenter.view.LiveStartView;
import com.ralvalor.chipunlock.util.UnlockSP;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;

/***
 * <p>人脸识别开始Presenter</p>
 *
 */
public class LiveStartPresenter extends ActivityPresenter<ILiveStartCommand, ILiveStartVu> implements ILiveStartCommand {

    /**
     * 进行活体认证
     */
    CallBackUtil<String> callback = new CallBackUtil<String>() {
        @Override
        public void call(String faceImg) {
            gotoNext(faceImg);
        }
    };

    @Override
    protected Class getVuClass() {
        return LiveStartView.class;
    }

    /***
     * <p>进入绑定身份信息页面</p>
     * @param faceImg:活体认证人脸信息
     */
    private void gotoBindIdentify(String faceImg) {
        // The chip details are read again from this screen's intent so the next page receives the
        // same card.
        SafeChipDetail safeChipDetail = ChipOperate.getAppParamChip(getIntent());
        Bundle bundle = new Bundle();
        bundle.putString("faceImg", faceImg);
        startActivityViaChipParam(safeChipDetail, ChooseBindWayPresenter.class, bundle);
    }

    /***
     * <p>识别身份信息页面</p>
     * @param liveImg:识别参数
     */
    private void gotoCompare(String liveImg) {
        SafeChipDetail safeChipDetail = ChipOperate.getAppParamChip(getIntent());
        Bundle bundle = new Bundle();
        bundle.putString("faceImg", liveImg);
        startActivityViaChipParam(safeChipDetail, ComparePresenter.class, bundle);
    }

    /**
     * 活体认证完成后根据当前类型跳转
     *
     * @param faceImg：人脸识别参数
     */
    private void gotoNext(String faceImg) {
        // For example, IdentificationManagerPresenter stores 0 before opening this page to change
        // identity, so the image goes to ChooseBindWayPresenter.
        int type = UnlockSP.getCurrentType(this);
        if (type == -1 || type == 1 || type == 0) {
            gotoBindIdentify(faceImg);
        } else if (type == 2) {
            gotoCompare(faceImg);
        }
    }


    @Override
    public CallBackUtil<String> getCallBack() {
        return callback;
    }

    @Override
    protected ILiveStartCommand getCommand() {
        return this;
    }
}
