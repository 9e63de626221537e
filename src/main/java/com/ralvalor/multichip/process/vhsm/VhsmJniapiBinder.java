/*
 * Serves JNIAPI calls for one virtual security module as a Binder, with binders kept in a static
 * map keyed by VhsmBean and at most one per card id. make reuses a binder whose bean matches on
 * card id, id, data-file path and password, and otherwise creates and registers a new one; create
 * always discards binders sharing the card id, runs init and registers the new binder only when
 * init returns 0. A binder taken out of the map is marked unusable and its client proxies are
 * notified, after which onTransact answers every call with -10002. Device access uses the shared
 * VhsmJniApi instance: selfOpenDev enumerates and opens device 0, and isDevOnline reopens it for
 * certain error codes.
 */
package com.ralvalor.multichip.process.vhsm;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.multichip.InsideMultiChipUnitePinManager;
import com.ralvalor.multichip.process.SuperJniApiBinder;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class VhsmJniapiBinder extends SuperJniApiBinder {

    /**
     * Value stored in unableFlag once a binder has been taken out of the map.
     */
    private static final int FLAG_UNABLE = -1;

    /**
     * One VhsmJniApi instance is shared by every binder in the process.
     */
    private static VhsmJniApi jniApi = new VhsmJniApi();
    private static HashMap<VhsmBean, VhsmJniapiBinder> mapBinder = new HashMap<>();

    private VhsmBean vhsmBean;
    private File vhsmFile;

    /**
     * Starts at 0; only setUnable changes it, and onTransact rejects calls while it equals
     * FLAG_UNABLE.
     */
    int unableFlag = 0;

    private int init() {
        return -101;
    }

    private VhsmJniapiBinder(Context context, VhsmBean vhsmBean) {
        super(context);
        // make and create already return early on a null bean, so this check only guards other
        // callers.
        if (vhsmBean == null) {
            throw new NullPointerException("VhsmBean is null!");
        }
        this.vhsmBean = vhsmBean;
    }

    /**
     * Returns null for a null context or bean; the lookup calls the bean's getters, which may
     * throw VhsmBeanException, for example when storage permission is missing.
     */
    public static VhsmJniapiBinder make(Context context, VhsmBean vhsmBean) throws VhsmBean.VhsmBeanException {
        if (context == null || vhsmBean == null) {
            return null;
        }
        VhsmJniapiBinder binder = getBinderInMap(vhsmBean);
        if (binder == null) {
            binder = new VhsmJniapiBinder(context, vhsmBean);
            putBinderToMap(vhsmBean, binder);
        }
        return binder;
    }

    public static Pair<Integer, VhsmJniapiBinder> create(Context context, VhsmBean vhsmBean) throws VhsmBean.VhsmBeanException {
        if (context == null || vhsmBean == null) {
            return Pair.create(-10000, null);
        }
        // Binders with the same card id are invalidated before init runs, so their clients are cut
        // off even if init then fails.
        removeBinderInMap(vhsmBean);
        VhsmJniapiBinder newBinder = new VhsmJniapiBinder(context, vhsmBean);
        int ret = newBinder.init();
        if (ret == 0) {
            // 清空pin码
            newBinder.clearPin(context, vhsmBean);
            putBinderToMap(vhsmBean, newBinder);
            return Pair.create(0, newBinder);
        }
        return Pair.create(ret, null);
    }

    /**
     * Calls handlePinResult twice for this card's id, differing only in the second argument, 1
     * then 17; the other arguments are the same in both calls.
     */
    private void clearPin(Context context, VhsmBean vhsmBean) throws VhsmBean.VhsmBeanException {
        InsideMultiChipUnitePinManager.getInstance().handlePinResult(context, vhsmBean.getCardId()
                , 1
                , "".getBytes()
                , -32
                , "init"
                ,"JNIAPI");
        InsideMultiChipUnitePinManager.getInstance().handlePinResult(context, vhsmBean.getCardId()
                , 17
                , "".getBytes()
                , -32
                , "init"
                ,"JNIAPI");
    }

    private static void putBinderToMap(VhsmBean vhsmBean, VhsmJniapiBinder binder) throws VhsmBean.VhsmBeanException {
        if (vhsmBean == null || binder == null) {
            return;
        }
        // 取消卡id相同的bean对应的binder，再放入新的binder
        removeBinderInMap(vhsmBean);
        // VhsmBean and DefaultVhsmBean do not override equals or hashCode, so map keys compare by
        // identity; getBinderInMap therefore matches beans by their properties.
        mapBinder.put(vhsmBean, binder);
    }

    private static VhsmJniapiBinder getBinderInMap(VhsmBean vhsmBean) throws VhsmBean.VhsmBeanException {
        if (vhsmBean == null) {
            return null;
        }
        String cardId = vhsmBean.getCardId();
        String id = vhsmBean.getId();
        String path = vhsmBean.getVhsmDatFile().getAbsolutePath();
        String pwd = vhsmBean.getVhsmPwd();
        // 查找属性全部相同的bean对应的binder
        Set<VhsmBean> vhsmBeanSet = new HashSet<>(mapBinder.keySet());
        for(VhsmBean nVhsmBean : vhsmBeanSet) {
            try {
                // All four properties must match; beans that share only a card id do not count as
                // the same module.
                if(nVhsmBean.getCardId().equals(cardId) && nVhsmBean.getId().equals(id)
                        && nVhsmBean.getVhsmDatFile().getAbsolutePath().equals(path)
                        && nVhsmBean.getVhsmPwd().equals(pwd) ){
                    return mapBinder.get(nVhsmBean);
                }
            } catch (VhsmBean.VhsmBeanException e) {
                removeBinderInMap(nVhsmBean);
            }
        }
        return null;
    }

    private static void removeBinderInMap(VhsmBean vhsmBean) throws VhsmBean.VhsmBeanException {
        if (vhsmBean == null) {
            return;
        }
        String cardId = vhsmBean.getCardId();
        // Entries are deleted through the iterator so removal during the loop does not throw
        // ConcurrentModificationException.
        Iterator<Map.Entry<VhsmBean, VhsmJniapiBinder>> iterator = mapBinder.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<VhsmBean, VhsmJniapiBinder> entry = iterator.next();
            if(entry.getKey().getCardId().equals(cardId)){
                VhsmJniapiBinder binder = entry.getValue();
                iterator.remove();
                binder.setUnable(FLAG_UNABLE);
                // The binder is marked unusable before clients are notified, so any call that
                // still arrives is rejected by onTransact.
                binder.notifyClientProxyDeath();
            }
        }
    }

    @Override
    protected JNIAPI getApi() {
        return jniApi;
    }

    @Override
    protected int selfOpenDev() throws RemoteException {
        // mHandle is cleared first so a failed enumeration or open leaves it at 0, which
        // isDevOnline reads as offline.
        mHandle = 0;
        int[] devCount = new int[1];
        int ret = getApi().EnumDev(0, devCount);
        if (ret != 0) {
            return ret;
        }
        if (devCount[0] <= 0) {
            // -97 is returned when enumeration succeeds but finds no device.
            return -97;
        }
        long[] devHandle = new long[1];
        ret = getApi().OpenDev(0, devHandle);
        if (ret == 0) {
            mHandle = devHandle[0];
        }
        return ret;
    }

    @Override
    protected boolean isDevOnline(int retOfError) throws RemoteException {
        // Only these four codes trigger a reopen; any other code reports the device offline
        // without retrying. The reopen's return value is ignored and success is judged by mHandle
        // being non-zero.
        if(retOfError == -1 || retOfError == -101
                || retOfError == -9 || retOfError == -103){
           selfOpenDev();
           return mHandle != 0;
        }
        return false;
    }

    private void setUnable(int flag){
        unableFlag = flag;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        File vhsmFile = getVhsmFile();
        // The transaction is refused when the binder is out of the map or its data file is
        // missing, for example after deletion; the reply holds no exception and the code -10002
        // instead of the call's result.
        if (unableFlag == FLAG_UNABLE || vhsmFile == null || !vhsmFile.exists()) {
            // binder已失效，通知客户端断开
            reply.writeNoException();
            reply.writeInt(-10002);
            notifyClientProxyDeath();
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    public File getVhsmFile() {
        // The file is looked up once and cached; if the bean throws, the field stays null and the
        // lookup is tried again on the next call.
        if(vhsmFile == null && vhsmBean != null){
            try {
                vhsmFile = vhsmBean.getVhsmDatFile();
            } catch (VhsmBean.VhsmBeanException e) {
                e.printStackTrace();
            }
        }
        return vhsmFile;
    }

    @Override
    protected int getChipType() {
        // Every binder of this class reports the same chip type.
        return 16;
    }

}
