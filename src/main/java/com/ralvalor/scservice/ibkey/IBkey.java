/*
 * Wraps one XDJABleAPI connection to a Bluetooth key: connecting, reading the card id, and
 * verifying or changing a PIN or counting PIN tries. Blocking API calls run on a private
 * single-thread executor, and results come back as messages to MyHandler, which dispatches them by
 * message code to the listener stored by the matching call. Each listener field keeps only the
 * latest listener passed in, so overlapping calls of one kind report to the newest. bleCallback is
 * registered with SetCallBack after a successful connect and again before each PIN operation.
 */
package com.ralvalor.scservice.ibkey;

import android.content.Context;
import android.os.Message;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.blesafekey.BleCallback;
import com.ralvalor.blesafekey.XDJABleAPI;
import com.ralvalor.ckms.common.util.WeakReferenceHandler;
import com.ralvalor.scservice.bean.BluetoothKey;

/**
 * <p>
 * 蓝牙产品相关类.
 * 1.获取cardId
 * 2.连接蓝牙
 * 3.回调结果
 * </p>
 */

public class IBkey {

    /**
     * Message codes for MyHandler; CONNECT_TIME_OUT and STATE_ERROR are negative, so they never
     * collide with these.
     */
    private final static int TYPE_CONNECT_START = 0;
    private final static int BLUETOOTH_KEY_STATE = 1;
    private final static int TYPE_GET_CARD_ID = 3;
    private final static int TYPE_VERIFY_PIN = 4;
    private final static int TYPE_CHANGE_PIN = 5;
    private final static int TYPE_PIN_COUNT = 6;

    // 连接超时
    private final static int CONNECT_TIME_OUT = -1;

    //程序错误
    private final static int STATE_ERROR = -2;

    public static final int DEFAULT_ROLE = 17;

    private XDJABleAPI xdjaBleAPI = null;

    private Context context;

    /**
     * Runs on whatever thread the API calls back on; it cancels any pending CONNECT_TIME_OUT
     * message and posts the status, so the listener is called through the handler.
     */
    private BleCallback bleCallback = new BleCallback() {
        @Override
        public void OnBleStateChange(int status) {
            // 取消超时消息
            myHandler.removeMessages(CONNECT_TIME_OUT);
            executorService.sendMessage(myHandler,BLUETOOTH_KEY_STATE,status);
        }
    };

    private IBKeyListener.ConnectListener connectListener = null;
    /**
     * Empty until connectBluetoothKey is called.
     */
    private String ibKeyAddr ="";

    public IBkey() {
        xdjaBleAPI = new XDJABleAPI();
    }

    /**
     * 连接指定蓝牙产品.
     *
     * @param context
     * @param bluetoothKey
     * @param listener
     */
    public void connectBluetoothKey(Context context, BluetoothKey bluetoothKey,
                                    IBKeyListener.ConnectListener listener) {
        // The application context outlives the caller and is what the worker thread passes to
        // ConnectService.
        this.context = context.getApplicationContext();
        connectListener = listener;
        // The address is recorded before the connect attempt, so getIBkeyAddr reports it even when
        // connecting fails.
        ibKeyAddr = bluetoothKey.getAddr();
        connect(bluetoothKey.getAddr(), bluetoothKey.getDevName());
    }

    public String getIBkeyAddr(){
        return ibKeyAddr;
    }

