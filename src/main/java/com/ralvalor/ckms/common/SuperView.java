/*
 * Common base of all views: init inflates the layout and binds ButterKnife fields to it, and the
 * view keeps the host activity and the command that the presenter sets. The string and toast
 * helpers use the stored activity, so setActivity must have run first. unbind releases the
 * binding.
 */
package com.ralvalor.ckms.common;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralvalor.ckms.common.annotation.ContentView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * View 基类：按 {@link ContentView} 或 getLayoutRes 加载布局，绑定 ButterKnife 的 ViewBinding，
 * 持有所在的 Activity 与逻辑处理单元（Command）。
 */
public abstract class SuperView<T extends Command> implements Vu<T> {

    protected View view;

    private Activity activity;

    private T command;

    private Unbinder unbinder;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        // The attach flag is false because the presenter attaches the root itself.
        view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * 布局 id：默认取类（或其父类）上 {@link ContentView} 注解的值
     */
    protected int getLayoutRes() {
        Class<?> cls = getClass();
        // Walks up the class chain, so a view without the annotation inherits its parent's layout;
        // when no class has it, 0 is returned and the subclass must override this.
        while (cls != null && cls != Object.class) {
            ContentView contentView = cls.getAnnotation(ContentView.class);
            if (contentView != null) {
                return contentView.value();
            }
            cls = cls.getSuperclass();
        }
        return 0;
    }

    @Override
    public <A extends Activity> void setActivity(A activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setCommand(T command) {
        this.command = command;
    }

    public T getCommand() {
        return command;
    }

    public String getStringRes(int resId) {
        return activity.getResources().getString(resId);
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 解除 ButterKnife 的绑定
     */
    protected void unbind() {
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the field makes later calls a no-op.
            unbinder = null;
        }
    }
}
