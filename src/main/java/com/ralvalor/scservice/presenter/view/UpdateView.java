/*
 * Sets up the update screen's toolbar: after the base class creates the view, it colors the
 * toolbar from a color resource and shows the app name as the title.
 */
package com.ralvalor.scservice.presenter.view;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ralvalor.ckms.common.ActivitySuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IUpdateCommand;
import com.ralvalor.scservice.presenter.ui.IUpdateVu;

@ContentView(R.layout.new_update_activity)
public class UpdateView extends ActivitySuperView<IUpdateCommand> implements IUpdateVu {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @Override
    public void onCreated() {
        super.onCreated();
        // Any failure while styling is printed and ignored, leaving the toolbar and title as the
        // layout defines them.
        try {
            toolbar.setBackgroundColor(getActivity().getResources()
                    .getColor(R.color.toobar_background_color));
            title_tv.setText(R.string.app_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
