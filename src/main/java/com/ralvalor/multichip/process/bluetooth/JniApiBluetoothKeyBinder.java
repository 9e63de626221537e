/*
 * Wraps JniApiBluetoothKey in a binder tied to one Bluetooth device, given by address and name,
 * and relays the client's connection-state changes to registered Messengers. make builds an
 * instance and waits up to 30 seconds for state 258, keeping the binder only then and
 * disconnecting otherwise. selfOpenDev installs the client callback, in which state 258 releases
 * the wait and every state is sent to each Messenger registered through callMethod "SetCallBack".
 * callMethod answers the Bluetooth-only method names itself and hands every other name to the
 * superclass.
 */
package com.ralvalor.multichip.process.bluetooth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Pair;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.blesafekey.BleCallback;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.multichip.process.SuperJniApiBinder;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class JniApiBluetoothKeyBinder extends SuperJniApiBinder {

    private String connBleDevAddr;
    private String connBleDevName;
    /**
     * Every access synchronizes on the list itself, because registration, binder death and
     * notification can run on different threads.
     */
    private ArrayList<Messenger> setCallBackList = new ArrayList<>();
    JniApiBluetoothKey api = new JniApiBluetoothKey();

    public final static int RET_EXCEPTION = -1;

    @Override
    protected JNIAPI getApi() {
        return api;
    }

    private JniApiBluetoothKeyBinder(Context context, String connBleDevAddr, String connBleDevName) {
        super(context);
        this.connBleDevAddr = connBleDevAddr;
        this.connBleDevName = connBleDevName;
    }

    /**
     * Returns (0, binder) if the state is 258 after the wait, (state, null) for any other state,
     * and (RET_EXCEPTION, null) on an exception; every failure path disconnects first. For
     * example, a state of 258 reached within 30000 ms gives (0, binder).
     */
    public static Pair<Integer, JniApiBluetoothKeyBinder> make(Context context, String devAddr, String devName) {
        JniApiBluetoothKeyBinder binder = new JniApiBluetoothKeyBinder(context, devAddr, devName);
        try {
            int ret = binder.selfOpenDev(30 * 1000);
            if (ret == 258) {
                return Pair.create(0, binder);
            }
            binder.handleDisconnect();
            return Pair.create(ret, null);
        } catch (Exception e) {
            e.printStackTrace();
            binder.handleDisconnect();
        }
        return Pair.create(RET_EXCEPTION, null);
    }


    @Override
    public int selfOpenDev() throws RemoteException {
        return selfOpenDev(500);
    }

    /**
     * Connects to the device and waits up to timeoutMs for state 258, then returns the current BLE state.
     */
    private int selfOpenDev(int timeoutMs) {
        // A count of one means only the first 258 releases the wait; later 258 events only notify
        // Messengers.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        api.getBlueApi().ConnectService(mContext, connBleDevAddr, connBleDevName);
        api.getBlueApi().SetCallBack(new BleCallback() {
            @Override
            public void OnBleStateChange(int i) {
                if (i == 258) {
                    countDownLatch.countDown();
                }
                // Every state, 258 included, is forwarded to the registered Messengers.
                notifyCallBack(i);
            }
        });
        try {
            // The outcome does not depend on whether the wait timed out or was interrupted; the
            // state read from GetBleState below is returned either way.
            countDownLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return api.getBlueApi().GetBleState();

    }


    @Override
    protected int getChipType() {
        return 4;
    }

    @Override
    public JniApiParam getJniApiParam() {
        JniApiParam jniApiParam = super.getJniApiParam();
        if (jniApiParam != null) {
            // The extra field holds the address and name key; address AB and name K give "AB#K".
            jniApiParam.other = convertToKey(connBleDevAddr, connBleDevName);
        }
        return jniApiParam;
    }

    @Override
    protected boolean isDevOnline(int ret) throws RemoteException {
        // A reconnect is tried only for -97 or RET_EXCEPTION. The device counts as online only if
        // the state reads 258 afterwards.
        if (ret == -97 || ret == RET_EXCEPTION) {
            selfOpenDev();
            if (api.getBlueApi().GetBleState() == 258) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Bundle callMethod(Bundle param) throws RemoteException {
        if (param == null) {
            return null;
        }
        String methodName = param.getString("method");
        // Names handled here return a Bundle with "ret"; UnlockPinUseUsn and any unknown name fall
        // through to the superclass.
        if ("GetBleState".equals(methodName)) {
            return methodGetBleState();
        } else if ("SetCallBack".equals(methodName)) {
            return methodSetCallBack(param);
        } else if ("UnlockPinUseUsn".equals(methodName)) {
            return super.callMethod(param);
        }
        else if ("GetBleBattery".equals(methodName)) {
            return  methodGetBattery();
        }
        return super.callMethod(param);
    }

    private Bundle methodSetCallBack(Bundle param) {
        Bundle data = new Bundle();
        // ret starts at 0 and becomes -1 if the "Messenger" entry is missing, its binder is null,
        // or linkToDeath fails, in which case the Messenger is removed again.
        data.putInt("ret", 0);
        if (!param.containsKey("Messenger")) {
            data.putInt("ret", -1);
            return data;
        }
        IBinder binder = param.getBinder("Messenger");
        if (binder == null) {
            data.putInt("ret", -1);
            return data;
        }
        Messenger messenger = new Messenger(binder);
        synchronized (setCallBackList) {
            setCallBackList.add(messenger);
        }
        try {
            // Unregisters the Messenger when its process dies, so notifyCallBack stops sending to
            // it.
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    synchronized (setCallBackList) {
                        setCallBackList.remove(messenger);
                    }
                }
            }, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            synchronized (setCallBackList) {
                setCallBackList.remove(messenger);
            }
            data.putInt("ret", -1);
        }
        return data;
    }

    private Bundle methodUnlockPinUseUsn() {
        Bundle bundle = new Bundle();
        bundle.putInt("ret", JniApiBluetoothKey.RET_NOT_SUPPORT_METHOD);
        return bundle;
    }

    private Bundle methodGetBleState() {
        Bundle data = new Bundle();
        data.putInt("ret", api.getBlueApi().GetBleState());
        return data;
    }

    private  Bundle methodGetBattery(){
        Bundle data = new Bundle();
        data.putInt("ret",api.getBlueApi().GetBattery());
        return  data;
    }


    public static String convertToKey(String devAddr, String devName) {
        return devAddr + "#" + devName;
    }

    public void handleDisconnect() {
        api.getBlueApi().DisConnectService();
    }

    private void notifyCallBack(int notifyType) {
        ArrayList<Messenger> messengers;
        synchronized (setCallBackList) {
            // Copies the list so sends run outside the lock and concurrent registration or removal
            // cannot disturb the loop.
            messengers = new ArrayList<>(setCallBackList);
        }
        for (Messenger messenger : messengers) {
            Message message = new Message();
            // Each state message carries what = 1 and the state in arg1.
            message.what = 1;
            message.arg1 = notifyType;
            try {
                messenger.send(message);
            } catch (Exception e) {
                // A failed send is logged and the loop continues; that Messenger stays registered
                // until its binder dies.
                e.printStackTrace();
            }
        }

    }
}
