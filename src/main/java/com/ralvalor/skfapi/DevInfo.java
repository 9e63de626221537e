/*
 * Holds a device description and moves it through a Parcel: three Version records, identity
 * strings as raw bytes, algorithm capability bit masks, and storage and buffer sizes. The Versions
 * travel as nested Parcelables, the byte fields as length-prefixed arrays, and the rest as ints.
 * The parcel constructor and readFromParcel repeat one read sequence that must mirror
 * writeToParcel field for field. readFromParcel lets an existing object be refilled in place.
 */
package com.ralvalor.skfapi;

import android.os.Parcel;
import android.os.Parcelable;

public class DevInfo implements Parcelable {

    /**
     * 版本
     */
    public Version version = new Version();

    /**
     * 厂商标识
     */
    public byte[] manufacturer = new byte[64];

    /**
     * 发行单位
     */
    public byte[] issuer = new byte[64];

    /**
     * 设备标签
     */
    public byte[] label = new byte[32];

    /**
     * 单元序列号
     */
    public byte[] serialNumber = new byte[32];

    /**
     * 硬件版本
     */
    public Version hwVerison = new Version();

    /**
     * 固件版本
     */
    public Version firmwareVersion = new Version();

    /**
     * 支持的对称算法
     * DEFINE_CALG_SYN_TDES      (0x00000001)
     * DEFINE_CALG_SYN_SINGLE_DES    (0x00000002)
     * DEFINE_CALG_SYN_AES       (0x00000004)
     * DEFINE_CALG_SYN_SSF33     (0x00000008)
     * DEFINE_CALG_SYN_DES       (0x00000010)
     * DEFINE_CALG_SYN_3M1       (0x00000020)
     * DEFINE_CALG_SYN_3M2       (0x00000040)
     * DEFINE_CALG_SYN_3M3       (0x00000080)
     * DEFINE_CALG_SYN_RC4       (0x00000100)
     * DEFINE_CALG_SYN_SMS4      (0x00000200)
     */
    public int algSymCap;

    /**
     * 非对称算法能力
     * ECC RSA
     */
    public int algAsymCap;

    /**
     * HASH算法能力
     * SHA1 SHA256
     */
    public int algHashCap;

    /**
     * 设备认证算法标识
     * SGD_SYN_TDES_ID = 0x00000001;
     * SGD_SYN_SINGLE_DES_ID   = 0x00000002;
     * SGD_SYN_AES_ID  = 0x00000004;
     * SGD_SYN_DES_ID  = 0x00000010;
     * SGD_3M1_ID       = 0x00000020;
     * SGD_3M2_ID;       = 0x00000040;
     * SGD_3M3_ID;       = 0x00000080;
     * SGD_SYN_RC4_ID  = 0x00000100;
     * SGD_SYN_SMS4_ID = 0x00000200;
     */
    public int devAuthAlgId;

    /**
     * 总存储空间大小
     */
    public int totalSpace;

    /**
     * 可用存储空间大小(非签名私钥/加密私钥)
     */
    public int freeSpace;

    /**
     * 设备最大ECC加解密数据单元
     */
    public int maxECCBufferSize;

    /**
     * 设备最大分组算法加解密数据单元
     */
    public int maxBufferSize;

    /**
     * 保留
     */
    public byte[] reserved = new byte[64];

    /**
     * Starts with zero-filled buffers at their preset sizes and fresh Version objects; the
     * capability masks read as zero, meaning no flag is set.
     */
    public DevInfo() {
    }

    /**
     * Same reads as readFromParcel, line for line; a new field has to be added here, in
     * readFromParcel and in writeToParcel together.
     */
    protected DevInfo(Parcel in) {
        // readParcelable needs Version's class loader to rebuild the nested record, and it
        // replaces the default Version made at field init.
        version = in.readParcelable(Version.class.getClassLoader());
        manufacturer = in.createByteArray();
        issuer = in.createByteArray();
        label = in.createByteArray();
        serialNumber = in.createByteArray();
        hwVerison = in.readParcelable(Version.class.getClassLoader());
        firmwareVersion = in.readParcelable(Version.class.getClassLoader());
        algSymCap = in.readInt();
        algAsymCap = in.readInt();
        algHashCap = in.readInt();
        devAuthAlgId = in.readInt();
        totalSpace = in.readInt();
        freeSpace = in.readInt();
        maxECCBufferSize = in.readInt();
        maxBufferSize = in.readInt();
        // reserved is read last because it is written last; its length comes from the parcel, not
        // from the 64 preset.
        reserved = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records each Version's class name, which the readParcelable calls
        // on the reading side depend on.
        dest.writeParcelable(version, flags);
        dest.writeByteArray(manufacturer);
        dest.writeByteArray(issuer);
        dest.writeByteArray(label);
        dest.writeByteArray(serialNumber);
        dest.writeParcelable(hwVerison, flags);
        dest.writeParcelable(firmwareVersion, flags);
        dest.writeInt(algSymCap);
        dest.writeInt(algAsymCap);
        dest.writeInt(algHashCap);
        dest.writeInt(devAuthAlgId);
        dest.writeInt(totalSpace);
        dest.writeInt(freeSpace);
        dest.writeInt(maxECCBufferSize);
        dest.writeInt(maxBufferSize);
        dest.writeByteArray(reserved);
    }

    /**
     * The parcel's read position must sit at the start of a record written by writeToParcel, or
     * every later field shifts.
     */
    public void readFromParcel(Parcel in) {
        version = in.readParcelable(Version.class.getClassLoader());
        manufacturer = in.createByteArray();
        issuer = in.createByteArray();
        label = in.createByteArray();
        serialNumber = in.createByteArray();
        hwVerison = in.readParcelable(Version.class.getClassLoader());
        firmwareVersion = in.readParcelable(Version.class.getClassLoader());
        algSymCap = in.readInt();
        algAsymCap = in.readInt();
        algHashCap = in.readInt();
        devAuthAlgId = in.readInt();
        totalSpace = in.readInt();
        freeSpace = in.readInt();
        maxECCBufferSize = in.readInt();
        maxBufferSize = in.readInt();
        reserved = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract requires this static CREATOR so that instances and arrays can
     * be rebuilt from a parcel.
     */
    public static final Creator<DevInfo> CREATOR =
            new Creator<DevInfo>() {
                @Override
                public DevInfo createFromParcel(Parcel in) {
                    return new DevInfo(in);
                }

                @Override
                public DevInfo[] newArray(int size) {
                    return new DevInfo[size];
                }
            };
}
