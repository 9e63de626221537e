/*
 * Persists the chosen server endpoint in a private SharedPreferences file: an IP or an address,
 * each with a port, plus a type tag. getIpOrAddressAndPort uses the stored pair picked by the type
 * tag, or the asset defaults from AssetsConfigUtils when no type was saved. The class also exposes
 * the asset-only support endpoint and delegates data-file lookups to NetVhsmFileUtil.
 */
package com.ralvalor.mcvhsm_view.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.mcinitvhsm.utils.NetVhsmFileUtil;

import java.io.File;

public class ConfigUtils
{
    /**
     * Name passed to getSharedPreferences by every getter and setter here. KEY_initAddress doubles
     * as the type value that selects the address endpoint.
     */
    public static  final String NAME_SHARED = "data.xml";
    public static final String KEY_initIp = "initIp";
    public static final String KEY_initPort = "initPort";
    public static final String KEY_initAddress = "initAddress";
    public static final String KEY_initAddressPort = "initAddressPort";
    public static final String KEY_initType = "initType";

    /**
     * Unset strings read as an empty string and unset ports as -1.
     */
    public static String getIP( Context context){
        SharedPreferences sp = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        return sp.getString(KEY_initIp, "");
    }

    public static int getPort( Context context){
        SharedPreferences sp = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        return sp.getInt(KEY_initPort, -1);
    }

    public static String getAddress( Context context){
        SharedPreferences sp = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        return sp.getString(KEY_initAddress, "");
    }

    public static int getAddressPort( Context context){
        SharedPreferences sp = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        return sp.getInt(KEY_initAddressPort, -1);
    }

    public static String getType( Context context){
        SharedPreferences sp = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        return sp.getString(KEY_initType, "");
    }

    /**
     * commit blocks until the value is written, so each setter finishes before returning.
     */
    public static void saveIP( Context context,String ip){
        SharedPreferences  sf = context.getSharedPreferences(NAME_SHARED,Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sf.edit();
        et.putString(KEY_initIp, ip);
        et.commit();
    }

    public static void savePort(Context context,int port){
        SharedPreferences  sf = context.getSharedPreferences(NAME_SHARED,Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sf.edit();
        et.putInt(KEY_initPort, port);
        et.commit();
    }

    public static void saveAddress(Context context,String address){
        SharedPreferences  sf = context.getSharedPreferences(NAME_SHARED,Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sf.edit();
        et.putString(KEY_initAddress, address);
        et.commit();
    }
    public static void saveAddressPort(Context context,int port){
        SharedPreferences  sf = context.getSharedPreferences(NAME_SHARED,Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sf.edit();
        et.putInt(KEY_initAddressPort, port);
        et.commit();
    }
    /**
     * Storing exactly KEY_initAddress as the type selects the address pair in
     * getIpOrAddressAndPort; any other non-empty value selects the IP pair.
     */
    public static void saveType(Context context,String type){
        SharedPreferences  sf = context.getSharedPreferences(NAME_SHARED,Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sf.edit();
        et.putString(KEY_initType, type);
        et.commit();
    }

    /**
     * Takes its context from ContextCache, which must hold one before this runs.
     */
    public static Pair<String,Integer> getIpOrAddressAndPort(){
        String type = ConfigUtils.getType(ContextCache.getContext());
        String ipOrAddres = "";
        int ipOrAddresPort = 0;
        // With no saved type it uses the asset serverIp and its port. It switches to serverAddress
        // and its port when the IP is empty or the port reads -1.
        if(TextUtils.isEmpty(type)){
            //读取默认配置文件
            ipOrAddres = AssetsConfigUtils.getInstance().getServerIp();
            ipOrAddresPort = AssetsConfigUtils.getInstance().getServerIpPort();

            if(TextUtils.isEmpty(ipOrAddres) || ipOrAddresPort == -1){
                ipOrAddres = AssetsConfigUtils.getInstance().getServerAddress();
                ipOrAddresPort = AssetsConfigUtils.getInstance().getServerAddressPort();
            }
        }else if(type.equals(ConfigUtils.KEY_initAddress)){
            // For example, type initAddress with a saved address but no saved port returns that
            // address with -1.
            ipOrAddres = ConfigUtils.getAddress(ContextCache.getContext());
            ipOrAddresPort = ConfigUtils.getAddressPort(ContextCache.getContext());
        }else{
            ipOrAddres = ConfigUtils.getIP(ContextCache.getContext());
            ipOrAddresPort = ConfigUtils.getPort(ContextCache.getContext());
        }
        return Pair.create(ipOrAddres,ipOrAddresPort);
    }

    /**
     * Has no stored override: both parts come from the asset file, giving null and 0 when the keys
     * are absent.
     */
    public static Pair<String,Integer> getSupportIpOrAddressAndPort(){
       return        Pair.create(AssetsConfigUtils.getInstance().getSupportIp(),AssetsConfigUtils.getInstance().getSupportIpPort());
    }

        /**
         * Each file getter only delegates to NetVhsmFileUtil with the given context.
         */
        public static File getRandFile(Context context)
        {
            return NetVhsmFileUtil.getRandFile(context);
        }

    public static File getWboxFile(Context context)
    {
        return NetVhsmFileUtil.getWboxFile(context);
    }

    public static File getKdatFile(Context context)
    {
        return NetVhsmFileUtil.getKdatFile(context);
    }

    public static File getInitConfigFile(Context context)
    {
        return NetVhsmFileUtil.getInitConfigFile(context);
    }


}
