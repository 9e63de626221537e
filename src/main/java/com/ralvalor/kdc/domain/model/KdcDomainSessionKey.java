/*
 * Holds one session key: session id, key version, owning app and plain key bytes.
 */
package com.ralvalor.kdc.domain.model;

public class KdcDomainSessionKey {
    public String      sessionId;
    public int         sessionKeyVersion;
    public byte[]      sessionKeyPlain;
    public String      appId;
}
