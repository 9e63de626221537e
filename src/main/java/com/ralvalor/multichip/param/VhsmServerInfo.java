/*
 * Mutable holder for serverType, addrType, port, ip and dn, passed across processes as a
 * Parcelable; writeToParcel and the Parcel constructor use the same field order.
 */
package com.ralvalor.multichip.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 虚拟设备的业务服务器信息（对应 VHSM_SERVER_INFO）
 */
public class VhsmServerInfo implements Parcelable {

    /**
     * With the no-arg constructor the ints default to 0 and the strings to null until set.
     */
    private int serverType;
    private int addrType;
    private int port;
    private String ip;
    private String dn;

    public VhsmServerInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: three ints, then two strings; reordering
     * either side would shift every later field.
     */
    protected VhsmServerInfo(Parcel in) {
        serverType = in.readInt();
        addrType = in.readInt();
        port = in.readInt();
        ip = in.readString();
        dn = in.readString();
    }

    public static final Creator<VhsmServerInfo> CREATOR = new Creator<VhsmServerInfo>() {
        @Override
        public VhsmServerInfo createFromParcel(Parcel in) {
            return new VhsmServerInfo(in);
        }

        @Override
        public VhsmServerInfo[] newArray(int size) {
            return new VhsmServerInfo[size];
        }
    };

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serverType);
        dest.writeInt(addrType);
        dest.writeInt(port);
        // ip and dn may be null; Parcel.writeString stores null and readString returns it as null,
        // so unset strings survive the round trip.
        dest.writeString(ip);
        dest.writeString(dn);
    }
}
