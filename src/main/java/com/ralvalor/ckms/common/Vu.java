/*
 * Contract for a view layer: inflate its widgets, expose the root view, accept a host activity and
 * a Command handler, and show toast messages.
 */
package com.ralvalor.ckms.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface Vu<P extends Command> {
    /**
     * 初始化视图
     * */
    void init(LayoutInflater inflater, ViewGroup container);

    <A extends Activity>void setActivity(A activity);

    View getView();

    /**
     * 设置逻辑处理单元
     * */
    void setCommand(P p);

    /**
     * 展示通用 Toast 信息
     * */
    void toast(String msg);
}
