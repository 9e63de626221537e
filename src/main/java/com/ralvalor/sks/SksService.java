/*
 * Carries calls to the SKS service across a process boundary over Binder. A client gets an
 * SksService from Stub.asInterface and calls it like a local object. Proxy writes each call's
 * arguments into a Parcel in a fixed order and sends it under a numbered transaction code.
 * Stub.onTransact reads the same fields in the same order, runs the service's own implementation,
 * and writes the result followed by the error array. Both halves rely on the same DESCRIPTOR token
 * and the same code numbers, so any change to a method's parameter order or code must be made on
 * both sides at once.
 */
package com.ralvalor.sks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the SKS service. Every call takes a String[] that the service fills with
 * error codes; its content is copied back to the caller with the reply.
 */

public interface SksService extends IInterface {

    /**
     * Base class the service extends to receive calls; the subclass supplies every SksService
     * method, and this class turns incoming transactions into those method calls and their results
     * back into reply Parcels.
     */
    public static abstract class Stub extends Binder implements SksService {
        /**
         * Interface token that each Proxy call writes first and each Stub case checks first; it
         * also keys the local-interface lookup in asInterface, so both ends must carry exactly the
         * same text.
         */
        private static final String DESCRIPTOR = "com.ralvalor.sks.SksService";

        /**
         * Transaction codes run from 1 to 35, one per interface method, and Proxy and Stub must
         * agree on them; renumbering or reusing a value makes a client built against the old
         * numbers reach a different method.
         */
        static final int TRANSACTION_getChallenge = 1;
        static final int TRANSACTION_initSdk = 2;
        static final int TRANSACTION_refresh = 3;
        static final int TRANSACTION_release = 4;
        static final int TRANSACTION_getStatus = 5;
        static final int TRANSACTION_get = 6;
        static final int TRANSACTION_query = 7;
        static final int TRANSACTION_create = 8;
        static final int TRANSACTION_create1 = 9;
        static final int TRANSACTION_addEntities = 10;
        static final int TRANSACTION_removeEntities = 11;
        static final int TRANSACTION_getEntities = 12;
        static final int TRANSACTION_getEntities1 = 13;
        static final int TRANSACTION_getAddingDeviceRequest = 14;
        static final int TRANSACTION_checkAddingDeviceReq = 15;
        static final int TRANSACTION_addDevice = 16;
        static final int TRANSACTION_removeDevice = 17;
        static final int TRANSACTION_getDeviceID = 18;
        static final int TRANSACTION_getDevices = 19;
        static final int TRANSACTION_destroy = 20;
        static final int TRANSACTION_create2 = 21;
        static final int TRANSACTION_create3 = 22;
        static final int TRANSACTION_addSIDs = 23;
        static final int TRANSACTION_removeSIDs = 24;
        static final int TRANSACTION_getSIDs = 25;
        static final int TRANSACTION_getSGroups = 26;
        static final int TRANSACTION_destroy1 = 27;
        static final int TRANSACTION_encryptData = 28;
        static final int TRANSACTION_encryptData4SID = 29;
        static final int TRANSACTION_decryptData = 30;
        static final int TRANSACTION_encryptFile = 31;
        static final int TRANSACTION_encryptFile4SID = 32;
        static final int TRANSACTION_decryptFile = 33;
        static final int TRANSACTION_judgeIsEncryptData = 34;
        static final int TRANSACTION_forceDestroy = 35;



        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is how
         * a caller in the same process gets the Stub back directly instead of a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder belongs to this
         * process, and otherwise a Proxy that marshals every call through transact.
         */
        public static SksService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Only a binder created in this process answers this lookup with a non-null interface;
            // for a remote binder the result is null and the code falls through to wrapping it in
            // a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof SksService) {
                // In this same-process case calls skip Parcels entirely, so the service writes
                // into the caller's own errorCode array and sees the caller's own list and
                // byte-array objects.
                return (SksService) iin;
            }
            // A new Proxy is built on every call for a remote binder; holding on to the returned
            // instance avoids creating one per lookup.
            return new Proxy(obj);
        }

        /**
         * A Stub serves as its own binder, so handing this object to another process publishes the
         * service.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches on the transaction code; every SKS case first checks the interface token,
         * reads its arguments in the exact order the matching Proxy method wrote them, calls the
         * implementation, then writes no-exception, the result if any, and the error array last.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Binder's built-in descriptor query is answered with DESCRIPTOR and needs no
                // token check or arguments.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Reads an optional ClientToken and the error array, and replies with the
                // challenge string before the filled array.
                case TRANSACTION_getChallenge: {
                    // Throws if the caller's Parcel does not start with DESCRIPTOR, so a call
                    // meant for another interface never reaches the implementation.
                    data.enforceInterface(DESCRIPTOR);
                    com.ralvalor.scservice_domain.modules.ClientToken _arg0;
                    // The sender writes 1 before a non-null ClientToken and 0 for null; with 0 no
                    // token fields follow, and null is passed to the implementation.
                    if ((0 != data.readInt())) {
                        _arg0 = com.ralvalor.scservice_domain.modules.ClientToken.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    String[] _arg1;
                    // Creates a fresh array of the length the caller sent, so the implementation
                    // can fill slots but cannot change how many there are; for a caller's
                    // String[2], two slots travel back.
                    _arg1 = data.createStringArray();
                    String _result = this.getChallenge(_arg0, _arg1);
                    // Marks the reply as successful; Proxy's readException consumes this marker
                    // before it reads any result, so it must come first.
                    reply.writeNoException();
                    reply.writeString(_result);
                    // The same array object handed to getChallenge is written back, carrying
                    // whatever the implementation stored in it.
                    reply.writeStringArray(_arg1);
                    return true;
                }
                // Reads an optional ClientToken, a sign string, a callback binder and the error
                // array; the reply carries only the error array because initSdk returns nothing.
                case TRANSACTION_initSdk: {
                    data.enforceInterface(DESCRIPTOR);
                    com.ralvalor.scservice_domain.modules.ClientToken _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = com.ralvalor.scservice_domain.modules.ClientToken.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    String _arg1;
                    _arg1 = data.readString();
                    com.ralvalor.sks.SksCallBack _arg2;
                    // Rebuilds the SksCallBack from the binder the client sent, so the
                    // implementation can call back into the client's process through it.
                    _arg2 = com.ralvalor.sks.SksCallBack.Stub.asInterface(data.readStrongBinder());
                    String[] _arg3;
                    _arg3 = data.createStringArray();
                    this.initSdk(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeStringArray(_arg3);
                    return true;
                }
                // Takes a sign string and replies with refresh's int result ahead of the error
                // array.
                case TRANSACTION_refresh: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String[] _arg1;
                    _arg1 = data.createStringArray();
                    int _result = this.refresh(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                // Same layout as refresh: sign in, int result and error array out.
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String[] _arg1;
                    _arg1 = data.createStringArray();
                    int _result = this.release(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                // The int type argument is read between the sign and the error array, matching the
                // order getStatus writes them in Proxy.
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    String[] _arg2;
                    _arg2 = data.createStringArray();
                    java.util.Map _result = this.getStatus(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // The map is written with writeMap, and Proxy reads it back with readHashMap,
                    // so both sides must keep these paired.
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Sign in; a single string result and the error array out.
                case TRANSACTION_get: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String[] _arg1;
                    _arg1 = data.createStringArray();
                    String _result = this.get(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                // A string list follows the sign, and the map result is written the same way as in
                // getStatus.
                case TRANSACTION_query: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    java.util.ArrayList<String> _arg1;
                    // Rebuilds the list the client wrote with writeStringList as a new ArrayList.
                    _arg1 = data.createStringArrayList();
                    String[] _arg2;
                    _arg2 = data.createStringArray();
                    java.util.Map _result = this.query(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Sign in; map result and error array out, with no list argument unlike create1.
                case TRANSACTION_create: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String[] _arg1;
                    _arg1 = data.createStringArray();
                    java.util.Map _result = this.create(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                // Same wire layout as query: sign, string list, error array in; map and error
                // array out.
                case TRANSACTION_create1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    java.util.ArrayList<String> _arg1;
                    _arg1 = data.createStringArrayList();
                    String[] _arg2;
                    _arg2 = data.createStringArray();
                    java.util.Map _result = this.create1(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // The type string comes first and the entity list second, matching addEntities in
                // Proxy; the reply holds a string result.
                case TRANSACTION_addEntities: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    java.util.ArrayList<String> _arg1;
                    _arg1 = data.createStringArrayList();
                    String[] _arg2;
                    _arg2 = data.createStringArray();
                    String _result = this.addEntities(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Same layout as addEntities, dispatched to removeEntities.
                case TRANSACTION_removeEntities: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    java.util.ArrayList<String> _arg1;
                    _arg1 = data.createStringArrayList();
                    String[] _arg2;
                    _arg2 = data.createStringArray();
                    String _result = this.removeEntities(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Type string in; the result is a list of strings written with writeStringList.
                case TRANSACTION_getEntities: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String[] _arg1;
                    _arg1 = data.createStringArray();
                    java.util.List<String> _result = this.getEntities(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                // Type string and string list in; a map result out, which is how it differs from
                // getEntities on the wire.
                case TRANSACTION_getEntities1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    java.util.ArrayList<String> _arg1;
                    _arg1 = data.createStringArrayList();
                    String[] _arg2;
                    _arg2 = data.createStringArray();
                    java.util.Map _result = this.getEntities1(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Two strings in, sign and then the request argument; one string result out.
                case TRANSACTION_getAddingDeviceRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String[] _arg2;
                    _arg2 = data.createStringArray();
                    String _result = this.getAddingDeviceRequest(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Reads the same two strings as getAddingDeviceRequest but replies with an
                // optional Parcelable bean instead of a string.
                case TRANSACTION_checkAddingDeviceReq: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String[] _arg2;
                    _arg2 = data.createStringArray();
                    com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean_v1 _result = this.checkAddingDeviceReq(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // A null result is sent as a lone 0, a non-null one as 1 followed by its
                    // fields, mirroring the flag used for arguments.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // The return-value flag tells the bean's writeToParcel that the object is
                        // being written as a call result.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Two strings in; the boolean result crosses as an int, 1 for true and 0 for
                // false.
                case TRANSACTION_addDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String[] _arg2;
                    _arg2 = data.createStringArray();
                    boolean _result = this.addDevice(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Same wire layout as addDevice, with the second string read as the device id.
                case TRANSACTION_removeDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String[] _arg2;
                    _arg2 = data.createStringArray();
                    boolean _result = this.removeDevice(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Sign in; device id string and error array out.
                case TRANSACTION_getDeviceID: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String[] _arg1;
                    _arg1 = data.createStringArray();
                    String _result = this.getDeviceID(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                // Sign in; a list of SDevInfo Parcelables out.
                case TRANSACTION_getDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String[] _arg1;
                    _arg1 = data.createStringArray();
                    java.util.List<com.ralvalor.scservice_domain.modules.response.SDevInfo> _result = this.getDevices(_arg0, _arg1);
                    reply.writeNoException();
                    // Writes the list length then each SDevInfo, which Proxy reads back with
                    // SDevInfo.CREATOR.
                    reply.writeTypedList(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                // Sign in, nothing returned, so the reply carries only the no-exception marker and
                // the error array.
                case TRANSACTION_destroy: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String[] _arg1;
                    _arg1 = data.createStringArray();
                    this.destroy(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeStringArray(_arg1);
                    return true;
                }
                // Sign and a string list in; one string result out.
                case TRANSACTION_create2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    java.util.ArrayList<String> _arg1;
                    _arg1 = data.createStringArrayList();
                    String[] _arg2;
                    _arg2 = data.createStringArray();
                    String _result = this.create2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Reads sign, group type, then the list, in that order, matching create3 in Proxy.
                case TRANSACTION_create3: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    java.util.ArrayList<String> _arg2;
                    _arg2 = data.createStringArrayList();
                    String[] _arg3;
                    _arg3 = data.createStringArray();
                    String _result = this.create3(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeStringArray(_arg3);
                    return true;
                }
                // The list sits between two strings here, so the read order sign, list, group id
                // must match Proxy exactly or each field is misread.
                case TRANSACTION_addSIDs: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    java.util.ArrayList<String> _arg1;
                    _arg1 = data.createStringArrayList();
                    String _arg2;
                    _arg2 = data.readString();
                    String[] _arg3;
                    _arg3 = data.createStringArray();
                    this.addSIDs(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeStringArray(_arg3);
                    return true;
                }
                // Same layout as addSIDs, dispatched to removeSIDs.
                case TRANSACTION_removeSIDs: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    java.util.ArrayList<String> _arg1;
                    _arg1 = data.createStringArrayList();
                    String _arg2;
                    _arg2 = data.readString();
                    String[] _arg3;
                    _arg3 = data.createStringArray();
                    this.removeSIDs(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeStringArray(_arg3);
                    return true;
                }
                // Sign and group id in; a string list result out.
                case TRANSACTION_getSIDs: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String[] _arg2;
                    _arg2 = data.createStringArray();
                    java.util.List<String> _result = this.getSIDs(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Sign in; a string list result out.
                case TRANSACTION_getSGroups: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String[] _arg1;
                    _arg1 = data.createStringArray();
                    java.util.List<String> _result = this.getSGroups(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    reply.writeStringArray(_arg1);
                    return true;
                }
                // Sign and group type in; only the error array comes back.
                case TRANSACTION_destroy1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String[] _arg2;
                    _arg2 = data.createStringArray();
                    this.destroy1(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeStringArray(_arg2);
                    return true;
                }

                // Reads two strings, an int, then the data bytes, in the order encryptData in
                // Proxy writes them; the byte-array result is written before the error array.
                case TRANSACTION_encryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2=data.readInt();
                    byte[] _arg3;
                    // Rebuilds the byte array the client wrote with writeByteArray, with the same
                    // length and contents.
                    _arg3=data.createByteArray();
                    String[] _arg4;
                    _arg4=data.createStringArray();
                    byte[] _result= this.encryptData(_arg0, _arg1,_arg2,_arg3, _arg4);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    reply.writeStringArray(_arg4);
                    return true;
                }
                // Like encryptData but without the first string: one string, the int, the data
                // bytes, then the error array.
                case TRANSACTION_encryptData4SID: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1=data.readInt();
                    byte[] _arg2;
                    _arg2=data.createByteArray();
                    String[] _arg3;
                    _arg3=data.createStringArray();
                    byte[] _result= this.encryptData4SID(_arg0,_arg1,_arg2, _arg3);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    reply.writeStringArray(_arg3);
                    return true;
                }
                // Reads an id string and the ciphertext bytes; the result is an optional
                // PlainDataBean sent with a presence flag.
                case TRANSACTION_decryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();

                    byte[] _arg1;
                    _arg1 = data.createByteArray();

                    String[] _arg2;
                    _arg2=data.createStringArray();

                    com.ralvalor.scservice_domain.encrypt.PlainDataBean _result = this.decryptData(_arg0,_arg1,_arg2);

                    reply.writeNoException();
                    // A null PlainDataBean goes back as a single 0, and Proxy then returns null
                    // without reading any bean fields.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Reads two strings, an optional FileEncOptBean, a listener binder and the error
                // array; the reply holds only the error array.
                case TRANSACTION_encryptFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String  _arg1;
                    _arg1 = data.readString();
                    com.ralvalor.scservice_domain.encrypt.FileEncOptBean _arg2;
                    // A 0 here means the client passed no options, and null is handed to
                    // encryptFile.
                    if ((0 != data.readInt())) {
                        _arg2 = com.ralvalor.scservice_domain.encrypt.FileEncOptBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    IEncDecListener _arg3;
                    // The listener binder is turned back into an IEncDecListener so the
                    // implementation can call the client while or after it processes the file.
                    _arg3 = com.ralvalor.sks.IEncDecListener.Stub.asInterface(data.readStrongBinder());
                    String[] _arg4;
                    _arg4=data.createStringArray();
                     this.encryptFile(_arg0,_arg1,_arg2,_arg3, _arg4);
                    reply.writeNoException();
                    reply.writeStringArray(_arg4);
                    return true;
                }
                // Like encryptFile without the leading string: one string, optional options,
                // listener, error array.
                case TRANSACTION_encryptFile4SID: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();

                    com.ralvalor.scservice_domain.encrypt.FileEncOptBean _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = com.ralvalor.scservice_domain.encrypt.FileEncOptBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }

                    IEncDecListener _arg2;
                    _arg2 = com.ralvalor.sks.IEncDecListener.Stub.asInterface(data.readStrongBinder());

                    String[] _arg3;
                    _arg3=data.createStringArray();
                    this.encryptFile4SID(_arg0,_arg1,_arg2, _arg3);
                    reply.writeNoException();
                    reply.writeStringArray(_arg3);
                    return true;
                }
                // Reads a source path, an optional FileDecOptBean and a listener; only the error
                // array is replied.
                case TRANSACTION_decryptFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();

                    com.ralvalor.scservice_domain.encrypt.FileDecOptBean _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = com.ralvalor.scservice_domain.encrypt.FileDecOptBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }

                    IEncDecListener _arg2;
                    _arg2 = com.ralvalor.sks.IEncDecListener.Stub.asInterface(data.readStrongBinder());

                    String[] _arg3;
                    _arg3=data.createStringArray();

                    this.decryptFile(_arg0,_arg1,_arg2,_arg3);
                    reply.writeNoException();
                    reply.writeStringArray(_arg3);
                    return true;
                }
                // Reads one string and a byte array, and replies with an int result before the
                // error array.
                case TRANSACTION_judgeIsEncryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();

                    byte[] _arg1;
                    _arg1=data.createByteArray();
                    String[] _arg2;
                    _arg2=data.createStringArray();

                    int _result = this.judgeIsEncryptData(_arg0,_arg1,_arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeStringArray(_arg2);
                    return true;
                }
                // Sign and group type in, as for destroy1, but this call replies with an int
                // result ahead of the error array.
                case TRANSACTION_forceDestroy: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();

                    String _arg1;
                    _arg1=data.readString();
                    String[] _arg2;
                    _arg2=data.createStringArray();

                    int _result = this.forceDestroy(_arg0,_arg1,_arg2);

                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeStringArray(_arg2);

                    return true;
                }
            }
            // Codes outside this switch go to Binder's default handling, which answers its own
            // built-in codes and otherwise reports the transaction as not handled.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements SksService {
            /**
             * Binder of the service process; every method sends its transaction through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the remote binder rather than this wrapper, so passing the Proxy on to
             * another process hands over the original service.
             */
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Reports the same token that each call writes at the start of its Parcel.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Writes the token, the ClientToken with its presence flag, and the error array, then
             * reads the string result and copies the returned codes into the caller's array.
             */
            @Override
            public String getChallenge(com.ralvalor.scservice_domain.modules.ClientToken clientToken, String[] errorCode) throws RemoteException {
                // Parcels come from a shared pool and are returned in the finally block, whether
                // the call succeeds or throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    // Must be the first write, since Stub's enforceInterface reads and checks it
                    // before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null ClientToken is sent as 0 alone; otherwise 1 followed by the token's
                    // fields, which Stub reads back with ClientToken.CREATOR.
                    if ((clientToken != null)) {
                        _data.writeInt(1);
                        clientToken.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The array is sent so the service side gets an array of the same length; for
                    // new String[3] it receives three slots.
                    _data.writeStringArray(errorCode);
                    // Flags 0 makes this a two-way call, so the thread waits for the service to
                    // finish and fill the reply.
                    mRemote.transact(Stub.TRANSACTION_getChallenge, _data, _reply, 0);
                    // Rethrows an exception the service side wrote into the reply; when it does,
                    // the result and error array are not read.
                    _reply.readException();
                    _result = _reply.readString();
                    // Copies the returned codes into the caller's existing array element by
                    // element; Stub writes back the same array it created, so the length the
                    // caller sent is the length that returns.
                    _reply.readStringArray(errorCode);
                } finally {
                    // Recycling after the last read ensures _result and errorCode have already
                    // been taken out of the reply.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the optional token, the sign, the callback binder and the error array; nothing
             * is returned except the updated error codes.
             */
            @Override
            public void initSdk(com.ralvalor.scservice_domain.modules.ClientToken clientToken, String sign, com.ralvalor.sks.SksCallBack callback, String[] errorCode) throws RemoteException {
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
                    _data.writeString(sign);
                    // Sends the callback's binder so the service can call into this process; a
                    // null callback is sent as a null binder.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_initSdk, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the sign and reads an int result before copying back the error codes.
             */
            @Override
            public int refresh(String sign, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_refresh, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same layout as refresh, sent with the release code.
             */
            @Override
            public int release(String sign, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_release, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends sign and the int type, then reads a map written by writeMap on the service
             * side.
             */
            @Override
            public java.util.Map getStatus(String sign, int sksType, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeInt(sksType);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    java.util.Map<String, Object> result;
                    // This class's loader is used to resolve any Parcelable or custom values found
                    // in the map while it is read.
                    ClassLoader loader = this.getClass().getClassLoader();
                     // Reads the map the service wrote with writeMap as a HashMap.
                     result=_reply.readHashMap(loader);
                    _result=result;
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the sign and reads back one string result.
             */
            @Override
            public String get(String sign, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_get, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the sign and a string list, and reads back a map in the same way as getStatus.
             */
            @Override
            public java.util.Map query(String sign, java.util.List<String> param, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    // Writes the list length followed by each string, which Stub reads with
                    // createStringArrayList.
                    _data.writeStringList(param);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_query, _data, _reply, 0);
                    _reply.readException();
                    java.util.Map<String, Object> result;
                    ClassLoader loader = this.getClass().getClassLoader();
                    result=_reply.readHashMap(loader);
                    _result=result;
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends only the sign and reads back a map.
             */
            @Override
            public java.util.Map create(String sign, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_create, _data, _reply, 0);
                    _reply.readException();
                    java.util.Map<String, Object> result;
                    ClassLoader loader = this.getClass().getClassLoader();
                    result=_reply.readHashMap(loader);
                    _result=result;
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same wire layout as query, sent under the create1 code.
             */
            @Override
            public java.util.Map create1(String sign, java.util.List<String> param, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeStringList(param);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_create1, _data, _reply, 0);
                    _reply.readException();
                    java.util.Map<String, Object> result;
                    ClassLoader loader = this.getClass().getClassLoader();
                    result=_reply.readHashMap(loader);
                    _result=result;
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the type string and the entity list, and reads back one string result.
             */
            @Override
            public String addEntities(String p_sks_type, java.util.List<String> entities, String[] errCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(p_sks_type);
                    _data.writeStringList(entities);
                    _data.writeStringArray(errCode);
                    mRemote.transact(Stub.TRANSACTION_addEntities, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same layout as addEntities, sent under the removeEntities code.
             */
            @Override
            public String removeEntities(String p_sks_type, java.util.List<String> entities, String[] errCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(p_sks_type);
                    _data.writeStringList(entities);
                    _data.writeStringArray(errCode);
                    mRemote.transact(Stub.TRANSACTION_removeEntities, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the type string and reads back a list of strings.
             */
            @Override
            public java.util.List<String> getEntities(String p_sks_type, String[] errCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(p_sks_type);
                    _data.writeStringArray(errCode);
                    mRemote.transact(Stub.TRANSACTION_getEntities, _data, _reply, 0);
                    _reply.readException();
                    // Builds a new ArrayList from the strings the service wrote with
                    // writeStringList.
                    _result = _reply.createStringArrayList();
                    _reply.readStringArray(errCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the type string and a string list, and reads back a map.
             */
            @Override
            public java.util.Map getEntities1(String p_sks_type, java.util.List<String> param, String[] errCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(p_sks_type);
                    _data.writeStringList(param);
                    _data.writeStringArray(errCode);
                    mRemote.transact(Stub.TRANSACTION_getEntities1, _data, _reply, 0);
                    _reply.readException();
                    java.util.Map<String, Object> result;
                    ClassLoader loader = this.getClass().getClassLoader();
                    result=_reply.readHashMap(loader);
                    _result=result;
                    _reply.readStringArray(errCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends sign and a second string, and reads back one string result.
             */
            @Override
            public String getAddingDeviceRequest(String sign, String p_psd_4Req, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeString(p_psd_4Req);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_getAddingDeviceRequest, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the same two strings as getAddingDeviceRequest and reads an optional bean from
             * the reply.
             */
            @Override
            public com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean_v1 checkAddingDeviceReq(String sign, String p_psd_4Req, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean_v1 _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeString(p_psd_4Req);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_checkAddingDeviceReq, _data, _reply, 0);
                    _reply.readException();
                    // A 0 flag means the service returned null; otherwise the bean is rebuilt from
                    // the following fields through its CREATOR.
                    if ((0 != _reply.readInt())) {
                        _result = com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean_v1.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends two strings and reads a boolean result encoded as an int.
             */
            @Override
            public boolean addDevice(String sign, String p_psd_newAdd_AllInfo, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeString(p_psd_newAdd_AllInfo);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_addDevice, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true; the service writes 1 for true and 0 for
                    // false.
                    _result = (0 != _reply.readInt());
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same layout as addDevice, with the second string being the device id.
             */
            @Override
            public boolean removeDevice(String sign, String deviceId, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeString(deviceId);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_removeDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the sign and reads back the device id string.
             */
            @Override
            public String getDeviceID(String sign, String[] errCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeStringArray(errCode);
                    mRemote.transact(Stub.TRANSACTION_getDeviceID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the sign and reads back a list of SDevInfo objects.
             */
            @Override
            public java.util.List<com.ralvalor.scservice_domain.modules.response.SDevInfo> getDevices(String sign, String[] errCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<com.ralvalor.scservice_domain.modules.response.SDevInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeStringArray(errCode);
                    mRemote.transact(Stub.TRANSACTION_getDevices, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilds each SDevInfo with its CREATOR into a new ArrayList, matching
                    // writeTypedList in Stub.
                    _result = _reply.createTypedArrayList(com.ralvalor.scservice_domain.modules.response.SDevInfo.CREATOR);
                    _reply.readStringArray(errCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the sign; only the error codes come back.
             */
            @Override
            public void destroy(String sign, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_destroy, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the sign and a string list, and reads back one string.
             */
            @Override
            public String create2(String sign, java.util.List<String> types, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeStringList(types);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_create2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes sign, group type, then the list, the order Stub reads them in.
             */
            @Override
            public String create3(String sign, String p_group_type, java.util.List<String> types, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeString(p_group_type);
                    _data.writeStringList(types);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_create3, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes sign, then the list, then the group id; Stub depends on this exact order.
             */
            @Override
            public void addSIDs(String sign, java.util.List<String> entities, String p_groupId, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeStringList(entities);
                    _data.writeString(p_groupId);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_addSIDs, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as addSIDs, sent under the removeSIDs code.
             */
            @Override
            public void removeSIDs(String sign, java.util.List<String> entities, String p_groupId, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeStringList(entities);
                    _data.writeString(p_groupId);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_removeSIDs, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends sign and group id, and reads back a list of strings.
             */
            @Override
            public java.util.List<String> getSIDs(String sign, String p_groupId, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeString(p_groupId);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_getSIDs, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createStringArrayList();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the sign and reads back a list of strings.
             */
            @Override
            public java.util.List<String> getSGroups(String sign, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_getSGroups, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createStringArrayList();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends sign and group type; only the error codes come back.
             */
            @Override
            public void destroy1(String sign, String groupType, String[] errorCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeString(groupType);
                    _data.writeStringArray(errorCode);
                    mRemote.transact(Stub.TRANSACTION_destroy1, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes two strings, the int, then the data bytes, and reads the byte-array result
             * before the error codes.
             */
            @Override
            public  byte[] encryptData(String uid, String gid,int sksType,byte[] data, String[] errCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uid);
                    _data.writeString(gid);
                    _data.writeInt(sksType);
                    _data.writeByteArray(data);
                    _data.writeStringArray(errCode);
                    mRemote.transact(Stub.TRANSACTION_encryptData, _data, _reply, 0);
                    _reply.readException();
                    _result=_reply.createByteArray();
                    _reply.readStringArray(errCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same as encryptData without the leading string: string, int, data bytes, then the
             * error array.
             */
            @Override
            public  byte[] encryptData4SID(String gid,int sksType,byte[] data, String[] errCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(gid);
                    _data.writeInt(sksType);
                    _data.writeByteArray(data);
                    _data.writeStringArray(errCode);
                    mRemote.transact(Stub.TRANSACTION_encryptData4SID, _data, _reply, 0);
                    _reply.readException();
                    _result=_reply.createByteArray();
                    _reply.readStringArray(errCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the id string and the ciphertext bytes, and reads an optional PlainDataBean
             * guarded by a presence flag.
             */
            @Override
            public com.ralvalor.scservice_domain.encrypt.PlainDataBean decryptData(String p_ssmId, byte[] p_ciperData, String[] errCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.ralvalor.scservice_domain.encrypt.PlainDataBean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(p_ssmId);
                    _data.writeByteArray(p_ciperData);
                    _data.writeStringArray(errCode);
                    mRemote.transact(Stub.TRANSACTION_decryptData, _data, _reply, 0);
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = com.ralvalor.scservice_domain.encrypt.PlainDataBean.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    _reply.readStringArray(errCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends two strings, the optional options bean with its flag, the listener binder and
             * the error array; the reply holds only the error codes.
             */
            @Override
            public void encryptFile(String uid, String srcPath,com.ralvalor.scservice_domain.encrypt.FileEncOptBean p_fileEncOpt,com.ralvalor.sks.IEncDecListener callback, String[] errCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uid);
                    _data.writeString(srcPath);
                    if ((p_fileEncOpt!= null)) {
                        _data.writeInt(1);
                        p_fileEncOpt.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    _data.writeStringArray(errCode);
                    mRemote.transact(Stub.TRANSACTION_encryptFile, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Like encryptFile without the leading string; the options flag and listener binder
             * are sent the same way.
             */
            @Override
            public void encryptFile4SID(String gid, com.ralvalor.scservice_domain.encrypt.FileEncOptBean p_fileEncOpt, com.ralvalor.sks.IEncDecListener callback, String[] errCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(gid);
                    if ((p_fileEncOpt != null)) {
                        _data.writeInt(1);
                        p_fileEncOpt.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    _data.writeStringArray(errCode);
                    mRemote.transact(Stub.TRANSACTION_encryptFile4SID, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the source path, the optional decryption options with a flag, and the listener
             * binder.
             */
            @Override
            public void decryptFile(String srcPath, com.ralvalor.scservice_domain.encrypt.FileDecOptBean p_fileDecOpt, com.ralvalor.sks.IEncDecListener callback, String[] errCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(srcPath);
                    if ((p_fileDecOpt != null)) {
                        _data.writeInt(1);
                        p_fileDecOpt.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    _data.writeStringArray(errCode);
                    mRemote.transact(Stub.TRANSACTION_decryptFile, _data, _reply, 0);
                    _reply.readException();
                    _reply.readStringArray(errCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends one string and the data bytes, and reads back an int result.
             */
            @Override
            public int judgeIsEncryptData(String uid, byte[] data, String[] errCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uid);
                    _data.writeByteArray(data);
                    _data.writeStringArray(errCode);
                    mRemote.transact(Stub.TRANSACTION_judgeIsEncryptData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readStringArray(errCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends sign and group type, and reads back an int result before the error codes.
             */
            @Override
            public int forceDestroy(String sign, String groupType, String[] errCode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sign);
                    _data.writeString(groupType);
                    _data.writeStringArray(errCode);
                    mRemote.transact(Stub.TRANSACTION_forceDestroy, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readStringArray(errCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }

    /**
     * Dispatched under code 1; the ClientToken may be null and crosses with a presence flag.
     */
    String getChallenge(com.ralvalor.scservice_domain.modules.ClientToken clientToken, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 2; the callback crosses as a binder so the service can reach the
     * caller.
     */
    void initSdk(com.ralvalor.scservice_domain.modules.ClientToken clientToken, String sign, com.ralvalor.sks.SksCallBack callback, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 3 and returns an int.
     */
    int refresh(String sign, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 4 and returns an int.
     */
    int release(String sign, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 5; the returned map crosses as a HashMap.
     */
    java.util.Map getStatus(String sign, int type, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 6 and returns a string.
     */
    String get(String sign, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 7; the list crosses as strings and the result as a HashMap.
     */
    java.util.Map query(String sign, java.util.List<String> types, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 8 and returns a map.
     */
    java.util.Map create(String sign, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 9 and returns a map.
     */
    java.util.Map create1(String sign, java.util.List<String> param, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 10 and returns a string.
     */
    String addEntities(String p_sks_type, java.util.List<String> entities, String[] errCode) throws RemoteException;

    /**
     * Dispatched under code 11 and returns a string.
     */
    String removeEntities(String p_sks_type, java.util.List<String> entities, String[] errCode) throws RemoteException;

    /**
     * Dispatched under code 12 and returns a string list.
     */
    java.util.List<String> getEntities(String p_sks_type, String[] errCode) throws RemoteException;

    /**
     * Dispatched under code 13 and returns a map.
     */
    java.util.Map getEntities1(String p_sks_type, java.util.List<String> param, String[] errCode) throws RemoteException;

    /**
     * Dispatched under code 14 and returns a string.
     */
    String getAddingDeviceRequest(String sign, String p_psd_4Req, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 15; a null result crosses as a 0 flag and arrives as null.
     */
    com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean_v1 checkAddingDeviceReq(String sign, String p_psd_4Req, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 16; the boolean crosses as an int.
     */
    boolean addDevice(String sign, String p_psd_newAdd_AllInfo, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 17; the boolean crosses as an int.
     */
    boolean removeDevice(String sign, String deviceId, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 18 and returns a string.
     */
    String getDeviceID(String sign, String[] errCode) throws RemoteException;

    /**
     * Dispatched under code 19; each SDevInfo crosses as a Parcelable.
     */
    java.util.List<com.ralvalor.scservice_domain.modules.response.SDevInfo> getDevices(String sign, String[] errCode) throws RemoteException;

    /**
     * Dispatched under code 20 and returns only error codes.
     */
    void destroy(String sign, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 21 and returns a string.
     */
    String create2(String sign, java.util.List<String> types, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 22; the group type is sent before the list.
     */
    String create3(String sign, String p_group_type, java.util.List<String> param, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 23; the list is sent before the group id.
     */
    void addSIDs(String sign, java.util.List<String> entities, String p_groupId, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 24 with the same argument order as addSIDs.
     */
    void removeSIDs(String sign, java.util.List<String> entities, String p_groupId, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 25 and returns a string list.
     */
    java.util.List<String> getSIDs(String sign, String p_groupId, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 26 and returns a string list.
     */
    java.util.List<String> getSGroups(String sign, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 27 and returns only error codes.
     */
    void destroy1(String sign, String groupType, String[] errorCode) throws RemoteException;

    /**
     * Dispatched under code 28; the data and the result cross as byte arrays.
     */
    byte[] encryptData(String uid, String gid, int sksType, byte[] data, String[] errCode) throws RemoteException;

    /**
     * Dispatched under code 29; the data and the result cross as byte arrays.
     */
    byte[] encryptData4SID(String gid, int sksType, byte[] data, String[] errCode) throws RemoteException;

    /**
     * Dispatched under code 30; a null result crosses as a 0 flag.
     */
    com.ralvalor.scservice_domain.encrypt.PlainDataBean decryptData(String p_ssmId, byte[] p_ciperData, String[] errCode) throws RemoteException;

    /**
     * Dispatched under code 31; the options may be null and the listener crosses as a binder.
     */
    void encryptFile(String uid, String srcPath, com.ralvalor.scservice_domain.encrypt.FileEncOptBean p_fileEncOpt, com.ralvalor.sks.IEncDecListener callback, String[] errCode) throws RemoteException;

    /**
     * Dispatched under code 32; the options may be null and the listener crosses as a binder.
     */
    void encryptFile4SID(String gid, com.ralvalor.scservice_domain.encrypt.FileEncOptBean p_fileEncOpt, com.ralvalor.sks.IEncDecListener callback, String[] errCode) throws RemoteException;

    /**
     * Dispatched under code 33; the options may be null and the listener crosses as a binder.
     */
    void decryptFile(String srcPath, com.ralvalor.scservice_domain.encrypt.FileDecOptBean p_fileDecOpt, com.ralvalor.sks.IEncDecListener callback, String[] errCode) throws RemoteException;

    /**
     * Dispatched under code 34 and returns an int.
     */
    int judgeIsEncryptData(String uid, byte[] data, String[] errCode) throws RemoteException;

    /**
     * Dispatched under code 35 and returns an int.
     */
    int forceDestroy(String sign, String groupType, String[] errCode) throws RemoteException;
}
