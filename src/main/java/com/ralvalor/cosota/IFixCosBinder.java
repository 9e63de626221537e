/*
 * Defines a Binder IPC contract for three operations (updateAuth, downloadCos and GenAuthCode) and
 * the code that carries them between processes. A client gets an implementation through
 * Stub.asInterface. Across processes, calls go through Proxy, which writes arguments into a Parcel
 * in a fixed order, sends them with a transaction code, and reads the result back. On the service
 * side, Stub.onTransact reads the same fields in the same order and calls the concrete methods, so
 * both sides must keep their write and read sequences identical.
 */
package com.ralvalor.cosota;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFixCosBinder extends android.os.IInterface{
    public int updateAuth(long seHandle, byte[] CfgBuf) throws RemoteException;
	public int downloadCos(long seHandle, byte[] patchHeadBuf) throws RemoteException;
	public int GenAuthCode(byte[]  pmsn, int pmsnLen, 
                           byte[]  pinit, int pinitLen, 
                           byte[]  pfinish, int pfinishLen,
                           int action, int  counter, 
                           byte[]  outBuf, int[] outBufLen) throws RemoteException;

	public static abstract class Stub extends Binder implements IFixCosBinder{

    	/**
    	 * Every Proxy call writes this as the interface token, and enforceInterface checks it in
    	 * onTransact. A token mismatch makes the call fail before any argument is read.
    	 */
    	private static final String DESCRIPTOR = "com.ralvalor.cosota.IFixCosBinder";

    	/* Transaction code constant. */
    	static final int TRANSACTION_updateAuth = (IBinder.FIRST_CALL_TRANSACTION + 0);
    	/**
    	 * Codes are assigned by position after FIRST_CALL_TRANSACTION. Proxy and Stub share these
    	 * constants to pick the matching branch in onTransact.
    	 */
    	static final int TRANSACTION_downloadCos = (IBinder.FIRST_CALL_TRANSACTION + 1);
    	static final int TRANSACTION_GenAuthCode = (IBinder.FIRST_CALL_TRANSACTION + 2);

    	/** Constructs the stub and attaches it to the interface. */

    	public Stub() {
    		// Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
    		// find it when the client and service share a process.
    		this.attachInterface(this, DESCRIPTOR);
    	}

    	/**
    	 * Casts an IBinder object into an {@link IFixCosBinder} interface,
    	 * generating a proxy if needed.
    	 */
    	public static IFixCosBinder asInterface(IBinder obj) {
    		if (obj == null) {
    			return null;
    		}
    		// A same-process binder returns the Stub itself, so calls run directly without
    		// parceling. A remote binder is wrapped in a new Proxy.
    		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
    		if (iin != null && iin instanceof IFixCosBinder) 
    		{
    			return ((IFixCosBinder) iin);
    		} else {
    			return new Proxy(obj);
    		}
    	}

    	@Override
    	public IBinder asBinder() {
    		return this;
    	}

    	@Override
    	public boolean onTransact(int code, Parcel data, Parcel reply,
    			int flags) throws RemoteException {
    		switch (code) {
    		case INTERFACE_TRANSACTION: {
    			reply.writeString(DESCRIPTOR);
    			return true;
    		}
    		case TRANSACTION_updateAuth: {
    			data.enforceInterface(DESCRIPTOR);
    			
    			long seHandle = data.readLong();
    			byte[] CfgBuf = data.createByteArray();
    			
    			int result = updateAuth(seHandle, CfgBuf);
    			
    			reply.writeNoException();
    			reply.writeInt(result);
    			return true;

    		}
    		case TRANSACTION_downloadCos: {
    			data.enforceInterface(DESCRIPTOR);
    			long seHandle = data.readLong();
    			byte[] patchHeadBuf = data.createByteArray();
    			int result = downloadCos(seHandle, patchHeadBuf);
    			reply.writeNoException();
    			reply.writeInt(result);

    			return true;
    		} 

    		case  TRANSACTION_GenAuthCode: {
    			data.enforceInterface(DESCRIPTOR);
    			
    			byte[] pmsn = data.createByteArray();
    			int pmsnLen = data.readInt();
    			byte[] pinit = data.createByteArray();
    			int pinitLen = data.readInt();
    			byte[] pfinish = data.createByteArray();
    			int pfinishLen = data.readInt();
    			int action = data.readInt();
    			int counter = data.readInt();
    			
    			// Only the sizes of the output arrays travel in the request, and -1 means the
    			// caller passed null. For example, a caller with a 16-byte outBuf and a
    			// one-element outBufLen sends 16 and 1, and this side allocates new byte[16] and
    			// int[1] for the implementation to fill.
    			int outBufLen = data.readInt();
    			byte[] outBuf;
    			if (outBufLen < 0) {
                    outBuf = null;
                } else {
                    outBuf = new byte[outBufLen];
                }
    			int outBufLenLen = data.readInt();
    			int[]  outBufLenGet;
    			if (outBufLenLen < 0) {
                    outBufLenGet = null;
                } else {
                    outBufLenGet  = new int[outBufLenLen];
                }

    			int result = GenAuthCode(pmsn, pmsnLen, 
    					                 pinit, pinitLen, 
    					                 pfinish, pfinishLen, 
    					                 action, counter, 
    					                 outBuf,  outBufLenGet);
    			
    			reply.writeNoException();
    			reply.writeInt(result);
    			// The filled output arrays are written after the result, in the same order the
    			// proxy reads them.
    			reply.writeByteArray(outBuf);
    			reply.writeIntArray(outBufLenGet);
    			return true;
    		}
    		}
    		// Unrecognised codes fall back to Binder's default handling.
    		return super.onTransact(code, data, reply, flags);
    	}

    	private static class Proxy implements IFixCosBinder {
    		private IBinder mRemote;

    		Proxy(IBinder remote) {
    			mRemote = remote;
    		}

    		@Override
    		public IBinder asBinder() {
    			return mRemote;
    		}

    		public String getInterfaceDescriptor() {
    			return DESCRIPTOR;
    		}


    		@Override
    		public int updateAuth(long seHandle, byte[] CfgBuf) throws RemoteException {
    			Parcel data = Parcel.obtain();
    			Parcel reply = Parcel.obtain();
    			int result = 0;
    			try {
    				// Each proxy call writes the token first and recycles both parcels in finally,
    				// even when transact or readException throws.
    				data.writeInterfaceToken(DESCRIPTOR);   
    				data.writeLong(seHandle);
    				data.writeByteArray(CfgBuf);
    				 
    				mRemote.transact(Stub.TRANSACTION_updateAuth, data, reply, 0);
    				reply.readException();
    				result = reply.readInt();
    			} finally {
    				reply.recycle();
    				data.recycle();
    			}
    			return result;
    		}

    		@Override
    		public int downloadCos(long seHandle, byte[] patchHeadBuf) throws RemoteException {	
    			Parcel data = Parcel.obtain();
    			Parcel reply = Parcel.obtain();
    			int result = 0;
    			try {
    				data.writeInterfaceToken(DESCRIPTOR);   
    				data.writeLong(seHandle);
    				data.writeByteArray(patchHeadBuf);

    				mRemote.transact(Stub.TRANSACTION_downloadCos, data, reply, 0);

    				reply.readException();
    				result = reply.readInt();
    			} finally {
    				reply.recycle();
    				data.recycle();
    			}
    	
    			return result;
    		}
    		
    		@Override
    		public int GenAuthCode(byte[]  pmsn, int pmsnLen, 
    				               byte[]  pinit, int pinitLen, 
    				               byte[]  pfinish, int pfinishLen,
    				               int action, int  counter, 
    				               byte[]  outBuf, int[] outBufLen) throws RemoteException{
    			
    			Parcel data = Parcel.obtain();
    			Parcel reply = Parcel.obtain();
    			int result = 0;
    			try {
    				data.writeInterfaceToken(DESCRIPTOR);   
    				
    				data.writeByteArray(pmsn);
    				data.writeInt(pmsnLen);
    				data.writeByteArray(pinit);
    				data.writeInt(pinitLen);
    				data.writeByteArray(pfinish);
    				data.writeInt(pfinishLen);
    				data.writeInt(action);
    				data.writeInt(counter);
    				
    				if (outBuf == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(outBuf.length);
                    }
    				
    				if (outBufLen == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(outBufLen.length);
                    }
    				

    				mRemote.transact(Stub.TRANSACTION_GenAuthCode, data, reply, 0);

    				// readException rethrows an exception reported by the service before the
    				// result is read.
    				reply.readException();
    				result = reply.readInt();
    				// The returned contents are copied into the caller's own arrays, so outBuf and
    				// outBufLen must keep the lengths that were sent. Parcel rejects a length
    				// mismatch.
    				reply.readByteArray(outBuf);
    				reply.readIntArray(outBufLen);
    			} finally {
    				reply.recycle();
    				data.recycle();
    			}
    	
    			return result;
    		}
    	}
	}
}
