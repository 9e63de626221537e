/*
 * Process-wide in-memory cache holding one device-info object and a set of certificates, each
 * stored with its length and keyed by the string form of a byte-array key. clear drops both the
 * device info and every certificate.
 */
package com.ralvalor.multichip.process.coveredcard;

import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_DEVINFO;

import java.util.HashMap;

public class CCCacheManager {

	private static CCCacheManager instance = new CCCacheManager();
	
	private XDJA_DEVINFO devInfo;
	private HashMap<String, Pair<byte[], Integer>> certMap;
	
	private CCCacheManager(){
		certMap = new HashMap<String,Pair<byte[],Integer>>();
	}
	
	public static CCCacheManager getInstance(){
		return instance;
	}
	
	public void setDevInfo(XDJA_DEVINFO devInfo){
		this.devInfo = devInfo;
	}
	
	/**
	 * The key bytes become a String using the platform charset, so equal byte arrays reach the
	 * same entry and a repeat setCert replaces the earlier pair.
	 */
	public void setCert(byte[] key, byte[] cert,int certLen){
		certMap.put(new String(key), Pair.create(cert,certLen));
	}
	
	public void removeCert(byte[] key){
		certMap.remove(new String(key));
	}
	
	public XDJA_DEVINFO getDevInfo(){
		if(devInfo == null) return null;
		return devInfo;
	}
	
	public Pair<byte[],Integer> getCert(byte[] key){
		return certMap.get(new String(key));
	}

	public void clear() {
		devInfo = null;
		certMap.clear();
	}
}
