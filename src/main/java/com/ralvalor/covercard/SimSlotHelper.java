/*
 * Guesses which SIM slot is active from the default data and voice subscriptions, returning 0 or
 * 1, or -1 when it cannot tell. Each sub-id helper first tries the public static getter, then
 * falls back to a no-argument method looked up by reflection on the manager, and returns -1 when
 * that fails.
 */
package com.ralvalor.covercard;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SimSlot
 * 无法确定卡槽时,返回-1
 */
public class SimSlotHelper {

	public static int getSimSlot(Context context) {
		try {
			SubscriptionManager sm = null;
			// SubscriptionManager exists only from API 22, so older devices keep sm null and
			// return -1.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP_MR1){
				sm = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
			}

			if(sm==null){
				// 无法获取SubscriptionManager
				return -1;
			}
			
			int dataID = getDataSubId(sm);
			int voiceID = getVoiceSubId(sm);
			boolean dataState;
			boolean voiceState;
			Log.i("CoverCard", "defult dataSubID:"+dataID+",defult voiceSubID:"+voiceID);

			// getSlotIndex needs API 29; from API 22 to 28 the ids are logged but the result is
			// -1.
			if (Build.VERSION.SDK_INT >= 29 ) {
				int dataIndex = SubscriptionManager.getSlotIndex(dataID);
				int voiceIndex = SubscriptionManager.getSlotIndex(voiceID);
				Log.i("CoverCard", "defult dataIndex:"+dataIndex+",defult voiceIndex:"+voiceIndex);
				dataState = dataIndex == 0;
				// Slot 0 is reported only when data is in slot 0 and voice is in slot 0 or has no
				// slot: data 0 with voice -1 gives 0, data 1 with voice 0 gives 1, and data -1
				// also gives 1.
				voiceState = (voiceIndex == 0) || (voiceIndex == -1);
				if(dataState && voiceState) {
					return 0;
				}else {
					return 1;
				}

			}else {
				Log.i("CoverCard", "not support SIMcard getSlotIndex()");
				return -1;
			}

		} catch (Exception e) {
			// Any exception from the system calls ends here as -1, including ones the helpers let
			// through.
			e.printStackTrace();
			return -1;
		}
	}
	
	public static int getDataSubId(SubscriptionManager sm) {
		if (Build.VERSION.SDK_INT >= 24) {
			int dataID = SubscriptionManager.getDefaultDataSubscriptionId();
			// An invalid id from the API 24 getter falls through to the reflective path instead of
			// being returned.
			if (dataID != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
				return dataID;
			}
		}

		int dataSubID = -1;
		try {
			// Resolves the manager's runtime class by name and calls the method on it; the result
			// is unboxed to int, and exceptions outside the four caught types propagate to the
			// caller.
			Class<?> smClass = Class.forName(sm.getClass().getName());
			Method getDefaultDataSubId = smClass.getMethod("getDefaultDataSubId");
			dataSubID = (int) getDefaultDataSubId.invoke(sm);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return dataSubID;
	}

	public static int getDefaultSubId(SubscriptionManager sm) {
		if (Build.VERSION.SDK_INT >= 24) {
			// Same two-step lookup as getDataSubId, applied to the general default subscription.
			int dataID = SubscriptionManager.getDefaultSubscriptionId();
			if (dataID != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
				return dataID;
			}
		}

		int dataSubID = -1;
		try {
			Class<?> smClass = Class.forName(sm.getClass().getName());
			Method getDefaultSubId = smClass.getMethod("getDefaultSubId");
			dataSubID = (int) getDefaultSubId.invoke(sm);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return dataSubID;
	}

	public static int getVoiceSubId(SubscriptionManager sm) {
		if (Build.VERSION.SDK_INT >= 24) {
			int voiceID = SubscriptionManager.getDefaultVoiceSubscriptionId();
			if (voiceID != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
				return voiceID;
			}
		}

		int voiceSubID = -1;
		try {
			Class<?> smClass = Class.forName(sm.getClass().getName());
			Method getDefaultVoiceSubId = smClass.getMethod("getDefaultVoiceSubId");
			voiceSubID = (int) getDefaultVoiceSubId.invoke(sm);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return voiceSubID;
	}

}
