/*
 * Watches SIM_STATE_CHANGED and acts only on transitions between absent and ready. The static flag
 * holds the last state handled, so repeated broadcasts of the same state do nothing. On ready it
 * queries chip type 8, merges the result into the persisted ChipIsExistBean chip list, marks the
 * cover chip present, saves the bean and notifies OverCardHandleImp. On absent it clears that mark
 * if it was set. Both paths drop the in-memory app auth cache and reset CKMSChip. flag is static
 * and shared by every instance, while simState belongs to one instance.
 */
package com.ralvalor.scservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.scservice.bean.ChipIsExistBean;
import com.ralvalor.activatechip.https.GsonUtil;
import com.ralvalor.scservice.sim.OverCardHandleImp;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc SIM卡广播接收者
 *    sim卡状态广播可能频繁触发，为了保证只有在从IS_ABSENT变成READY或者从READY变成IS_ABSENT这两种状态才处理数据，
 *    所以需要维护一个flag来记录上一次sim卡的状态。sim卡运行时修改的静态属性需要考虑线程安全问题，因此增加Synchronized同步锁
 */
public class SimStateReceiver extends BroadcastReceiver {
	private static final String TAG = "SimStateReceiverTag";
	private static final String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
	private static final int SIM_VALID = 0;
	private static final int SIM_INVALID = 1;
	/**
	 * -1 means nothing handled yet, 0 means READY was handled last, and 1 means ABSENT was handled
	 * last.
	 */
	private static int flag = -1;
    private int simState = SIM_INVALID;

    public int getSimState() {
        return simState;
    }

	@Override
	public void onReceive(Context context, Intent intent) {         
		if (intent == null) {
			Log.v(TAG, "intent null");
			return;
        }
        Log.v(TAG, "getAction  "+intent.getAction());
		if (ACTION_SIM_STATE_CHANGED.equals(intent.getAction())) {
			Log.v(TAG, "begin  ");
			// The bean and the auth cache are fetched on every SIM broadcast, including those the
			// flag check then ignores.
			ChipIsExistBean chipIsExistBean = Utils.getChipIsExistBean(context);
			IAppAuthCache appAuthCache = null;
			// The auth cache stays null when the module has no component; both handlers check for
			// null before clearing it.
			if (CKMSModule.getInstance().getComponentV2() != null) {
				appAuthCache = CKMSModule.getInstance().getComponentV2().appAuthCache();
			}
			OverCardHandleImp overCardHandle = OverCardHandleImp.getInstance(context.getApplicationContext());
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(context.TELEPHONY_SERVICE);
			int state = telephonyManager.getSimState();
			Log.v(TAG, "state  "+state);
			switch (state) {
                case TelephonyManager.SIM_STATE_ABSENT://没有SIM卡
                    // Example: a first ABSENT (flag -1) sets flag 1 and runs simCardOut. A second
                    // ABSENT finds flag 1, matches neither branch and is ignored.
                    if (flag == -1) {
						setFlag(1);
						Log.v(TAG, "absent_-1");
						simCardOut(context, overCardHandle,chipIsExistBean,appAuthCache);
					}else if (flag == 0) {
						setFlag(1);
						Log.v(TAG, "absent_0");
						simCardOut(context, overCardHandle,chipIsExistBean,appAuthCache);
					}
                    break;
                case TelephonyManager.SIM_STATE_READY://有SIM卡
                    Log.v(TAG, "ready_start");
                    // READY coming from -1 or 1 sets flag 0 and runs simCardIn. A repeated READY
                    // finds flag 0 and is skipped.
                    if (flag == -1) {
						setFlag(0);
						Log.v(TAG, "ready_-1");
						simCardIn(context, overCardHandle,chipIsExistBean,appAuthCache);					
					}else if (flag == 1) {
						setFlag(0);
						Log.v(TAG, "ready_1");
						simCardIn(context, overCardHandle,chipIsExistBean,appAuthCache);
					}
                    break;
                // Other states leave flag untouched, so the next ABSENT or READY is still compared
                // with the last one handled.
                default:
                	simState = SIM_INVALID;
                    break;
            }
		}
	}
	/**
	 * sim贴膜卡插入状态更新
	 */
	private void simCardIn(Context context,OverCardHandleImp overCardHandle,ChipIsExistBean chipIsExistBean,IAppAuthCache appAuthCache) {
		// 8: sim贴膜卡芯片类型
		Pair<Integer, List<SafeChipDetail>> pair = ChipOperate.getChip(context,8);
		// Only code 0 counts as success. The flag has already moved to 0, so a failed query is not
		// retried on a repeated READY.
		int code = pair.first;
		List<SafeChipDetail> chips = pair.second;
		if (code == 0) {
			if (chips.size() > 0) {
				// Only the first returned detail is used.
				SafeChipDetail simChip = pair.second.get(0);
				if (simChip != null) {
					Log.v(TAG, "sim贴膜卡被挂载");
					if (appAuthCache != null) {
						appAuthCache.delMemoryCacheOnly();
					}
					List<SafeChipDetail> tempChip = chipIsExistBean.getChipParams();
					boolean isExist = false;
					if (tempChip != null && tempChip.size() > 0) {
						// Every entry of type 8 is replaced, not only the first. With no such
						// entry the chip is appended, so [type 2] becomes [type 2, new type 8].
						for (int i = 0; i < tempChip.size(); i++) {
							if (tempChip.get(i).chipType == 8) {
								tempChip.set(i, simChip);
								isExist = true;
							}
						}
						if (!isExist) {
							tempChip.add(simChip);
						}
					}else {
						// A null list is replaced by a new one, because setChipParams below stores
						// whichever list ends up here.
						if (tempChip == null) {
							tempChip = new ArrayList<SafeChipDetail>();
							tempChip.add(simChip);
						}else if (tempChip.size() == 0) {
							tempChip.add(simChip);
						}
					}
					chipIsExistBean.setChipParams(tempChip);
					chipIsExistBean.setCoverChipExist(true);
					// The bean is saved as JSON before OverCardHandleImp is notified and CKMSChip
					// is reset.
					SharedPreferencesUtil.saveChipParam(context, GsonUtil.getInstance().objectToJson(chipIsExistBean));
					overCardHandle.overCardIn();
					CKMSChip.setInstanceNull(context);
				}
			}
		}
	}
	/**
	 * sim贴膜卡拔出状态更新
	 */
	private void simCardOut(Context context,OverCardHandleImp overCardHandle,ChipIsExistBean chipIsExistBean,IAppAuthCache appAuthCache) {
		Log.v(TAG, "sim贴膜卡被拔出");
		// Nothing but the log happens unless the bean records a cover chip; the chip list entries
		// themselves are kept.
		if (chipIsExistBean != null&&chipIsExistBean.isCoverChipExist()) {
			if (appAuthCache != null) {
				appAuthCache.delMemoryCacheOnly();
			}
			chipIsExistBean.setCoverChipExist(false);
			SharedPreferencesUtil.saveChipParam(context, GsonUtil.getInstance().objectToJson(chipIsExistBean));
			overCardHandle.overCardOut();
			CKMSChip.setInstanceNull(context);
		}
	}
	
	/**
	 * Being static synchronized, this locks on the class, which matches the static field it
	 * writes.
	 */
	synchronized static void setFlag(int flag) {
		SimStateReceiver.flag = flag;
	}

}
