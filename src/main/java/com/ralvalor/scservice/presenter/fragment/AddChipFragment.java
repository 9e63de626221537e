/*
 * Shows the add-chip screen and acts as the command object for its own view, so view events land
 * on the methods below. On bind it builds a list of four SMS and contacts permissions and wraps it
 * in a PermissionBean. The two actions each start a new activity from the host: one for the
 * permission screen and one for the Bluetooth key screen. The getters give the view fixed resource
 * ids, a config-driven flag for the unlock button, and null or zero for the chip-specific values.
 */
package com.ralvalor.scservice.presenter.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.ralvalor.permission.PermissionBean;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.bean.GridItemBean;
import com.ralvalor.scservice.configmodule.ModuleConfigUtil;
import com.ralvalor.scservice.presenter.activity.AddIBKeyPresenter;
import com.ralvalor.scservice.presenter.activity.GetPermissionPresenter;
import com.ralvalor.scservice.presenter.command.IAddChipCommand;
import com.ralvalor.scservice.presenter.ui.IAddChipVu;
import com.ralvalor.scservice.presenter.view.IAddChipFragmentView;

import java.util.ArrayList;
import java.util.List;

public class AddChipFragment extends MyBaseFragment<IAddChipCommand,IAddChipVu> implements IAddChipCommand {
    /**
     * Built in initDatas from the permission list and the value 2, which are passed to
     * PermissionBean as given.
     */
    private PermissionBean permissionBean = null;
    private List<String> permissons = null;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Runs after the base class has bound the view, so the permission list exists by the time
        // any user action can occur.
        initDatas();
    }

    @Override
    protected Class<? extends IAddChipVu> getVuClass() {
        return IAddChipFragmentView.class;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    private void initDatas() {
        // A new list is created on each bind, so a repeated bind replaces the old list rather than
        // adding duplicates to it.
        permissons = new ArrayList<>();
        permissons.add(Manifest.permission.READ_SMS);
        permissons.add(Manifest.permission.SEND_SMS);
        permissons.add(Manifest.permission.READ_CONTACTS);
        permissons.add(Manifest.permission.RECEIVE_SMS);
        permissionBean = new PermissionBean(permissons,2);
    }





    @Override
    public void openPower() {
        //获取权限
        startActivity(new Intent(getActivity(),GetPermissionPresenter.class));
    }

    @Override
    public void startBluetoothKeyActivity() {
        Intent intent = new Intent(getActivity(),AddIBKeyPresenter.class);
        startActivity(intent);
    }

    @Override
    public boolean isShowUnlockBtn() {
        // Evaluated on each call against the current activity, so a change in module config shows
        // up the next time the view asks.
        return ModuleConfigUtil.isShowPINUnlockModule(getActivity());
    }

    @Override
    public int getToolbarColor() {
        return R.color.add_chip_backgroud_color;
    }

    @Override
    public String getChipId() {
        // Returns null, so any consumer of this command must accept a missing chip id.
        return null;
    }

    @Override
    public int getMyIndex() {
        return 0;
    }

    @Override
    protected IAddChipCommand getCommand() {
        // Returning this makes the fragment its own command, so the view calls back into the
        // overrides in this class.
        return this;
    }

    @Override
    public int getChipName() {
        return R.string.nochip_add_blueTooth;
    }

    @Override
    public int getImageId() {
        return R.drawable.img_add_chip;
    }

    @Override
    public List<GridItemBean> getGridItemBeanList() {
        // Returns null rather than an empty list, so the view must handle a null grid.
        return null;
    }

}
