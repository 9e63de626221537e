/*
 * Sends virtual-device requests to the service through the bootstrap binder cached by
 * JarMultiJniApiManager. Each call builds a Bundle with a "method" name and its arguments, calls
 * callMethod, and turns a null reply or a RemoteException into RET_EXCEPTION, or into an empty
 * string for getVhsmVirtuallyId. getServerInfo and SM4 instead go through a device proxy, and
 * getServerInfo gets that proxy from make with type 32. Apart from the singleton instance the
 * class keeps no state.
 */
package com.ralvalor.multichip.jniapi;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.multichip.IGetMultiJniApi;
import com.ralvalor.multichip.IMultiJniApi;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.multichip.param.VhsmInitParam;
import com.ralvalor.multichip.param.VhsmServerInfo;

/**
 * 用于客户端连接虚拟设备
 */

public class JarMultiJniApiVhsmManager{

    private static JarMultiJniApiVhsmManager instance;

    public static JarMultiJniApiVhsmManager getInstance(){
        if(instance == null){
            synchronized (JarMultiJniApiVhsmManager.class) {
                if(instance == null) {
                    instance = new JarMultiJniApiVhsmManager();
                }
            }
        }

        return instance;
    }

    private JarMultiJniApiVhsmManager() { }

    private static final String KEY_RET = "ret";

    private static final String TAG = "JarMultiJniApiVhsm";

