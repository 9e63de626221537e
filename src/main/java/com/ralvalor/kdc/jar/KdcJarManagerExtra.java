/*
 * Adds PIN verification and checks on encrypted data or files on top of KdcJarManager, sharing its
 * cached binder and app id through that singleton. The PIN method launches an activity in the
 * service package and passes a Messenger so results come back to IVerifyPinResult on the main
 * thread, while the two check methods return JSON and map every exception to error JSON.
 */
package com.ralvalor.kdc.jar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Pair;

import com.ralvalor.kdc.IKdc;
import com.ralvalor.kdc.bean.IVerifyPinResult;
import com.ralvalor.kdc.jar.utils.KdcJsonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 密钥服务对外提供的接口
 */
public class KdcJarManagerExtra {

    private Context context;
    private static KdcJarManagerExtra instance;

    public static KdcJarManagerExtra getInstance(Context context) {
        if (instance == null) {
            synchronized (KdcJarManagerExtra.class) {
                if (instance == null) {
                    instance = new KdcJarManagerExtra(context);
                }
            }
        }
        return instance;
    }

    /**
     * The application context is kept and also used to reach the KdcJarManager singleton; if it is
     * null, the given context is used.
     */
    private KdcJarManagerExtra(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null!");
        }
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * Delegates to KdcJarManager so both facades share one cached binder and one app id lookup.
     */
    private String getAppId() {
        return KdcJarManager.getInstance(this.context).getAppId();
    }

    private Pair<Integer, IKdc> getBinder() throws KdcException {
        return KdcJarManager.getInstance(this.context).getBinder();
    }

    /**
     * 启动验证Pin码界面
     *
     * @param context         用于启动界面的上下文
     * @param verifyPinResult 回调结果
     */
    public void startVerifyPinActivity(Context context,
                                       final IVerifyPinResult verifyPinResult) throws KdcException {
        // Only installation is checked before launching; no binder is obtained for this flow.
        if (context == null || verifyPinResult == null) {
            throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
        }

        if (!isSafeKeyServiceExist()) {
            throw KdcException.create(KdcErrorCode.RET_PKG_NOT_INSTALL, "pkg_not_install");
        }


        Messenger messenger = new Messenger(new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.what becomes the result code and msg.obj, read as a String, becomes the
                // message.
                int what = msg.what;
                String msgString = (String) msg.obj;
                verifyPinResult.onResult(what, msgString);
            }
        });
        Bundle bd = new Bundle();
        // The Messenger's binder is passed under the key "bundle" together with the role value 17.
        bd.putBinder("bundle", messenger.getBinder());
        bd.putInt("role", 17);

        Intent intent = new Intent();
        intent.setClassName("com.ralvalor.safekeyservice", "com.ralvalor.scservice" + ".presenter.activity.VerifySafePinPresenter");
        intent.setPackage("com.ralvalor.safekeyservice");
        intent.putExtras(bd);
        // An activity started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }



    /**
     * 判断是否是安全云加密的数据
     *
     * @param dataBuf 传入数据，超过100K时只取前100K
     * @return 操作结果
     */
    public JSONObject judgeIsEncryptData(byte[] dataBuf){
        // Null or empty input maps to -10007 before any binder lookup.
        if (dataBuf == null || dataBuf.length <= 0) {
            return KdcJsonUtil.error2Json(-10007L, "params invalid");
        }
        try {
            Pair<Integer, IKdc> result = getBinder();
            if (result.first != 0) {
                return KdcJsonUtil.error2Json(result.first);
            }
            IKdc iKdc = result.second;

            //如果数据大小超出100K，截取前100K
            if (dataBuf.length > 100 * 1024) {
                dataBuf = Arrays.copyOf(dataBuf, 100*1024);
            }
            String ret = iKdc.judgeIsEncryptData(getAppId(), dataBuf);

            return KdcJsonUtil.transfStringToJSONObject(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            return KdcJsonUtil.error2Json(-10000L, e.getMessage());
        } catch (KdcException e) {
            return KdcJsonUtil.error2Json(e.getErrorCode(), e.getErrorMsg());
        }
    }

    /**
     * 判断是否是安全云加密文件
     *
     * @param filePath 传入文件路径
     * @return 操作结果
     */
    public JSONObject judgeIsEncryptFile(String filePath) {
        try {
            Pair<Integer, IKdc> result = getBinder();
            if (result.first != 0) {
                return KdcJsonUtil.error2Json(result.first);
            }
            IKdc iKdc = result.second;
            File file = new File(filePath);

            FileInputStream fileStream = new FileInputStream(file);
            ParcelFileDescriptor dup;
            try {
                // The duplicated descriptor stays valid after the stream closes, and it is closed
                // in finally once the remote call returns or fails.
                dup = ParcelFileDescriptor.dup(fileStream.getFD());
            } finally {
                fileStream.close();
            }

            String ret;
            try {
                ret = iKdc.judgeIsEncryptFile(getAppId(), dup);
            } finally {
                dup.close();
            }
            return KdcJsonUtil.transfStringToJSONObject(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            return KdcJsonUtil.error2Json(-10000L, e.getMessage());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return KdcJsonUtil.error2Json(-10106L, e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            return KdcJsonUtil.error2Json(-10106L, e.getMessage());
        } catch (KdcException e) {
            return KdcJsonUtil.error2Json(e.getErrorCode(), e.getErrorMsg());
        }
    }

    private boolean isSafeKeyServiceExist() {
        PackageManager pm = this.context.getPackageManager();
        try {
            // Only whether the package exists matters; NameNotFoundException means it is not
            // installed.
            pm.getPackageInfo("com.ralvalor.safekeyservice",
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

}
