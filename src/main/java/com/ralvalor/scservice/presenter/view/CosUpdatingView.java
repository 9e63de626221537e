/*
 * Shows the cos_updating screen and lets the ICosUpdatingCommand drive its round progress bar
 * through setProgress.
 */
package com.ralvalor.scservice.presenter.view;

import butterknife.BindView;

import com.ralvalor.ckms.common.ActivitySuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.dialog.RoundProgressBar;
import com.ralvalor.scservice.presenter.command.ICosUpdatingCommand;
import com.ralvalor.scservice.presenter.ui.ICosUpdatingVu;

@ContentView(R.layout.cos_updating_activity)
public class CosUpdatingView extends ActivitySuperView<ICosUpdatingCommand> implements ICosUpdatingVu {

    @BindView(R.id.cos_updating_roundProgressBar1)
    RoundProgressBar roundProgressBar;


    /**
     * Passes the value straight to RoundProgressBar without clamping it here, so any range limit
     * is whatever RoundProgressBar applies.
     */
    @Override
    public void setProgress(int progress) {
        roundProgressBar.setProgress(progress);
    }
}
