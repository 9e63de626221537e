/*
 * Holds one app's local key-encryption key: ids, version and plain key bytes.
 */
package com.ralvalor.kdc.domain.model;

public class KdcDomainLocalKek {
    public String appId;
    public String localKekId;
    public int    kekVersion;
    public byte[] localKekPlain;
}
