/*
 * Runtime-retained type annotation that carries an int layout resource id; an unset value reads as
 * 0.
 */
package com.ralvalor.ckms.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 注解 view 的 layout id
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value() default 0;
}
