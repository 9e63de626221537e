/*
 * Static entry points read or switch the chip mode and write a COS package to the chip through
 * native bindings. Each call checks the context, fetches the process-wide manager, and lazily
 * picks a block or SPI backend by probing device nodes. The descriptor opened during probing is
 * kept in static devfs and passed back on every later call. Results come back as a Pair whose
 * first value is a manager status and whose second carries the native return code.
 */
package com.ralvalor.chiptools;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

public class CosUpgradeManager {

    public static final int OK = 0;
    public static final int ERROR_PARAM_NULL = -1;
    public static final int ERROR_DEFS_NULL = -2;

    private ICosUpgradeUtils cosUpgradeUtils;
    private Context context;
    private static CosUpgradeManager self;

    /**
     * Descriptor from the successful openChip, -1 until then; it is static and shared, and no call
     * reopens or closes it.
     */
    private static int devfs = -1;

    private CosUpgradeManager(Context context){
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked singleton; only the first caller's context is kept.
     */
    private static CosUpgradeManager getSelf(Context context){
        if (self == null) {
            synchronized (CosUpgradeManager.class) {
                if (self == null) {
                    self = new CosUpgradeManager(context);
                }
            }
        }
        return self;
    }

    /**
     * Probes mmcblk1 to mmcblk4 with chipClass, then spidev0.0 through spidev9.9 with
     * spichipClass, stopping at the first openChip returning 0. For example, if mmcblk2 opens, the
     * block backend is chosen and no SPI node is tried. Returns null if nothing opens.
     */
    private ICosUpgradeUtils getDev() {
        ICosUpgradeUtils cosDownLoadUtils = null;

        int ret = 0;
        int[] dev = new int[1];
        // Creating both objects initialises both classes, so both native libraries are loaded even
        // when a block device opens.
        chipClass blockChip = new chipClass();
        spichipClass spiChip = new spichipClass();

        int i;
        for (i = 1; i <= 4; ++i) {
            ret = blockChip.openChip("/dev/block/mmcblk" + i, dev);
            if (ret == 0) {
                cosDownLoadUtils = new ChipClassUtils();
                devfs = dev[0];
                break;
            }
        }

        if (cosDownLoadUtils == null) {
            // The outer condition is what ends the search after the inner loop breaks.
            for (i = 0; cosDownLoadUtils == null && i <= 9; ++i) {
                for (int j = 0; j <= 9; ++j) {
                    String spiid = "/dev/spidev" + i + "." + j;
                    ret = spiChip.openChip(spiid, dev);
                    if (ret == 0) {
                        cosDownLoadUtils = new SpiChipClassUtils();
                        devfs = dev[0];
                        break;
                    }
                }
            }
        }
        return cosDownLoadUtils;
    }

    private ICosUpgradeUtils getCosUpgradeUtils(){
        if (cosUpgradeUtils == null) {
            synchronized (CosUpgradeManager.class){
                // A null result is not cached, so each later call probes the devices again.
                if (cosUpgradeUtils == null) {
                    cosUpgradeUtils = getDev();
                }
            }
        }
        return cosUpgradeUtils;
    }



    /**
     * 获取当前芯片运行模式
     * @param context
     * @return ret为0时result为芯片模式，否则result为错误码
     */
    public static Pair<Integer, ResultBean<Integer>> getChipMode(Context context) {

        if (context == null) return Pair.create(ERROR_PARAM_NULL, null);

        ICosUpgradeUtils cosUpgradeUtils = getSelf(context).getCosUpgradeUtils();
        if (cosUpgradeUtils == null) return Pair.create(ERROR_DEFS_NULL, null);

        int resultInt;
        int [] mode = {-1};
        resultInt = cosUpgradeUtils.getChipMode(devfs, mode);

        ResultBean<Integer> resultIntegerResultBean = new ResultBean<>();
        resultIntegerResultBean.ret = resultInt;

        // Pair.first is OK whenever a backend was found, even if the native call failed; callers
        // must check ret, and result then holds either the mode or the same error code.
        if (resultInt == 0){
            resultIntegerResultBean.result = mode[0];
        }else {
            resultIntegerResultBean.result = resultInt;//resultInt在ChipUtils 返回错误码
        }

        return new Pair<Integer, ResultBean<Integer>>(OK, resultIntegerResultBean);
    }

    /**
     * 切换模式
     * @param context
     * @param mode 切换模式
     * @return
     */
    public static Pair<Integer, ResultBean<Integer>> setChipMode(Context context, int mode) {

        if (context == null) return Pair.create(ERROR_PARAM_NULL, null);

        ICosUpgradeUtils cosUpgradeUtils = getSelf(context).getCosUpgradeUtils();
        if (cosUpgradeUtils == null) return Pair.create(ERROR_DEFS_NULL, null);

        ResultBean<Integer> resultIntegerResultBean = new ResultBean<>();
        // One-element array, the shape the native setter takes.
        int [] chipmode = {mode};
        int resultInt;
        resultInt = cosUpgradeUtils.setChipMode(devfs, chipmode);
        resultIntegerResultBean.ret = resultInt;
        // On success result stays null and only ret reports the outcome.
        if (resultInt != 0){
            resultIntegerResultBean.result = resultInt;//resultInt在ChipUtils 返回错误码
        }

        return Pair.create(OK,resultIntegerResultBean);
    }

    /**
     *
     * @param context 上下文
     * @param IC_HKAddresspath  监控分区偏移
     * @param IC_UserAddresspath    用户分区偏移
     * @param IC_Offsetpath ota分区偏移
     * @param cosdatabuf cos包的下载数据
     * @return 返回值为0说明升级cos包成功，否则为错误码
     */
    public static Pair<Integer, Integer> downCosbybuf(Context context, byte []IC_HKAddresspath, byte []IC_UserAddresspath, byte []IC_Offsetpath, byte []cosdatabuf) {

        if (context == null) return Pair.create(ERROR_PARAM_NULL, null);

        Log.v("downCosBuf", "----------------");
        ICosUpgradeUtils cosUpgradeUtils = getSelf(context).getCosUpgradeUtils();
        Log.v("cosUpdgrateUtils",String.valueOf(cosUpgradeUtils == null));
        if (cosUpgradeUtils == null) return Pair.create(ERROR_DEFS_NULL, null);

        // Sizes come from the array lengths, so a null array throws NullPointerException here
        // instead of returning an error code.
        int resultInt = cosUpgradeUtils.downCosbybuf(devfs, IC_HKAddresspath, IC_HKAddresspath.length, IC_UserAddresspath, IC_UserAddresspath.length, IC_Offsetpath, IC_Offsetpath.length, cosdatabuf, cosdatabuf.length);

        Log.v("--resultBean--",String.valueOf(resultInt));
        return Pair.create(OK, resultInt);
    }

}
