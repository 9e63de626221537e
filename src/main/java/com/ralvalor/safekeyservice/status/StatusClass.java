/*
 * Built only through Builder, which takes a context and an optional listener. The first
 * getSafeCardStatus call reads the provider once. After that, the cached value changes only when
 * the registered observer fires: it rereads the provider, stores the value under the object's
 * lock, then calls the listener outside the lock.
 */
package com.ralvalor.safekeyservice.status;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The safe card's status as SafeCardStatusProvider keeps it: -1 while the card needs a COS update
 * (callers then refuse card calls), 1 while it can be used. The value is read from the provider
 * and read again when the provider notifies a change, which is passed on to the listener.
 */
public class StatusClass {
    private static final String TAG = "StatusClass";
    public static final int STATUS_NOT = -1;
    public static final int STATUS_CAN = 1;

    private static final Uri STATUS_PROVIDER_URI = Uri.parse("content://com.ralvalor.scservice.SafeCardStatusProvider");
    private static final Uri STATUS_NOTIFY_URI = Uri.parse("content://com.ralvalor.scservice.SafeCardStatusProvider/safeCardStatus");
    private static final String METHOD_GET_SAFE_CARD_STATUS = "getSafeCardStatus";
    private static final String KEY_STATUS = "status";

    public interface SafeCardStatusChangeListener {
        void change(int cardStatus);
    }

    private final Context context;
    private final SafeCardStatusChangeListener listener;
    /**
     * Starts as STATUS_CAN, and loaded tells getSafeCardStatus whether the provider has been read
     * yet.
     */
    private int status = STATUS_CAN;
    private boolean loaded = false;

    private StatusClass(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        try {
            // notifyForDescendants is false, so only notifications on the exact safeCardStatus URI
            // reach the observer. Its Handler is on the main looper, so onChange and the listener
            // run on the main thread. If registration throws, the error is logged and the status
            // is never refreshed after its first read.
            context.getContentResolver().registerContentObserver(STATUS_NOTIFY_URI, false,
                    new ContentObserver(new Handler(Looper.getMainLooper())) {
                        @Override
                        public void onChange(boolean selfChange) {
                            int newStatus = readStatus();
                            synchronized (StatusClass.this) {
                                status = newStatus;
                                loaded = true;
                            }
                            if (listener != null) {
                                listener.change(newStatus);
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "register status observer failed: " + e.getMessage());
        }
    }

    /**
     * Falls back to STATUS_CAN when the call throws, returns null, or returns a bundle without a
     * status key, so a provider that cannot be reached reads as usable.
     */
    private int readStatus() {
        try {
            Bundle bundle = context.getContentResolver().call(STATUS_PROVIDER_URI, METHOD_GET_SAFE_CARD_STATUS, null, null);
            if (bundle != null && bundle.containsKey(KEY_STATUS)) {
                return bundle.getInt(KEY_STATUS);
            }
        } catch (Exception e) {
            Log.e(TAG, "read safe card status failed: " + e.getMessage());
        }
        return STATUS_CAN;
    }

    /**
     * Synchronized with the observer's write, so a caller never sees loaded set without the value
     * that belongs to it.
     */
    public synchronized int getSafeCardStatus() {
        if (!loaded) {
            status = readStatus();
            loaded = true;
        }
        return status;
    }

    public static class Builder {
        private final Context context;
        private SafeCardStatusChangeListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(SafeCardStatusChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusClass build() {
            return new StatusClass(this);
        }
    }
}
