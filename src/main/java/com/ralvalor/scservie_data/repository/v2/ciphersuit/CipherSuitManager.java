/*
 * Maps string keys to cipher suit objects and persists that mapping. suitMap holds both caller
 * keys such as addresses and suit numbers written as strings. initSuitMap loads it once from
 * SharedPreferences before any lookup, and it is saved as key-to-number pairs when setCipherSuit
 * or the number lookup adds an entry. A separate suitList, holding one instance per supported
 * suit, answers lookups by algorithm name, and the first match in list order wins. Synchronized
 * methods guard suitMap, and double-checked blocks build the lazy state once.
 */
package com.ralvalor.scservie_data.repository.v2.ciphersuit;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservie_data.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CipherSuitManager {

    public static final int OK = 0;                         //成功
    public static final int NOT_SUPPOT_SUIT = -1;       //不支持的密码套件

    /**
     * Keys are either caller keys or decimal suit numbers. setCipherSuit stores the instance
     * cached under the number key, so both keys share it until the map is reloaded.
     */
    private static HashMap<String, CipherSuitSuper> suitMap = new HashMap<>();
    private static volatile ArrayList<CipherSuitSuper> suitList = new ArrayList<>();
    /**
     * Cleared by the first initSuitMap, so stored data is read only on that call.
     */
    private static boolean needInitFlag = true;

    /**
     * 获取默认密码套件
     */
    public static CipherSuitSuper getDefultCipherSuit(Context context) {
        // Builds a new 2561 suit on each call without touching suitMap.
        return new CipherSuit2561(context);
    }


    public static synchronized CipherSuitSuper getCipherSuit(Context context, String  address){
        // The map is loaded before lookup; an unknown key gives null.
        initSuitMap(context);
        if (suitMap.containsKey(address)) {
            return suitMap.get(address);
        }
        return null;
    }

    /**
     * 根据密码套件编号为指定key设置密码套件并保存
     *
     * @param address         密码套件的key
     * @param cipherSuitNO 密码套件的编号
     * @return 结果码与对应的密码套件封装类
     */
    public static synchronized Pair<Integer, CipherSuitSuper> setCipherSuit(Context context, String address, short cipherSuitNO) {
        // Resolving the number first also caches the suit under its number key. An unsupported
        // number stops here with NOT_SUPPOT_SUIT.
        CipherSuitSuper cipherSuitSuper = getCipherSuit(context,cipherSuitNO);

        if (cipherSuitSuper == null) {
            return Pair.<Integer, CipherSuitSuper>create(NOT_SUPPOT_SUIT, null);
        }

        // If the key already maps to a suit of the same class, nothing is stored or saved.
        if ((suitMap.get(address)!=null)
                &&equalsObject(cipherSuitSuper,suitMap.get(address))){
            return Pair.<Integer, CipherSuitSuper>create(OK, cipherSuitSuper);
        }

        // A new or different suit replaces the old one and the whole map is written back, for
        // example when a key moves from 2561 to 2568.
        suitMap.put(address, cipherSuitSuper);
        SharedPreferencesUtils.saveToShared(context,getSuitMapSimple());

        return Pair.<Integer, CipherSuitSuper>create(OK, cipherSuitSuper);

    }

    /**
     * 根据密码套件编号获取密码套件封装类
     *
     * @param cipherSuitNO 密码套件的编号
     * @return 密码套件封装类，不支持时为null
     */
    public static synchronized CipherSuitSuper getCipherSuit(Context context, short cipherSuitNO) {

        CipherSuitSuper cipherSuitSuper = null;

        // Numbers are cached under their decimal string, e.g. 2568 under "2568", in the same map
        // as caller keys.
        String key=""+cipherSuitNO;

        initSuitMap(context);
        if (suitMap.get(key) != null) {
            return suitMap.get(key);
        }

        // Only four numbers are recognized here. Any other number returns null without changing
        // the map or saving.
        if (cipherSuitNO == CipherSuit2561.CIPHER_SUIT_NUM) {
            cipherSuitSuper = new CipherSuit2561(context);
            suitMap.put(key, cipherSuitSuper);
        } else if (cipherSuitNO == CipherSuit2562.CIPHER_SUIT_NUM) {
            cipherSuitSuper = new CipherSuit2562(context);
            suitMap.put(key,cipherSuitSuper);
        } else if (cipherSuitNO == CipherSuit2563.CIPHER_SUIT_NUM) {
            cipherSuitSuper = new CipherSuit2563(context);
            suitMap.put(key,cipherSuitSuper);
        } else if (cipherSuitNO == CipherSuit2568.CIPHER_SUIT_NUM) {
            cipherSuitSuper = new CipherSuit2568(context);
            suitMap.put(key,cipherSuitSuper);
        }

        if (cipherSuitSuper == null) {
            return null;
        }

        // Each newly cached suit triggers a save of the whole map.
        SharedPreferencesUtils.saveToShared(context,getSuitMapSimple());

        return suitMap.get(key);

    }

    //首次使用时从SharedPreferences加载套件映射
    private static void initSuitMap(Context context){
        HashMap<String,Integer> ketSuit;

        // The unlocked check skips the lock once loading is done, and the second check inside
        // stops two first callers from both loading. An empty or missing stored map leaves suitMap
        // as it is.
        if (needInitFlag){
            synchronized (CipherSuitManager.class){
                if (needInitFlag){
                    ketSuit=SharedPreferencesUtils.queryForSharedToObject(context);
                    if (ketSuit!=null&&ketSuit.size()!=0){
                        suitMap =getSuitMapFull(context,ketSuit);
                    }
                    needInitFlag =false;
                }
            }
        }
    }


    public static CipherSuitSuper getCipherSuitByAsymAlg(Context context, String asymAlg) {
        // The list is built once, on first use, under the class lock.
        if (suitList == null || suitList.size() == 0) {
            synchronized (CipherSuitManager.class) {
                if (suitList == null || suitList.size() == 0) {
                    initSuitList(context);
                }
            }
        }
        int l = suitList.size();
        for (int i = 0; i < l; i++) {
            String asymalg;
            int asymlen;
            asymalg = suitList.get(i).getAsymAlgStr();
            asymlen = suitList.get(i).getAsymAlgLen();

            // A suit matches when the argument contains both its algorithm name and its key
            // length. For example, "SM2_256" contains "SM2" and "256". A suit also matches when
            // the argument equals the name exactly.
            if (asymAlg.contains(asymalg) && asymAlg.contains("" + asymlen)) {
                return CipherSuitManager.suitList.get(i);
            } else if (asymAlg.equals(asymalg)) {
                return CipherSuitManager.suitList.get(i);
            }
        }
        return null;
    }

    public static CipherSuitSuper getCipherSuitBySymKeyALg(Context context, String symKeyAlg) {
        if (suitList == null || suitList.size() == 0) {
            synchronized (CipherSuitManager.class) {
                if (suitList == null || suitList.size() == 0) {
                    initSuitList(context);
                }
            }
        }
        int l = suitList.size();
        for (int i = 0; i < l; i++) {
            String symKeyAlgStr;
            symKeyAlgStr = suitList.get(i).getSymKeyAlgStr();
            // Uses a substring match on the key-wrapping algorithm name, returning the first suit
            // in list order whose name appears in symKeyAlg.
            if (symKeyAlg.contains(symKeyAlgStr)) {
                return CipherSuitManager.suitList.get(i);
            }
        }
        return null;
    }


    private static void initSuitList(Context context) {
        {
            // The list is filled completely before being assigned, so readers of the volatile
            // field see either the old empty list or all four suits.
            ArrayList<CipherSuitSuper> list = new ArrayList<>();
            list.add(new CipherSuit2561(context));
            list.add(new CipherSuit2562(context));
            list.add(new CipherSuit2563(context));
            list.add(new CipherSuit2568(context));
            suitList = list;
        }
    }
    /**
     * 获取suitMap转化的小map
     */
    private static HashMap<String,Short> getSuitMapSimple(){
        // Turns each suit back into its number by class for storage. A suit of any other class is
        // left out, and an empty map gives null.
        if (suitMap==null||suitMap.size()==0){
            return null;
        }

        HashMap<String,Short> retMap=new HashMap<>();
        for (String key:suitMap.keySet()){
            CipherSuitSuper suitSuper=suitMap.get(key);
            if (suitSuper instanceof CipherSuit2561){
                retMap.put(key,(short)CipherSuit2561.CIPHER_SUIT_NUM);
            }else if (suitSuper instanceof CipherSuit2562){
                retMap.put(key,(short)CipherSuit2562.CIPHER_SUIT_NUM);
            }else if (suitSuper instanceof CipherSuit2563){
                retMap.put(key,(short)CipherSuit2563.CIPHER_SUIT_NUM);
            }else if (suitSuper instanceof CipherSuit2568){
                retMap.put(key,(short)CipherSuit2568.CIPHER_SUIT_NUM);
            }
        }

        return retMap;
    }

    private static HashMap<String, CipherSuitSuper> getSuitMapFull(Context context,HashMap<String, Integer> suitMapSimpile){
        // Rebuilds instances from stored numbers, giving each key its own instance and skipping
        // numbers that initCipherSuit does not know.
        if (suitMapSimpile==null||suitMapSimpile.size()==0){
            return null;
        }
        HashMap<String, CipherSuitSuper> retMap=new HashMap<>();

        for (String key:suitMapSimpile.keySet()){
            int number=suitMapSimpile.get(key);
            CipherSuitSuper cipherSuit=initCipherSuit(context, (short) number);
            if (cipherSuit!=null){
                retMap.put(key,cipherSuit);
            }
        }
        return retMap;
    }

    private static CipherSuitSuper initCipherSuit(Context context,int cipherSuitNO){

        if (cipherSuitNO==CipherSuit2561.CIPHER_SUIT_NUM){
            return new CipherSuit2561(context);
        }else if (cipherSuitNO==CipherSuit2562.CIPHER_SUIT_NUM){
            return new CipherSuit2562(context);
        }else if (cipherSuitNO==CipherSuit2563.CIPHER_SUIT_NUM){
            return new CipherSuit2563(context);
        }else if (cipherSuitNO==CipherSuit2568.CIPHER_SUIT_NUM){
            return new CipherSuit2568(context);
        }else {
            return null;
        }
    }

    private static boolean equalsObject(CipherSuitSuper o1,CipherSuitSuper o2){
        // Two suits count as equal when they are the same class, whatever the instance.
        return o1.getClass().equals(o2.getClass());
    }
}
