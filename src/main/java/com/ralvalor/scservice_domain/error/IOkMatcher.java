package com.ralvalor.scservice_domain.error;

/**
 * The same T is used for both the display message and the error code.
 */
public interface IOkMatcher<T extends OkException> {

    /**
     * 匹配 T 类异常，转义为客户端可显示异常信息字符串
     * @param e 异常
     * @return 可显示异常信息字符串
     */
    String match(T e);


    /**
     * Returns the error code string for e. The client matcher returns null when no code is mapped.
     */
    String matchCode(T e);

}
