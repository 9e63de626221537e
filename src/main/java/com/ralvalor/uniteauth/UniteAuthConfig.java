/*
 * Supplies the module's settings from the UniteAuth.properties asset, loaded lazily once into a
 * shared Properties object, plus one flag kept in the "uac" shared preferences. Each getter falls
 * back to a built-in default when its key is absent or unparseable. Boolean settings are matched
 * case-sensitively against the exact strings "true" or "false". The PIN-input decision combines
 * both sources: the needFirstInputPin property and the inputedFirstPin preference written by
 * setInputedFirstPin.
 */
package com.ralvalor.uniteauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class UniteAuthConfig {

    private static final String TAG = "UniteAuthConfigTag";
    private static final String PREFRENCE_UAC = "uac";

    public static final String KEY_MODULE_DEFALUT = "default";
    public static final boolean DEFAULT_PIN_MODULE = false;

    private static final boolean DEFAULT_SHOW_AUTH_ACTIVITY = true;

    private static final boolean DEFAULT_IS_SHOW_FORGET_PIN = true;

    private static final boolean DEFAULT_INPUTED_FIRST_PIN = false;
    private static final boolean DEFAULT_NEED_FIRST_INPUT_PIN = false;
    //认证角色
    private static final int DEFAULT_ROLE = 0x11;
    //证书种类
    private static final int DEFAULT_CERT_TYPE = 2;
    //证书持有者
    private static final int DEFAULT_CONTAIN = 6;

    private static final String KEY_MODULE = "module";
    private static final String KEY_MODULE_PIN = "pin";
    private static final String KEY_SHOW_AUTH_ACTIVITY = "showAuthActivity";
    private static final String KEY_IS_SHOW_FORGET_PIN = "isShowForgetPin";
    private static final String KEY_APP_ENDPOINT_UAC = "serverAppEndPoint_uac";
    private static final String KEY_INPUTED_FIRST_PIN = "inputedFirstPin";
    private static final String KEY_NEED_FIRST_INPUT_PIN = "needFirstInputPin";

    private static final String KEY_ROLE = "role";
    private static final String KEY_CERT_TYPE = "certType";
    private static final String KEY_CONTAIN = "contain";

    private static final String ASSET_FILE_NAME = "UniteAuth.properties";

    private Context context;
    private Properties properties;

    private static UniteAuthConfig instance;

    private UniteAuthConfig(Context context1){
        // The application context is kept so the singleton does not hold on to an activity; the
        // passed context is the fallback if none is returned.
        context = context1.getApplicationContext();
        if(context == null){
            context = context1;
        }
    }

    /**
     * The first caller's context is used; later arguments are ignored.
     */
    public static synchronized UniteAuthConfig getInstance(Context context) {
        if(instance == null){
            instance = new UniteAuthConfig(context);
        }
        return instance;
    }

    //验签角色
    public int getRole(){
        // The default is 0x11 (17). Hex with a 0x or 0X prefix and plain decimal are both
        // accepted, so "0x11" and "17" each give 17, while "0x" or "abc" throw inside the try and
        // fall back to 17.
        String role = getProperties().getProperty(KEY_ROLE, DEFAULT_ROLE + "");
        if(!TextUtils.isEmpty(role)){
            try{
                if(role.startsWith("0x")||role.startsWith("0X")){
                    return Integer.valueOf(role.substring(2,role.length()), 16);
                }else {
                    return Integer.valueOf(role);
                }
            }catch (Exception e){
                Log.e(TAG,Log.getStackTraceString(e));
            }
        }
        return DEFAULT_ROLE;
    }

    public int getContain(){
        // No default is passed to getProperty here; absent, empty or non-numeric values all end at
        // DEFAULT_CONTAIN (6).
        String contain = getProperties().getProperty(KEY_CONTAIN);
        if(!TextUtils.isEmpty(contain)){
            try{
                return Integer.valueOf(contain);
            }catch (Exception e){
                Log.e(TAG,Log.getStackTraceString(e));
            }
        }
        return DEFAULT_CONTAIN;
    }

    public int getCertType(){
        // This follows the same rules as getContain, falling back to 2.
        String certType = getProperties().getProperty(KEY_CERT_TYPE);
        if(!TextUtils.isEmpty(certType)){
            try{
                return Integer.valueOf(certType);
            }catch (Exception e){
                Log.e(TAG,Log.getStackTraceString(e));
            }
        }
        return DEFAULT_CERT_TYPE;
    }

    /**
     * 是否PIN模式
     * @return 配置module为pin时返回true
     */
    public boolean isPinModule() {
        String module = getProperties().getProperty(KEY_MODULE);
        if(!TextUtils.isEmpty(module)){
            // Only the exact value "pin" selects PIN mode; any other non-empty value, or no value,
            // means false.
            return module.equals(KEY_MODULE_PIN);
        }
        return DEFAULT_PIN_MODULE;
    }

    /**
     * 是否显示授权确认页面（免授权页面弹出）
     * @return
     */
    public boolean isShowAuthActivity(){
        boolean bShow = true;
        String isShowStr = getProperties().getProperty(KEY_SHOW_AUTH_ACTIVITY);
        // Any value except exactly "false", including "False" or a missing key, keeps the screen
        // shown.
        if("false".equals(isShowStr)){
            bShow = false;
        }
        return bShow;
    }

    /**
     * 从配置文件查看是否需要首次验证
     * @return
     */
    private boolean getNeedFirstInputPinFromProperties() {
        boolean bNeedFirstInputPin = false;
        String needFirstInputPinStr = getProperties()
                .getProperty(KEY_NEED_FIRST_INPUT_PIN);
        if("true".equals(needFirstInputPinStr)){
            bNeedFirstInputPin = true;
        }
        return bNeedFirstInputPin;
    }

    /**
     * 设置首次验证PIN个人证书
     * @param value true已验证首次PIN
     */
    public void setInputedFirstPin(boolean value) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFRENCE_UAC,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor =  sp.edit();

        editor.putBoolean(KEY_INPUTED_FIRST_PIN, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following read in this process already sees the value.
        editor.apply();
    }

    /**
     * 从偏好设置中判断是否已输入首次PIN个人证书
     * @return
     */
    private boolean getInputedFirstPinFromPreferences() {
        SharedPreferences sp = context.getSharedPreferences(
                PREFRENCE_UAC,
                Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_INPUTED_FIRST_PIN, DEFAULT_INPUTED_FIRST_PIN);
    }

    /**
     * 获取UAC模块服务器地址
     * @return UAC模块服务器地址
     */
    public String getUacServerAddress() {
        // Returns null when the key is absent; there is no default.
        return getProperties().getProperty(KEY_APP_ENDPOINT_UAC);
    }

    /**
     * 是否显示忘记PIN按钮
     * @return
     */
    public boolean isShowForgetPinView() {
        String isShowForgetPinStr = getProperties()
                .getProperty(KEY_IS_SHOW_FORGET_PIN);
        // As with isShowAuthActivity, only an exact "false" hides the button.
        if("false".equals(isShowForgetPinStr)){
            return false;
        }else{
            return DEFAULT_IS_SHOW_FORGET_PIN;
        }
    }

    /**
     * 判断是否需要验证PIN
     * @return
     */
    public boolean judgeInputPinFlag() {
        // The result is true unless needFirstInputPin is "true" and no first PIN has been
        // recorded. For example, needFirstInputPin=true with setInputedFirstPin never called gives
        // false, and after setInputedFirstPin(true) it gives true.
        boolean bNeedInputPin = false;
        boolean bNeedFirstInputPin = getInstance(context).getNeedFirstInputPinFromProperties();

        if(bNeedFirstInputPin){
            bNeedInputPin = getInstance(context).getInputedFirstPinFromPreferences();
            if(bNeedInputPin){
                return true;
            }
        }else{
            return true;
        }
        return bNeedInputPin;
    }

    private synchronized Properties getProperties() {
        if (properties == null) {
            try {
                // The object is created before the asset is opened, so a missing or unreadable
                // file leaves it empty rather than null, and loading is not retried. In that case
                // the getters return their defaults and getUacServerAddress returns null.
                properties = new Properties();
                InputStream open = context.getAssets().open(ASSET_FILE_NAME);
                properties.load(open);
                open.close();
            } catch (IOException e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
        return properties;
    }
}
