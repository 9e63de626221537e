package com.ralvalor.scservice_domain.error;

/**
 * Receives an exception of type T to handle.
 */
public interface IOkHandler<T extends OkException> {

    /**
     * 处理异常接口
     * @param e 异常
     */
    void handle(T e);

}
