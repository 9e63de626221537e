/*
 * Turns remote requests carried in a Bundle into chip operations and answers with a Bundle holding
 * an int "ret". callMethod reads the "method" key and dispatches to built-in handlers, which
 * verify the PIN where they need it and then call SuperJniApiBinder or SuperHandleContainer. Any
 * other method name goes to an optional extension class, loaded by reflection from a class name in
 * MultiChipExtra.properties. The process-wide singleton keeps the lookup flag and the loaded
 * extension object and method, so later calls reuse them. Unknown requests answer -10027, and
 * exceptions answer -10001.
 */
package com.ralvalor.multichip.process;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.multichip.JNIPinManager;
import com.ralvalor.multichip.jniapi.Arithmetic;
import com.ralvalor.multichip.utils.GetValueFromProperties;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 处理方法调用
 */
public class SuperHandleMethod {
    /**
     * Lock that guards the one-time reflective setup in preHandleInit.
     */
    private final static Object PRE_HANDLE_OBJ = new Object();
    private static SuperHandleMethod instance;
    /*是否被外设拓展处理*/
    private Boolean isCanHandleExtraMethod = null;
    /*拓展处理的jar的类名*/
    private String extraMethodClassName = null;
    /*拓展处理类的处理方法*/
    private Method extraCallMethod = null;
    /**
     * Instance returned by the extension's static getInstance(Context); it is the receiver for
     * extraCallMethod.
     */
    private Object extraObject = null;

    private SuperHandleMethod() {

    }

    /**
     * Creates the single instance lazily with double-checked locking; every caller shares its
     * extension cache.
     */
    public static SuperHandleMethod getInstance() {
        if (instance == null) {
            synchronized (SuperHandleMethod.class) {
                if (instance == null) {
                    instance = new SuperHandleMethod();
                }
            }
        }
        return instance;
    }

    /**
     * 将远程客户端的方式调用解析
     *
     * @param jniApi Jni操作类
     * @param data   含方法名及参数
     * @return 处理结果，data 为 null 时返回 null
     */
    public Bundle callMethod(SuperJniApiBinder jniApi, Bundle data) {
        // backData is created before the null check, but null data still returns null rather than
        // a Bundle.
        Bundle backData = new Bundle();
        if (null == data) {
            return null;
        }
        try {
            // Three cases fall through to ret -10027: a missing "method" key, an unknown name with
            // no extension, and an extension returning null. Exceptions thrown by any handler
            // become -10001, including unchecked ones such as a missing "pin" in createContainer.
            if (data.containsKey("method")) {
                String method = data.getString("method");
                if ("UnlockPinUseUsn".equals(method)) {
                    return UnlockPinUseUsn(jniApi, data);
                } else if ("importCert".equals(method)) {
                    return new SupertImportCert().importCert(jniApi, data);
                } else if ("createContainer".equals(method)) {
                    return createContainer(jniApi, data);
                } else if ("genSM2KeyPair".equals(method)) {
                    // genSM2KeyPair and genRSAKeyPair map to the signature key pair, and the
                    // Exchange names map to the exchange pair.
                    return genSignSM2KeyPair(jniApi, data);
                } else if ("genExchangeSM2KeyPair".equals(method)) {
                    return genExchangeSM2KeyPair(jniApi, data);
                } else if ("genRSAKeyPair".equals(method)) {
                    return genSignRSAKeyPair(jniApi, data);
                } else if ("genExchangeRSAKeyPair".equals(method)) {
                    return genExchangeRSAKeyPair(jniApi, data);
                } else if ("clearContainer".equals(method)) {
                    return clearContainer(jniApi, data);
                } else if ("SendClientProxy".equals(method)) {
                    return addClientProxy(jniApi, data);
                } else {
                    /*交给拓展处理类处理*/
                    Bundle bundle = extraMethodHandle(jniApi.mContext, jniApi, data);
                    /*能够被拓展处理，直接返回*/
                    if (bundle != null) {
                        return bundle;
                    }
                }

            }
            backData.putInt("ret", -10027);
        } catch (Exception e) {
            e.printStackTrace();
            backData.putInt("ret", -10001);
        }
        return backData;
    }

