/*
 * Binder-side wrapper around one JNIAPI instance for the onboard chip, kept as a process-wide
 * singleton. selfOpenDev picks how to open the device from the "_cardtype_" system property. -1,
 * the default, reads I2CPath from the multichip properties and either opens by that path or
 * enumerates several card types. 2304 takes the third-party route. Any other value enumerates and
 * opens that card type. Successful opens store the native handle in mHandle; the third-party route
 * finds class names in application meta-data whose value is "OnboardThird" and calls their static
 * open(Context, JNIAPI, long[]) by reflection, matching ForThird.open.
 */
package com.ralvalor.multichip.process.board;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.SafeKey.XDJA_I2C_CONFIG;
import com.ralvalor.multichip.MultiJniApiConfig;
import com.ralvalor.multichip.anno.AutoChipForCall;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.multichip.process.SuperJniApiBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

@AutoChipForCall
public class OnboardJniApiBinder extends SuperJniApiBinder {

    private static final String TAG = OnboardJniApiBinder.class.getSimpleName();
    /**
     * One native API object per binder; every call below reaches it through getApi().
     */
    JNIAPI jniapi = new JNIAPI();
    private static volatile OnboardJniApiBinder instance;
    private ArrayList<String> classList = null;

    private OnboardJniApiBinder(Context context) {
        super(context);
    }

