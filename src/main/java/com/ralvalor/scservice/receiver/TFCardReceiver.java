/*
 * Reacts to TF card media broadcasts in two passes. handleCKMSData clears the in-memory auth cache
 * on eject, remove or mount when the device type is 2 or -1. handleTFEventForClient then updates
 * the persisted ChipIsExistBean. On eject or remove it clears the TF presence mark and calls
 * tfCardOut. On mount it queries chip type 2, merges the result into the chip list, marks the TF
 * card present, saves the bean and calls tfCardIn. Any exception from these steps is caught and
 * printed.
 */
package com.ralvalor.scservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.scservice.bean.ChipIsExistBean;
import com.ralvalor.activatechip.https.GsonUtil;
import com.ralvalor.scservice.tf.TfCardHandleImp;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.utils.SafeDevUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TF卡处理逻辑
 */
public class TFCardReceiver extends BroadcastReceiver {

    private static final String TAG = "TFCardReceiverTag";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            TfCardHandleImp tfCardHandleImp = TfCardHandleImp.getInstance(context.getApplicationContext());
            ChipIsExistBean chipIsExistBean = Utils.getChipIsExistBean(context);
            IAppAuthCache iAppAuthCache = null;
            if (CKMSModule.getInstance().getComponentV2() != null) {
                iAppAuthCache = CKMSModule.getInstance().getComponentV2().appAuthCache();
            }
            // This runs before the bean null check, so the cache is cleared for device types 2 and
            // -1 even when no bean exists.
            handleCKMSData(context, intent, iAppAuthCache);
            Log.v(TAG, "chipIsExistBean " + chipIsExistBean);
            // Without a stored bean the presence state cannot be updated, so only the cache step
            // above takes effect.
            if (chipIsExistBean == null) {
                return;
            }
            handleTFEventForClient(context, intent, tfCardHandleImp, chipIsExistBean, iAppAuthCache);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleTFEventForClient(Context context, Intent intent, TfCardHandleImp tfCardHandleImp, ChipIsExistBean chipIsExistBean, IAppAuthCache iAppAuthCache) {
        if (Intent.ACTION_MEDIA_EJECT.equals(intent.getAction())
                || Intent.ACTION_MEDIA_REMOVED.equals(intent.getAction())) {
            // Eject or remove changes nothing unless the bean currently records the TF card as
            // present.
            if (chipIsExistBean != null && chipIsExistBean.isTfExist()) {
                //清空锁定识别码缓存
                if (iAppAuthCache != null) {
                    iAppAuthCache.delMemoryCacheOnly();
                }
                chipIsExistBean.setTfExist(false);
                // The bean is saved before tfCardOut, so the stored state already reads absent
                // when the handler runs.
                SharedPreferencesUtil.saveChipParam(context, GsonUtil.getInstance().objectToJson(chipIsExistBean));
                Log.v(TAG, "tf卡被拔出");
                tfCardHandleImp.tfCardOut();
            }
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
            //查询tf卡是否存在 (2: tf卡芯片类型)
            Pair<Integer, List<SafeChipDetail>> pair = ChipOperate.getChip(context, 2);
            int code = pair.first;
            List<SafeChipDetail> chips = pair.second;
            // Only code 0 counts as success; any other code leaves the bean unchanged.
            if (code == 0) {
                if (chips.size() > 0) {
                    // Only the first returned detail is used.
                    SafeChipDetail tfChip = pair.second.get(0);
                    if (tfChip != null) {
                        Log.v(TAG, "tf卡被挂载1");
                        if (iAppAuthCache != null) {
                            iAppAuthCache.delMemoryCacheOnly();
                        }
                        List<SafeChipDetail> tempChip = chipIsExistBean.getChipParams();
                        boolean isExist = false;
                        if (tempChip != null && tempChip.size() > 0) {
                            // Every entry of type 2 is replaced. With no such entry the chip is
                            // appended, so [type 8] becomes [type 8, new type 2].
                            for (int i = 0; i < tempChip.size(); i++) {
                                if (tempChip.get(i).chipType == 2) {
                                    tempChip.set(i, tfChip);
                                    isExist = true;
                                }
                            }
                            if (!isExist) {
                                tempChip.add(tfChip);
                            }
                        } else {
                            // A null list is replaced by a new one, because setChipParams below
                            // stores whichever list ends up here.
                            if (tempChip == null) {
                                tempChip = new ArrayList<SafeChipDetail>();
                                tempChip.add(tfChip);
                            } else if (tempChip.size() == 0) {
                                tempChip.add(tfChip);
                            }
                        }
                        chipIsExistBean.setChipParams(tempChip);
                        chipIsExistBean.setTfExist(true);
                        // The bean is saved as JSON before tfCardIn, so the handler sees the
                        // updated presence mark.
                        SharedPreferencesUtil.saveChipParam(context, GsonUtil.getInstance().objectToJson(chipIsExistBean));
                        Log.v(TAG, "tf卡被挂载2");
                        tfCardHandleImp.tfCardIn();
                    }
                }
            }
        }
    }

    private void handleCKMSData(Context context, Intent intent, IAppAuthCache iAppAuthCache) {
        int devType = SafeDevUtils.getDevType(context);
        Log.v(TAG,String.valueOf(devType));
        // Other device types return at once; for example, device type 1 skips this pass.
        if (devType != 2 && devType != -1) {
            return;
        }
        // Both branches only clear the cache, so on a mount for device types 2 or -1 it is cleared
        // twice, here and in handleTFEventForClient.
        if (Intent.ACTION_MEDIA_EJECT.equals(intent.getAction())
                || Intent.ACTION_MEDIA_REMOVED.equals(intent.getAction())) {
            //清空锁定识别码缓存
            if (iAppAuthCache != null) {
                iAppAuthCache.delMemoryCacheOnly();
            }
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
            Log.v(TAG, "tf卡被挂载3");
            if (iAppAuthCache != null) {
                iAppAuthCache.delMemoryCacheOnly();
            }
        }
    }

}