    /**
     * 处理Unlock的请求
     * 解锁pin码
     * 使用usn的方式
     *
     * @param jniApi Jni操作类
     * @param data   含需要的参数
     * @return 含 ret 的结果
     */
    public Bundle UnlockPinUseUsn(SuperJniApiBinder jniApi, Bundle data) {
        int ret;
        int role = data.getInt("role");
        byte[] usn = data.getByteArray("usn");
        byte[] usnlockCode = data.getByteArray("usnlockCode");
        byte[] newPin = data.getByteArray("newPin");
        // Values are passed straight from the Bundle without checks: absent arrays arrive as null,
        // a missing role as 0, and the result code is returned as is.
        ret = JNIPinManager.getInstance().XdjaUnlockPinUseUsn(jniApi.getApi(), jniApi.mHandle, role, usn, usnlockCode, newPin);
        Bundle backData = new Bundle();
        backData.putInt("ret", ret);
        return backData;
    }

    /**
     * 远程处理创建容器请求。
     * 校验PIN码后创建容器。
     *
     * @param jniApi Jni操作类
     * @param data   含需要的参数
     * @return 含 ret 的结果
     */
    public Bundle createContainer(SuperJniApiBinder jniApi, Bundle data) {
        int ret;
        Bundle backData = new Bundle();
        try {
            int role = data.getInt("role");
            String pin = data.getString("pin");
            int containerMode = data.getInt("containerId");
            // Containers 4 and 6 may only be created with role 4 or 17; any other role gets -15
            // before the PIN is tried.
            if (containerMode == 4
                    || containerMode == 6) {
                if (role != 4
                        && role != 17) {
                    backData.putInt("ret", -15);
                    return backData;
                }
            }
            // The PIN is checked before anything is written; a nonzero result is returned
            // unchanged and no file is created.
            ret = jniApi.VerifyPIN(jniApi.mHandle, role, pin.getBytes(), pin.length());
            if (0 != ret) {
                backData.putInt("ret", ret);
                return backData;
            }
            String containerName = data.getString("containerName");
            // containerId also serves as the container type that picks the file ids and the record
            // offset in SuperHandleContainer.
            ret = new SuperHandleContainer().createContainer(jniApi, containerMode, containerName);
        } catch (RemoteException e) {
            e.printStackTrace();
            ret = -10001;
        }
        backData.putInt("ret", ret);
        return backData;
    }


    /**
     * 处理生成sm2签名密钥对。
     *
     * @param jniApi Jni操作类
     * @param data   含需要的参数
     * @return 含 ret 的结果
     */
    public Bundle genSignSM2KeyPair(SuperJniApiBinder jniApi, Bundle data) {
        int containerId = data.getInt("containerId");
        // File ids come from Arithmetic by containerId; a missing containerId reads as 0.
        byte[] pubKeyFid = Arithmetic.getSignPubKeyFid(containerId);
        byte[] priKeyFid = Arithmetic.getSignPriKeyFid(containerId);
        return genSM2KeyPair(jniApi, pubKeyFid, priKeyFid);
    }

    /**
     * 处理生成sm2交换密钥对
     *
     * @param jniApi Jni操作类
     * @param data   含需要的参数
     * @return 含 ret 的结果
     */
    public Bundle genExchangeSM2KeyPair(SuperJniApiBinder jniApi, Bundle data) {
        int containerId = data.getInt("containerId");
        byte[] pubKeyFid = Arithmetic.getExchangePubKeyFid(containerId);
        byte[] priKeyFid = Arithmetic.getExchangePriKeyFid(containerId);
        return genSM2KeyPair(jniApi, pubKeyFid, priKeyFid);
    }

