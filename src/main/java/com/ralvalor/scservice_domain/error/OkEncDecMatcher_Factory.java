/*
 * Supplies OkEncDecMatcher to Dagger: the single enum constant is the factory, and every get()
 * call builds a new matcher.
 */
package com.ralvalor.scservice_domain.error;

import dagger.internal.Factory;

public enum OkEncDecMatcher_Factory implements Factory<OkEncDecMatcher> {

    INSTANCE;

    @Override
    public OkEncDecMatcher get() {
        return new OkEncDecMatcher();
    }

    public static Factory<OkEncDecMatcher> create() {
        return INSTANCE;
    }
}
