/*
 * Registers the onboard chip with the multichip framework: its process name, chip type 1, and
 * OnboardProcessProvider as the provider that serves it. isCanUse reports the chip usable unless
 * the device model appears in a static exclusion list.
 */
package com.ralvalor.multichip.process.board;

import android.content.Context;
import android.os.Build;

import com.ralvalor.multichip.anno.AutoChipForCall;
import com.ralvalor.multichip.process.SuperChipForCall;

import java.util.ArrayList;

@AutoChipForCall
public class OnboardChipForCall extends SuperChipForCall {

    public static final String TAG = "BoardChipForCallTag";

    public static final String NAME_PROCESS_ONBOARD = "onboardchip";
    /**
     * Holds the device models for which isCanUse returns false, compared with Build.MODEL by exact
     * string match.
     */
    private static ArrayList<String> noHasBroadChipList = new ArrayList<>();

    @Override
    public boolean isCanUse() {
        return checkCurDevIsKownHasChip();
    }

    @Override
    public String getChipName() {
        return NAME_PROCESS_ONBOARD;
    }

    @Override
    public int getChipType() {
        return 1;
    }

    @Override
    protected Class getProviderClass() {
        return OnboardProcessProvider.class;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    private boolean checkCurDevIsKownHasChip() {
        String modle = android.os.Build.MODEL;
        if (noHasBroadChipList.contains(modle)) {
            return false;
        }
        return true;
    }
}
