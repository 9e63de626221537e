package com.ralvalor.safekeyservice.jarv2;

/**
 * Where the SDK finds the chip manager's CKMS service.
 */
public class SecuritySDKConfigUtils {

    /** The chip manager's SksProvider, which hands out the service binders. */
    public static final String CKMS_APK_PROVIDER_URI = "content://com.ralvalor.scservice.cp.SksProvider";
}
