/*
 * Registers the TF-card chip type: it names TFProcessProvider as its provider, reports chip name
 * "tfkey" and type 2, and disables itself on device models in a fixed exclusion list.
 */
package com.ralvalor.multichip.process.tfcard;

import android.content.Context;
import android.os.Build;

import com.ralvalor.multichip.anno.AutoChipForCall;
import com.ralvalor.multichip.process.SuperChipForCall;

import java.util.ArrayList;

@AutoChipForCall
public class TFChipForCall extends SuperChipForCall {

    public static final String NAME_PROCESS_TF = "tfkey";
    private static ArrayList<String> noHasTFChipList;

    static {
        noHasTFChipList = new ArrayList<>();
        /**
         * 添加不需要tf卡芯片化的设备型号
         */
        noHasTFChipList.add("ACTOMA ACE");
    }


    @Override
    protected Class getProviderClass() {
        return TFProcessProvider.class;
    }

    @Override
    public boolean isCanUse() {
        /**
         * 以下列表的型号的机子不做tf卡芯片化
         */
        String model = Build.MODEL;
        // Build.MODEL must equal an entry exactly, since ArrayList.contains uses case-sensitive
        // String.equals.
        if (noHasTFChipList.contains(model)) {
            return false;
        }
        
        return true;
	}
	
    @Override
    public void setContext(Context context) {
        this.context = context;
        
    }

    @Override
    public String getChipName() {
        
        return NAME_PROCESS_TF;
    }

    @Override
    public int getChipType() {
        
        // Matches the chip type returned by TFJniApiBinder and the type sent with TF-card status
        // notifications.
        return 2;
    }


}
