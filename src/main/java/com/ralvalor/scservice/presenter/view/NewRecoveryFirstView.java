/*
 * A recovery entry screen with three tappable views: scan, write a code, and a lost-key option.
 * onCreated attaches listeners that each forward the click straight to the matching command
 * method. The command decides which screen comes next, and the view itself holds no state. The
 * title comes from the recovery title string resource.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.INewRecoveryFirstCommand;
import com.ralvalor.scservice.presenter.ui.INewRecoveryFirstVu;

@ContentView(R.layout.new_recovery_first_activity)
public class NewRecoveryFirstView extends ActivityView<INewRecoveryFirstCommand> implements INewRecoveryFirstVu {

    @BindView(R.id.button1)
    Button scan;
    @BindView(R.id.button2)
    Button write;
    @BindView(R.id.lost)
    TextView lost;

    @Override
    protected int getToolbarType() {
        return 0;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Listeners are attached only after super.onCreated() returns; each one just forwards the
        // tap to the command.
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().startToScanningActivity();
            }
        });

        write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().sartToWriteCodeActivity();
            }
        });

        lost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().lost();
            }
        });
    }

    @Override
    protected int getTitleRes() {
        return R.string.recovery_title;
    }
}