    /**
     * 远程生成sm2密钥对
     *
     * @return 如返回值不为零表示生成失败。
     */
    private Bundle genSM2KeyPair(SuperJniApiBinder jniApi, byte[] pubKeyFid, byte[] priKeyFid) {
        int ret;
        try {
            // No PIN is verified on this path, unlike createContainer and clearContainer. A
            // RemoteException becomes -10001.
            ret = jniApi.GenSM2KeyPair(jniApi.mHandle, pubKeyFid, priKeyFid, null, null);
        } catch (RemoteException e) {
            e.printStackTrace();
            ret = -10001;
        }
        Bundle backData = new Bundle();
        backData.putInt("ret", ret);
        return backData;
    }

    /**
     * 远程处理生成RSA签名密钥对
     *
     * @param jniApi Jni操作类
     * @param data   含需要的参数
     * @return 含 ret 的结果
     */
    public Bundle genSignRSAKeyPair(SuperJniApiBinder jniApi, Bundle data) {
        int containerId = data.getInt("containerId");
        // A missing "bits" reads as 0 and is passed to the chip unchanged.
        int bits = data.getInt("bits");
        byte[] pubKeyFid = Arithmetic.getSignPubKeyFid(containerId);
        byte[] priKeyFid = Arithmetic.getSignPriKeyFid(containerId);
        return genRsaKeyPair(jniApi, bits, pubKeyFid, priKeyFid);
    }

    /**
     * 远程处理生成RSA交换密钥对
     *
     * @param jniApi Jni操作类
     * @param data   含需要的参数
     * @return 含 ret 的结果
     */
    public Bundle genExchangeRSAKeyPair(SuperJniApiBinder jniApi, Bundle data) {
        int containerId = data.getInt("containerId");
        int bits = data.getInt("bits");
        byte[] pubKeyFid = Arithmetic.getExchangePubKeyFid(containerId);
        byte[] priKeyFid = Arithmetic.getExchangePriKeyFid(containerId);
        return genRsaKeyPair(jniApi, bits, pubKeyFid, priKeyFid);
    }

    private Bundle genRsaKeyPair(SuperJniApiBinder jniApi, int bits, byte[] pubKeyFid, byte[] priKeyFid) {
        int ret;
        try {
            ret = jniApi.GenRSAKeyPair(jniApi.mHandle, bits, pubKeyFid, priKeyFid, null, null);
        } catch (RemoteException e) {
            e.printStackTrace();
            ret = -10001;
        }
        Bundle backData = new Bundle();
        backData.putInt("ret", ret);
        return backData;
    }

