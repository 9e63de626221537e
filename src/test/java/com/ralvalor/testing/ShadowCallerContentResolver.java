package com.ralvalor.testing;

import android.content.AttributionSource;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Test helper: routes a provider call through the provider's binder transport, as Android does, so that
 * the provider sees its caller's package (the app itself, or {@link #callingPackage} for another app).
 */
@Implements(ContentResolver.class)
public class ShadowCallerContentResolver extends ShadowContentResolver {
    /** The package that provider calls come from; null: the app itself. */
    public static String callingPackage;

    @Implementation
    @Override
    protected Bundle call(Uri uri, String method, String arg, Bundle extras) {
        ContentProvider provider = getProvider(uri);
        if (provider == null) {
            throw new IllegalArgumentException("Unknown authority " + uri.getAuthority());
        }
        String pkg = callingPackage != null ? callingPackage : RuntimeEnvironment.getApplication().getPackageName();
        try {
            int uid = callingPackage == null ? Process.myUid()
                    : RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(pkg, 0).uid;
            AttributionSource source = new AttributionSource.Builder(uid).setPackageName(pkg).build();
            ShadowBinder.setCallingUid(uid);
            return provider.getIContentProvider().call(source, uri.getAuthority(), method, arg, extras);
        } catch (RemoteException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            ShadowBinder.reset();
        }
    }
}
