/*
 * Handler that holds its target only through a WeakReference, drops messages once the target has
 * been collected, and otherwise passes the target and message to the subclass's two-argument
 * handleMessage.
 */
package com.ralvalor.ckms.common.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakReferenceHandler<T> extends Handler {
    private WeakReference<T> mReference;

    public WeakReferenceHandler(T reference) {
        super();
        mReference = new WeakReference<T>(reference);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mReference.get() == null) {
            return;
        }
        handleMessage(mReference.get(), msg);
    }

    protected abstract void handleMessage(T reference, Message msg);
}
