/*
 * Carries the two binder endpoints of a decryption job: a LedTransmitInput for the encrypted bytes
 * and a LedTransmitOutput for the decrypted result. Only the binder references go into the Parcel,
 * so a receiver in another process gets proxies that call back into the sender's objects instead
 * of a copy of the data.
 */
package com.ralvalor.led.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.led.LedTransmitInput;
import com.ralvalor.led.LedTransmitOutput;

/**
 * 解密时使用的binder传输文件
 */
public class LedDecDataBean implements Parcelable {
    public LedTransmitInput encryptFd;
    public LedTransmitOutput decryptFd;

    public LedDecDataBean(LedTransmitInput encryptFd, LedTransmitOutput decryptFd) {
        this.encryptFd = encryptFd;
        this.decryptFd = decryptFd;
    }

    protected LedDecDataBean(Parcel in) {
        // The input binder is read first and the output second, matching writeToParcel.
        encryptFd = LedTransmitInput.Stub.asInterface(in.readStrongBinder());
        decryptFd = LedTransmitOutput.Stub.asInterface(in.readStrongBinder());
    }

    public static final Creator<LedDecDataBean> CREATOR = new Creator<LedDecDataBean>() {
        @Override
        public LedDecDataBean createFromParcel(Parcel in) {
            return new LedDecDataBean(in);
        }

        @Override
        public LedDecDataBean[] newArray(int size) {
            return new LedDecDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields must be non-null here, since asBinder is called on each.
        dest.writeStrongBinder(encryptFd.asBinder());
        dest.writeStrongBinder(decryptFd.asBinder());
    }
}
