/*
 * Supplies OkVerifySignFailedMatcher to Dagger through its single enum constant, returning a new
 * matcher from every get() call.
 */
package com.ralvalor.scservice_domain.error;

import dagger.internal.Factory;

public enum OkVerifySignFailedMatcher_Factory implements Factory<OkVerifySignFailedMatcher> {

    INSTANCE;

    @Override
    public OkVerifySignFailedMatcher get() {
        return new OkVerifySignFailedMatcher();
    }

    public static Factory<OkVerifySignFailedMatcher> create() {
        return INSTANCE;
    }
}
