/*
 * Holds the virtual chip status shown on the detail screen as LiveData. queryVhsmStatus first
 * posts a checking state. Unless a query is already running, it then asks BusinessRespAsync for
 * the state and posts a second bean built from VhsmStatusEnum.match. The isQuery flag is shared
 * between the call and its callback, so only one request is in flight at a time.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.BusinessRespAsync;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

import io.reactivex.functions.Consumer;

public class VhsmStatusViewModel extends AndroidViewModel {

    /**
     * Values for VhsmStatusBean.chipStateType; observers use them to tell the checking, normal,
     * warning and exception displays apart.
     */
    public static final int CHIP_CHECKING = 0;
    public static final int CHIP_NORMAL = 1;
    public static final int CHIP_WARNING = 2;
    public static final int CHIP_EXCEPTION = 3;

    //是否正在查询虚拟芯片状态，防止多次重复查询
    private boolean isQuery = false;
    private MutableLiveData<VhsmStatusBean> vhsmStatusLiveData;
    private BusinessRespAsync businessRespAsync;

    public VhsmStatusViewModel(Application application) {
        super(application);
        vhsmStatusLiveData = new MutableLiveData<>();
        businessRespAsync = new BusinessRespAsync();
    }

    public MutableLiveData<VhsmStatusBean> getVhsmStatusLiveData() {
        return vhsmStatusLiveData;
    }

    /**
     * Every call posts the checking state, even while a query is already running, so the update
     * message reappears although only one request is made.
     */
    public void queryVhsmStatus() {
        VhsmStatusBean vhsmStatus = new VhsmStatusBean();
        vhsmStatus.chipStateType = CHIP_CHECKING;
        vhsmStatus.msg = getApplication().getApplicationContext().getString(R.string.cm_chip_state_update);
        vhsmStatusLiveData.postValue(vhsmStatus);

        //是否正在查询虚拟芯片状态,防止多次重复查询
        if (isQuery) return;
        isQuery = true;
        businessRespAsync.queryVHSMState(new Consumer<VhsmBean>() {
            @Override
            public void accept(VhsmBean vhsmBean) throws Exception {
                // Cleared first so that a later queryVhsmStatus can start a new request.
                isQuery = false;
                Context context = getApplication().getApplicationContext();
                // NET_ERROR, LOGOUT and STOP map to CHIP_EXCEPTION, and both normal statuses map
                // to CHIP_NORMAL. Any other matched status maps to CHIP_WARNING. For example,
                // NORMAL_SMS posts the sh_vhsm_normal text with chipStateType 1.
                VhsmStatusEnum status = VhsmStatusEnum.match(vhsmBean);

                VhsmStatusBean newBean = new VhsmStatusBean();
                newBean.status = status;
                if (status == VhsmStatusEnum.NET_ERROR) {
                    newBean.msg = context.getString(R.string.sh_net_error);
                    newBean.chipStateType = CHIP_EXCEPTION;
                } else if (status == VhsmStatusEnum.LOGOUT) {
                    newBean.msg = context.getString(R.string.sh_device_is_logoff);
                    newBean.chipStateType = CHIP_EXCEPTION;
                } else if (status == VhsmStatusEnum.STOP) {
                    newBean.msg = context.getString(R.string.sh_device_is_stopped);
                    newBean.chipStateType = CHIP_EXCEPTION;
                } else if (status == VhsmStatusEnum.NORMAL_SMS || status == VhsmStatusEnum.NORMAL_NOT_APPLY) {
                    newBean.msg = context.getString(R.string.sh_vhsm_normal);
                    newBean.chipStateType = CHIP_NORMAL;
                } else {
                    newBean.msg = context.getString(R.string.sh_other_status);
                    newBean.chipStateType = CHIP_WARNING;
                }
                vhsmStatusLiveData.postValue(newBean);
            }
        });
    }
}
