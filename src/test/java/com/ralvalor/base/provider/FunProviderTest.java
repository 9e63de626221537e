/*
 * Exercises FunProvider through JarGetBinder, JarSetBinder and a direct content-resolver call. The
 * tests cover looking up an unknown name, storing and fetching a binder, loading an absent class,
 * and refusing a caller with a different signature. ShadowCallerContentResolver.callingPackage
 * sets which package the provider sees as the caller.
 */
package com.ralvalor.base.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Pair;

import com.ralvalor.testing.Apps;
import com.ralvalor.testing.ShadowCallerContentResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FunProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unknownBinderNameIsAnsweredWithNoSuchMethod() {
        // Nothing is registered under this name, so the code is RET_NO_SUCH_METHOD and no binder
        // comes back.
        Pair<Integer, IBinder> ret = JarGetBinder.getBinder(context, "NoSuchBinder");
        assertEquals(FunProvider.RET_NO_SUCH_METHOD, (int) ret.first);
        assertNull(ret.second);
    }

    @Test
    public void aBinderSetByTheAppIsHandedOutUnderItsName() {
        // Signs the app's own package so that setBinder runs as a signed caller.
        Apps.sign(context.getPackageName(), Apps.APP_SIGNATURE);
        Binder binder = new Binder();
        assertEquals(0, JarSetBinder.setBinder(context, context.getPackageName(), "GetMultiJniApiBinder", binder));
        Pair<Integer, IBinder> ret = JarGetBinder.getBinder(context, "GetMultiJniApiBinder");
        assertEquals(0, (int) ret.first);
        // assertSame shows the very object that was set comes back, since both calls stay in one
        // process.
        assertSame(binder, ret.second);
    }

    @Test
    public void aBinderClassTheAppDoesNotHoldIsNotReportedAsLoaded() {
        Apps.sign(context.getPackageName(), Apps.APP_SIGNATURE);
        Bundle extras = new Bundle();
        extras.putString("ClassName", "com.example.NoSuchBinder");
        // Calls the provider directly at the authority package name + ".funprovider", passing the
        // class to load in the ClassName extra.
        Bundle ret = context.getContentResolver().call(Uri.parse("content://" + context.getPackageName() + ".funprovider"),
                KeyWords.KEY_METHOD_LoadBinder, "NoSuchBinder", extras);
        assertEquals(-1, ret.getInt(KeyWords.KEY_int_ret));
    }

    @Test
    public void anAppSignedByAnotherMakerMayNotSetABinder() {
        Apps.sign("com.example.other", "0e0f");
        ShadowCallerContentResolver.callingPackage = "com.example.other";
        try {
            // The refused caller gets ERROR_NO_SUCH_METHOD, the same code as an unknown method.
            assertEquals(JarSetBinder.ERROR_NO_SUCH_METHOD,
                    JarSetBinder.setBinder(context, context.getPackageName(), "GetMultiJniApiBinder", new Binder()));
        } finally {
            // callingPackage is static, so it is cleared even if the assertion fails.
            ShadowCallerContentResolver.callingPackage = null;
        }
    }
}
