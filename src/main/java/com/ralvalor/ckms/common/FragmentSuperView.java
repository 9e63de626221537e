/*
 * Base view for fragment screens: it stores the owning fragment and gives each fragment lifecycle
 * and menu hook an empty default. onDestroyView releases the ButterKnife binding, so an override
 * that skips super leaves the binding in place.
 */
package com.ralvalor.ckms.common;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

/**
 * 与Fragment生命周期同步的 View 基类
 */
public abstract class FragmentSuperView<T extends Command> extends SuperView<T> implements FragmentVu<T> {

    /**
     * Set by BasePresenterFragment before init and null until then.
     */
    private Fragment fragment;

    @Override
    public <A extends Fragment> void setFragment(A fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void onCreated() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
        unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
    }
}
