/*
 * Dagger factory that returns a new OkNetMatcher on every get() call, through one shared enum
 * instance.
 */
package com.ralvalor.scservie_data.error;

import dagger.internal.Factory;

public enum OkNetMatcher_Factory implements Factory<OkNetMatcher> {
    INSTANCE;

    @Override
    public OkNetMatcher get() {
        return new OkNetMatcher();
    }

    public static Factory<OkNetMatcher> create() {
        return INSTANCE;
    }
}
