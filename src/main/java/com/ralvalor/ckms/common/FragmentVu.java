/*
 * Lets a view follow its Fragment's lifecycle and options menu, taking the fragment through
 * setFragment; unlike ActivityVu, it has onDestroyView and receives a MenuInflater.
 */
package com.ralvalor.ckms.common;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

/**
 * <p>Description: View 基类，与Fragment生命周期同步</p>
 *
 */
public interface FragmentVu<P extends Command> extends Vu<P> {

    <A extends Fragment> void setFragment(A fragment);

    void onCreated();

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroyView();

    void onCreateOptionsMenu(Menu menu, MenuInflater inflater);

    void onOptionsItemSelected(MenuItem item);

}
