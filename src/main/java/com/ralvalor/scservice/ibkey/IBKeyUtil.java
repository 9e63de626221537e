/*
 * Keeps the list of known Bluetooth keys as one JSON string in shared preferences. Every operation
 * reads the whole list and edits it in memory; the changing ones then save the whole list back.
 * Lookups match on cardId and use the last matching entry.
 */
package com.ralvalor.scservice.ibkey;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scservice.bean.BluetoothKey;
import com.ralvalor.activatechip.https.GsonUtil;

import java.util.ArrayList;

/**
 * <p/>
 * 描述：蓝牙IBKey管理类
 */

public class IBKeyUtil {

    /**
     * addItem refuses to add once the stored list holds this many entries.
     */
    public static final int MAX_BLUETOOTH_KEY_NUMBER = 1;
    private static IBKeyUtil util;

    static {
        util = new IBKeyUtil();
    }

    public static IBKeyUtil getBluetoothKeyUtil(){
        return util;
    }



    /**
     * 删除缓存.
     * @param context
     * @param cardId
     */
    public void deleteItemByCardId(Context context,String cardId){
        ArrayList<BluetoothKey> list = getAllBluetoothKey(context);
        // An empty store returns before any save.
        if(list.size() == 0){
            return;
        }
        BluetoothKey keyToDelete = null ;
        // Only the last entry with the matching cardId is removed; earlier duplicates stay.
        for (BluetoothKey key : list){
            if(key.getCardId().equals(cardId)){
                keyToDelete = key;
            }
        }
        if(keyToDelete != null){
            list.remove(keyToDelete);
        }

        // The list is saved even when no entry matched.
        SharedPreferencesUtil.saveBluetoothKey(context,GsonUtil.getInstance().objectToJson(list));
    }

    /**
     * 添加item
     * @param context
     * @param key
     */
    public void addItem(Context context, BluetoothKey key){
        ArrayList<BluetoothKey> list = getAllBluetoothKey(context);
        // A full list makes the call a silent no-op; with a maximum of 1 and one key already
        // stored, size 1 >= 1, so the new key is not saved.
        if(list.size() >= MAX_BLUETOOTH_KEY_NUMBER){
            return;
        }
        list.add(key);
        SharedPreferencesUtil.saveBluetoothKey(context,GsonUtil.getInstance().objectToJson(list));
    }

    /**
     * 获取所有的cardId
     * @param context
     * @return
     */
    public ArrayList<BluetoothKey> getAllBluetoothKey(Context context){
        ArrayList<BluetoothKey> list = new ArrayList<>();
        String exitKeyListStr = SharedPreferencesUtil.getBluetoothKeyInfo(context);
        // An empty stored string gives an empty new list without parsing.
        if(exitKeyListStr.equals("")){
            return list;
        }
        // Gson needs this TypeToken subclass to keep the ArrayList<BluetoothKey> element type at
        // runtime, so that the elements come back as BluetoothKey objects.
        list = GsonUtil.getInstance().jsonToObject(exitKeyListStr,new TypeToken<ArrayList<BluetoothKey>>(){}.getType());
        return list;
    }


    /**
     * 改变蓝牙key是否断开状态
     * @param context
     * @param index
     * @param isDisConn
     */
    public void changeConnectStatus(Context context, int index, boolean isDisConn){
        ArrayList<BluetoothKey> list = getAllBluetoothKey(context);
        if(list.size() == 0){
            return ;
        }
        // index must lie within the stored list; the entry is removed, updated and put back at the
        // same position, so the order is kept.
        BluetoothKey oldkey = list.remove(index);
        oldkey.setIsDisconnected(isDisConn);
        list.add(index, oldkey);
        SharedPreferencesUtil.saveBluetoothKey(context,GsonUtil.getInstance().objectToJson(list));
    }


    /**
     * 通过cardid设置 对应蓝牙key的锁定状态
     * @param context
     * @param cardid
     * @param isLock
     */
    public void setIBKeyLockedByChardId(Context context, String cardid, boolean isLock){
        ArrayList<BluetoothKey> list = getAllBluetoothKey(context);
        if(list.size() == 0){
            return;
        }
        BluetoothKey ibKeyTo = null ;
        for (BluetoothKey key:list) {
            if(key.getCardId().equals(cardid)){
                ibKeyTo = key;
            }
        }
        // With no matching cardId nothing changes, but the list is still saved.
        if (null!= ibKeyTo) {
            ibKeyTo.setLocked(isLock);
        }
        SharedPreferencesUtil.saveBluetoothKey(context,GsonUtil.getInstance().objectToJson(list));
    }
    /**
     * 判断 通过cardid判断 对应蓝牙key是否锁定断开状态
     * @param context
     * @param cardid
     * @return
     */
    public boolean isIBKeyLockedByChardId(Context context, String cardid) {
        ArrayList<BluetoothKey> list = getAllBluetoothKey(context);
        if(list.size() == 0){
            return false;
        }
        BluetoothKey ibKeyTo = null ;
        for (BluetoothKey key:list) {
            if(key.getCardId().equals(cardid)){
                ibKeyTo = key;
            }
        }
        // An unknown cardId or an empty store counts as not locked.
        if (null == ibKeyTo){
            return false;
        }else {
            return ibKeyTo.isLocked();
        }

    }
}
