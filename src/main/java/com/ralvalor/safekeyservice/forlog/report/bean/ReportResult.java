/*
 * Generic reply of the rs/secretmsg report call. Gson fills res, value and ext, all of type T,
 * from the response JSON. HttpInterface uses the raw type, so no concrete T is applied when
 * converting.
 */
package com.ralvalor.safekeyservice.forlog.report.bean;

/**
 * 上报结果
 */
public class ReportResult<T> {


    private T res;
    private T value;
    private T ext;

    public T getRes() {
        return res;
    }

    public void setRes(T res) {
        this.res = res;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public T getExt() {
        return ext;
    }

    public void setExt(T ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "ReportResult{" +
                "res=" + res +
                ", value=" + value +
                ", ext=" + ext +
                '}';
    }
}
