/*
 * Single-method contract that supplies an app id as a String.
 */
package com.ralvalor.scservice_domain.repository.v2.backup;

public interface IGetAppIdForBackupRepsitory {
    String getAppId();
}