    /**
     * 清除容器内的证书和密钥信息
     *
     * @param jniApi 被操作的芯片模块
     * @param data   传递的参数
     * @return 成功返回0 失败为具体的错误码
     */
    public Bundle clearContainer(SuperJniApiBinder jniApi, Bundle data) {
        Bundle backData = new Bundle();
        // containerId defaults to -1 when absent and is used as is, both for the file ids and for
        // the record offset.
        int containerId = data.getInt("containerId", -1);
        int role = data.getInt("role");
        String pin = data.getString("pin", "");
        try {
            byte[] exchangeCertFid = Arithmetic.getExchangeCertFid(containerId);
            byte[] signCertFid = Arithmetic.getSignCertFid(containerId);
            byte[] exchangePubKeyFid = Arithmetic.getExchangePubKeyFid(containerId);
            byte[] exchangePriKeyFid = Arithmetic.getExchangePriKeyFid(containerId);
            byte[] signPubKeyFid = Arithmetic.getSignPubKeyFid(containerId);
            byte[] signPriKeyFid = Arithmetic.getSignPriKeyFid(containerId);
            // Certificate files are marked 1 and key files 2. Each kind gets its own 200-byte
            // buffer, and both buffers are filled with 0xFF.
            ArrayList<Pair<byte[], Integer>> datas = new ArrayList<Pair<byte[], Integer>>();
            datas.add(Pair.create(exchangeCertFid, 1));
            datas.add(Pair.create(exchangePubKeyFid, 2));
            datas.add(Pair.create(exchangePriKeyFid, 2));
            datas.add(Pair.create(signCertFid, 1));
            datas.add(Pair.create(signPubKeyFid, 2));
            datas.add(Pair.create(signPriKeyFid, 2));
            byte[] clearCertData = new byte[200];
            byte[] clearKeyData = new byte[200];
            Arrays.fill(clearCertData, (byte) 0xFF);
            Arrays.fill(clearKeyData, (byte) 0xFF);
            // Nothing is overwritten unless the PIN verifies; a failed check returns its own code.
            int verifyPinRet = jniApi.VerifyPIN(jniApi.mHandle, role, pin.getBytes(), pin.length());
            if (0 == verifyPinRet) {
                for (Pair<byte[], Integer> d : datas) {
                    int ret;
                    if (d.second == 1) {
                        ret = jniApi.WriteFile(jniApi.mHandle, d.first, 0, clearCertData.length, clearCertData);
                    } else {
                        ret = jniApi.WriteFile(jniApi.mHandle, d.first, 0, clearKeyData.length, clearKeyData);
                    }
                    // The first failing write returns at once. Files already overwritten stay
                    // cleared, and the info record is not touched.
                    if (0 != ret) {
                        backData.putInt("ret", ret);
                        return backData;
                    }
                }
                byte[] clearContainer = new byte[5];
                Arrays.fill(clearContainer, (byte) 0x00);
                byte[] infoFid = new byte[]{0x00, 0x03};
                // Zeroing the 5-byte record at containerId*5 in file 0x0003 removes the record
                // that createContainer wrote. It runs only after all six overwrites succeed, and
                // its result is the final ret.
                int ret = jniApi.WriteFile(jniApi.mHandle, infoFid, containerId * 5, 5, clearContainer);
                backData.putInt("ret", ret);
            } else {
                backData.putInt("ret", verifyPinRet);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            backData.putInt("ret", -10001);
        }
        return backData;
    }

    private Bundle addClientProxy(SuperJniApiBinder jniApi, Bundle data) {
        Bundle backData = new Bundle();
        // The binder under "messenger" is handed to jniApi and 0 is returned without any check.
        jniApi.addClientProxy(data.getBinder("messenger"));
        backData.putInt("ret", 0);
        return backData;
    }

    //方法扩展程序处理
    private Bundle extraMethodHandle(Context context, SuperJniApiBinder jniApi, Bundle data) {
        Bundle backData = null;
        // The properties file is read only while the flag is still null. A null or empty className
        // turns the extension off for the life of this instance.
        if (isCanHandleExtraMethod == null) {
            extraMethodClassName = GetValueFromProperties.getValue(context, "MultiChipExtra.properties", "className");
            if (TextUtils.isEmpty(extraMethodClassName)) {
                isCanHandleExtraMethod = false;
            } else {
                isCanHandleExtraMethod = true;
            }
        }
        if (isCanHandleExtraMethod) {
            try {
                // Setup takes its lock on every call but returns at once once extraCallMethod is
                // set. If lookup failed, extraCallMethod stays null and null is returned here,
                // which callMethod turns into -10027.
                preHandleInit(context, extraMethodClassName);
                if (extraCallMethod == null) {
                    return backData;
                }
                // The extension receives the same jniApi and request Bundle, and its Bundle is
                // returned as is. If it throws, reflection wraps the exception in
                // InvocationTargetException, which is printed, and null is returned.
                return (Bundle) extraCallMethod.invoke(extraObject, jniApi, data);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return backData;
    }

    private void preHandleInit(Context context, String className) {
        synchronized (PRE_HANDLE_OBJ) {
            if (extraCallMethod != null) {
                return;
            }
            try {
                // The class must itself declare a static getInstance(Context) and
                // callMethod(SuperJniApiBinder, Bundle), because getDeclaredMethod does not find
                // inherited methods.
                Class<?> clazz = Class.forName(className);
                Method getInstanceMethod = clazz.getDeclaredMethod("getInstance", Context.class);
                extraObject = getInstanceMethod.invoke(null, context);
                extraCallMethod = clazz.getDeclaredMethod("callMethod", SuperJniApiBinder.class, Bundle.class);

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure turns the extension off for later calls. extraObject may already be
                // set if only the callMethod lookup failed.
                isCanHandleExtraMethod = false;
            }
        }
    }
}
