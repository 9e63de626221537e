/*
 * Declares two lookups that turn an OkException subtype into strings.
 */
package com.ralvalor.kdc.domain.error;

/**
 * 定义使用在转换第三方框架的异常信息类的接口
 *
 */

public interface IOkMatcher<T extends OkException> {
    String matchCode(T okExp);

    String match(T okExp);
}
