/*
 * Ties the cos_update_complete layout to an ICosUpdateCompleteCommand through ActivitySuperView;
 * it binds no views of its own, so onCreated runs only the base class's creation step.
 */
package com.ralvalor.scservice.presenter.view;

import com.ralvalor.ckms.common.ActivitySuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.ICosUpdateCompleteCommand;
import com.ralvalor.scservice.presenter.ui.ICosUpdateCompleteVu;

@ContentView(R.layout.cos_update_complete)
public class CosUpdateCompleteView extends ActivitySuperView<ICosUpdateCompleteCommand> implements ICosUpdateCompleteVu{

    @Override
    public void onCreated() {
        super.onCreated();
    }
}
