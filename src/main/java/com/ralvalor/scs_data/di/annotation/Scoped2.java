/*
 * Qualifier annotation that tells bindings apart by context scope. Its value is limited to
 * DiConfig2.ContextScope strings and is the application constant when omitted.
 */
package com.ralvalor.scs_data.di.annotation;

import com.ralvalor.scs_data.di.DiConfig2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Scoped2 {
    @DiConfig2.ContextScope
    String value () default DiConfig2.CONTEXT_SCOPE_APP;
}
