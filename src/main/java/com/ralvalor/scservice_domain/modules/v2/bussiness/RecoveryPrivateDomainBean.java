/*
 * A Parcelable that carries an encrypted kek string, its id and a list of RegionItem records.
 * writeToParcel writes encKek, encKekId and then the typed list. Both the Parcel constructor and
 * readFromParcel read them back in that same order. regions starts as an empty ArrayList so that
 * reading can fill it in place.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 私 有 域 恢 复 重 要 参 数
 */

public class RecoveryPrivateDomainBean implements Parcelable {
    private String encKek;
    private String encKekId;
    /**
     * Initialised here, before any constructor body runs. This is required because readTypedList
     * fills an existing list and does not create one.
     */
    private List<RegionItem> regions = new ArrayList<>();

    public RecoveryPrivateDomainBean() {

    }

    protected RecoveryPrivateDomainBean(Parcel in) {
        this.encKek = in.readString();
        this.encKekId = in.readString();
        // Uses RegionItem.CREATOR to rebuild each element.
        in.readTypedList(this.regions, RegionItem.CREATOR);
    }

    public List<RegionItem> getRegions() {
        return regions;
    }

    /**
     * If the list is replaced with null, a later readFromParcel call would have no list to fill.
     */
    public void setRegions(List<RegionItem> regions) {
        this.regions = regions;
    }

    /**
     * Reloads an existing instance in the same field order as writeToParcel. The regions list is
     * refilled in place, so any reference a caller holds to it sees the new contents.
     */
    public void readFromParcel(Parcel parcel) {
        encKek = parcel.readString();
        encKekId = parcel.readString();
        parcel.readTypedList(regions, RegionItem.CREATOR);
    }


    public String getEncKek() {
        return encKek;
    }

    public void setEncKek(String encKek) {
        this.encKek = encKek;
    }

    public String getEncKekId() {
        return encKekId;
    }

    public void setEncKekId(String encKekId) {
        this.encKekId = encKekId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(encKek);
        parcel.writeString(encKekId);
        // Each element is written through its own writeToParcel.
        parcel.writeTypedList(regions);
    }

    public static final Creator<RecoveryPrivateDomainBean> CREATOR = new Creator<RecoveryPrivateDomainBean>() {
        @Override
        public RecoveryPrivateDomainBean createFromParcel(Parcel in) {
            return new RecoveryPrivateDomainBean(in);
        }

        @Override
        public RecoveryPrivateDomainBean[] newArray(int size) {
            return new RecoveryPrivateDomainBean[size];
        }
    };
}
