/*
 * Checks whether the initialization files exist and looks up an apply status by type in a
 * TypeStatus list.
 */
package com.ralvalor.mcvhsm_view.domain;

import android.content.Context;

import com.ralvalor.mcinitvhsm.net.bean.TypeStatus;
import com.ralvalor.mcvhsm_view.utils.ConfigUtils;

import java.io.File;
import java.util.List;

public class VHSMInitRepository {

    /**
     * True only when all four files ConfigUtils resolves from the application context are non-null
     * and present.
     */
    public static boolean isAllInitFileExist(Context context) {
        File randFile = ConfigUtils.getRandFile(context.getApplicationContext());
        File wboxFile = ConfigUtils.getWboxFile(context.getApplicationContext());
        File kdatFile = ConfigUtils.getKdatFile(context.getApplicationContext());
        File initConfigFile = ConfigUtils.getInitConfigFile(context.getApplicationContext());
        return !(randFile == null || wboxFile == null || kdatFile == null || initConfigFile == null)
                && (randFile.exists() && wboxFile.exists() && kdatFile.exists() && initConfigFile.exists());
    }

    /**
     * Returns the status of the first entry with the given type, or -1 when none matches; the list
     * and its entries must be non-null.
     */
    public static int getApplyStatus(int type,List<TypeStatus> statusList){
        for (TypeStatus status : statusList) {
            if(status.type == type){
                return status.status;
            }
        }
        return -1;
    }
}
