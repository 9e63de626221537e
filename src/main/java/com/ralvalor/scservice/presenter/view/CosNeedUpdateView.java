/*
 * Ties the cos_need_update layout to an ICosNeedUpdateCommand through ActivitySuperView; it adds
 * no views or listeners, so onCreated runs only the base class's creation step.
 */
package com.ralvalor.scservice.presenter.view;

import com.ralvalor.ckms.common.ActivitySuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.ICosNeedUpdateCommand;
import com.ralvalor.scservice.presenter.ui.ICosNeedUpdateVu;

@ContentView(R.layout.cos_need_update)
public class CosNeedUpdateView extends ActivitySuperView<ICosNeedUpdateCommand> implements ICosNeedUpdateVu {

    @Override
    public void onCreated() {
        super.onCreated();
    }
}
