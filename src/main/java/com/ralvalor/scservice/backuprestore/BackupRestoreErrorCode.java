/*
 * Integer result codes for backup and restore, each constant described by the note above it.
 */
package com.ralvalor.scservice.backuprestore;

public class BackupRestoreErrorCode {
    /**
     * 证书未生效
     */
    public static final int RET_CERTIFICATE_NOT_YET_VALID_CODE = 50583;
    /**
     * 证书已过期
     */
    public static final int RET_CERTIFICATE_EXPIRED_CODE = 50584;
    /**
     * 设备信息不在基础库中
     */
    public static final int RET_DEV_INFO_NOT_IN_BASEDB_CODE = 50592;

}
