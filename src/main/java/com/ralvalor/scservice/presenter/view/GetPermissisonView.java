/*
 * Shows a permission list with one action button and sends taps to an IGetPermissionsCommand. The
 * command fills the list through setAdapter and switches the button between two roles.
 * setBeginCheck relabels the button and points it at checkOverCard, while setButtonOpenAll
 * relabels it back and points it at requestPermission. Whichever of these was called last decides
 * what a tap does.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.OpenPowerDialogAdapter;
import com.ralvalor.scservice.presenter.command.IGetPermissionsCommand;
import com.ralvalor.scservice.presenter.ui.IGetPermissonVu;

@ContentView(R.layout.get_permission_activity)
public class GetPermissisonView extends ActivityView<IGetPermissionsCommand> implements IGetPermissonVu {

    @BindView(R.id.power_listview)
    ListView listView;
    @BindView(R.id.open_all)
    Button button;
    /**
     * The toolbar and the title are also bound as fields of this class, through
     * GetPermissisonView_ViewBinding.
     */
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getTitleRes() {
        return R.string.str_add_cover_card;
    }

    @Override
    protected int getToolbarType() {
        return 0;
    }

    @Override
    public void onCreated() {
        super.onCreated();

        // This first listener requests permissions as setButtonOpenAll does, but keeps the label
        // from the layout.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().requestPermission();
            }
        });
    }

    @Override
    public void setAdapter(OpenPowerDialogAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void setBeginCheck() {
        button.setText(R.string.check_over_card);
        // Replaces the earlier listener, because a View holds only one click listener.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().checkOverCard();
            }
        });
    }

    @Override
    public void setButtonOpenAll() {
        button.setText(R.string.open_all);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().requestPermission();
            }
        });
    }
}
