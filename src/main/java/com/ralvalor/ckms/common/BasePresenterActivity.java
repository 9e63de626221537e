/*
 * Activity base acting as the presenter: it builds a view class by reflection, hands it the
 * activity and the command, sets its root as the content and forwards lifecycle and menu callbacks
 * to it. Subclasses supply getVuClass and getCommand and may hook breBindView, preBindView and
 * onBindView at fixed points in onCreate. The activity is registered with ActivityController on
 * create unless isAdd2stack returns false, and is removed on destroy.
 */
package com.ralvalor.ckms.common;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Presenter 基类：Activity 作为逻辑处理单元（Command），由 getVuClass 创建 View 并同步其生命周期。
 * 创建顺序：breBindView（布局之前，如设主题）→ preBindView → View 初始化、setCommand、onCreated → onBindView
 */
public abstract class BasePresenterActivity<P extends Command, V extends ActivityVu> extends AppCompatActivity {

    protected V vu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, while a theme can still be applied to the window.
        breBindView(savedInstanceState);
        super.onCreate(savedInstanceState);
        if (isAdd2stack()) {
            ActivityController.getInstance().addActivity(this);
        }
        preBindView(savedInstanceState);
        try {
            // Needs an accessible no-argument constructor on the view class; if that fails,
            // creation aborts with a RuntimeException.
            vu = getVuClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        vu.setActivity(this);
        // Inflates with a null parent because setContentView attaches the root next; setCommand
        // only follows, so init must not read the command.
        vu.init(getLayoutInflater(), null);
        setContentView(vu.getView());
        vu.setCommand(getCommand());
        vu.onCreated();
        onBindView(savedInstanceState);
    }

    /**
     * 加载布局之前
     */
    protected void breBindView(Bundle savedInstanceState) {
    }

    /**
     * 创建 View 之前
     */
    protected void preBindView(Bundle savedInstanceState) {
    }

    /**
     * View 创建完成之后
     */
    protected void onBindView(Bundle savedInstanceState) {
    }

    /**
     * 是否加入 {@link ActivityController} 的通用管理列表
     */
    protected boolean isAdd2stack() {
        return true;
    }

    protected abstract Class<? extends V> getVuClass();

    protected abstract P getCommand();

    public V getVu() {
        return vu;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        vu.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        vu.onDetachedFromWindow();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        vu.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        vu.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        vu.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        vu.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        vu.onStop();
    }

    @Override
    protected void onDestroy() {
        // Runs even when isAdd2stack returned false; vu can be null if onCreate threw before
        // assigning it.
        ActivityController.getInstance().removeActivity(this);
        if (vu != null) {
            vu.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        vu.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        vu.onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        vu.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }
}
