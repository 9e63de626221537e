/*
 * Holds one user key with the app, chip, serial and user it belongs to, plus its version, and can
 * make an independent copy of itself.
 */
package com.ralvalor.kdc.domain.model;

public class KdcDomainUserKey {
    public String      appId;
    public String      chipId;
    public String      sn;
    public String      userId; // 用户ID
    public String      userKeyId;
    public byte[]      userKeyPlain; // 用户密钥
    public int         KeyVersion; // 密钥版本

    /**
     * Returns null for null input. The key bytes go into a new array, so the copy can be wiped or
     * changed without touching the source; a null or zero-length key leaves the copy's
     * userKeyPlain null.
     */
    public static KdcDomainUserKey copy(KdcDomainUserKey src) {
        if (src == null) return null;
        KdcDomainUserKey kdcDomainUserKey = new KdcDomainUserKey();
        kdcDomainUserKey.appId = src.appId;
        kdcDomainUserKey.chipId = src.chipId;
        kdcDomainUserKey.sn = src.sn;
        kdcDomainUserKey.userId = src.userId;
        kdcDomainUserKey.userKeyId = src.userKeyId;
        kdcDomainUserKey.KeyVersion = src.KeyVersion;
        if (src.userKeyPlain != null && src.userKeyPlain.length > 0) {
            kdcDomainUserKey.userKeyPlain = new byte[src.userKeyPlain.length];
            System.arraycopy(src.userKeyPlain, 0, kdcDomainUserKey.userKeyPlain, 0, src.userKeyPlain.length);
        }
        return kdcDomainUserKey;
    }
}
