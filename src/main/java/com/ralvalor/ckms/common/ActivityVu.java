/*
 * Lets a view receive its host Activity's lifecycle, window attach and detach, and options-menu
 * callbacks, adding these to Vu under the same Command type P.
 */
package com.ralvalor.ckms.common;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Activity生命周期回调接口
 *
 */
public interface ActivityVu<P extends Command> extends Vu<P> {

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onRestart();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /**
     * 在Activity的生命周期中，View构建完成后触发
     */
    void onCreated();

    /**
     * 响应Activity的onCreateOptionsMenu
     * @param menu menu
     */
    void onCreateOptionsMenu(Menu menu);

    void onPrepareOptionsMenu(Menu menu);

    void onOptionsItemSelected(MenuItem item);

}
