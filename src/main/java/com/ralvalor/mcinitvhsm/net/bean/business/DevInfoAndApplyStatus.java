/*
 * Bundles a device record and a type-status list, each wrapped in a Pair with an Integer.
 */
package com.ralvalor.mcinitvhsm.net.bean.business;

import android.util.Pair;

import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;
import com.ralvalor.mcinitvhsm.net.bean.TypeStatus;

import java.util.ArrayList;

public class DevInfoAndApplyStatus {

    /**
     * Pair's first and second are final, so replace the whole Pair to change either.
     */
    public Pair<Integer , DeviceInfo> deviceInfoPair;//first:status
    public Pair<Integer, ArrayList<TypeStatus>> typeStatusPair;//first:size
}
