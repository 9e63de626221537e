/*
 * Bridges to a key-generation class whose name is read from ckms_quantum.properties and which is
 * reached only through reflection. The single instance, built on the first getInstance call, reads
 * that name and stores the class's static getInstance result and three of its methods in static
 * fields. The public methods then invoke those cached methods on that object. When no class name
 * is configured, each public method returns a fixed answer instead. When setup failed, the Method
 * fields stay null, so calls fall into their catch paths.
 */
package com.ralvalor.scservie_data.quantum;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.scservie_data.utils.GetValueFromProperties;

import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class QuantumKey {

    // 量子密钥不可用
    public static final String EM_QUANTUM_KEY_CAN_NOT_USE = "量子密钥不可用";
    public static final String EN_QUANTUM_KEY_CAN_NOT_USE = "50014";

    private Context context;

    /**
     * Volatile so that the double-checked lock in getInstance never exposes a half-built instance
     * to another thread.
     */
    private static volatile QuantumKey instance;

    // 反射调用的类名，从配置文件读取
    private static String className;
    // 线程预处理锁
    private static final Object PRE_HANDLE_OBJ = new Object();

    // 该Method作用：生成量子密钥
    private static Method genKeyMethod = null;
    // 该Method作用：判断量子密钥是否可以使用
    private static Method isCanContinueMethod = null;
    // 该Method作用：生成加密数据密钥
    private static Method genEncDataKeyMethod = null;

    /**
     * Receiver for all three reflective calls, taken from the loaded class's static getInstance.
     */
    private static Object useObj = null;

    private QuantumKey(Context context) {
        this.context = context;
        init();
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static QuantumKey getInstance(Context context) {
        if (instance == null) {
            synchronized (QuantumKey.class) {
                if (instance == null) {
                    instance = new QuantumKey(context);
                }
            }
        }
        return instance;
    }

    public Pair<Integer, byte[]> genKeyByQuantum(
            String appId, int len, String subAppId, String version)  {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("appId", appId);
            bundle.putInt("len", len);
            // The subAppId argument is sent under the key sessionId.
            bundle.putString("sessionId", subAppId);
            // A non-numeric version throws NumberFormatException out of this method, because the
            // catch below does not cover it.
            bundle.putInt("version", Integer.parseInt(version));
            return (Pair<Integer, byte[]>) genKeyMethod.invoke(useObj, context, bundle);
        } catch (IllegalAccessException | InvocationTargetException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Pair<Integer, byte[]> genEncDataKey(Context context, int appKeyLen) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // Uses the context argument, not the one held since getInstance.
            return (Pair<Integer, byte[]>) genEncDataKeyMethod.invoke(useObj, context, appKeyLen);
        } catch (Exception e) {
           e.printStackTrace();
        }
        // A failed call yields a pair of -1 and no bytes, whereas an unconfigured class name
        // yields null.
        return Pair.create(-1, null);
    }

    public boolean isContinueByQuantumKeyStatus() {
        if (TextUtils.isEmpty(className)) {
            // With no class configured the status check passes, while a failing reflective call
            // reports false.
            return true;
        }
        try {
            return (Boolean) isCanContinueMethod.invoke(useObj, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void init() {
        try {
            className = GetValueFromProperties.getValue(context, "ckms_quantum.properties", "GenKeyClassName");
            preHandleInit(context, className);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            className = "";
        }
    }

    private void preHandleInit(Context context, String className) {
        if (null != genKeyMethod) {
            return ;
        }
        synchronized (PRE_HANDLE_OBJ) {
            if (null != genKeyMethod) {
                return ;
            }
            try {
                // If any lookup throws, the fields set before it keep their values and the rest
                // stay null.
                Class<?> aClass = Class.forName(className);
                useObj = aClass.getDeclaredMethod("getInstance").invoke(null);
                genKeyMethod = aClass.getDeclaredMethod("genKey", Context.class, Bundle.class);
                isCanContinueMethod = aClass.getDeclaredMethod("isCanContinue", Context.class);
                genEncDataKeyMethod = aClass.getDeclaredMethod("genEncDataKey", Context.class, int.class);
            } catch (Exception e) {
              e.printStackTrace();
            }
        }
    }
}
