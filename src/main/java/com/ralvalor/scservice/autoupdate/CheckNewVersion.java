/*
 * Contract with one no-argument method for triggering a new-version check.
 */
package com.ralvalor.scservice.autoupdate;

public interface CheckNewVersion {

    void checkNewVersion();

}
