/*
 * Bundles a remote input for the encrypted data, a remote output for the decrypted result and the
 * encrypted file key, so a decrypt request can cross processes. The two streams travel as binder
 * objects rather than bytes, so the receiver calls back into the sender to read and write.
 */
package com.ralvalor.kdc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.kdc.KdcTransmitInput;
import com.ralvalor.kdc.KdcTransmitOutput;

/**
 * @Package: com.ralvalor.kdc.bean
 * @ClassName: KdcDecDataBean
 * @Description: 解密数据Bean类
 */
public class KdcDecDataBean implements Parcelable {

    public KdcTransmitInput encryptFileFd; //需要解密的文件
    public KdcTransmitOutput decryptFileFd; //解密后的文件
    public String encFileKey; //加密文件的密钥密文

    public KdcDecDataBean(KdcTransmitInput encryptFileFd, KdcTransmitOutput decryptFileFd,
                          String encFileKey) {
        this.encryptFileFd = encryptFileFd;
        this.decryptFileFd = decryptFileFd;
        this.encFileKey = encFileKey;
    }

    protected KdcDecDataBean(Parcel in) {
        // Each binder is wrapped by its interface's Stub.asInterface, which gives the local object
        // in-process and a proxy otherwise. The read order matches writeToParcel.
        encryptFileFd = KdcTransmitInput.Stub.asInterface(in.readStrongBinder());
        decryptFileFd = KdcTransmitOutput.Stub.asInterface(in.readStrongBinder());
        encFileKey = in.readString();
    }

    public static final Creator<KdcDecDataBean> CREATOR = new Creator<KdcDecDataBean>() {
        @Override
        public KdcDecDataBean createFromParcel(Parcel in) {
            return new KdcDecDataBean(in);
        }

        @Override
        public KdcDecDataBean[] newArray(int size) {
            return new KdcDecDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(encryptFileFd.asBinder());
        dest.writeStrongBinder(decryptFileFd.asBinder());
        // The key string is written last, after both binders, and the Parcel constructor reads it
        // last as well.
        dest.writeString(encFileKey);
    }
}
