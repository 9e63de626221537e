/*
 * Injection scope annotation with no members, kept at runtime.
 */
package com.ralvalor.scs_data.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity2 {}
