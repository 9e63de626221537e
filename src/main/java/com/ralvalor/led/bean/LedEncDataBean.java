/*
 * Carries the three binder endpoints of an encryption job: a LedTransmitInput named for the source
 * data and two LedTransmitOutputs named for the encrypted header and the encrypted data. Only
 * binder references are parcelled, so a receiver in another process gets proxies that read from
 * and write to the sender's objects. The order of the three references in the Parcel is fixed by
 * writeToParcel and must match the Parcel constructor.
 */
package com.ralvalor.led.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.led.LedTransmitInput;
import com.ralvalor.led.LedTransmitOutput;

/**
 * 加密时使用的binder传输文件
 */
public class LedEncDataBean implements Parcelable {
    public LedTransmitInput sourceFileInput;
    public LedTransmitOutput encryptHeadOutput;
    public LedTransmitOutput encryptDataOutput;

    public LedEncDataBean(LedTransmitInput sourceFileInput, LedTransmitOutput encryptHeadOutput,
                          LedTransmitOutput encryptDataOutput) {
        this.sourceFileInput = sourceFileInput;
        this.encryptHeadOutput = encryptHeadOutput;
        this.encryptDataOutput = encryptDataOutput;
    }

    protected LedEncDataBean(Parcel in) {
        // Reads source input, header output and data output, the same order as writeToParcel.
        sourceFileInput = LedTransmitInput.Stub.asInterface(in.readStrongBinder());
        encryptHeadOutput = LedTransmitOutput.Stub.asInterface(in.readStrongBinder());
        encryptDataOutput = LedTransmitOutput.Stub.asInterface(in.readStrongBinder());
    }

    public static final Creator<LedEncDataBean> CREATOR = new Creator<LedEncDataBean>() {
        @Override
        public LedEncDataBean createFromParcel(Parcel in) {
            return new LedEncDataBean(in);
        }

        @Override
        public LedEncDataBean[] newArray(int size) {
            return new LedEncDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three fields must be non-null, since asBinder is called on each.
        dest.writeStrongBinder(sourceFileInput.asBinder());
        dest.writeStrongBinder(encryptHeadOutput.asBinder());
        dest.writeStrongBinder(encryptDataOutput.asBinder());
    }
}
