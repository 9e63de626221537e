/*
 * Abstract base for fragment views that share status panels from one layout: a key that cannot
 * connect, Bluetooth turned off with a button to open it, and an add-key area. Subclasses pick
 * their command type through T and get these bound fields. disconnectBluetoothKey is an empty hook
 * they may override, and setGridViewBackgroundColor resets a grid to the normal item background
 * drawable.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.MyGridView;
import com.ralvalor.scservice.presenter.command.MyBaseFragmentCommand;

public abstract class MyBaseFragmentSuperView<T extends MyBaseFragmentCommand> extends BaseFragmentSuperView<T> {
    @BindView(R.id.ll_unable_connect_key)
    View ll_unable_connect_key;
    @BindView(R.id.tv_connect_delete)
    TextView tv_connect_delete;
    @BindView(R.id.ll_unopen_bluetooth)
    View ll_unopen_bluetooth;
    @BindView(R.id.tv_unopen_bluetooth)
    TextView tv_unopen_bluetooth;
    @BindView(R.id.btn_open_bluetooth)
    Button btn_open_bluetooth;
    @BindView(R.id.tv_open_delete)
    TextView tv_open_delete;
    @BindView(R.id.ll_add_key)
    View ll_add_key;
    @BindView(R.id.iv_add_key)
    ImageView iv_add_key;

    /**
     * Does nothing here; subclasses that hold a key connection can override it.
     */
    protected void disconnectBluetoothKey() {

    }

    protected void setGridViewBackgroundColor(MyGridView view) {
        view.setBackgroundResource(R.drawable.gridview_item_background_color_normal);
    }
}
