/*
 * Qualifier annotation that tells bindings apart by connection type. Its value is restricted to
 * DiConfig2.ConnType strings and is the https constant when omitted.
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
public @interface ConnSecurity2 {
    @DiConfig2.ConnType String value() default DiConfig2.CONN_HTTPS;
}
