/*
 * Stand-in for the Bluetooth security key library's state callback (com.ralvalor.blesafekey).
 */
package com.ralvalor.blesafekey;

public interface BleCallback {
    void OnBleStateChange(int state);
}
