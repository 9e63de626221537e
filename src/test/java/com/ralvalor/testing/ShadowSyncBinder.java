package com.ralvalor.testing;

import android.os.Binder;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBinder;

/**
 * Test helper: Robolectric keeps a binder's death recipients in a list that two threads can't add to at once. The app
 * links to the chip service's binder from the main thread (a chip added) and from its request threads (the chip read
 * for a request's headers) at the same time, as Android allows, so the links here are made one at a time.
 */
@Implements(Binder.class)
public class ShadowSyncBinder extends ShadowBinder {
    @Implementation
    @Override
    protected synchronized void linkToDeath(IBinder.DeathRecipient recipient, int flags) {
        super.linkToDeath(recipient, flags);
    }

    @Implementation
    @Override
    protected synchronized boolean unlinkToDeath(IBinder.DeathRecipient recipient, int flags) {
        return super.unlinkToDeath(recipient, flags);
    }
}
