/*
 * Builds the Bundles that hand a virtual security module binder to clients, using the bean from
 * DefaultVhsmBean. getDefaultCardInfo returns a list holding one Bundle when the module's data
 * file already exists and an empty list otherwise; createDefaultVhsm makes a new module only when
 * no data file exists and reports the outcome under "ret". Both paths go through convertToBundle,
 * which also sends the card's status to JarMultiChipStatusManager before the binder is handed out.
 */
package com.ralvalor.multichip.process.vhsm;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.param.JniApiParam;

import java.util.ArrayList;

public class VhsmJniApiHandle {

    private static VhsmJniApiHandle instance;

    public static VhsmJniApiHandle getInstance() {
        if (instance == null) {
            synchronized (VhsmJniApiHandle.class) {
                if (instance == null) {
                    instance = new VhsmJniApiHandle();
                }
            }
        }
        return instance;
    }

    protected ArrayList<Bundle> getDefaultCardInfo(Context context){
        ArrayList<Bundle> res = new ArrayList<>();
        if(context == null){
            return res;
        }
        Bundle defaultVhsm = getDefaultVhsm(context);
        if(defaultVhsm != null){
            res.add(defaultVhsm);
        }
        return res;
    }

    private Bundle getDefaultVhsm(Context context){
        DefaultVhsmBean vhsmBean = DefaultVhsmBean.make(context);
        try {
            // Any VhsmBeanException, such as a missing storage permission, is only logged here and
            // leads to no list entry rather than an error code.
            if(vhsmBean.getVhsmDatFile().exists()){
                VhsmJniapiBinder binder = VhsmJniapiBinder.make(context, vhsmBean);
                return convertToBundle(context, binder);
            }
        } catch (VhsmBean.VhsmBeanException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Bundle createDefaultVhsm(Context context){
        DefaultVhsmBean vhsmBean = DefaultVhsmBean.make(context);
        try {
            if(vhsmBean.getVhsmDatFile().exists()){
                Bundle bundle = new Bundle();
                // -10030 is returned when a module file already exists, so this call never
                // replaces an existing module.
                bundle.putInt("ret", -10030);
                return bundle;
            }
            Pair<Integer, VhsmJniapiBinder> pair = VhsmJniapiBinder.create(context, vhsmBean);
            // When create fails, pair.second is null and convertToBundle returns an empty Bundle,
            // so the result carries only the failure code from pair.first.
            Bundle nRet = convertToBundle(context, pair.second);
            // Overwrites the 0 that convertToBundle stored with create's own result.
            nRet.putInt("ret", pair.first);
            return nRet;
        } catch (VhsmBean.VhsmBeanException e) {
            e.printStackTrace();
            int ret = vhsmBean.handleVhsmBeanException(e);
            Bundle bundle = new Bundle();
            bundle.putInt("ret", ret);
            return bundle;
        }
    }

    private Bundle convertToBundle(Context context, VhsmJniapiBinder binder){
        Bundle bundle = new Bundle();
        if(binder == null){
            return bundle;
        }
        JniApiParam param = binder.getJniApiParam();
        if(param != null){
            JarMultiChipStatusManager.getInstance().sendCardStatus(context, param.cardId
                    , param.chipType
                    , 1);
            bundle.putInt("ret", 0);
            bundle.putBinder("Binder", binder);
            bundle.putParcelable("JniApiParam", param);
            return bundle;
        }
        // A binder without a parameter yields null, which getDefaultVhsm passes on and
        // getDefaultCardInfo treats as no entry.
        return null;
    }

}
