package com.ralvalor.scservice.backuprestore.bean;

/**
 * A backup or restore result handed to the listener: the code, its message and the result.
 */
public class ResultBean<T> {
    public int ret;
    public String msg;
    public T result;
}
