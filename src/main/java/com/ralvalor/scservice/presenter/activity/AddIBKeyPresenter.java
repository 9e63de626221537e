/*
 * Runs the add-Bluetooth-key screen, from finding a key through checking its PIN to saving it. On
 * resume, if no key is saved yet, it asks for location permission, and a grant starts a BLE scan.
 * The scan listener passes the view only devices with an accepted name whose address is not
 * already saved. Choosing a device calls connectBluetoothKey, whose connect callback stores the
 * proxy and runs checkUSB. That either asks the view for a PIN or reads the card id; a card id
 * restores the view, sends a local broadcast and finishes the activity. The isConnecting flag is
 * shared by all these steps and stops onResume and onPause from rescanning or stopping while a
 * connection is under way.
 */
package com.ralvalor.scservice.presenter.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiBleManager;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.bean.BleDevInfo;
import com.ralvalor.scservice.bean.BluetoothKey;
import com.ralvalor.scservice.ibkey.BluetoothConnectManager;
import com.ralvalor.scservice.ibkey.BluetoothListener;
import com.ralvalor.scservice.ibkey.BluetoothState;
import com.ralvalor.scservice.ibkey.IBKeyErrorDialog;
import com.ralvalor.scservice.ibkey.IBKeyListener;
import com.ralvalor.scservice.ibkey.IBKeyUtil;
import com.ralvalor.scservice.ibkey.LocationPermissionUtil;
import com.ralvalor.scservice.ibkey.ScanListener;
import com.ralvalor.scservice.presenter.command.IAddIBkeyCommand;
import com.ralvalor.scservice.presenter.ui.IAddIBkeyVu;
import com.ralvalor.scservice.presenter.view.IAddIBkeyView;
import com.ralvalor.scservice.view.ToastCommon;

import java.util.ArrayList;