    /**
     * Double-checked lazy singleton. A null context returns null without creating anything. The
     * first non-null context builds the instance, and later calls get that same instance whatever
     * context they pass.
     */
    public static OnboardJniApiBinder getInstance(Context context) {

        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (OnboardJniApiBinder.class) {
                if (instance == null) {
                    instance = new OnboardJniApiBinder(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected JNIAPI getApi() {
        return jniapi;
    }

    /**
     * 芯片专业配置接口
     *
     * @param int0  管脚
     * @param int1  管脚
     * @param por   上电时间
     * @param power 打开时间
     * @param qwk   上电尝试时间
     */
    public int SpiConfig(int int0, int int1, int por, int power, int qwk, int speed) {
        Log.e(TAG, "start spi config");
        return getApi().SpiConfig(int0, int1, por, power, qwk, speed);
    }

    @Override
    public int OpenDev(int cardType, long[] handle) throws RemoteException {
        // mHandle is reset to 0 on failure, so after this call it never keeps a handle from an
        // earlier open.
        int iRet = getApi().OpenDev(cardType, handle);
        if (iRet == 0) {
            mHandle = handle[0];
        } else {
            mHandle = 0;
        }
        return iRet;
    }

    @Override
    public int OpenDevByName(byte[] name, long[] handle) {
        return getApi().OpenDevByName(name, handle);
    }

    @Override
    public int OpenDevByNameEx(byte[] name, long[] handle) throws RemoteException {
        // Returns 0 without touching handle or the native layer.
        Log.v(TAG, "This method(OpenDevByNameEx) doesn't work!");
        return 0;
    }

    @Override
    protected int selfOpenDev() {

        // An unset property yields "-1" and goes to initFirst. A non-numeric value makes parseInt
        // throw NumberFormatException.
        String cardTypeTmp = System.getProperty("_cardtype_", "-1");
        int cardType = Integer.parseInt(cardTypeTmp);
        if (cardType == -1) {
            return initFirst();
        }
        if (cardType == 2304) {
            return openThirdChip();
        } else {
            return initEnumOpenByCardType(cardType);
        }
    }

    private int initFirst() {
        // An empty or missing I2CPath falls back to enumerating card types; any other value is
        // used as the device name for an open by name.
        Properties properties = MultiJniApiConfig.getInstance(mContext).getMultiCardFromProperties(mContext);
        String I2CPath = properties.getProperty("I2CPath");
        if (TextUtils.isEmpty(I2CPath)) {
            return openNormalChip();
        } else {
            return openI2CChip(I2CPath);
        }
    }

    private int openI2CChip(String I2CPath) {
        XDJA_I2C_CONFIG i2cConfig = new XDJA_I2C_CONFIG();
        // The I2cConfig result is only logged; the open by name alone decides the returned code.
        int iRet = getApi().I2cConfig(i2cConfig);
        Log.e("test", "I2cConfig = " + iRet);
        long[] handle = new long[1];
        iRet = OpenDevByName(I2CPath.getBytes(), handle);
        if (iRet == 0) {
            mHandle = handle[0];
        }
        Log.e("test", "i2c openDevByName = " + iRet);
        return iRet;
    }

    private int openNormalChip() {
        long[] handle = new long[1];
        int iRet = -1;
        int nums[] = new int[1];
        int enumDevNumTotal = 0;

        try {
            // Device counts from four card types are summed; only the last EnumDev's return code
            // is kept in iRet. Example: counts 0, 1, 0, 0 give a total of 1, so OpenDev(0) runs; a
            // total of 0 sets iRet to -97. A RemoteException skips the remaining enumerations and
            // keeps the partial total.
            EnumDev(531, nums);
            enumDevNumTotal += nums[0];
            EnumDev(535, nums);
            enumDevNumTotal += nums[0];
            EnumDev(2560, nums);
            enumDevNumTotal += nums[0];
            iRet = EnumDev(536, nums);
            enumDevNumTotal += nums[0];
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "EnumDev num = " + enumDevNumTotal);
        if (enumDevNumTotal <= 0) {
            iRet = -97;
        } else {
            try {
                iRet = OpenDev(0, handle);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // On failure, the third-party route is tried only when the isOpenThirdChip property is
        // exactly "true"; otherwise the failure code is returned as is.
        if (iRet == 0) {
            return iRet;
        } else if ("true".equals(MultiJniApiConfig.getInstance(mContext)
                .getMultiCardFromProperties(mContext).getProperty("isOpenThirdChip"))) {
            return openThirdChip();
        }
        return iRet;
    }

    private int initEnumOpenByCardType(int cardType) {
        long[] handle = new long[1];
        int iRet = -97;
        int enumRet;
        int nums[] = new int[1];
        try {
            enumRet = EnumDev(cardType, nums);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -97;
        }
        // With no device of this type the result is -97 and nothing is opened. If OpenDev throws
        // RemoteException, the enumeration's return code is reported instead.
        if (nums[0] > 0) {
            try {
                iRet = OpenDev(0, handle);
            } catch (RemoteException e) {
                e.printStackTrace();
                iRet = enumRet;
            }
        }
        return iRet;
    }

    @Override
    public JniApiParam getJniApiParam() {
        return super.getJniApiParam();
    }

    @Override
    public Bundle callMethod(Bundle params) throws RemoteException {
        return super.callMethod(params);
    }

    private int openThirdChip() {

        // The list is built once per instance from the app's manifest meta-data and then reused.
        // Because classList is assigned before the lookups, a failed lookup leaves it empty and
        // non-null, so later calls skip the scan and return -97.
        if (classList == null) {
            classList = new ArrayList<>();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (applicationInfo == null) {
                return -97;
            }
            Bundle metaData = applicationInfo.metaData;
            if (metaData == null) {
                return -97;
            }
            Set<String> stringSet = metaData.keySet();
            for (String s : stringSet) {
                // Meta-data keys are class names. Bundle.getString gives null for non-string
                // values, so those keys never match.
                if ("OnboardThird".equals(metaData.getString(s))) {
                    classList.add(s);
                }
            }
        }

        Iterator<String> iterator = classList.iterator();
        while (iterator.hasNext()) {
            String className = iterator.next();
            try {
                Class<?> aClass = Class.forName(className);
                // getDeclaredMethod followed by invoke(null, ...) requires a static open with
                // exactly this signature. Candidates are tried in key-set iteration order, and the
                // first one returning 0 wins.
                Method method = aClass.getDeclaredMethod("open", Context.class, JNIAPI.class, long[].class);
                long[] handle = new long[1];
                int iRet = ((Integer) method.invoke(null, mContext, getApi(), handle));
                if (iRet == 0) {
                    mHandle = handle[0];
                    return iRet;
                }

            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // A class that is missing, lacks the method, or throws from open is logged, and
                // the next candidate is tried; a nonzero return also moves on.
                e.printStackTrace();
            }
        }
        return -97;
    }

    @Override
    protected int getChipType() {
        return 1;
    }
}
