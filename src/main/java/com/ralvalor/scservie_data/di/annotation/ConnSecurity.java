/*
 * Qualifier retained at runtime that tells injected bindings apart by a string, which defaults to
 * "https".
 */
package com.ralvalor.scservie_data.di.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 链接方式
 *
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ConnSecurity {
    String value() default "https";
}
