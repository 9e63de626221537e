package com.ralvalor.kdc.domain.error;

/**
 * 定义在 错误处理方法 的接口
 *
 */
public interface IOkHandler<T extends OkException> {
    /**
     * Called with the exception to act on.
     */
    void handle(T okExp);
}
