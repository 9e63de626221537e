/*
 * Screen listing recovery records; it only binds the list view and hands it to the command through
 * getListView.
 */
package com.ralvalor.scservice.presenter.view;

import android.widget.ListView;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IRecoverRecordsCommand;
import com.ralvalor.scservice.presenter.ui.IRecoverRecordsVu;

@ContentView(R.layout.recover_records)
public class RecoverRecordsView extends ActivityView<IRecoverRecordsCommand> implements IRecoverRecordsVu {

    @BindView(R.id.recover_records)ListView listView;

    @Override
    public void onCreated() {
        super.onCreated();
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    protected int getTitleRes() {
        return R.string.recovery_list;
    }
}