    /**
     * 连接蓝牙key.
     */
    private void connect(final String addr, final String devName) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int status = xdjaBleAPI.ConnectService(context, addr, devName);
                // Status 0 means connected: the state callback is registered and onStart follows.
                // Any other status reaches ConnectListener.onFailure through an Error message.
                if (status == 0) {
                    xdjaBleAPI.SetCallBack(bleCallback);
                    executorService.sendMessage(myHandler, TYPE_CONNECT_START, null);
                } else {
                    sendErrorMessage(TYPE_CONNECT_START, status);
                }
            }
        };
        executorService.exe(runnable);
    }

    private IBKeyListener.GetCardIdListener getCardIdListener = null;

    /**
     * 获取cardId.
     */
    public void getCardId(final IBKeyListener.GetCardIdListener listener) {
        getCardIdListener = listener;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                XDJA_DEVINFO devInfo = new XDJA_DEVINFO();
                int status = xdjaBleAPI.GetDevInfo(devInfo);
                if (status == 0) {
                    String cardId = "";
                    // Each byte becomes one char, so 0x41 becomes 'A' and every array byte,
                    // trailing zeros included, stays in the string; a negative byte is
                    // sign-extended first and lands in the range U+FF80 to U+FFFF.
                    for (byte a : devInfo.cardid) {
                        cardId = cardId + (char) a;
                    }
                    executorService.sendMessage(myHandler, TYPE_GET_CARD_ID, cardId);
                } else {
                    sendErrorMessage(TYPE_GET_CARD_ID, status);
                }
            }
        };
        executorService.exe(runnable);

    }


    /**
     * 断开蓝牙key.
     */
    public void disconnectBluetoothKey() {
        // Runs directly on the caller's thread rather than through the executor, so it is not
        // ordered after queued tasks.
        xdjaBleAPI.DisConnectService();
    }


    /**
     * 获取当前蓝牙key状态.
     */
    public int getBluetoothKeyStatus() {
        // Also synchronous; returns whatever state code the API reports.
        return xdjaBleAPI.GetBleState();
    }

    void onStart() {
        if (connectListener != null)
            connectListener.onStart();
    }

    void onGetCardId(String cardId) {
        if (getCardIdListener != null)
            getCardIdListener.onGetCardId(cardId);
    }


    void onBleStateChange(int status) {
        if (connectListener != null) {
            connectListener.onBleStateChange(status);
        }
    }

    /**
     * 获取蓝牙key pin码剩余次数.
     *
     * @param listener
     */
    public int getPinCount(int role,IBKeyListener.GetPinCountListener listener) {
        // Without a listener the count is read on the caller's thread and returned; with one, the
        // read is queued, 0 is returned at once and the count arrives in onGetPinCount.
        getPinCountListener = listener;

        if (getPinCountListener == null) {
            return xdjaBleAPI.GetPinTryCount(role);
        }
        getPinCount(role);
        return 0;
    }

    /**
     * 获取蓝牙key pin码剩余次数.
     */
    private void getPinCount(final int role) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Re-registers bleCallback before the call, as each queued PIN operation does.
                xdjaBleAPI.SetCallBack(bleCallback);
                int result = xdjaBleAPI.GetPinTryCount(role);
                // 回调
                executorService.sendMessage(myHandler, TYPE_PIN_COUNT, result);
            }
        };
        executorService.exe(runnable);
    }


    private IBKeyListener.GetPinCountListener getPinCountListener = null;

    private IBKeyListener.VerifyPinListener verifyPinListener = null;

    /**
     * 校验pin码,有监听器
     *
     * @param pinRole
     * @param pin
     * @param listener
     * @return
     */
    public int verifyPin(int pinRole, String pin, IBKeyListener.VerifyPinListener listener) {
        verifyPinListener = listener;
        // Registration happens here on the caller's thread and again inside the queued task.
        xdjaBleAPI.SetCallBack(bleCallback);
        // pin.length() counts chars while getBytes() counts encoded bytes; for an ASCII PIN such
        // as "1234" both are 4.
        if (verifyPinListener == null) {
            // 直接返回结果
            return xdjaBleAPI.VerifyPIN(pinRole, pin.getBytes(), pin.length());
        }
        // 返回结果由监听器回调
        verifyPin(pinRole, pin.getBytes(), pin.length());
        // The immediate return is 0 whatever the outcome; the API result reaches
        // VerifyPinListener.onVerify.
        return 0;
    }

    /**
     * 执行校验pin码操作.
     */
    private void verifyPin(final int pinRole, final byte[] pin, final int pinlen) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                xdjaBleAPI.SetCallBack(bleCallback);
                int result = xdjaBleAPI.VerifyPIN(pinRole, pin, pinlen);

                // 回调
                executorService.sendMessage(myHandler, TYPE_VERIFY_PIN, result);
            }
        };
        executorService.exe(runnable);
    }


    private IBKeyListener.ChangePinListener changePinListener = null;

    /**
     * 修改pin码
     *
     * @param pinRole
     * @param oldPin
     * @param newPin
     * @param listener
     * @return
     */
    public int changePin(int pinRole, String oldPin, String newPin, IBKeyListener.ChangePinListener listener) {

        // Same split as verifyPin: no listener means a blocking ChangePIN on the caller's thread
        // with its result returned, while a listener means the work is queued and 0 is returned.
        changePinListener = listener;
        // 如果没有监听器，直接返回，
        if (changePinListener == null) {
            xdjaBleAPI.SetCallBack(bleCallback);
            return xdjaBleAPI.ChangePIN(pinRole, oldPin.getBytes(), oldPin.length(),
                    newPin.getBytes(), newPin.length());
        }

        // 由监听器回调
        changePin(pinRole, oldPin.getBytes(), oldPin.length(), newPin.getBytes(),
                newPin.length());
        return 0;
    }

    /**
     * 执行修改pin操作.
     */
    private void changePin(final int pinRole, final byte[] oldpin, final int oldlen,
                           final byte[] newpin, final int newlen) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                xdjaBleAPI.SetCallBack(bleCallback);
                int result = xdjaBleAPI.ChangePIN(pinRole, oldpin, oldlen, newpin,
                        newlen);
                // 回调
                executorService.sendMessage(myHandler, TYPE_CHANGE_PIN, result);
            }
        };
        executorService.exe(runnable);
    }

    /**
     * Each IBkey owns its own worker thread, so operations on different keys can run at the same
     * time while those on one key run in submission order.
     */
    private IBKeyExecutorService executorService = new IBKeyExecutorService();

    /**
     * Every result posted by the worker and by bleCallback is dispatched from this handler.
     */
    private MyHandler myHandler = new MyHandler(this);

    private static class MyHandler extends WeakReferenceHandler<IBkey> {

        private MyHandler(IBkey target) {
            super(target);
        }

        @Override
        protected void handleMessage(IBkey looperTarget, Message msg) {

            switch (msg.what) {
                case TYPE_CONNECT_START:
                    looperTarget.onStart();
                    break;
                case BLUETOOTH_KEY_STATE:
                    looperTarget.onBleStateChange((int) msg.obj);
                    break;
                // A connect timeout is reported as a state change with the fixed status 5, not as
                // a failure.
                case CONNECT_TIME_OUT:
                    looperTarget.onBleStateChange(5);
                    break;
                case TYPE_GET_CARD_ID:
                    looperTarget.onGetCardId((String) msg.obj);
                    break;
                case TYPE_VERIFY_PIN:
                    looperTarget.onVerifyStatus((int) msg.obj);
                    break;
                case TYPE_CHANGE_PIN:
                    looperTarget.onChangePinStatuw((int) msg.obj);
                    break;
                case TYPE_PIN_COUNT:
                    looperTarget.onPinCount((int) msg.obj);
                    break;
                case STATE_ERROR:
                    // The Error's type picks which listener receives the failure.
                    looperTarget.onError((Error) msg.obj);
                    break;

            }

        }
    }

    /**
     * Pairs the message code of the failed operation with the status the API returned.
     */
    private class Error {
        int type;
        int code;
    }

    private void onError(Error error) {
        int type = error.type;
        int code = error.code;

        // Only connect and card-id failures have a failure callback; an Error of any other type is
        // dropped.
        switch (type) {
            case TYPE_CONNECT_START:
                if (connectListener != null) {
                    connectListener.onFailure(code);
                }
                break;
            case TYPE_GET_CARD_ID:
                if (getCardIdListener != null) {
                    getCardIdListener.onFailure(code);
                }
                break;
            default:
                break;
        }


    }

    private void onVerifyStatus(int status) {
        if (verifyPinListener != null) {
            verifyPinListener.onVerify(status);
        }
    }

    private void onChangePinStatuw(int status) {
        if (changePinListener != null) {
            changePinListener.onChange(status);
        }
    }

    private void onPinCount(int count) {
        if (getPinCountListener != null) {
            getPinCountListener.onGetPinCount(count);
        }
    }

    /**
     * 发送错误消息.
     *
     * @param type
     * @param error
     */
    private void sendErrorMessage(int type, int error) {
        // Wraps both values in one object because a Message's obj carries a single value.
        Error err = new Error();
        err.type = type;
        err.code = error;
        executorService.sendMessage(myHandler, STATE_ERROR, err);
    }

}
