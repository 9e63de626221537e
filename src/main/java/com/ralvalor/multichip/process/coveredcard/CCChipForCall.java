/*
 * Describes the covered-card chip to SuperChipForCall: name "coveredcard", type 8, and
 * CCProcessProvider as its provider class. It counts as usable only while READ_PHONE_STATE is
 * granted.
 */
package com.ralvalor.multichip.process.coveredcard;

import android.content.Context;

import com.ralvalor.multichip.anno.AutoChipForCall;
import com.ralvalor.multichip.process.SuperChipForCall;

@AutoChipForCall
public class CCChipForCall extends SuperChipForCall {

    public static final String NAME_PROCESS_CC = "coveredcard";

    @Override
    public boolean isCanUse() {
        return CCPermission.hasPermission(context);
    }

    @Override
    public String getChipName() {
        return NAME_PROCESS_CC;
    }

    @Override
    public int getChipType() {
        // The value 8 matches the type CCProcessService passes to cardProcessRegister.
        return 8;
    }

    @Override
    protected Class getProviderClass() {
        return CCProcessProvider.class;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }
}
