/*
 * Declares two String lookups on an OkException2 subtype, which OkException2.match and matchCode
 * forward to.
 */
package com.ralvalor.scs_domain.error;

/**
 * 异常解析器
 **/

public interface IOkMatcher2<T extends OkException2> {

    /**
     * 解析
     */
    String match(T t);

    String matchCode(T t);
}
