/*
 * Keeps one record (cardId and status) per card type and sends each change to registered Messenger
 * listeners over Binder. Callers go through callMethod, which dispatches on the "method" key to
 * listener registration, status reports, or registering a binder for a card type. Status reports
 * and binder deaths both end in handleMsg, which updates the record on the SuperThreadRun.service
 * executor and notifies listeners only when cardId or status actually changed. When a registered
 * binder dies while its card type had status 1, a delayed job calls JarMultiJniApiManager.make for
 * that type, unless a new binder has registered for it in the meantime.
 */
package com.ralvalor.multichip.process.cardstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.multichip.ICardStatusBinder;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.multichip.process.SuperThreadRun;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardStatusBinderService extends ICardStatusBinder.Stub {

	private final String TAG = CardStatusBinderService.class.getSimpleName()+"Log";
	
	/**
	 * Created on the first getInstance call; later calls ignore their context argument and return
	 * the same object.
	 */
	private static CardStatusBinderService instance;
	private Context context;
	
	/**
	 * Guarded by synchronizing on the list itself; entries are added in registerListener and
	 * dropped when their binder dies.
	 */
	private ArrayList<Messenger> messengerList;
	/**
	 * Its six keys are fixed at construction, so cardType values outside 1, 2, 4, 8, 16 and 32
	 * have no record.
	 */
	HashMap<Integer,CardTypeInfo> cardTypeInfoMap;
	
	/**
	 * Maps a card type to the binder most recently registered for it, guarded by synchronizing on
	 * the map; an entry present means that type counts as running.
	 */
	private Map<Integer,IBinder> linkToDeathBinderList;
	
	public static CardStatusBinderService getInstance(Context context){
		if(instance == null){
			synchronized (CardStatusBinderService.class) {
				if(instance == null){
					instance = new CardStatusBinderService(context);
				}
			}
		}
		return instance;
	}
	
	private CardStatusBinderService(Context context){
		// Keeps the application context because the singleton outlives the caller, falling back to
		// the given context if that is null.
		this.context = context.getApplicationContext();
		if(this.context == null) this.context = context;
		messengerList = new ArrayList<Messenger>();
		cardTypeInfoMap = new HashMap<Integer,CardTypeInfo>();
		linkToDeathBinderList = new HashMap<Integer, IBinder>();
		initData();
		// Sent exactly once per process, since the constructor runs only when the singleton is
		// first created.
		sendBroadcast(context);
	}

	/**
	 * Every record starts with an empty cardId and status -1, the same values handleMsg writes
	 * when a registered binder dies.
	 */
	private void initData() {
		
		CardTypeInfo net = new CardTypeInfo(1);
		CardTypeInfo offline = new CardTypeInfo(2);
		CardTypeInfo premit = new CardTypeInfo(4);
		CardTypeInfo ukey = new CardTypeInfo(8);
		CardTypeInfo netPlus = new CardTypeInfo(16);
		CardTypeInfo xtCard = new CardTypeInfo(32);

		cardTypeInfoMap.put(net.cardType,net);
		cardTypeInfoMap.put(offline.cardType,offline);
		cardTypeInfoMap.put(premit.cardType,premit);
		cardTypeInfoMap.put(ukey.cardType,ukey);
		cardTypeInfoMap.put(netPlus.cardType,netPlus);
		cardTypeInfoMap.put(xtCard.cardType,xtCard);

	}
	class CardTypeInfo{
		int cardType;
		String cardId = "";
		int status = -1;

		public CardTypeInfo(int cardType){
			this.cardType = cardType;
		}

		@Override
		public String toString() {
			return "CardTypeInfo{" +
					"cardType=" + cardType +
					", cardId='" + cardId + '\'' +
					", status=" + status +
					'}';
		}
	}
	
	private void sendBroadcast(Context context){
		Log.e(TAG,"sendBroadcast..........");
		Intent intent = new Intent();
		intent.setAction("com_ralvalor_multichip_CardStatusServiceStart");
		context.sendBroadcast(intent);
	}
	
	
	/**
	 * Returns -10000 for null params, -10027 for a missing or unrecognised method, and otherwise
	 * whatever the chosen handler returns.
	 */
	@Override
	public Bundle callMethod(Bundle params) throws RemoteException {
		Bundle bundle = new Bundle();
		if(params == null){
			bundle.putInt("ret", -10000);
			return bundle;
		}
		if(!params.containsKey("method")){
			bundle.putInt("ret", -10027);
			return bundle;
		}
		String method = params.getString("method");
		if("registerListener".equals(method)){
			return registerListener(params);
		}else if("sendCardStatus".equals(method)){
			return sendSafeCardStatus(params);
		}else if("cardProcessRegister".equals(method)){
			return cardProcessRegister(params);
		}
		bundle.putInt("ret", -10027);
		return bundle;
	}
	
	private Bundle cardProcessRegister(Bundle params){
		Bundle bundle = new Bundle();
		// Callers running under another uid get -10028 and nothing is registered.
		if (getCallingUid() != android.os.Process.myUid()) {
			bundle.putInt("ret", -10028);
			return bundle;
		}
		// A missing "Binder" entry gives null, which linkToDeath ignores, yet the caller still
		// gets ret 0.
		IBinder binder = params.getBinder("Binder");
		int cardType = params.getInt("cardType");
		Log.e(TAG,"CardProcessRegister cardType = "+cardType);
		linkToDeath(binder,cardType);
		bundle.putInt("ret", 0);
		return bundle;
	}
	
	
	/**
	 * Registering the same binder again for a type does nothing; a different binder replaces the
	 * mapping, and the identity check in binderDied keeps the old binder's death from removing the
	 * newer entry.
	 */
	private void linkToDeath(final IBinder binder, final int cardType) {
		if(binder == null) return;
		try {
			synchronized (linkToDeathBinderList) {
				IBinder preBinder = linkToDeathBinderList.get(cardType);
				if(preBinder != null && preBinder == binder) return;
				
				linkToDeathBinderList.put(cardType, binder);
			}
			binder.linkToDeath(new IBinder.DeathRecipient() {
				@Override
				public void binderDied() {
					Log.e(TAG,"binder linkToDeath cardType = "+cardType);
					// Read before handleMsg queues the reset to -1, so the restart decision uses
					// the status the card had when its binder died.
					boolean status = (cardTypeInfoMap
							.get(cardType).status == 1);
					handleMsg("", cardType, -1);
					synchronized (linkToDeathBinderList) {
						if (linkToDeathBinderList.get(cardType) == binder) {
							linkToDeathBinderList.remove(cardType);
						}
					}
					if (status) {
						startUpExistCardProcess(cardType);
					}
				}
			}, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Waits 5 s so a replacement can register first; if a binder is mapped for the type by then,
	 * no restart is made.
	 */
	private void startUpExistCardProcess(final int existCardType) {
		SuperThreadRun.service.submit(new Runnable() {
			@Override
			public void run() {
				SystemClock.sleep(5000);
				synchronized (linkToDeathBinderList) {
					if(linkToDeathBinderList.get(existCardType) != null){
						
						return;
					}
				}
				Log.e(TAG,existCardType+" process deathed,restart");
				JarMultiJniApiManager.getInstance().make(
						context, existCardType);
			}
		});
	}

	/**
	 * Messenger equality compares the underlying binders, so a repeat registration returns 0
	 * without adding a second entry or another death link.
	 */
	private Bundle registerListener(Bundle params){
		Log.e(TAG,"registerListener............");
		Bundle bundle = new Bundle();
		
		IBinder binder = params.getBinder("messenger");
		final Messenger messenger = new Messenger(binder);
		
		synchronized (messengerList) {
			for(Messenger m : messengerList){
				if(m.equals(messenger)){
					bundle.putInt("ret", 0);
					return bundle;
				}
			}
			messengerList.add(messenger);
		}
		
		try {
			// If the binder is already dead, linkToDeath throws, the entry is taken back out and
			// the caller gets -10001.
			binder.linkToDeath(new IBinder.DeathRecipient() {
				
				@Override
				public void binderDied() {
					synchronized (messengerList) {
						messengerList.remove(messenger);
					}
				}
			}, 0);
			bundle.putInt("ret", 0);
		} catch (RemoteException e) {
			e.printStackTrace();
			synchronized (messengerList) {
				messengerList.remove(messenger);
			}
			bundle.putInt("ret", -10001);
		}
		return bundle;
	}
	
	/**
	 * Returns ret 0 at once; the record update and any notification happen later on the executor.
	 */
	private Bundle sendSafeCardStatus(Bundle params){
		Bundle bundle = new Bundle();
		if (getCallingUid() != android.os.Process.myUid()) {
			bundle.putInt("ret", -10028);
			return bundle;
		}
		String cardId = params.getString("cardId");
		int cardType = params.getInt("cardType");
		int status = params.getInt("status");
		
		bundle.putInt("ret", 0);
		Log.e(TAG,"cardId = "+cardId+"  cardType = "+cardType+"  status = "+status);
		
		handleMsg(cardId,cardType,status);
		return bundle;
	}

	/**
	 * Only queues the work; the compare-and-update runs on SuperThreadRun.service, which is where
	 * these records' fields get written.
	 */
	private synchronized void handleMsg(final String cardId,
			final int cardType, final int status) {
		SuperThreadRun.service.submit(new Runnable() {
			
			@Override
			public void run() {
				String id = "";
				// A null or empty cardId is stored as "", so cardId is never null and equals
				// works; reporting ("", 8, -1) while type 8 already holds "" and -1 sends nothing.
				if(!TextUtils.isEmpty(cardId)) id = cardId;
				CardTypeInfo info = cardTypeInfoMap.get(cardType);
				Log.e(TAG,info.toString());
				if(!(info.status == status && info.cardId.equals(id))){
					info.status = status;
					info.cardId = id;
					notifyMessenger(info);
				}
			}
		});
	}
	
	/**
	 * A failed send is only logged; the messenger stays in the list until its death link removes
	 * it.
	 */
	private synchronized void notifyMessenger(CardTypeInfo info){
		Log.e(TAG,"notify cardType = "+info.cardType+" status = "+info.status);
		synchronized (messengerList) {
			for(Messenger messenger : messengerList){
				Message msg = Message.obtain();
				msg.what = 1;
				
				// A fresh Bundle per messenger, placed in obj with what = 1, carries cardType,
				// status and cardId.
				Bundle b = new Bundle();
				b.putInt("cardType", info.cardType);
				b.putInt("status", info.status);
				b.putString("cardId", info.cardId);
				
				msg.obj = b;
				try {
					messenger.send(msg);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}
	

}
