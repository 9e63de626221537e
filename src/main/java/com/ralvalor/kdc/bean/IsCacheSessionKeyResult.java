/*
 * Returns two ints across processes, a status value and a flag for whether a session key is
 * cached, as a Parcelable whose reader and writer use the same order.
 */
package com.ralvalor.kdc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Package: com.ralvalor.kdc.bean
 * @ClassName: IsCacheSessionKeyResult
 * @Description: 查看是否有会话密钥返回的基本结果类
 */
public class IsCacheSessionKeyResult implements Parcelable {


    /**
     * ret : 0
     * isCache : 1
     */

    private int ret;
    /**
     * The sample above shows ret 0 and isCache 1. This class only stores the values and attaches
     * no meaning to them.
     */
    private int isCache;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getIsCache() {
        return isCache;
    }

    public void setIsCache(int isCache) {
        this.isCache = isCache;
    }

    public IsCacheSessionKeyResult() {
    }

    protected IsCacheSessionKeyResult(Parcel in) {
        // Reads ret before isCache, the same order writeToParcel uses; swapping the order on
        // either side would exchange the two values.
        ret = in.readInt();
        isCache = in.readInt();
    }

    public static final Creator<IsCacheSessionKeyResult> CREATOR = new Creator<IsCacheSessionKeyResult>() {
        @Override
        public IsCacheSessionKeyResult createFromParcel(Parcel in) {
            return new IsCacheSessionKeyResult(in);
        }

        @Override
        public IsCacheSessionKeyResult[] newArray(int size) {
            return new IsCacheSessionKeyResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ret);
        dest.writeInt(isCache);
    }
}
