/*
 * Lists languages in lv_lang and passes row taps and save requests to the command. The command
 * supplies the adapter through setAdapter and switches the toolbar's save item through enableMenu.
 * The item starts disabled until the command enables it.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.SettingLangAdapter;
import com.ralvalor.scservice.presenter.command.SettingLangCommand;
import com.ralvalor.scservice.presenter.ui.SettingLangVu;

@ContentView(R.layout.setting_lang)
public class SettingLangView extends ActivityView<SettingLangCommand> implements SettingLangVu {

    @BindView(R.id.lv_lang)
    ListView lv_lang;

    @Override
    protected int getTitleRes() {
        return R.string.multi_lang;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The menu has to be inflated here before enableMenu runs, because enableMenu looks up
        // menu_item_lang in it.
        toolbar.inflateMenu(R.menu.menu_language);
        // 设置菜单监听器
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.menu_item_lang) {
                    getCommand().save();
                }
                // Returns true for every item, marking the click handled, although only
                // menu_item_lang triggers save.
                return true;
            }
        });
        enableMenu(false);
    }

    @Override
    public void setAdapter(SettingLangAdapter adapter){
        // This method also sets the click listener, so calling it again replaces both the adapter
        // and the listener.
        lv_lang.setAdapter(adapter);
        lv_lang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only the row position is passed on to the command.
                getCommand().onItemSelected(position);
            }
        });
    }

    @Override
    public void enableMenu(boolean enable){

        toolbar.getMenu().findItem(R.id.menu_item_lang).setEnabled(enable);
    }
}
