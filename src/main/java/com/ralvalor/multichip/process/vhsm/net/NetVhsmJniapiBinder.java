/*
 * Binder handed to client processes for the netVhsm chip, layered over SuperJniApiBinder with a
 * NetVhsmJniApi as its native backend. It opens device 0 itself and starts file watching after a
 * successful open. SM4 and server-info calls are retried once when the error code calls for a
 * reopen. A "com.ralvalor.vhsm.action" broadcast closes the device. One instance per process is
 * built with the first Context given to getInstance. The inherited mHandle holds the open device
 * handle and is 0 while closed.
 */
package com.ralvalor.multichip.process.vhsm.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.multichip.MultiJniApiConfig;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.multichip.process.SuperJniApiBinder;
import com.ralvalor.multichip.process.Util;
import com.ralvalor.multichip.utils.ChipLog;
import com.ralvalor.multichip.utils.FuncUtils;
import com.ralvalor.vhsm.base.VHSM_SERVER_INFO;

/**
 * 所有的binder call相关在这里实现
 */
public class NetVhsmJniapiBinder extends SuperJniApiBinder{

    private final static String TAG = "netVhsmTag";

    private final static String VHSM_ACTION = "com.ralvalor.vhsm.action";
    private static NetVhsmJniapiBinder instance = null;
    private final static int FLAG_UNABLE = -1;
    private NetVhsmJniApi jniApi;
    /**
     * When this equals FLAG_UNABLE (-1), onTransact answers every transaction with -10002 instead
     * of dispatching it.
     */
    int unableFlag = 0;

