/*
 * Activity screen that only shows its annotated layout and makes no command calls of its own.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.ITfCardHandleCommand;
import com.ralvalor.scservice.presenter.ui.ITfCardHandleVu;

@ContentView(R.layout.tf_handle_activity)
public class TfCardHandleView extends ActivityView<ITfCardHandleCommand> implements ITfCardHandleVu{
    @Override
    public void onCreated() {
        super.onCreated();
        // Hides the toolbar set up by ActivityView, so this screen has neither a title bar nor a
        // navigation arrow.
        toolbar.setVisibility(View.GONE);
    }
}
