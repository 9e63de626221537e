/*
 * Defines a two-method binder interface for permission checks, one by package names and one by
 * caller uid and pid, each returning an int. Stub runs in the service, unpacks arguments in the
 * order Proxy writes them, and calls the implementation. Proxy runs in the client: it writes the
 * interface token and arguments, sends a synchronous transaction and reads back the int.
 * asInterface returns the local object when caller and service share a process, and otherwise
 * wraps the binder in a Proxy.
 */
package com.ralvalor.multichip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAccessControl extends IInterface {
    /**
     * 根据包名鉴权
     *
     * @param realPkgName 真实的包名
     * @param thirdPkgName 第三方包名
     * @return 鉴权结果
     * @throws RemoteException 远程异常
     */
    int checkByPkgName(String realPkgName, String thirdPkgName) throws RemoteException;

    /**
     * 根据uid,pid进行鉴权
     *
     * @param uid 调用者uid
     * @param pid 调用者pid
     * @param thirdPkgName 第三方包名
     * @return 鉴权结果
     * @throws RemoteException 远程异常
     */
    int checkByUidPid(int uid, int pid, String thirdPkgName) throws RemoteException;

    abstract class Stub extends Binder implements IAccessControl {
        /**
         * Must be identical on both sides; enforceInterface rejects any transaction whose token
         * differs.
         */
        private static final String DESCRIPTOR = "com.ralvalor.multichip.IAccessControl";

        /**
         * Transaction codes shared by Stub and Proxy; renumbering one breaks clients built with
         * the old value.
         */
        static final int TRANSACTION_checkByPkgName = 1;
        static final int TRANSACTION_checkByUidPid = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAccessControl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls skip
            // marshalling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof IAccessControl)) {
                return (IAccessControl) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with this interface's name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_checkByPkgName: {
                    // Arguments are read in exactly the order Proxy writes them: realPkgName, then
                    // thirdPkgName.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    int _result = this.checkByPkgName(_arg0, _arg1);
                    // The no-exception header goes first, so Proxy's readException finds nothing
                    // to throw before it reads the int.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_checkByUidPid: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    int _result = this.checkByUidPid(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }


        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IAccessControl {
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
            public int checkByPkgName(String realPkgName, String thirdPkgName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(realPkgName);
                    _data.writeString(thirdPkgName);
                    // Flags 0 makes the call synchronous; readException rethrows any exception the
                    // service reported.
                    mRemote.transact(Stub.TRANSACTION_checkByPkgName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Parcels come from a pool and are recycled in finally, even when the
                    // transaction throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int checkByUidPid(int uid, int pid, String thirdPkgName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order uid, pid, thirdPkgName must mirror the reads in onTransact.
                    _data.writeInt(uid);
                    _data.writeInt(pid);
                    _data.writeString(thirdPkgName);
                    mRemote.transact(Stub.TRANSACTION_checkByUidPid, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