    public static NetVhsmJniapiBinder getInstance(Context context){
        if (instance == null){
            synchronized (NetVhsmJniapiBinder.class){
                if (instance == null){
                    instance = new NetVhsmJniapiBinder(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected JNIAPI getApi() {
        return getNetVHSMJniApi();
    }

    protected NetVhsmJniApi getNetVHSMJniApi(){
        return jniApi;
    }

    private NetVhsmJniapiBinder(Context context){
        super(context);
        if (jniApi == null){
            jniApi = new NetVhsmJniApi(context);
        }
        // Building the singleton therefore registers the broadcast receiver as a side effect, even
        // if no device is ever opened.
        registerReceiver();
    }

    @Override
    protected int getChipType() {
        return 32;
    }

    @Override
    protected int selfOpenDev(){
        ChipLog.e(TAG, "start selfOpenDev ", "selfOpenDev");
        int ret = -1;
        // mHandle is zeroed first, so every failure path below leaves the binder marked as closed.
        mHandle = 0;

        int[] dev_count = new int[1];
        // A nonzero EnumDev code is returned unchanged. A zero count gives -97 without calling
        // OpenDev; for example, EnumDev returning 0 with dev_count[0] = 0 yields -97.
        ret = getApi().EnumDev(0, dev_count);

        if (ret != 0){
            return ret;
        }
        if(dev_count[0] <= 0){
            ret = -97;
            return ret;
        }
        long[] handle = new long[1];
        ret = getApi().OpenDev(0, handle);
        if (ret == 0){
            mHandle = handle[0];

            // Watching starts only after a successful open. Each reopen also re-checks which
            // watched files exist.
            NetVhsmFileListener.getInstance().startObserver(mContext);
        }
        ChipLog.e(TAG, "end selfOpenDev "+ret, "selfOpenDev");

        return ret;
    }

    @Override
    public JniApiParam getJniApiParam(){
        // Returns null when the multichip config disallows netVhsm.
        if(!MultiJniApiConfig.getInstance(mContext).judgeChipCanUse("netVhsm")){
            return null;
        }
        JniApiParam param = super.getJniApiParam();
        // A card id that is not letters and digits closes the device and yields null, so no client
        // receives a handle paired with that id.
        if (param != null && !FuncUtils.isLetterDigit(param.cardId)){
            closeDev();
            return null;
        }
        return param;
    }

    /**
     * Ignores hDevHandle and closes the binder's own mHandle. Exceptions from the native close are
     * swallowed, mHandle is still zeroed, and the result is 0 in every case.
     */
    @Override
    public int CloseDev(long hDevHandle) throws RemoteException {

        try{
            if(mHandle != 0){
                getApi().CloseDev(mHandle);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        mHandle = 0;

        return 0;
    }

    /**
     * Non-binder entry point to CloseDev, used by getJniApiParam and the broadcast receiver; the
     * RemoteException is only printed.
     */
    public void closeDev(){
        try {
            CloseDev(mHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bundle callMethod(Bundle parms) throws RemoteException {
        if (parms == null){
            return null;
        }
        // SM4 and getExistVhsmServerInfo are handled here and SetCardChangeListener is answered
        // with null. Every other method, including a bundle without "method", goes to the
        // superclass.
        if (parms.containsKey("method")){
            String methodName = parms.getString("method");
            if ("UnlockPinUseUsn".equals(methodName)){
                return super.callMethod(parms);
            }else if("SM4".equals(methodName)){
                return SM4(parms);
            }else if("SetCardChangeListener".equals(methodName)){
                return null;
            }else if("clearContainer".equals(methodName)){
                return super.callMethod(parms);
            }else if ("getExistVhsmServerInfo".equals(methodName)){ // 获取已经存在vhsm的server信息
                return getExistVhsmServerInfo();
            }
        }
        return super.callMethod(parms);
    }
    
    private Bundle getExistVhsmServerInfo(){
    	Bundle bundle = new Bundle();
    	
    	VHSM_SERVER_INFO server = new VHSM_SERVER_INFO();
    	int ret = -1;
    	try {
        	// Calls once, then repeats the call with the fresh mHandle only when isDevOnline
        	// reopened the device. Any exception sets ret to -10001, but the bundle still carries
        	// whatever server fields are present.
        	ret = getNetVHSMJniApi().GetServerInfo(mHandle, server);
        	if (isDevOnline(ret)){
        		ret = getNetVHSMJniApi().GetServerInfo(mHandle, server);
        	}
        } catch (Exception e) {
			e.printStackTrace();
			ret = -10001;
		}       
        
        bundle.putInt("ret", ret);
        bundle.putInt("serverType", server.serverType);
		bundle.putInt("addrType", server.addrType);
		bundle.putInt("port", server.port);
		// IP
		String ip = "";
		// addrType 1 sends the ip bytes as "addr"; any other value sends the dn bytes.
		if (server.addrType == 1) {
			ip = Util.byteToStr(server.ip);
		} else { // DNS
			ip = Util.byteToStr(server.dn);
		}
		bundle.putString("addr", ip);
    	
    	return bundle;
    }
    
    private Bundle SM4(Bundle parms){
    	Bundle bundle = new Bundle();
    	byte[] data = parms.getByteArray("dataIn");
        int len = parms.getInt("dataLen");
        int Flag = parms.getInt("flag");
        byte keyId = parms.getByte("kID");
        byte[] iv = parms.getByteArray("IV");
        
        // The output buffer is sized from "dataLen", so a length of 16 gives a 16-byte "dataOut".
        // A missing key reads as 0 and gives an empty buffer.
        byte[] dataOut = new byte[len];
        
        int ret = -1;
    	try {
    		ret = getNetVHSMJniApi().SM4(mHandle, data, len, Flag, dataOut, keyId, iv);
    		if (isDevOnline(ret)){
    			ret = getNetVHSMJniApi().SM4(mHandle, data, len, Flag, dataOut, keyId, iv);
    		}
        } catch (Exception e) {
			e.printStackTrace();
			ret = -10001;
		}
    	
    	bundle.putInt("ret", ret);
    	bundle.putByteArray("dataOut", dataOut);
    	// Returns the request's own IV array, so any change the native call makes to it reaches
    	// the caller.
    	bundle.putByteArray("IV", iv);
    	
    	return bundle;
    }

    @Override
    protected boolean isDevOnline(int ret) throws RemoteException {
        if (ret != 0){
            ChipLog.e(TAG, "netvhsm isDevOnline errcode "+ret, "isDevOnline");
        }
        // Returns true only when ret is -1, -101, -9 or -103 and selfOpenDev left a nonzero
        // handle. For example, ret -101 reopens the device, gets a nonzero handle and returns
        // true, so the caller retries once. Success (0) and any other code return false, so no
        // retry happens.
        if(ret == -1
                || ret == -101
                || ret == -9
                || ret == -103){
            // 出现这些错误码时重新打开设备
            selfOpenDev();
            if (mHandle == 0){ // 如果打开 不成功 那直接返回offline
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (unableFlag == FLAG_UNABLE ){
            // Writes a normal reply holding -10002, notifies the client proxy, and returns true so
            // the transaction counts as handled.
            reply.writeNoException();
            reply.writeInt(-10002);
            notifyClientProxyDeath();// 有必要notify一下
            return true;
        }else {
            return super.onTransact(code, data, reply, flags);
        }
    }

    private void registerReceiver(){
    	
    	BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){  
        	
            @Override  
            public void onReceive(Context context, Intent intent) {  
                // Every VHSM_ACTION broadcast closes the device, and mHandle stays 0 until
                // selfOpenDev runs again. The receiver stays registered on mContext for the life
                // of the singleton.
                Log.e(TAG, intent.getAction() +" "+intent.getIntExtra("Result", -1) +" "+intent.getLongExtra("Time", -1));
				// 收到vhsm广播后关闭设备
				closeDev();
            }  
            
        }; 
        
        IntentFilter intentFilter = new IntentFilter();  
        intentFilter.addAction(VHSM_ACTION);
        mContext.registerReceiver(broadcastReceiver, intentFilter);
    }
}
