/*
 * Carries an encrypt request across processes as three binder objects: a source to read from, and
 * two outputs for the header and the encrypted data. Reading and writing both keep the order
 * source, header, data. Swapping the two outputs would send header bytes into the data stream and
 * data bytes into the header.
 */
package com.ralvalor.kdc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.kdc.KdcTransmitInput;
import com.ralvalor.kdc.KdcTransmitOutput;

public class KdcEncDataBean implements Parcelable {

    public KdcTransmitInput sourceFileInput;
    public KdcTransmitOutput encryptHeadOutput;
    public KdcTransmitOutput encryptDataOutput;

    /**
     * @param sourceFileInput   原文件输入流
     * @param encryptHeadOutput 密文文件输出流（包括文件密钥头等消息）
     * @param encryptDataOutput 密文文件输出流（加密数据部分）
     */
    public KdcEncDataBean(KdcTransmitInput sourceFileInput, KdcTransmitOutput encryptHeadOutput,
                          KdcTransmitOutput encryptDataOutput) {
        this.sourceFileInput = sourceFileInput;
        this.encryptHeadOutput = encryptHeadOutput;
        this.encryptDataOutput = encryptDataOutput;
    }

    protected KdcEncDataBean(Parcel in) {
        // Each binder is turned back into a usable interface by its Stub.asInterface, so
        // in-process callers get the original object back.
        sourceFileInput = KdcTransmitInput.Stub.asInterface(in.readStrongBinder());
        encryptHeadOutput = KdcTransmitOutput.Stub.asInterface(in.readStrongBinder());
        encryptDataOutput = KdcTransmitOutput.Stub.asInterface(in.readStrongBinder());
    }

    public static final Creator<KdcEncDataBean> CREATOR = new Creator<KdcEncDataBean>() {
        @Override
        public KdcEncDataBean createFromParcel(Parcel in) {
            return new KdcEncDataBean(in);
        }

        @Override
        public KdcEncDataBean[] newArray(int size) {
            return new KdcEncDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two outputs share one type, so only their position in the parcel tells them apart on
        // the receiving side.
        dest.writeStrongBinder(sourceFileInput.asBinder());
        dest.writeStrongBinder(encryptHeadOutput.asBinder());
        dest.writeStrongBinder(encryptDataOutput.asBinder());
    }
}
