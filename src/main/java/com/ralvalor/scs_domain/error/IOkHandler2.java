package com.ralvalor.scs_domain.error;

/**
 * 异常处理接口
 **/

public interface IOkHandler2<T extends OkException2> {

    /**
     * 处理方法
     */
    void handle(T t);
}
