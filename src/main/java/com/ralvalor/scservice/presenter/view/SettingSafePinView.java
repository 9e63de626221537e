/*
 * Activity screen with a single button whose tap is passed to the command's next(). Its layout is
 * named by @ContentView, and its title and toolbar style come from the two overrides.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.ISettingSafePinCommand;
import com.ralvalor.scservice.presenter.ui.ISettingSafePinVu;

@ContentView(R.layout.setting_safepin_activity)
public class SettingSafePinView extends ActivityView<ISettingSafePinCommand> implements ISettingSafePinVu{
    @BindView(R.id.setting_safe_pin_activity_button)
    Button next;

    @Override
    public void onCreated() {
        super.onCreated();
        init();
    }

    /**
     * Wires the only button; the screen performs no step of its own and leaves the step to
     * ISettingSafePinCommand.next().
     */
    private void init(){
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().next();
            }
        });
    }

    @Override
    protected int getTitleRes() {
        return R.string.jihuo_title;
    }
    @Override
    protected int getToolbarType() {
        // The value is only handed to ActivityView; StartRecoveryView passes 0 for the same hook.
        return 2;
    }
}
