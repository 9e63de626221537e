/*
 * Recovery progress screen. It shows a round progress bar whose value arrives through setProgress,
 * an intro text chosen by whether a chip is present, and a button that asks the command to open
 * the success screen. The toolbar's navigation arrow is rebound to a listener that only shows a
 * toast, so tapping it keeps the user on this screen.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.dialog.RoundProgressBar;
import com.ralvalor.scservice.presenter.command.IStartRecoveryCommand;
import com.ralvalor.scservice.presenter.ui.IStartRecoveryVu;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

@ContentView(R.layout.start_recovery_activity)
public class StartRecoveryView extends ActivityView<IStartRecoveryCommand> implements IStartRecoveryVu{
    @BindView(R.id.start_recovery_button)
    Button button;
    @BindView(R.id.roundProgressBar1)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.top_text)
    TextView top_tip_text;
    @Override
    public void setProgress(int progress) {
        roundProgressBar.setProgress(progress);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        changeToolbar();
        // The chip check is made once at creation; the text is not updated if chip presence
        // changes later.
        if(Utils.getChipIsExistBean(getActivity()).isChipExist()){
            top_tip_text.setText(R.string.start_recovery_text);
        }else {
            top_tip_text.setText(R.string.tf_start_recovery_text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().startSuccessActivity();
            }
        });
    }
    private void changeToolbar(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastCommon.makeText(getActivity(), R.string.start_recovery_back_tip);
            }
        });
    }

    @Override
    protected int getTitleRes() {
        return R.string.recovery_title;
    }

    @Override
    protected int getToolbarType() {
        return 0;
    }


}
