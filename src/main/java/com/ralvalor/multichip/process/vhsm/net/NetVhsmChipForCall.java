/*
 * Registers the netVhsm chip with the multichip framework. It points the framework at
 * NetVhsmProcessProvider as the hosting provider, reports chip type 32 and the name "netVhsm", and
 * treats the chip as usable only while the app holds its runtime permissions.
 */
package com.ralvalor.multichip.process.vhsm.net;

import android.content.Context;

import com.ralvalor.multichip.anno.AutoChipForCall;
import com.ralvalor.multichip.process.SuperChipForCall;
import com.ralvalor.multichip.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

@AutoChipForCall
public class NetVhsmChipForCall extends SuperChipForCall {

    public static final String NAME_PROCESS_NETVHSM = "netVhsm";

    @Override
    protected Class getProviderClass() {
        return NetVhsmProcessProvider.class;
    }
	
	@Override
	public int getChipType() {
		return 32;
	}

	@Override
	public boolean isCanUse() {
		List<String> permissions  = new ArrayList<>();
        permissions.add("android.permission.READ_PHONE_STATE");
        permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        // Uses the inherited context field that setContext assigns, so setContext has to run
        // before isCanUse.
        List<String> deniedPermissions = PermissionUtil.getDeniedPermissions(context, permissions);
        // One denied permission out of the three is enough to report the chip as unusable; an
        // empty denied list returns true.
        return deniedPermissions.size() > 0 ? false : true;
	}
	
	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public String getChipName() {
		return NAME_PROCESS_NETVHSM;
	}

}
