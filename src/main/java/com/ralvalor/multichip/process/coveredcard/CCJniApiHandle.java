/*
 * Finds the card currently present in this process and packages it for callers as a JniApiParam
 * with the chip type and card id, together with the CCJniApiBinder itself as a Binder.
 * getCurrentCoveredCardInfo stores the context in a shared field before asking SuperThreadRun for
 * the result, and getRunResult reads that field. A card found this way is also reported through
 * JarMultiChipStatusManager with status 1.
 */
package com.ralvalor.multichip.process.coveredcard;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.multichip.MultiJniApiConfig;
import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.multichip.process.SuperThreadRun;

import java.util.ArrayList;

public class CCJniApiHandle extends SuperThreadRun<ArrayList<Bundle>> {

    private static final String TAG = "CCJniApiHandleTag";

	private Context context;
	
	private static CCJniApiHandle instance;
	public static CCJniApiHandle getInstance(){
		if(instance == null){
			synchronized (CCJniApiHandle.class) {
				if(instance == null){
					instance = new CCJniApiHandle();
				}
			}
		}
		return instance;
	}
	
	protected ArrayList<Bundle> getCurrentCoveredCardInfo(Context context){
		this.context = context;
		return getResult();
	}
	@Override
	protected ArrayList<Bundle> getRunResult() {
		// The list stays empty when the context is null, the chip may not be used, or no parameter
		// could be built; otherwise it has one Bundle.
		ArrayList<Bundle> result = new ArrayList<Bundle>();

		if(context == null){
			Log.e(TAG, "getRunResult context = null");
			return result;
		}
		//该进程是否可以使用(匹配当前主进程，如不匹配，不做任何处理)
		if(!MultiJniApiConfig.getInstance(context).judgeChipCanUse("coveredcard")){
			return result;
		}
		
		CCJniApiBinder cc = CCJniApiBinder.getInstance(context);
		CCJniApi ccJniApi = (CCJniApi) cc.getApi();
		JniApiParam p = null;
		if(ccJniApi != null){
			XDJA_DEVINFO devinfo = new XDJA_DEVINFO();
			// If device info can be read, the parameter is built directly; otherwise
			// getJniApiParam is used, which opens the device first and returns null when that open
			// fails.
			int ret = ccJniApi.GetDevInfoPri(-1L, devinfo); 
			Log.e(TAG, "ccJniApi GetDevInfoPri ret = "+ret);
			if(ret == 0){
				p = new JniApiParam();
				p.chipType = cc.getChipType();
				// trim also strips NUL characters, since it removes every leading and trailing
				// char up to U+0020.
				p.cardId = new String(devinfo.cardid).trim();
				
			}else p = cc.getJniApiParam();
		}else{
			p = cc.getJniApiParam();
		}
		
		if(p != null){
			Log.e(TAG, "param has values!");
			JarMultiChipStatusManager.getInstance().sendCardStatus(context, p.cardId, p.chipType, 1);
			Bundle b = new Bundle();
			b.putBinder("Binder", cc);
			b.putParcelable("JniApiParam", p);
			result.add(b);
		}else {
			Log.e(TAG, "param is null");
		}
		return result;
	}

}