    /**
     * 设置自定义的vhsm初始化文件路径
     */
    public int setVhsmPriPath(Context context) {
        // Uses the manager's cached bootstrap binder, so a failed or dead lookup here is retried
        // the same way as in the manager.
        IGetMultiJniApi getMultiJniApiBinder = JarMultiJniApiManager.getInstance().getGetMultiJniApiBinder(context);

        if (getMultiJniApiBinder == null) {
            return JarMultiJniApiErrorCode.RET_GET_BINDER_FAIL;
        }

        Bundle params = new Bundle();
        params.putString("method", "SetvhsmCustomPath");
        // Sends the fixed string "vhsmPriPath" as the path, under the same "SetvhsmCustomPath"
        // method that setVhsmCustomPath uses.
        params.putString("vhsmPath", "vhsmPriPath");
        try {
            Bundle bundle = getMultiJniApiBinder.callMethod(params);
            Log.e(TAG, "set custom vhsm pri path result" + bundle);
            // Any non-null reply counts as success; its "ret" value is not read.
            if (bundle != null) {
                return 0;
            } else {
                return JarMultiJniApiErrorCode.RET_EXCEPTION;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return JarMultiJniApiErrorCode.RET_EXCEPTION;
    }

    /**
     * 设置自定义的vhsm初始化配置文件路径
     * @param context
     * @param customPath
     * @return
     */
    public int setVhsmCustomPath(Context context, String customPath) {
        IGetMultiJniApi getMultiJniApiBinder = JarMultiJniApiManager.getInstance().getGetMultiJniApiBinder(context);
        if (getMultiJniApiBinder == null) {
            return JarMultiJniApiErrorCode.RET_GET_BINDER_FAIL;
        }

        // A null path is sent as the empty string, so the "vhsmPath" key always holds a non-null
        // value.
        if (TextUtils.isEmpty(customPath)) {
            customPath = "";
        }

        Bundle params = new Bundle();
        params.putString("method", "SetvhsmCustomPath");
        params.putString("vhsmPath", customPath);
        try {
            Bundle bundle = getMultiJniApiBinder.callMethod(params);
            Log.e(TAG, "set custom vhsm path result" + bundle);
            if (bundle != null) {
                return 0;
            } else {
                return JarMultiJniApiErrorCode.RET_EXCEPTION;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return JarMultiJniApiErrorCode.RET_EXCEPTION;
    }


    /**
     * Sends the type and the parcelable init parameters under "initVhsmType" and "initVhsmParam".
     */
    public int initVhsm(Context context,int type, VhsmInitParam initParam) {
        IGetMultiJniApi getMultiJniApiBinder = JarMultiJniApiManager.getInstance().getGetMultiJniApiBinder(context);

        if (getMultiJniApiBinder == null) {
            return JarMultiJniApiErrorCode.RET_GET_BINDER_FAIL;
        }

        Bundle params = new Bundle();
        params.putString("method", "initVhsm");
        params.putInt("initVhsmType", type);
        params.putParcelable("initVhsmParam", initParam);
        try {
            Bundle bundle = getMultiJniApiBinder.callMethod(params);
            Log.e(TAG, "vhsm init callmethod=" + bundle);
            // Unlike the path setters, this returns the service's "ret" value unchanged.
            if (bundle != null) {
                int ret = bundle.getInt(KEY_RET);
                Log.e(TAG, "vhsm init ret=" + ret);
                return ret;
            } else {
                return JarMultiJniApiErrorCode.RET_EXCEPTION;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return JarMultiJniApiErrorCode.RET_EXCEPTION;
    }

    public int setVhsmServerInfo(Context context, VhsmServerInfo serverInfo) {
        IGetMultiJniApi getMultiJniApiBinder = JarMultiJniApiManager.getInstance().getGetMultiJniApiBinder(context);
        if (getMultiJniApiBinder == null) {
            return JarMultiJniApiErrorCode.RET_GET_BINDER_FAIL;
        }
        Bundle params = new Bundle();
        params.putString("method", "setServerInfo");
        params.putParcelable("serverInfo", serverInfo);
        try {
            Bundle bundle = getMultiJniApiBinder.callMethod(params);
            Log.e(TAG, "vhsm set server info  callMethod=" + bundle);
            if (bundle != null) {
                int ret = bundle.getInt(KEY_RET);

                return ret;
            } else {
                return JarMultiJniApiErrorCode.RET_EXCEPTION;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return JarMultiJniApiErrorCode.RET_EXCEPTION;
    }

    /**
     * Returns the empty string on every failure, including a non-OK "ret"; a success reply without
     * "cardId" yields null.
     */
    public String getVhsmVirtuallyId(Context context) {
        IGetMultiJniApi getMultiJniApiBinder = JarMultiJniApiManager.getInstance().getGetMultiJniApiBinder(context);
        if (getMultiJniApiBinder == null) {
            return "";
        }
        Bundle params = new Bundle();
        params.putString("method", "getVhsmVirtuallyId");
        try {
            Bundle bundle = getMultiJniApiBinder.callMethod(params);
            Log.e(TAG, "vhsm getVhsmVirtuallyId  callMethod=" + bundle);
            if (bundle != null) {
                int ret = bundle.getInt(KEY_RET);
                if (ret != JarMultiJniApiManager.RET_OK) {
                    Log.e(TAG, "vhsm getVhsmVirtuallyId  result=" + ret);
                    return "";
                }
                String virtuallyCardId = bundle.getString("cardId");
                return virtuallyCardId;
            } else {
                return "";
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    public VhsmServerInfo getServerInfo(Context context) {
        // Gets the type-32 proxy from the manager, which may return its cached one; any failure
        // there is logged and returned as null.
        Pair<Integer, JarJniApiProxy> makeResult = JarMultiJniApiManager.getInstance().make(context, 32);
        if (makeResult.first != JarMultiJniApiManager.RET_OK || makeResult.second == null) {
            Log.e(TAG, "get vhsm  serverinfo: proxy is empty ret=" + makeResult.first);
            return null;
        }
        JarJniApiProxy proxy = makeResult.second;

        Bundle bundle = new Bundle();
        bundle.putString("method", "getExistVhsmServerInfo");
        // This request goes to the device binder through the proxy, not to the bootstrap binder.
        Bundle ret = proxy.callMethod(bundle);
        if (ret == null) {
            return null;
        }
        if (ret.getInt(KEY_RET) == 0) {
            Log.e(TAG, "get vhsm server info success:serverType=" +ret.getInt("serverType"));
            VhsmServerInfo serverInfo = new VhsmServerInfo();
            serverInfo.setServerType(ret.getInt("serverType"));
            serverInfo.setAddrType(ret.getInt("addrType"));
            serverInfo.setPort(ret.getInt("port"));
            // Both the IP and the domain name are filled from the single "addr" value.
            serverInfo.setIp(ret.getString("addr"));
            serverInfo.setDn(ret.getString("addr"));
            return serverInfo;
        } else {
            Log.e(TAG, "get vhsm  serverinfo ret=" + ret.getInt(KEY_RET));
            return null;
        }
    }

    /**
     * 创建默认虚拟设备
     */
    public Pair<Integer,Pair<JniApiParam,JarJniApiProxy>> createDefaultVhsm(Context context){

        // The device returned here is wrapped in a new proxy on each call and is not added to the
        // manager's caches or death tracking.
        IGetMultiJniApi binder = JarMultiJniApiManager.getInstance().getGetMultiJniApiBinder(context);

        if (binder == null) {
            return Pair.create(JarMultiJniApiErrorCode.RET_GET_BINDER_FAIL,null);
        }

        Bundle params = new Bundle();
        params.putString("method", "CreateDefaultVhsm");

        Bundle bundle;
        try {
            bundle = binder.callMethod(params);
            if (bundle != null) {
                // The class loader is set on the reply itself because JniApiParam sits at its top
                // level rather than in a nested bundle list.
                bundle.setClassLoader(JniApiParam.class.getClassLoader());
                int ret = bundle.getInt("ret");
                if(ret != JarMultiJniApiManager.RET_OK){
                    return Pair.create(ret,null);
                }

                JniApiParam param = bundle.getParcelable("JniApiParam");
                IBinder ibinder = bundle.getBinder("Binder");
                JarJniApiTypeProxy jarJniApiTypeProxy = new JarJniApiTypeProxy(context,IMultiJniApi.Stub.asInterface(ibinder),param.chipType);
                // The cast widens the proxy so the nested Pair matches the declared JarJniApiProxy
                // type argument.
                return Pair.create(ret, Pair.create(param,(JarJniApiProxy)jarJniApiTypeProxy));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return Pair.create(JarMultiJniApiErrorCode.RET_EXCEPTION,null);
    }

    /**
     * Checks that both arrays hold at least dataLen bytes; e.g. dataLen 32 with a 16-byte dataOut
     * is rejected before any remote call. A null IV is allowed and is put into the Bundle as null.
     */
    public int SM4(JarJniApiProxy proxy, byte[] dataIn, int dataLen, int flag, byte[] dataOut, byte kID, byte[] vector) {
        if (proxy == null || dataIn == null || dataIn.length < dataLen || dataOut == null || dataOut.length < dataLen) {
            return JarMultiJniApiErrorCode.RET_PARAM_ERROR;
        }
        //不为null，只能是16的长度
        if (vector != null && vector.length != 16) {
            return JarMultiJniApiErrorCode.RET_PARAM_ERROR;
        }

        Bundle params = new Bundle();
        params.putString("method", "SM4");
        params.putByteArray("dataIn", dataIn);
        params.putInt("dataLen", dataLen);
        params.putInt("flag", flag);
        params.putByte("kID", kID);
        params.putByteArray("IV", vector);

        //执行调用
        Bundle ret = proxy.callMethod(params);
        // A null reply from the proxy is reported as RET_PARAM_ERROR, not as RET_EXCEPTION as
        // elsewhere in this class.
        if (ret == null) {
            return JarMultiJniApiErrorCode.RET_PARAM_ERROR;
        }

        int result = ret.getInt("ret");
        if (result == 0) {
            // Copies the whole returned buffer into dataOut from index 0, so dataOut must be at
            // least as long as what the service returns, not only dataLen.
            byte[] out = ret.getByteArray("dataOut");
            System.arraycopy(out, 0, dataOut, 0, out.length);
            byte[] returnVector = ret.getByteArray("IV");
            // When both the caller and the reply have an IV, the returned one is copied into the
            // caller's array, so the caller sees the service's updated IV.
            if (returnVector != null && vector != null) {
                System.arraycopy(returnVector, 0, vector, 0, returnVector.length);
            }
            return result;
        } else {
            // A nonzero service code is returned without touching dataOut or the IV.
            return result;
        }
    }


}
