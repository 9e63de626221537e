/*
 * Holds the string names used to tell dependency bindings apart. It also declares two source-only
 * StringDef annotations that limit annotated String values to the listed context-scope or
 * connection-type constants.
 */
package com.ralvalor.scs_data.di;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class DiConfig2 {
    public static final String THREAD_EXECUTOR_SCOPE = "thread_exexutor_scope";
    public static final String CONN_HTTP = "http";

    public static final String CONN_HTTPS = "https";

    public static final String CONTEXT_SCOPE_APP = "application";

    public static final String CONTEXT_SCOPE_ACTIVITY = "activity";

    /**
     * RetentionPolicy.SOURCE means these checks happen only at build time; nothing is kept at
     * runtime.
     */
    @StringDef({CONTEXT_SCOPE_APP,CONTEXT_SCOPE_ACTIVITY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContextScope{}

    @StringDef({CONN_HTTP,CONN_HTTPS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnType{}
}
