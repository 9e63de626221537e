/*
 * Base view for activity screens that gives each activity lifecycle and menu hook an empty
 * default, so subclasses override only what they need. onDestroy is the one hook with a body and
 * releases the ButterKnife binding through unbind.
 */
package com.ralvalor.ckms.common;

import android.view.Menu;
import android.view.MenuItem;

/**
 * 与Activity生命周期同步的 View 基类
 */
public abstract class ActivitySuperView<T extends Command> extends SuperView<T> implements ActivityVu<T> {

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        unbind();
    }

    @Override
    public void onCreated() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
    }
}
