/*
 * Declares a remote interface of 36 operations, taking application, entity, device and group
 * identifiers along with byte and file payloads, plus the Binder plumbing that carries each call
 * between processes. A client gets an instance through Stub.asInterface; across processes that
 * yields a Proxy, which writes the interface token, the arguments in declaration order and a
 * trailing String[] array into a Parcel, then blocks on transact. Stub.onTransact on the service
 * side reads the same values in the same order, calls the abstract method, and writes back a
 * no-exception marker, the result and that array. Every method carries the trailing array in both
 * directions.
 */
package com.ralvalor.sks.v2;

import com.ralvalor.scservice_domain.encrypt.FileDecOptBean;
import com.ralvalor.scservice_domain.encrypt.FileEncOptBean;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo;
import com.ralvalor.sks.IEncDecListener;
import com.ralvalor.sks.SksCallBack;
import java.util.List;
import java.util.Map;

public interface SksService extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements com.ralvalor.sks.v2.SksService {
        private static final java.lang.String DESCRIPTOR = "com.ralvalor.sks.v2.SksService";

        /**
         * Registering this object under DESCRIPTOR is what allows queryLocalInterface in
         * asInterface to return the service object itself to callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives null for a null binder. If the binder belongs to this process and is a SksService,
         * the object is returned as is and calls skip parceling entirely; otherwise it is wrapped
         * in a Proxy, so every call becomes a transact.
         */
        public static com.ralvalor.sks.v2.SksService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.ralvalor.sks.v2.SksService))) {
                return ((com.ralvalor.sks.v2.SksService) iin);
            }
            return new com.ralvalor.sks.v2.SksService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Dispatch table for incoming calls, run on a binder thread of the service process.
            // Several binder threads can be inside the implementation methods at once, so these
            // must tolerate concurrent calls. Within each case, the read order must mirror the
            // Proxy method's write order value by value, and the reply order must mirror the
            // Proxy's read order.
            switch (code) {
                // This query carries no interface token, so it is answered before any
                // enforceInterface check, simply by writing the descriptor string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getChallenge: {
                    // Reads the token that Proxy wrote with writeInterfaceToken and throws
                    // SecurityException when it names another interface. It has to come first
                    // because the token sits in front of every argument in the Parcel.
                    data.enforceInterface(DESCRIPTOR);
                    ClientToken _arg0;
                    // Presence flag for a nullable Parcelable. With 0 the implementation receives
                    // a null ClientToken and nothing else is consumed. With any other value the
                    // ClientToken's fields follow and are rebuilt through its CREATOR before the
                    // string array is read.
                    if ((0 != data.readInt())) {
                        _arg0 = ClientToken.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // Creates a fresh array of the length the caller sent, or null if the caller
                    // sent null. The implementation can store error details in its slots, and
                    // those are sent back below.
                    String[] _arg1 = data.createStringArray();
                    String _result = this.getChallenge(_arg0, _arg1);
                    // The reply order is the no-exception marker, then the result string, then the
                    // array. This matches Proxy.getChallenge, which calls readException,
                    // readString and readStringArray in that sequence.
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                case TRANSACTION_initSdk: {
                    data.enforceInterface(DESCRIPTOR);
                    ClientToken _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = ClientToken.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    String _arg1 = data.readString();
                    // The caller's callback arrives as a binder. asInterface wraps it in an
                    // SksCallBack proxy, so the implementation can later call onInitComplete or
                    // onInitError back into the client process. A null binder gives a null
                    // callback.
                    SksCallBack _arg2 = SksCallBack.Stub.asInterface(data.readStrongBinder());
                    String[] _arg3 = data.createStringArray();
                    this.initSdk(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    // initSdk returns nothing, so the reply holds only the no-exception marker and
                    // the updated array.
                    reply.writeStringArray(_arg3);
                    return true;
                }
                case TRANSACTION_refresh: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String[] _arg1 = data.createStringArray();
                    // The int result is written back as is. The meaning of its values is left to
                    // the implementation and the caller.
                    int _result = this.refresh(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String[] _arg1 = data.createStringArray();
                    // Same layout as refresh: an appId string and the array in; an int result and
                    // the array back.
                    int _result = this.release(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The status int is passed through unchanged between the appId and the array,
                    // the same order in which Proxy.getStatus writes it.
                    int _arg1 = data.readInt();
                    String[] _arg2 = data.createStringArray();
                    Map _result = this.getStatus(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // writeMap serialises each key and value with the generic value writer. Values
                    // of types that Parcel cannot marshal make this throw at reply time, and a
                    // null map is written so that Proxy.readHashMap returns null.
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_clearLocalCacheData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String[] _arg1 = data.createStringArray();
                    // Single-string request with a string result, the same shape as getDeviceID
                    // and clearLocalCacheData share.
                    String _result = this.clearLocalCacheData(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                case TRANSACTION_handleScheduleItemSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();
                    // Two strings are read before the array, matching the appId, item order of
                    // Proxy.handleScheduleItemSync.
                    String _result = this.handleScheduleItemSync(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_create: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String[] _arg3 = data.createStringArray();
                    // Three strings and then the array are read, and the Map result is sent back
                    // with writeMap, as getStatus does.
                    Map _result = this.create(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg3);
                    return true;
                }
                case TRANSACTION_getEntitiesForDev: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Rebuilds the List<String> written by writeStringList; a null list sent by
                    // the caller arrives here as null.
                    java.util.List<String> _arg1 = data.createStringArrayList();
                    String[] _arg2 = data.createStringArray();
                    Map _result = this.getEntitiesForDev(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_addDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    String[] _arg4 = data.createStringArray();
                    // Four strings are read in the order appId, entityId, devId, priKey before the
                    // array, and Proxy.addDevice writes them in that same order.
                    boolean _result = this.addDevice(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    // A boolean travels as an int, 1 for true and 0 for false. Proxy.addDevice
                    // turns any non-zero value back into true.
                    reply.writeInt(((_result)?(1):(0)));
                    reply.writeStringArray(_arg4);
                    return true;
                }
                case TRANSACTION_addDeviceForcibly: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String[] _arg3 = data.createStringArray();
                    // Same as addDevice without the fourth string, so this case reads one string
                    // fewer before the array.
                    boolean _result = this.addDeviceForcibly(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    reply.writeStringArray(_arg3);
                    return true;
                }
                case TRANSACTION_getAddingDeviceRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();
                    // A string result followed by the array, the same shape as getChallenge.
                    String _result = this.getAddingDeviceRequest(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_checkAddingDeviceReq: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();
                    AddingDevReqForShowBean _result = this.checkAddingDeviceReq(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // A nullable Parcelable result is written as a flag followed by the object.
                    // PARCELABLE_WRITE_RETURN_VALUE tells the bean that it is being written as a
                    // return value; a null result is written as a lone 0.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_removeDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    String[] _arg4 = data.createStringArray();
                    // Reads the same four strings as addDevice and replies with the same 1/0
                    // boolean encoding.
                    boolean _result = this.removeDevice(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    reply.writeStringArray(_arg4);
                    return true;
                }
                case TRANSACTION_getDeviceID: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String[] _arg1 = data.createStringArray();
                    // Takes only appId and the array, and returns a single string.
                    String _result = this.getDeviceID(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                case TRANSACTION_isCurrentDevAdded2Entity: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();
                    // Boolean result using the 1/0 encoding, after two string arguments.
                    boolean _result = this.isCurrentDevAdded2Entity(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_getDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    java.util.List<String> _arg1 = data.createStringArrayList();
                    String[] _arg2 = data.createStringArray();
                    // The list is read with createStringArrayList, and the result Map is sent back
                    // through writeMap.
                    Map _result = this.getDevices(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_destroy: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String[] _arg3 = data.createStringArray();
                    // void method: after it returns, only the no-exception marker and the array go
                    // back to the caller.
                    this.destroy(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeStringArray(_arg3);
                    return true;
                }
                case TRANSACTION_getSyncPowerRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();
                    // Two strings in and a string out, followed by the array.
                    String _result = this.getSyncPowerRequest(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_syncSecPower: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    String[] _arg4 = data.createStringArray();
                    // Four strings are read in the order appId, id, devId, requestData, then the
                    // array; the string result is written before the array.
                    String _result = this.syncSecPower(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg4);
                    return true;
                }
                case TRANSACTION_createSGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    // The list sits between the third and fourth string arguments. The string read
                    // next, named error, is an ordinary input value, separate from the String[]
                    // that follows it.
                    java.util.List<String> _arg3 = data.createStringArrayList();
                    String _arg4 = data.readString();
                    String[] _arg5 = data.createStringArray();
                    String _result = this.createSGroup(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg5);
                    return true;
                }
                case TRANSACTION_addEntities: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    java.util.List<String> _arg2 = data.createStringArrayList();
                    String _arg3 = data.readString();
                    String _arg4 = data.readString();
                    String[] _arg5 = data.createStringArray();
                    // The argument order is two strings, a list, two strings and the array.
                    // removeEntities below reads exactly the same layout under a different code.
                    this.addEntities(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeStringArray(_arg5);
                    return true;
                }
                case TRANSACTION_removeEntities: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    java.util.List<String> _arg2 = data.createStringArrayList();
                    String _arg3 = data.readString();
                    String _arg4 = data.readString();
                    String[] _arg5 = data.createStringArray();
                    // Same layout as addEntities, so only the transaction code tells the two calls
                    // apart.
                    this.removeEntities(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeStringArray(_arg5);
                    return true;
                }
                case TRANSACTION_getEntitiesForSGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();
                    List<ExtGroupEntityInfo> _result = this.getEntitiesForSGroup(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // writeTypedList writes a count and then each element with its own presence
                    // flag; a null list is written so that createTypedArrayList on the Proxy side
                    // returns null.
                    reply.writeTypedList(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_getSGroups: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    java.util.List<String> _arg1 = data.createStringArrayList();
                    String[] _arg2 = data.createStringArray();
                    // Takes a string list and returns a Map, the same shape as getDevices and
                    // getEntitiesForDev.
                    Map _result = this.getSGroups(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_destroy1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    String[] _arg4 = data.createStringArray();
                    // void call taking four strings and the array. Only the array is written back.
                    this.destroy1(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeStringArray(_arg4);
                    return true;
                }
                case TRANSACTION_encryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    // The int is read between the third string and the byte array, matching the
                    // level position in Proxy.encryptData.
                    int _arg3 = data.readInt();
                    // createByteArray returns null when the caller passed a null array, so the
                    // implementation must handle a null payload.
                    byte[] _arg4 = data.createByteArray();
                    String[] _arg5 = data.createStringArray();
                    byte[] _result = this.encryptData(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    // A null byte array result is written so that the Proxy's createByteArray
                    // yields null.
                    reply.writeByteArray(_result);
                    reply.writeStringArray(_arg5);
                    return true;
                }
                case TRANSACTION_decryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    byte[] _arg2 = data.createByteArray();
                    String[] _arg3 = data.createStringArray();
                    PlainDataBean _result = this.decryptData(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    // The PlainDataBean result uses the same 1/0 presence flag and return-value
                    // write flag as checkAddingDeviceReq.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeStringArray(_arg3);
                    return true;
                }
                case TRANSACTION_encryptFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    FileEncOptBean _arg3;
                    // Presence flag for the nullable FileEncOptBean, which comes after the three
                    // strings and before the listener binder.
                    if ((0 != data.readInt())) {
                        _arg3 = FileEncOptBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    // The listener binder is wrapped through IEncDecListener.Stub.asInterface, so
                    // the implementation can call back into the client; a null binder gives a null
                    // listener.
                    IEncDecListener _arg4 = IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] _arg5 = data.createStringArray();
                    this.encryptFile(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeStringArray(_arg5);
                    return true;
                }
                case TRANSACTION_encryptFileAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    FileEncOptBean _arg3;
                    if ((0 != data.readInt())) {
                        _arg3 = FileEncOptBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    IEncDecListener _arg4 = IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] _arg5 = data.createStringArray();
                    // The read sequence and reply are identical to encryptFile; only the
                    // transaction code differs, so any difference in behaviour lies in the
                    // implementation.
                    this.encryptFileAsync(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeStringArray(_arg5);
                    return true;
                }
                case TRANSACTION_decryptFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    FileDecOptBean _arg2;
                    // Presence flag for the nullable FileDecOptBean, which follows the two strings
                    // and precedes the listener binder.
                    if ((0 != data.readInt())) {
                        _arg2 = FileDecOptBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    IEncDecListener _arg3 = IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] _arg4 = data.createStringArray();
                    this.decryptFile(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeStringArray(_arg4);
                    return true;
                }
                case TRANSACTION_decryptFileAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    FileDecOptBean _arg2;
                    if ((0 != data.readInt())) {
                        _arg2 = FileDecOptBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    IEncDecListener _arg3 = IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] _arg4 = data.createStringArray();
                    // Identical to decryptFile apart from the transaction code.
                    this.decryptFileAsync(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeStringArray(_arg4);
                    return true;
                }
                case TRANSACTION_judgeIsEncryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    byte[] _arg1 = data.createByteArray();
                    String[] _arg2 = data.createStringArray();
                    // The byte array is read after appId, and the int result is written before the
                    // array.
                    int _result = this.judgeIsEncryptData(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                case TRANSACTION_encryptData4SID: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    String[] _arg3 = data.createStringArray();
                    // Unlike encryptData, only appId, the int level and the byte array come before
                    // the array.
                    byte[] _result = this.encryptData4SID(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    reply.writeStringArray(_arg3);
                    return true;
                }
                case TRANSACTION_encryptFile4SID: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    FileEncOptBean _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = FileEncOptBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    IEncDecListener _arg2 = IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] _arg3 = data.createStringArray();
                    // Takes the same option bean and listener as encryptFile, but only appId
                    // precedes them.
                    this.encryptFile4SID(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeStringArray(_arg3);
                    return true;
                }
                case TRANSACTION_encryptFile4SIDAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    FileEncOptBean _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = FileEncOptBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    IEncDecListener _arg2 = IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] _arg3 = data.createStringArray();
                    // Identical to encryptFile4SID apart from the transaction code.
                    this.encryptFile4SIDAsync(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeStringArray(_arg3);
                    return true;
                }
            }
            // Codes not matched above, including unknown ones, go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side forwarder. Each method takes two Parcels from the pool, writes the token and
         * its arguments, calls transact, reads the reply in the Stub's write order, and recycles
         * both Parcels in finally.
         */
        private static class Proxy implements com.ralvalor.sks.v2.SksService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getChallenge(ClientToken clientToken, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((clientToken != null)) {
                        _data.writeInt(1);
                        clientToken.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStringArray(errorInfo);
                    // Flag 0 makes this a two-way call that blocks until the service replies. A
                    // RemoteException is thrown if the service process has gone away.
                    mRemote.transact(Stub.TRANSACTION_getChallenge, _data, _reply, 0);
                    // Rethrows an exception written by the service side. It has to come first
                    // because writeNoException precedes the result in the reply.
                    _reply.readException();
                    _result = _reply.readString();
                    // Copies the returned strings into the caller's own array, so error details
                    // become visible through the array passed in. The length sent back must match
                    // the caller's array length.
                    _reply.readStringArray(errorInfo);
                } finally {
                    // Recycling in finally returns both Parcels to the pool, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void initSdk(ClientToken clientToken, String prove, SksCallBack callBack, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((clientToken != null)) {
                        _data.writeInt(1);
                        clientToken.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(prove);
                    // Sends the callback's binder, or null when no callback was given. The service
                    // side rebuilds it with SksCallBack.Stub.asInterface.
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_initSdk, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int refresh(String appId, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_refresh, _data, _reply, 0);
                    _reply.readException();
                    // The int result must be read before the array, because the Stub writes it
                    // first.
                    _result = _reply.readInt();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int release(String appId, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_release, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Map getStatus(String appId, int status, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeInt(status);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    // readHashMap always builds a HashMap. Values whose classes need loading are
                    // resolved with the Proxy's own class loader, so custom value types must be
                    // visible to it.
                    _result = _reply.readHashMap(getClass().getClassLoader());
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String clearLocalCacheData(String appId, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_clearLocalCacheData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String handleScheduleItemSync(String appId, String item, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(item);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_handleScheduleItemSync, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Map create(String appId, String devEntityName, String extraStr, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(devEntityName);
                    _data.writeString(extraStr);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_create, _data, _reply, 0);
                    _reply.readException();
                    // Same Map handling as getStatus: a null Map sent by the service comes back as
                    // null.
                    _result = _reply.readHashMap(getClass().getClassLoader());
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Map getEntitiesForDev(String appId, List<String> devIdList, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    // writeStringList writes the count and then each string; a null list is sent
                    // so that the service receives null.
                    _data.writeStringList(devIdList);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_getEntitiesForDev, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readHashMap(getClass().getClassLoader());
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean addDevice(String appId, String entityId, String devId, String priKey, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entityId);
                    _data.writeString(devId);
                    _data.writeString(priKey);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_addDevice, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the 1/0 int written by the Stub: any non-zero value becomes true.
                    _result = (0 != _reply.readInt());
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean addDeviceForcibly(String appId, String entityId, String devId, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entityId);
                    _data.writeString(devId);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_addDeviceForcibly, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getAddingDeviceRequest(String appId, String entityId, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entityId);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_getAddingDeviceRequest, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public AddingDevReqForShowBean checkAddingDeviceReq(String appId, String reqId, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                AddingDevReqForShowBean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(reqId);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_checkAddingDeviceReq, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence flag first. Only a non-zero flag leads to an
                    // AddingDevReqForShowBean being rebuilt; otherwise the result is null and the
                    // array is read straight away.
                    if ((0 != _reply.readInt())) {
                        _result = AddingDevReqForShowBean.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean removeDevice(String appId, String entityId, String devId, String priKey, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entityId);
                    _data.writeString(devId);
                    _data.writeString(priKey);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_removeDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getDeviceID(String appId, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_getDeviceID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isCurrentDevAdded2Entity(String appId, String entityId, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(entityId);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_isCurrentDevAdded2Entity, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Map getDevices(String appId, List<String> entityIds, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeStringList(entityIds);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_getDevices, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readHashMap(getClass().getClassLoader());
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void destroy(String appId, String id, String devId, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    // The three strings are written as appId, id, devId, matching the read order
                    // in the Stub's destroy case.
                    _data.writeString(id);
                    _data.writeString(devId);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_destroy, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSyncPowerRequest(String appId, String id, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(id);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_getSyncPowerRequest, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String syncSecPower(String appId, String id, String devId, String requestData, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(id);
                    _data.writeString(devId);
                    // requestData is written last among the strings, directly before the array.
                    _data.writeString(requestData);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_syncSecPower, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String createSGroup(String appId, String name, String params, List<String> idList, String error, String[] errorMsg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(name);
                    _data.writeString(params);
                    // The list goes between params and error, the same position in which the Stub
                    // calls createStringArrayList.
                    _data.writeStringList(idList);
                    // This string is an input value. Error details coming back are read only into
                    // errorMsg.
                    _data.writeString(error);
                    _data.writeStringArray(errorMsg);
                    mRemote.transact(Stub.TRANSACTION_createSGroup, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorMsg);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void addEntities(String appId, String id, List<String> idList, String userGroupId, String error, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(id);
                    // The list is written after id and before userGroupId; removeEntities writes
                    // exactly the same layout.
                    _data.writeStringList(idList);
                    _data.writeString(userGroupId);
                    _data.writeString(error);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_addEntities, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeEntities(String appId, String id, List<String> idList, String userGroupId, String error, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(id);
                    _data.writeStringList(idList);
                    _data.writeString(userGroupId);
                    _data.writeString(error);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_removeEntities, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<ExtGroupEntityInfo> getEntitiesForSGroup(String appId, String userGroupId, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<ExtGroupEntityInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(userGroupId);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_getEntitiesForSGroup, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilds each element through ExtGroupEntityInfo.CREATOR, handling the
                    // per-element presence flags written by writeTypedList.
                    _result = _reply.createTypedArrayList(ExtGroupEntityInfo.CREATOR);
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Map getSGroups(String appId, List<String> entityIds, String[] errorInfos) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeStringList(entityIds);
                    _data.writeStringArray(errorInfos);
                    mRemote.transact(Stub.TRANSACTION_getSGroups, _data, _reply, 0);
                    _reply.readException();
                    // The array parameter here is named errorInfos, but it travels exactly like
                    // errorInfo elsewhere.
                    _result = _reply.readHashMap(getClass().getClassLoader());
                    _reply.readStringArray(errorInfos);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void destroy1(String appId, String id, String userGroupId, String extra, String[] errorInfos) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(id);
                    _data.writeString(userGroupId);
                    _data.writeString(extra);
                    // Four strings are written before the array, in the order the Stub's destroy1
                    // case reads them.
                    _data.writeStringArray(errorInfos);
                    mRemote.transact(Stub.TRANSACTION_destroy1, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorInfos);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] encryptData(String appId, String id, String userGroupId, int level, byte[] plaintext, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(id);
                    _data.writeString(userGroupId);
                    // The level int must be written between userGroupId and the plaintext; the
                    // Stub reads them in that order.
                    _data.writeInt(level);
                    _data.writeByteArray(plaintext);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_encryptData, _data, _reply, 0);
                    _reply.readException();
                    // Returns a new byte array, or null if the service returned null.
                    _result = _reply.createByteArray();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public PlainDataBean decryptData(String appId, String id, byte[] cipherText, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                PlainDataBean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(id);
                    _data.writeByteArray(cipherText);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_decryptData, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence flag first. A zero flag means the service returned null
                    // and no PlainDataBean data follows.
                    if ((0 != _reply.readInt())) {
                        _result = PlainDataBean.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void encryptFile(String appId, String id, String party, FileEncOptBean fileEncOptBean, IEncDecListener callBack, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(id);
                    _data.writeString(party);
                    // Writes 1 followed by the bean's fields, or just 0 for a null bean, matching
                    // the flag the Stub reads.
                    if ((fileEncOptBean != null)) {
                        _data.writeInt(1);
                        fileEncOptBean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Sends the listener's binder, or null. The listener is called from the
                    // service process, so its methods run on a binder thread here.
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_encryptFile, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void encryptFileAsync(String appId, String id, String party, FileEncOptBean fileEncOptBean, IEncDecListener callBack, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(id);
                    _data.writeString(party);
                    if ((fileEncOptBean != null)) {
                        _data.writeInt(1);
                        fileEncOptBean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    _data.writeStringArray(errorInfo);
                    // Uses the same blocking transact as encryptFile; only the transaction code
                    // differs.
                    mRemote.transact(Stub.TRANSACTION_encryptFileAsync, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void decryptFile(String appId, String id, FileDecOptBean fileDecOptBean, IEncDecListener callBack, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(id);
                    if ((fileDecOptBean != null)) {
                        _data.writeInt(1);
                        fileDecOptBean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_decryptFile, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void decryptFileAsync(String appId, String id, FileDecOptBean fileDecOptBean, IEncDecListener callBack, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(id);
                    // Writes the same nullable-bean flag as decryptFile before the listener
                    // binder.
                    if ((fileDecOptBean != null)) {
                        _data.writeInt(1);
                        fileDecOptBean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_decryptFileAsync, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int judgeIsEncryptData(String appId, byte[] data, String[] errorMsg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    // The byte array is written after appId; a null array arrives at the service
                    // as null.
                    _data.writeByteArray(data);
                    _data.writeStringArray(errorMsg);
                    mRemote.transact(Stub.TRANSACTION_judgeIsEncryptData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readStringArray(errorMsg);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] encryptData4SID(String appId, int level, byte[] plaintext, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    // Writes the level before the plaintext, with no id or group strings in
                    // between.
                    _data.writeInt(level);
                    _data.writeByteArray(plaintext);
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_encryptData4SID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void encryptFile4SID(String appId, FileEncOptBean fileEncOptBean, IEncDecListener callBack, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    if ((fileEncOptBean != null)) {
                        _data.writeInt(1);
                        fileEncOptBean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Writes the listener binder after the option bean, as encryptFile does.
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    _data.writeStringArray(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_encryptFile4SID, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void encryptFile4SIDAsync(String appId, FileEncOptBean fileEncOptBean, IEncDecListener callBack, String[] errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    if ((fileEncOptBean != null)) {
                        _data.writeInt(1);
                        fileEncOptBean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    _data.writeStringArray(errorInfo);
                    // The call blocks like encryptFile4SID; the two differ only in their
                    // transaction code.
                    mRemote.transact(Stub.TRANSACTION_encryptFile4SIDAsync, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorInfo);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Each code is FIRST_CALL_TRANSACTION plus a position. FIRST_CALL_TRANSACTION is 1, so
         * getChallenge is 1, refresh is 3 and encryptFile4SIDAsync is 36. Stub and Proxy both
         * depend on these numbers, so changing or reordering them breaks any peer that still uses
         * the old values.
         */
        static final int TRANSACTION_getChallenge = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_initSdk = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_refresh = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_release = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_clearLocalCacheData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_handleScheduleItemSync = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_create = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getEntitiesForDev = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_addDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_addDeviceForcibly = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getAddingDeviceRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_checkAddingDeviceReq = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_removeDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_getDeviceID = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_isCurrentDevAdded2Entity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_getDevices = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_destroy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_getSyncPowerRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_syncSecPower = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_createSGroup = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_addEntities = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_removeEntities = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_getEntitiesForSGroup = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_getSGroups = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_destroy1 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
        /**
         * encryptData is code 27 and decryptData 28; the four file methods follow at 29 to 32.
         */
        static final int TRANSACTION_encryptData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_decryptData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_encryptFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_encryptFileAsync = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_decryptFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_decryptFileAsync = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_judgeIsEncryptData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_encryptData4SID = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_encryptFile4SID = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_encryptFile4SIDAsync = (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);
    }

    /**
     * The last parameter, like that of every method below, is an array the service can fill and
     * the Proxy copies back into the caller's array.
     */
    public String getChallenge(ClientToken clientToken, String[] errorInfo) throws android.os.RemoteException;

    /**
     * The callback is passed as a binder, so it can be invoked from the service process after this
     * call returns.
     */
    public void initSdk(ClientToken clientToken, String prove, SksCallBack callBack, String[] errorInfo) throws android.os.RemoteException;

    public int refresh(String appId, String[] errorInfo) throws android.os.RemoteException;

    public int release(String appId, String[] errorInfo) throws android.os.RemoteException;

    public Map getStatus(String appId, int status, String[] errorInfo) throws android.os.RemoteException;

    public String clearLocalCacheData(String appId, String[] errorInfo) throws android.os.RemoteException;

    public String handleScheduleItemSync(String appId, String item, String[] errorInfo) throws android.os.RemoteException;

    public Map create(String appId, String devEntityName, String extraStr, String[] errorInfo) throws android.os.RemoteException;

    public Map getEntitiesForDev(String appId, List<String> devIdList, String[] errorInfo) throws android.os.RemoteException;

    public boolean addDevice(String appId, String entityId, String devId, String priKey, String[] errorInfo) throws android.os.RemoteException;

    public boolean addDeviceForcibly(String appId, String entityId, String devId, String[] errorInfo) throws android.os.RemoteException;

    public String getAddingDeviceRequest(String appId, String entityId, String[] errorInfo) throws android.os.RemoteException;

    /**
     * The result may be null; the Proxy returns null whenever the reply's presence flag is 0.
     */
    public AddingDevReqForShowBean checkAddingDeviceReq(String appId, String reqId, String[] errorInfo) throws android.os.RemoteException;

    public boolean removeDevice(String appId, String entityId, String devId, String priKey, String[] errorInfo) throws android.os.RemoteException;

    public String getDeviceID(String appId, String[] errorInfo) throws android.os.RemoteException;

    public boolean isCurrentDevAdded2Entity(String appId, String entityId, String[] errorInfo) throws android.os.RemoteException;

    public Map getDevices(String appId, List<String> entityIds, String[] errorInfo) throws android.os.RemoteException;

    public void destroy(String appId, String id, String devId, String[] errorInfo) throws android.os.RemoteException;

    public String getSyncPowerRequest(String appId, String id, String[] errorInfo) throws android.os.RemoteException;

    public String syncSecPower(String appId, String id, String devId, String requestData, String[] errorInfo) throws android.os.RemoteException;

    /**
     * error is an input string; details coming back arrive in errorMsg.
     */
    public String createSGroup(String appId, String name, String params, List<String> idList, String error, String[] errorMsg) throws android.os.RemoteException;

    public void addEntities(String appId, String id, List<String> idList, String userGroupId, String error, String[] errorInfo) throws android.os.RemoteException;

    public void removeEntities(String appId, String id, List<String> idList, String userGroupId, String error, String[] errorInfo) throws android.os.RemoteException;

    public List<ExtGroupEntityInfo> getEntitiesForSGroup(String appId, String userGroupId, String[] errorInfo) throws android.os.RemoteException;

    public Map getSGroups(String appId, List<String> entityIds, String[] errorInfos) throws android.os.RemoteException;

    public void destroy1(String appId, String id, String userGroupId, String extra, String[] errorInfos) throws android.os.RemoteException;

    /**
     * Both plaintext and the result may be null, because null byte arrays are carried through the
     * Parcel.
     */
    public byte[] encryptData(String appId, String id, String userGroupId, int level, byte[] plaintext, String[] errorInfo) throws android.os.RemoteException;

    /**
     * May return null, carried as a 0 presence flag in the reply.
     */
    public PlainDataBean decryptData(String appId, String id, byte[] cipherText, String[] errorInfo) throws android.os.RemoteException;

    /**
     * The listener may be null; it is sent as a null binder and arrives at the service as null.
     */
    public void encryptFile(String appId, String id, String party, FileEncOptBean fileEncOptBean, IEncDecListener callBack, String[] errorInfo) throws android.os.RemoteException;

    public void encryptFileAsync(String appId, String id, String party, FileEncOptBean fileEncOptBean, IEncDecListener callBack, String[] errorInfo) throws android.os.RemoteException;

    public void decryptFile(String appId, String id, FileDecOptBean fileDecOptBean, IEncDecListener callBack, String[] errorInfo) throws android.os.RemoteException;

    public void decryptFileAsync(String appId, String id, FileDecOptBean fileDecOptBean, IEncDecListener callBack, String[] errorInfo) throws android.os.RemoteException;

    /**
     * The int result is passed through unchanged; its meaning is set by the implementation.
     */
    public int judgeIsEncryptData(String appId, byte[] data, String[] errorMsg) throws android.os.RemoteException;

    public byte[] encryptData4SID(String appId, int level, byte[] plaintext, String[] errorInfo) throws android.os.RemoteException;

    public void encryptFile4SID(String appId, FileEncOptBean fileEncOptBean, IEncDecListener callBack, String[] errorInfo) throws android.os.RemoteException;

    /**
     * The parameters match encryptFile4SID; the two methods use separate transaction codes.
     */
    public void encryptFile4SIDAsync(String appId, FileEncOptBean fileEncOptBean, IEncDecListener callBack, String[] errorInfo) throws android.os.RemoteException;

}
