/*
 * Activity view contract for adding a Bluetooth key. The presenter adds discovered BluetoothDevice
 * entries to the list and switches the view between states such as unsupported BLE, Bluetooth off,
 * no location permission, loading, no keys found and bound chip limit reached.
 */
package com.ralvalor.scservice.presenter.ui;

import android.bluetooth.BluetoothDevice;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IAddIBkeyCommand;

public interface IAddIBkeyVu extends ActivityVu<IAddIBkeyCommand> {
    //展示蓝牙列表
    void addToBluetoothKeyList(BluetoothDevice device);
    //展示不支持蓝牙
    public void showUnsupportedBLE();
    //去掉用户提示信息
    public void hideAll();
    //展示蓝牙没有打开
    public void showUnOpenBluetooth();
    //显示展示吐司的loading
    public void showLoadingStub();
    public void showNoLocationPermission();
    //关闭loading页面
    public void dismissLoading();
    public void restore(String SafeChipSN);
    //在正在连接蓝牙页面点击过回退，取消了正在连接蓝牙任务，执行此方法
    public void iBKeyCancelConnecting();
    public void showMax(); //展示绑定芯片已达上限的对话框
    /**
     * Receives the SafeChipDetail of the chosen device for the PIN step.
     */
    public void verifyPin(SafeChipDetail bluetoothDetail);
    public void showThereIsNoiBKeys();
    public void showNoticeDialog();
}
