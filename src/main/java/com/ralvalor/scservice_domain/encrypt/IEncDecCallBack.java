package com.ralvalor.scservice_domain.encrypt;

public interface IEncDecCallBack {
	/**
	 * start 加密
	 */
	void onOperStart();
	
	/**
	 * progress加密
	 * @param dataLen
	 * @param remainDataLen
	 */
    void onOperProgress(long dataLen, long remainDataLen);
    
    /**
     * complate 加密
     */
    void onOperComplete(int state);
}
