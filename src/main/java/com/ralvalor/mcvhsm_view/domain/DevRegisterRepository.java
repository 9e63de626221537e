/*
 * Picks the device-registration review entry, type 1, out of a list of TypeStatus records.
 */
package com.ralvalor.mcvhsm_view.domain;

import com.ralvalor.mcinitvhsm.net.bean.TypeStatus;

import java.util.List;

public class DevRegisterRepository {


    private static final int dev_register_apply_type = 1;//设备注册审核

    /**
     * Returns the first non-null entry whose type is 1; a null or empty list, or no match, yields
     * null.
     */
    public static TypeStatus getDevRegisterApplyStatus(List<TypeStatus> statusList){
        if(statusList!=null && statusList.size()>0){
            for (TypeStatus status: statusList) {
                if(status!=null && status.type == dev_register_apply_type){
                    return status;
                }
            }
        }
        return null;
    }

}
