package com.ralvalor.scservie_data.di.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * A qualifying annotation to define the scope in which an injectable
 * dependency lives.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Scoped {
    /**
     * Without an argument this qualifier means "application", the value DataHandle requests.
     */
    String value() default "application";
}
