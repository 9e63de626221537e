/*
 * Classifies the secure hardware as chip (DEV_TYPE_CHIP), TF (DEV_TYPE_TF) or unknown (-1) from
 * its card type. The raw card type is queried from the chip library only while none is cached,
 * then kept in SharedPreferences so later calls skip the hardware.
 */
package com.ralvalor.scservie_data.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.ckms.chip.CKMSChip;

import java.util.HashSet;
import java.util.Set;

/**
 * safe_key 加密硬件 类别处理
 */
public class SafeDevUtils {
    private static final Set<Integer> DEV_TYPE_JNI_CHIP_SET = new HashSet<Integer>();
    static {
        // index :XDJA_DEVINFO cardtype

        /** xdja chip 1.0 --- 6.0*/
        DEV_TYPE_JNI_CHIP_SET.add(531);

        /** xdja chip 2.0 --6.0*/
        DEV_TYPE_JNI_CHIP_SET.add(535);

    }
    public static final int DEV_TYPE_CHIP = 1;
    public static final int DEV_TYPE_TF = 2;
    private static final String configName = "SafeKeyJarConfig.xml";
    private static final String DEV_TYPE = "devType";
    public static int getDevType(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        int devType = sharedPreferences.getInt(DEV_TYPE, -1);
        // -1 means nothing is cached yet.
        if(devType == -1){
            //第一次获取 硬件信息 存入本地 下次调用 从本地获取
            XDJA_DEVINFO devInfo = new XDJA_DEVINFO();
            CKMSChip instance = CKMSChip.getInstance();
            instance.init(context.getApplicationContext());
            int ret = instance.GetDevInfo(devInfo);
            // On a nonzero return nothing is saved and devType stays -1, so this call returns -1
            // and the next call queries again.
            if(ret== 0) {
                devType = devInfo.cardtype;
                saveDevType2SP(context.getApplicationContext(), devType);
            }
        }

        // 531 and 535 map to chip, 512 and 528 to TF.
        if(DEV_TYPE_JNI_CHIP_SET.contains(devType)){
            return DEV_TYPE_CHIP;
        }else if(devType == 512
                 || devType == 528) {
            return DEV_TYPE_TF;
        }
        return -1;
    }

    private static void saveDevType2SP(Context applicationContext, int devType) {
        if(devType == 531
           || devType == 535
            || devType == 512
            ||devType == 528)
        {
            //已知类型 保持原值
        }else{
            // Any other type is stored as 0, which is not -1, so later calls skip the query and
            // still return -1.
            devType=0;//其他类型 标记位默认0
        }
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(configName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(DEV_TYPE, devType);
        edit.commit();
    }
}
