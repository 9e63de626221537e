/*
 * Dagger factory that returns a new OkNetMatcher on each get call, exposed through its single enum
 * constant.
 */
package com.ralvalor.scservie_data.error.v2;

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
