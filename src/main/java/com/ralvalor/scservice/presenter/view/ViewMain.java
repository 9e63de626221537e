/*
 * Drives the main screen: it binds a grid of action tiles and a header area, and turns tile taps
 * and the toolbar's settings item into calls on the MainCommand. The command feeds the view back
 * through the MainVu methods: it supplies the grid adapter, swaps the toolbar menu when a new
 * version is or has been seen, and switches the header between locked and unlocked pictures. Tile
 * taps are resolved through the command's own item list, so the command owns both the data and the
 * actions.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.MainGridViewAdapter;
import com.ralvalor.scservice.adapter.MyGridView;
import com.ralvalor.scservice.bean.GridItemBean;
import com.ralvalor.scservice.presenter.command.MainCommand;
import com.ralvalor.scservice.presenter.ui.MainVu;

@ContentView(R.layout.new_activity_main)
public class ViewMain extends ActivityView<MainCommand> implements MainVu {

    @BindView(R.id.main_activity_gridview)
    MyGridView gridView;
    @BindView(R.id.main_activity_layout1)
    RelativeLayout top_layout;
    @BindView(R.id.main_activity_image)
    ImageView imageView;
    @BindView(R.id.main_activity_description)
    ImageView descroptionImage;

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
        // Starts the header on the unlocked background, the same one showUnlockedState sets, until
        // the command reports a state.
        top_layout.setBackgroundResource(R.drawable.pic_new_shouye_bg);
    }

    @Override
    protected int getToolbarType() {
        return 2;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        title_tv.setVisibility(View.GONE);
        title_tv.setText(null);
        left_title_tv.setVisibility(View.VISIBLE);
        left_title_tv.setText(R.string.app_name);
        toolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.translucent_background));
        // The menu inflated here is the one hasSeeNewVersion restores; hasNewVersion swaps in the
        // other one.
        toolbar.inflateMenu(R.menu.menu_setting);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_item_setting) {
                    getCommand().openSetting();
                }
                // Returns true for every item, so any click is reported as handled even when it is
                // not the settings item.
                return true;
            }
        });
    }

    private void initView() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes the command's list, so that list must be in the same
                // order as the adapter's items.
                GridItemBean gridItemBean = getCommand().getGridItems().get(position);
                int photoID = gridItemBean.getId();
                // Tiles are told apart by their icon resource id rather than by position, so
                // reordering the list keeps each action; an id with no case is ignored.
                switch (photoID){
                    case R.drawable.icon_shouye_bfhf:
                        getCommand().backUpRecovery();
                        break;
                    case R.drawable.icon_shouye_xgaqkl:
                        getCommand().changePin();
                        break;
                    case R.drawable.icon_shouye_wjaqkl:
                        getCommand().setNewPin();
                        break;
                    case R.drawable.icon_shouye_aqxpjs:
                        getCommand().unlockPin();
                        break;
                    case R.drawable.icon_new_shouye_kqzbh:
                        getCommand().checkBoxSelfProtectFun();
                        break;
                }
            }
        });
    }

    @Override
    public void setAdapter(MainGridViewAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    @Override
    public void hasNewVersion() {
        // Clearing first matters because inflateMenu adds items to the existing menu, so without
        // it the two menus' items would pile up. The click listener set in initToolbar stays on
        // the toolbar and keeps working after the swap.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_setting_new);
    }

    @Override
    public void hasSeeNewVersion() {
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_setting);
    }

    @Override
    public void showLockedState() {
        title_tv.setText(R.string.title_pin_lock);
        top_layout.setBackgroundResource(R.drawable.pic_shouye_bg_lock);
        imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_index_deadlock));
    }

    @Override
    public void showUnlockedState() {
        title_tv.setText(R.string.app_name);
        top_layout.setBackgroundResource(R.drawable.pic_new_shouye_bg);
        imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pic_new_shouye_normal));
    }
}
