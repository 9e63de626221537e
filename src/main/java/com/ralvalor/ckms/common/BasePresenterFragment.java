/*
 * Fragment base acting as the presenter, like the activity version: onCreateView builds the view
 * class by reflection, wires in the host activity, this fragment and the command, and returns the
 * inflated root. Lifecycle and menu callbacks are then forwarded to the view.
 */
package com.ralvalor.ckms.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment Presenter 基类：Fragment 作为逻辑处理单元（Command），由 getVuClass 创建 View 并同步其生命周期。
 * 创建顺序：preBindView → setCommand、View 初始化、onCreated → onBindView（片段的 View 在 init 中已读 getCommand）
 */
public abstract class BasePresenterFragment<P extends Command, V extends FragmentVu> extends Fragment {

    protected V vu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preBindView(savedInstanceState);
        try {
            vu = getVuClass().newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        vu.setActivity(getActivity());
        vu.setFragment(this);
        // Unlike the activity version, the command is set before init, so view code that runs
        // during inflation can already read it.
        vu.setCommand(getCommand());
        // Inflates against the container without attaching; the fragment framework attaches the
        // returned root.
        vu.init(inflater, container);
        vu.onCreated();
        onBindView(savedInstanceState);
        return vu.getView();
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

    protected abstract Class<? extends V> getVuClass();

    protected abstract P getCommand();

    public V getVu() {
        return vu;
    }

    @Override
    public void onStart() {
        super.onStart();
        vu.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        vu.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        vu.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        vu.onStop();
    }

    @Override
    public void onDestroyView() {
        // vu is null if onCreateView failed before assigning it; the view releases its bindings
        // before the fragment's own teardown.
        if (vu != null) {
            vu.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        vu.onCreateOptionsMenu(menu, inflater);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        vu.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }
}
