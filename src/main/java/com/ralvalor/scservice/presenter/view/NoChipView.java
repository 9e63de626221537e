/*
 * Screen shown when no chip is found; each button and the re-check text forward its click to the
 * command, as retry, add Bluetooth or open the add-cover-card screen. The toolbar shows the app
 * name on the left with a settings menu whose item opens settings. hasNewVersion swaps in a
 * different menu resource.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.NoChipCommand;
import com.ralvalor.scservice.presenter.ui.NoChipVu;

@ContentView(R.layout.no_chip_presenter)
public class NoChipView extends ActivityView<NoChipCommand> implements NoChipVu {
    @BindView(R.id.nochip_button)
    Button button;
    @BindView(R.id.addchip_button)
    Button add_chip;
    @BindView(R.id.nochip_bluetooth)
    TextView add_bluetooth;
    @BindView(R.id.add_cover_card_button)
    Button add_cover_card_button;
    @BindView(R.id.tv_recheck)
    TextView tv_recheck;

    @Override
    public void onCreated() {
        super.onCreated();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the re-check text both trigger the same checkAgain call.
                getCommand().checkAgain();
            }
        });
        add_chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().addBlueTooth();
            }
        });
        add_cover_card_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().openAddCoverCardActivity();
            }
        });
        tv_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCommand().checkAgain();
            }
        });
    }

    @Override
    protected int getToolbarType() {
        return 2;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The centred title is hidden and emptied, and the app name is shown in the left title
        // instead; these title views and toolbar are inherited fields.
        title_tv.setVisibility(View.GONE);
        title_tv.setText(null);
        left_title_tv.setVisibility(View.VISIBLE);
        left_title_tv.setText(R.string.app_name);
        toolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.toobar_background_color));
        toolbar.inflateMenu(R.menu.menu_setting);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_item_setting:
                        getCommand().openSetting();
                        break;
                    default:
                        break;
                }
                // Returns true for every item, including unknown ones, so menu clicks are always
                // treated as handled here.
                return true;
            }
        });
    }

    @Override
    public void hasNewVersion() {
        // Clearing first keeps the items from being added twice; the click listener is set on the
        // toolbar, so it keeps handling the new menu's items.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_setting_new);
    }
}