public class AddIBKeyPresenter extends ActivityPresenter<IAddIBkeyCommand, IAddIBkeyVu> implements IAddIBkeyCommand, BluetoothListener,
        LocationPermissionUtil.RequestLocationInterface {

    private BluetoothConnectManager bluetoothConnectManager;

    /**
     * Added to the connect manager once, in startScan; each callback only updates the view.
     */
    ScanListener scanListener = new ScanListener() {

        //开始搜索
        public void onStart() {
            // 更新按钮文字和图案
            getVu().showLoadingStub();
        }

        //搜到蓝牙设备
        public void onScanResult(BluetoothDevice device) {
            //判断是不是需要的设备
            if (isBluetoothKeyUseful(device)) {
                //通知UI层添加到列表中
                getVu().addToBluetoothKeyList(device);
            }
        }

        //搜索失败
        public void onScanFailed(int errorCode) {
            // Only -2, -1 and -3 change the screen here; any other error code leaves the view as
            // it is.
            if (errorCode == -2) {
                getVu().showUnsupportedBLE();
            }

            if (errorCode == -1 || errorCode == -3) {
                getVu().showUnOpenBluetooth();
            }
        }

        //搜索结束
        public void onStop() {
            getVu().dismissLoading();
        }
    };


    /**
     * 是否正在连接
     */
    private boolean isConnecting = false;

    /**
     * 选中的
     */
    private BluetoothKey bluetoothKey = null;

    /**
     * BluetoothProxy
     */

    private JarJniApiProxy bleProxy = null;

    /**
     * 连接的回调
     */
    private JarMultiJniApiManager.ConnectBluetoothKeyCallBack connectBluetoothKeyCallBack = new JarMultiJniApiManager.ConnectBluetoothKeyCallBack() {
        @Override
        public void callBack(int result, JarJniApiProxy proxy) {
            // Result 0 keeps the proxy and runs the PIN check with verification requested; any
            // other result goes through iBKeyTimeout, which shows a toast and clears isConnecting.
            if (result == 0) {
                bleProxy = proxy;
                checkUSB(true);

            } else {
                iBKeyTimeout();
            }
        }
    };

    /**
     * 获取cardID后的回调
     */
    private IBKeyListener.GetCardIdListener getCardIdListener = new IBKeyListener.GetCardIdListener() {
        @Override
        public void onGetCardId(String cardId) {
            // A card id means success: afterDiscoveredService clears the flag and ends the
            // activity.
            afterDiscoveredService(cardId);
        }

        @Override
        public void onFailure(int result) {
            // Every failure disconnects; -40 also shows the USB error dialog.
            disconnectBluetoothKey();
            if (result == -40) {
                IBKeyErrorDialog.showUSBErrorDialog(AddIBKeyPresenter.this);
            }
        }
    };


    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bluetoothOn and bluetoothOff only
        // arrive between those two calls.
        BluetoothState.getBluetoothState().registerBluetoothListener(this);
    }

    @Override
    protected Class<? extends IAddIBkeyVu> getVuClass() {
        return IAddIBkeyView.class;
    }


    /***
     * 开始扫描
     */
    private void startScan() {
        // The manager is created lazily and the scan listener is added only at that point, so
        // repeated scans do not register it twice.
        if (bluetoothConnectManager == null) {
            bluetoothConnectManager = BluetoothConnectManager.getInstance(this);
            bluetoothConnectManager.addScanListener(scanListener);
        }
        bluetoothConnectManager.startScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a connection is in progress, coming back to the screen skips the key-count check,
        // so no new scan or permission request starts.
        if (isConnecting) {
            return;
        }
        showAsIBkeysAlreadyMax();
    }

    /***
     * 停止扫描
     */
    private void stopScan() {
        // The view is told to hide everything even when no manager was ever created.
        if (bluetoothConnectManager != null) {
            bluetoothConnectManager.stopScan();
        }
        getVu().hideAll();
    }

    @Override
    public void gotoOpenBluetooth() {
        BluetoothState.getBluetoothState().startBluetoothSetting(this);
    }

    @Override
    public void researchBluetoothKey() {
        // A rescan goes through the permission flow; scanning itself starts only from
        // grantPermission.
        requestLocationPermission(false);
    }


    @Override
    public boolean isConnectingBluetoothKey() {
        return isConnecting;
    }

    @Override
    public void getBluetoothKeyCardId() {
        // Does nothing until the connect callback has stored a proxy.
        if (bleProxy == null) {
            return;
        }

        // getCardId is called twice, once for the result code and once for the id. If first is 0,
        // second goes to onGetCardId; any other code goes to onFailure, which disconnects.
        int result = bleProxy.getCardId().first;
        if (result == 0) {
            getCardIdListener.onGetCardId(bleProxy.getCardId().second);
        } else {
            getCardIdListener.onFailure(result);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing during a connection leaves the scan and the view untouched.
        if (isConnecting) {
            return;
        }
        stopScan();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BluetoothState.getBluetoothState().unregisterBluetoothListener(this);
    }

    @Override
    protected IAddIBkeyCommand getCommand() {
        return this;
    }

    @Override
    public void requestLocationPermission(boolean needRequest) {
        // Routes the outcome to accessLocationListener, which decides between scanning and showing
        // a permission prompt.
        requestLocationPermission(accessLocationListener, needRequest);
    }


    @Override
    public void onVerifyError() {
        // A failed PIN check calls checkUSB(false). If the try count is -10 or -16, the card id is
        // still read; otherwise the key is disconnected instead of asking for the PIN again.
        checkUSB(false);
    }

    @Override
    public boolean isGPSProviderEnable() {
        return LocationPermissionUtil.getInstance().isProviderEnabled(this);
    }

    @Override
    public void connectBluetoothKey(BleDevInfo bleDevInfo) {
        // A null selection is ignored and isConnecting stays as it was.
        if (bleDevInfo == null) {
            return;
        }
        // The flag is set before the connect call, so onResume and onPause already see a
        // connection in progress.
        isConnecting = true;

        // Replaces any earlier selection; disconnectBluetoothKey later uses this address and name.
        bluetoothKey = new BluetoothKey();
        bluetoothKey.setDevName(bleDevInfo.getBleDevName());
        bluetoothKey.setAddr(bleDevInfo.getBleDevAddress());

        JarMultiJniApiBleManager.getInstance().connectBluetoothKey(this, bluetoothKey.getAddr(), bluetoothKey.getDevName(), connectBluetoothKeyCallBack);
    }

    @Override
    public void disconnectBluetoothKey() {
        // Clears the flag first. The device is disconnected only if a key was ever selected, but
        // the view is told to cancel in every case.
        isConnecting = false;
        if (bluetoothKey != null) {
            JarMultiJniApiBleManager.getInstance().disConnectBluetoothKey(this, bluetoothKey.getAddr(), bluetoothKey.getDevName());
        }
        getVu().iBKeyCancelConnecting();
    }

    @Override
    public void bluetoothOn() {
        requestLocationPermission(false);
    }

    @Override
    public void bluetoothOff() {
        getVu().showUnOpenBluetooth();

        // Only updates the view if a connection was in progress; it does not ask the manager to
        // disconnect the device.
        iBKeyCancelConnecting();
    }


    /**
     * 连接设备 成功后的回调
     */
    private void afterDiscoveredService(String devId) {
        // Cleared before finishing, so the lifecycle calls that follow are not treated as a
        // connection in progress.
        isConnecting = false;

        getVu().restore(devId);

        sendAddBluetoothKeyFragment();

        finish();
    }

    /**
     * iBkey连接超时,并且取消连接
     */
    private void iBKeyTimeout() {
        ToastCommon.makeText(this, R.string.ibkey_timeout);
        iBKeyCancelConnecting();
    }

    private void iBKeyCancelConnecting() {
        // Guarded so the view is told to cancel at most once for each connection attempt.
        if (isConnecting) {
            isConnecting = false;
            getVu().iBKeyCancelConnecting();
        }
    }

    private void sendAddBluetoothKeyFragment() {
        // A local broadcast reaches only receivers registered in this app's process for that
        // action.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        Intent intent = new Intent();
        intent.setAction("add_bluetooth_manager_fragment");
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 判断是不是需要的蓝牙设备
     */
    private boolean isBluetoothKeyUseful(BluetoothDevice bluetoothDevice) {
        // A device is accepted only if it is non-null, its name is non-null and equals one of the
        // two names below, and its address is not saved. For example, a matching name with a saved
        // address returns false and is not listed.
        if (bluetoothDevice == null) {
            return false;
        }
        String name = bluetoothDevice.getName();
        if (name == null) {
            return false;
        }
        if (!name.equals("SimpleBLEPeripheral") && !name.equals("iBKey")) {
            return false;
        }
        return !isAlreadyAdded(bluetoothDevice.getAddress());
    }

    /***
     * 获取已经添加的蓝牙设备
     */
    private ArrayList<BluetoothKey> getAddedBluetoothKeys() {
        return IBKeyUtil.getBluetoothKeyUtil().getAllBluetoothKey(this);
    }

    /**
     * 判断是否已经被添加
     * <p>
     * true：被添加过
     * false:未被添加
     */
    private boolean isAlreadyAdded(String address) {
        // Saved keys are read again for every scan result that passes the name check.
        ArrayList<BluetoothKey> list = getAddedBluetoothKeys();
        if (list.size() == 0) {
            return false;
        }
        for (BluetoothKey key : list) {
            // Addresses are compared as exact, case-sensitive strings.
            if (key.getAddr().equals(address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 如果已经满了,就弹出提示框
     */
    private void showAsIBkeysAlreadyMax() {
        ArrayList<BluetoothKey> bluetoothKeys = getAddedBluetoothKeys();
        // One saved key is the limit. With a size of 1, the max notice is shown and no scan
        // starts; with a size of 0, the permission flow runs.
        if (bluetoothKeys.size() >= 1) {
            getVu().showMax();
        } else {
            requestLocationPermission(false);
        }
    }

    /**
     * 马上验证PIN码
     */
    private void checkUSB(boolean isNeedVerify) {
        if (bleProxy == null) {
            return;
        }

        // The returned count is checked against fixed codes below before any PIN entry.
        int pinTryCount = bleProxy.GetPinTryCount(17);
        // This code disconnects the key and shows the USB error dialog, whether or not
        // verification was requested.
        if (pinTryCount == -40) {
            disconnectBluetoothKey();
            IBKeyErrorDialog.showUSBErrorDialog(this);
            return;
        }

        // Codes -10 and -16 skip PIN entry and read the card id directly; getCommand() returns
        // this presenter. For any other count, isNeedVerify chooses the path. True, after
        // connecting, turns the card id into chip params for verifyPin. False, after a verify
        // error, disconnects.
        if(pinTryCount == -10 || pinTryCount == -16){
            getCommand().getBluetoothKeyCardId();
        }else {
            if (isNeedVerify) {
                String cardId = bleProxy.getCardId().second;
                getVu().verifyPin(ChipOperate.getBleAppChipParam(cardId));
            } else {
                disconnectBluetoothKey();
            }
        }
    }



    /**
     * 申请位置权限
     */
    @Override
    public void requestLocationPermission(LocationPermissionUtil.AccessLocationListener listener, boolean needRequest) {
        // The listener is set before the request is made.
        LocationPermissionUtil.getInstance().setLocationListener(listener);
        LocationPermissionUtil.getInstance().requestLocationPermission(this, needRequest);
    }


    /**
     * ble位置返回
     */
    private LocationPermissionUtil.AccessLocationListener accessLocationListener =new LocationPermissionUtil.AccessLocationListener() {

        /**
         * 已经申请过了然后被拒绝了因为我手动申请所以我需要提示
         */
        @Override
        public void hasRequested() {
            // Permission was already refused, so the view shows that location permission is
            // missing.
            getVu().showNoLocationPermission();
        }

        /**
         * 用户同意通过权限，开始扫描
         */
        @Override
        public void grantPermission() {
            // Only this grant path starts a scan.
            startScan();
        }

        /***
         * 被拒绝，提示申请权限
         */
        @Override
        public void shouldShowRequest() {
            getVu().showNoticeDialog();
        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled: it re-runs the permission check without a new request,
        // so the outcome again reaches the listener set earlier.
        switch (requestCode) {
            case 1:
                LocationPermissionUtil.getInstance().requestLocationPermission(this, false);
                break;

            default:
                break;
        }
    }


}
