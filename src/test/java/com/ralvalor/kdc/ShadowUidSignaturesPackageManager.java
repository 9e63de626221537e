package com.ralvalor.kdc;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Robolectric answers checkSignatures(uid, uid) with a match whatever the packages: this compares
 * the signatures of the uids' first packages, as Android does.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowUidSignaturesPackageManager extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected int checkSignatures(int uid1, int uid2) {
        String[] pkgs1 = getPackagesForUid(uid1);
        String[] pkgs2 = getPackagesForUid(uid2);
        if (pkgs1 == null || pkgs2 == null || pkgs1.length == 0 || pkgs2.length == 0) {
            return PackageManager.SIGNATURE_UNKNOWN_PACKAGE;
        }
        return checkSignatures(pkgs1[0], pkgs2[0]);
    }
}
