package com.ralvalor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

/** Test helper: the packages on the test device, with the certificates they are signed with. */
public final class Apps {
    public static final String APP_SIGNATURE = "0a0b0c0d";

    private Apps() {
    }

    /** Signs this app, and installs (or re-signs) the package {@code pkg} with the given certificate bytes in hex. */
    public static void sign(String pkg, String signatureHex) {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(APP_SIGNATURE)};
        if (!pkg.equals(app.getPackageName())) {
            PackageInfo other = new PackageInfo();
            other.packageName = pkg;
            other.signatures = new Signature[]{new Signature(signatureHex)};
            other.applicationInfo = new ApplicationInfo();
            other.applicationInfo.packageName = pkg;
            other.applicationInfo.uid = 10000 + Math.abs(pkg.hashCode() % 10000);
            shadowOf(app.getPackageManager()).installPackage(other);
        }
    }
}
